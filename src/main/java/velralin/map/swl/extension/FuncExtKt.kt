/*
 * Small helpers that run a block only on a non-empty collection and build a random opaque color.
 */
package velralin.map.swl.extension

import android.graphics.Color

import java.util.Random

fun <E, T : Collection<E>> T?.whenNotNullNorEmpty(func: (T) -> Unit) {
    if (this != null && isNotEmpty()) {
        func(this)
    }
}

fun Color.randomColor(): Int {
    return Color.argb(255, Random().nextInt(256), Random().nextInt(256), Random().nextInt(256))
}
