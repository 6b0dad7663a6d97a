/*
 * A Koin module that provides app-wide singletons for the database instance and the
 * shared-preferences storage.
 */
package velralin.map.swl.di

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import velralin.map.swl.base_lib.data.local.IStorage
import velralin.map.swl.base_lib.data.local.SharedPreferencesStorage
import velralin.map.swl.base_lib.data.local.VelraLinDatabase

val databaseModule = module {
    single {
        VelraLinDatabase.getInstance(androidContext())
    }

    // IStorage and SharedPreferencesStorage are separate singleton definitions, so injecting each
    // type gives two distinct storage objects.
    single<IStorage> { SharedPreferencesStorage(androidContext()) }

    single {
        SharedPreferencesStorage(androidContext())
    }
}
