/*
 * Declares a Koin module that currently registers no definitions.
 */
package velralin.map.swl.di

import org.koin.dsl.module

val utilityModule = module {
}
