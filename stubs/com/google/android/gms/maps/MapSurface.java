// Stand-in for the map view that Google Play services puts inside SupportMapFragment. It draws a plain
// background, the polylines and the markers' icons through the camera's projection, and turns touches
// into the listeners' calls: a tap on a marker's icon box is a marker click (else a map click with the
// tapped point), a long press on a draggable marker starts a drag that follows the finger, a scroll pans
// and a pinch zooms while the UI settings allow it.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import java.util.ArrayList;
import java.util.List;

final class MapSurface extends View {
    private static final int BACKGROUND = 0xffe8e4da;
    final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private final ScaleGestureDetector pinch;
    private Marker dragged;

    MapSurface(Context context) {
        super(context);
        // There is no double-tap zoom here, unlike the SDK's map, which zooms in one level on a
        // double tap.
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Marker m = markerAt(e);
                if (m != null) {
                    // The listener's result is ignored here. In the SDK, false or no listener also
                    // centres the camera on the marker and opens its info window.
                    if (map.markerClickListener != null) map.markerClickListener.onMarkerClick(m);
                } else if (map.mapClickListener != null) {
                    map.mapClickListener.onMapClick(map.getProjection().at(e.getX(), e.getY()));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                Marker m = markerAt(e);
                if (m == null || !m.isDraggable()) return;
                dragged = m;
                if (map.markerDragListener != null) map.markerDragListener.onMarkerDragStart(m);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (map.getUiSettings().isScrollGesturesEnabled()) map.panBy(dx, dy);
                return true;
            }
        });
        pinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                if (map.getUiSettings().isZoomGesturesEnabled()) map.zoomBy(d.getScaleFactor());
                return true;
            }
        });
    }

    /** The topmost visible marker whose icon box holds the touch, or null. */
    private Marker markerAt(MotionEvent e) {
        Projection projection = map.getProjection();
        Marker hit = null;
        for (Marker m : map.markers) {
            if (m.hits(projection, e.getX(), e.getY()) && (hit == null || m.getZIndex() >= hit.getZIndex())) hit = m;
        }
        return hit;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (dragged != null) {
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE) {
                dragged.setPosition(map.getProjection().at(e.getX(), e.getY()));
                if (map.markerDragListener != null) map.markerDragListener.onMarkerDrag(dragged);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                Marker m = dragged;
                dragged = null;
                if (map.markerDragListener != null) map.markerDragListener.onMarkerDragEnd(m);
            }
            return true;
        }
        pinch.onTouchEvent(e);
        gestures.onTouchEvent(e);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND);
        Projection projection = map.getProjection();
        for (Polyline p : new ArrayList<>(map.polylines)) p.draw(canvas, projection, paint);
        List<Marker> byZ = new ArrayList<>(map.markers);
        byZ.sort((a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        for (Marker m : byZ) m.draw(canvas, projection);
    }
}
