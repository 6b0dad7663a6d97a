/*
 * Draws a route over a map: each marker's LatLng is projected to screen pixels, and consecutive
 * points are joined by a straight line when there are exactly two and by cubic curves when there
 * are more. Marker icons are painted on top, with a separate end icon for the last point. Every
 * draw rebuilds curvePaths; the touch handler hit-tests it to report where a new place should be
 * inserted, and generateRoutes samples it back into LatLng lists. A MapManager must be bound
 * through bindTo first. Without it nothing is drawn, taps fall through and routes contain no
 * sampled points.
 */
package velralin.map.swl.custom

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

import timber.log.Timber

import velralin.map.swl.R
import velralin.map.swl.extension.distanceOf2Point
import velralin.map.swl.map.MapManager
import velralin.map.swl.model.PlaceModel
import velralin.map.swl.utils.DrawUtils

import kotlin.math.absoluteValue
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.min

class MapOverlayLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private var mapManager: MapManager? = null

    /**
     * Each entry is (start pixel, end pixel, path) for one segment, in route order, so entry i
     * joins projected points i and i+1.
     */
    private val curvePaths = arrayListOf<Triple<PointF, PointF, Path>>()

    private val mapMarker = arrayListOf<PlaceModel>()

    private val listRoutes = arrayListOf<Triple<LatLng, LatLng, List<LatLng>>>()

    private var zoomFactor = 10F

    /**
     * Set by disable(). While it is true, onDraw returns early instead of rebuilding the curves.
     */
    private var disableOnDraw = false

    private var listener : MapOverLayoutBehaviour? = null

    private var colorStroke = 0xFF000000.toInt()

    init {
        setWillNotDraw(false)
    }

    fun bindTo(map: MapManager) {
        mapManager = map
    }

    fun setColorStroke(@ColorInt color: Int) {
        colorStroke = color
    }

    /**
     * Lazy, so the colour is read once, on first draw; setColorStroke only takes effect if it is
     * called before that.
     */
    private val strokePaint: Paint by lazy {
        Paint()
            .apply {
                this.color = this@MapOverlayLayout.colorStroke
                this.strokeWidth = 12f
                this.style = Paint.Style.STROKE
                this.isAntiAlias = true
            }
    }

    /**
     * List order is route order: each pair of consecutive entries becomes one segment. The
     * contents are copied in, then a redraw is requested.
     */
    @Synchronized
    fun resetMarkers(markers: List<PlaceModel>) {
        mapMarker.clear()
        mapMarker.addAll(markers)

        invalidate()
    }

    /**
     * Returns the live backing list, so later resets show through it.
     */
    fun getMarkers(): List<PlaceModel> = mapMarker

    fun setListener(l: MapOverLayoutBehaviour) {
        listener = l
    }

    //region paint
    private val redPaint = Paint().apply {
        this.color = Color.RED
        this.strokeWidth = 36f
        this.style = Paint.Style.STROKE
        this.isAntiAlias = true
    }


    private val paint = Paint().apply {
        color = context.resources.getColor(R.color.color_marker_1)
        this.isFilterBitmap = true
        this.isAntiAlias = true
    }
    //endregion

    private val bitmapPaint = Paint().apply {
        this.isFilterBitmap = true
        this.isAntiAlias = true
        this.isDither = true
    }

    private var canvas: Canvas? = null

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        Timber.tag("DUYTS")
            .d("${event?.pointerCount} - action = ${event?.action}")
        when (event?.action?.and(MotionEvent.ACTION_MASK)) {
            MotionEvent.ACTION_POINTER_DOWN -> {
                Timber.tag("DUYTS")
                    .d("ACTION_POINTER_DOWN = ${event.actionIndex}")
            }

            MotionEvent.ACTION_DOWN -> {
                // of the curves under the touch, take the one with the smallest bounds
                val pair = curvePaths.filter {
                    isPointOnCurve(it.third, event.x, event.y)
                }.minByOrNull {
                    // Width plus height of the covered area; when several curves lie within
                    // tolerance of the tap, the smallest sum picks the tightest one.
                    val rect = coveredBounds(it.third)

                    (rect.left - rect.right).absoluteValue + (rect.top - rect.bottom).absoluteValue
                }

                if (pair != null) {
                    val start = pair.first
                    val end = pair.second

                    val min = min(
                        distanceOf2Point(start, PointF(event.x, event.y)),
                        distanceOf2Point(end, PointF(event.x, event.y))
                    )
                    // Taps within 123 px of either endpoint add nothing. For example, a tap 130 px
                    // from the start and 200 px from the end is farther than 123 px from both, so
                    // it adds a place.
                    if (min > 123) {
                        val latLng = mapManager?.getProjection()?.fromScreenLocation(Point(event.x.toInt(), event.y.toInt()))
                        if (latLng != null) {
                            // Curve i runs from marker i to marker i+1, so the new place goes in
                            // at index i+1, between them.
                            listener?.addPlaceToRoute(latLng, curvePaths.indexOf(pair) + 1)
                        }
                    }
                    // Returning false on ACTION_DOWN for any hit curve means this view gets no
                    // further events of that gesture, whether or not a place was added.
                    return false
                }
            }
        }

        // Taps that miss every curve go to the default FrameLayout handling.
        return super.onTouchEvent(event)
    }

    /**
     * Turns each drawn curve back into map coordinates by sampling step+1 points along it. For
     * example, a 200 px curve with step 4 is sampled at 50, 100, 150, 200 and 250; PathMeasure
     * pins 250 to the path end, and distinct() drops the repeated coordinate. Each triple also
     * carries the positions of markers index and index+1, so mapMarker must hold one more entry
     * than there are curves, and every position must be non-null or !! throws.
     */
    fun generateRoutes(step: Int) : List<Triple<LatLng, LatLng, List<LatLng>>> {
        listRoutes.clear()
        curvePaths.foldIndexed(Unit) { index, _, pair ->
            val listLatlng = arrayListOf<LatLng>()
            val pathMeasure = PathMeasure(pair.third, false)
            val pathLength = pathMeasure.length
            val distance = pathLength / step
            val position = floatArrayOf(0f, 0f)
            for (i in 0..step) {
                val length = distance * (i + 1)
                pathMeasure.getPosTan(length, position, null)
                val pointF = PointF(position[0], position[1])
                mapManager
                    ?.getProjection()
                    ?.fromScreenLocation(Point(pointF.x.toInt(), pointF.y.toInt()))?.let {
                        listLatlng.add(it)
                    }
            }

            listRoutes.add(Triple(
                mapMarker[index].marker?.position!!,
                mapMarker[index + 1].marker?.position!!,
                listLatlng.distinct()
            ))
        }
        return listRoutes
    }

    /**
     * Positions are projected on every frame because panning or zooming moves their pixels;
     * markers without a position are skipped.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        this.canvas = canvas
        mapManager?.getProjection()?.let { projection ->
            val listMarkerPostion = mapMarker.map { it.marker?.position }.filterNotNull()

            val points = listMarkerPostion.map {
                val point = projection.toScreenLocation(it)
                PointF(point)
            }

            // When disabled, the previous curves are kept in curvePaths, so taps still hit-test
            // against them.
            if (disableOnDraw) return

            if (points.isEmpty()) {
                return
            }

            // An empty point list returns before this line, which leaves the earlier curves in
            // place for hit-testing.
            curvePaths.clear()
            val segmentCount = points.size - 1

            // Two points get a plain line. A single point makes segmentCount zero, so only its end
            // icon is drawn.
            if (segmentCount == 1) {
                val path = Path()
                path.reset()
                path.moveTo(points.first().x, points.first().y)
                path.lineTo(points.last().x, points.last().y)
                canvas.drawPath(path, strokePaint)

                curvePaths.add(Triple(points.first(), points.last(), path))
            } else if (segmentCount > 1) {
                // One pair of control points per segment.
                val controlPoints = DrawUtils().createControlPoint(points)
                for (i in 0 until segmentCount) {
                    val start = points[i]
                    val end = points[i + 1]
                    val path = drawCurve(
                        canvas,
                        points[i],
                        points[i + 1],
                        controlPoints[i].firstPoint,
                        controlPoints[i].secondPoint,
                        strokePaint
                    )
                    curvePaths.add(Triple(start, end, path))
                }
            }

            // Icons are drawn after all paths so they sit on top. The last point gets the end
            // icon, and every other point gets the icon of the mapMarker entry at the same index.
            points.foldIndexed(Unit) { index, _, pointF ->
                if (index == points.lastIndex) {
                    drawLastPoint(canvas, pointF)
                } else {
                    drawBitmap(canvas, pointF, mapMarker[index].iconRes)
                }
            }
        }
    }

    /**
     * Builds one cubic segment from p1 to p2, strokes it, and returns it so onDraw can keep it for
     * hit-testing and sampling.
     */
    private fun drawCurve(
        canvas: Canvas,
        p1: PointF,
        p2: PointF,
        controlPointA: PointF,
        controlPointB: PointF,
        paint: Paint
    ) : Path{
        val path = Path()
        path.reset()
        path.moveTo(p1.x, p1.y)
        path.cubicTo(
            controlPointA.x,
            controlPointA.y,
            controlPointB.x,
            controlPointB.y,
            p2.x,
            p2.y
        )
        canvas.drawPath(path, paint)

        return path
    }


    fun setZoom(factor: Float) {
        zoomFactor = factor
    }

    /**
     * Renders the end icon into a 120 px square and places it so the square's bottom edge sits
     * strokeWidth (12 px) below the point, which makes the icon stand above the route end instead
     * of being centred on it.
     */
    private fun drawLastPoint(canvas: Canvas, pointF: PointF) {
        val w = 120
        val bitmap = Bitmap.createBitmap(w,
            w,
            Bitmap.Config.ARGB_8888
        )

        val canvas2 = Canvas(bitmap)

        val drawable = ContextCompat.getDrawable(
            context,
            R.drawable.ic_end_marker
        )
        drawable?.let {
            val width1 = it.intrinsicWidth
            val height1 = it.intrinsicHeight

            var bmp: Bitmap
            var x = (w.toFloat() / (w / 12)) // số 10, kích thước mặc định là 12
            var y = (w.toFloat() / (w / 12)) // số 10, kích thước mặc định là 12
            // Fits the drawable into a 100 px box while keeping its aspect ratio, then centres it
            // along the short side. For example, a 48x24 drawable gives h = 50 and y = 12 + 25 =
            // 37, so the icon spans y 37 to 87.
            if (width1 > height1) {
                val h = (100 * (height1.toFloat() / width1)).toInt() // 100 là kích thước bitmap (fix cứng)
                y += (100 - h) / 2
                bmp = it.toBitmap(100, h, Bitmap.Config.ARGB_4444)
            } else {
                val w1 = (100 * (width1.toFloat() / height1)).toInt()
                x += (100 - w1) / 2
                bmp = it.toBitmap(w1, 100, Bitmap.Config.ARGB_4444)
            }

            canvas2.drawBitmap(bmp, x, y, bitmapPaint)
        }
        canvas.drawBitmap(
            bitmap,
            pointF.x - w.toFloat() / 2,
            pointF.y - w + strokePaint.strokeWidth, bitmapPaint)
    }

    /**
     * Builds the same 120 px icon square as drawLastPoint but centres it on the point; a point at
     * (300, 400) puts the bitmap's corner at (240, 340).
     */
    private fun drawBitmap(canvas: Canvas, pointF: PointF, resId: Int) {
        val w = 120
        val bitmap = Bitmap.createBitmap(w,
            w,
            Bitmap.Config.ARGB_8888
        )

        val canvas2 = Canvas(bitmap)

        val drawable = ContextCompat.getDrawable(
            context,
            resId
        )
        drawable?.let {
            val width1 = it.intrinsicWidth
            val height1 = it.intrinsicHeight

            var bmp: Bitmap
            var x = (w.toFloat() / (w / 12)) // số 10, kích thước mặc định là 12
            var y = (w.toFloat() / (w / 12)) // số 10, kích thước mặc định là 12
            if (width1 > height1) {
                val h = (100 * (height1.toFloat() / width1)).toInt() // 100 là kích thước bitmap (fix cứng)
                y += (100 - h) / 2
                bmp = it.toBitmap(100, h, Bitmap.Config.ARGB_4444)
            } else {
                val w1 = (100 * (width1.toFloat() / height1)).toInt()
                x += (100 - w1) / 2
                bmp = it.toBitmap(w1, 100, Bitmap.Config.ARGB_4444)
            }

            canvas2.drawBitmap(bmp, x, y, bitmapPaint)
        }
        canvas.drawBitmap(
            bitmap,
            pointF.x - w.toFloat() / 2,
            pointF.y - w.toFloat() / 2, bitmapPaint)
    }

    /**
     * start and end are fractions of the total length; 0.25 and 0.5 on a 400 px path copy the part
     * from 100 to 200. Passing true makes the copy begin with a moveTo.
     */
    private fun getSubPath(path: Path, start: Float, end: Float): Path {
        val path1 = Path()
        val measure1 = PathMeasure(path, false)
        measure1.getSegment(measure1.length * start, measure1.length * end, path1, true)
        return path1
    }

    /**
     * Matches by marker id and swaps in the new Marker, so its current position is used on the
     * next draw; with no match, only the redraw happens.
     */
    fun updateMarker(marker: Marker) {
        mapMarker.find { (marker.id == it.marker?.id) }?.apply { this.marker = marker }
        invalidate()
    }

    fun reDraw() {
        invalidate()
    }

    fun disable() {
        toggleEnable(false)
    }

    fun enable() {
        toggleEnable(true)
    }

    /**
     * Empties all state without requesting a redraw; the next draw rebuilds curves from whatever
     * markers are set by then.
     */
    fun clear()  {
        curvePaths.clear()
        mapMarker.clear()
        listRoutes.clear()
    }

    /**
     * GONE hides the overlay, and disableOnDraw stops curve rebuilding until enable() is called.
     */
    private fun toggleEnable(enable: Boolean) {
        visibility = if (enable) View.VISIBLE else View.GONE
        disableOnDraw = !enable
    }

    /**
     * A hit is any point within 25 px on each axis of some sampled point on the path, which is a
     * 50 px square.
     */
    private fun isPointOnCurve(path: Path, x: Float, y: Float): Boolean {
        return path.doIntersect(x, y, 50f)
    }

    // bounds of the region actually covered by the path
    private fun coveredBounds(path: Path): RectF {
        val rectF = RectF()
        path.computeBounds(rectF, true)
        val rect = Rect(
            floor(rectF.left).toInt(),
            floor(rectF.top).toInt(),
            ceil(rectF.right).toInt(),
            ceil(rectF.bottom).toInt()
        )
        val bounds = Rect()
        val region = Region()
        // The clip is the float bounds rounded outward so no part of the path is cut off. Region
        // takes the area the path encloses, and its bounds come back in whole pixels.
        region.setPath(path, Region(rect))
        region.getBounds(bounds)
        return RectF(bounds)
    }
}
