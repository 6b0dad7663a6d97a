/*
 * Float averaging over varargs and an even-number check for Int.
 */
package velralin.map.swl.extension

fun average(vararg input: Float): Float {
    return input.average().toFloat()
}

fun Int.isEven(): Boolean = this % 2 == 0
