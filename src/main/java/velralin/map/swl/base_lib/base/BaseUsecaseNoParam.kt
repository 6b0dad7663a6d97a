/*
 * Base type for non-suspending use cases that take no parameter.
 */
package velralin.map.swl.base_lib.base

abstract class BaseUsecaseNoParam<out Result> {
    abstract operator fun invoke(): Result
}
