/*
 * Base type for suspending use cases that take no parameter.
 */
package velralin.map.swl.base_lib.base

abstract class BaseUsecaseSuspendNoParam<out Result> {
    abstract suspend operator fun invoke(): Result
}
