/*
 * Base type for suspending use cases that take one parameter.
 */
package velralin.map.swl.base_lib.base

abstract class BaseUsecase<in Param, out Result> {
    abstract suspend operator fun invoke(param: Param): Result
}
