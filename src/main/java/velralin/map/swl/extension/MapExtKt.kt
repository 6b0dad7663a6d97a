/*
 * Map marker and geometry helpers built on the Maps SDK and Android graphics. The marker builders
 * draw an icon into a bitmap and wrap it in draggable, center-anchored MarkerOptions. The other
 * functions compute a compass heading between two coordinates and the straight-line distance
 * between two screen points.
 */
package velralin.map.swl.extension

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF

import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.SphericalUtil

import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * computeHeading gives degrees from -180 to 180; adding 360 and taking the remainder maps this to
 * 0 to 360, so -90 becomes 270 and 45 stays 45.
 */
fun LatLng.angleInDegrees(to: LatLng): Int {
    val res = SphericalUtil.computeHeading(this, to)
    return ((res + 360) % 360).roundToInt()
}

/**
 * Builds an invisible draggable marker centered on pos, with a high z-index that keeps it above
 * markers at the default z-index.
 */
fun createMarkerOption(pos: LatLng): MarkerOptions {
    return MarkerOptions()
        .apply {
            // Empty alpha-only bitmap, so the marker itself stays invisible
            val bitmapTemp = Bitmap.createBitmap(80, 80, Bitmap.Config.ALPHA_8)
            position(pos)
            draggable(true)
            zIndex(1000f)
            anchor(0.5f, 0.5f)
            icon(BitmapDescriptorFactory.fromBitmap(bitmapTemp))
        }
}

/**
 * Builds a draggable marker whose icon is a 40 by 40 pixel filled orange circle centered on the
 * bitmap; pos only sets the drawing offset.
 */
fun createCircleMarker(pos: PointF, position: LatLng?): MarkerOptions {
    val targetRadius = 40f
    val bitmapTemp = Bitmap.createBitmap(
        targetRadius.toInt(),
        targetRadius.toInt(),
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmapTemp)
    val paint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#FC7524")
        isAntiAlias = true
        isDither = true
    }
    val paint2 = Paint().apply {
        isAntiAlias = true
        isDither = true
    }
    // Center and radius are both half of 40, so the circle fills the bitmap exactly.
    canvas.drawCircle(targetRadius / 2, targetRadius / 2, targetRadius / 2, paint)
    canvas.drawBitmap(
        bitmapTemp,
        pos.x - targetRadius / 2,
        pos.y - targetRadius / 2,
        paint2
    )
    // position must not be null; a null value throws here.
    return MarkerOptions()
        .position(position!!)
        .draggable(true)
        .anchor(0.5f, 0.5f)
        .icon(BitmapDescriptorFactory.fromBitmap(bitmapTemp))
}

/**
 * Euclidean distance in the points' own units, for example (0,0) to (3,4) gives 5.
 */
fun distanceOf2Point(a: PointF, b: PointF): Float {
    return sqrt((a.x - b.x).pow(2.toFloat()) + (a.y - b.y).pow(2.toFloat()))
}
