// Stand-in for com.google.android.gms.maps.model.Polyline (Google Play services maps): a line the
// stand-in GoogleMap keeps and draws through the projected points (straight on screen; the geodesic flag
// is kept but not drawn). getPoints returns a copy.
package com.google.android.gms.maps.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.View;
import com.google.android.gms.maps.Projection;
import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> owner;
    private final View view;
    private final float width;
    private final int color;
    private final boolean geodesic;
    private List<LatLng> points;

    /** Made by the stand-in GoogleMap, which lists it in {@code owner} and draws it in {@code view}. */
    public Polyline(PolylineOptions options, List<Polyline> owner, View view) {
        this.owner = owner;
        this.view = view;
        width = options.width;
        color = options.color;
        geodesic = options.geodesic;
        points = new ArrayList<>(options.points);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        view.invalidate();
    }

    public void remove() {
        owner.remove(this);
        view.invalidate();
    }

    /** Draws the line on the map view with {@code paint}. */
    public void draw(Canvas canvas, Projection projection, Paint paint) {
        if (points.size() < 2) return;
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point p = projection.toScreenLocation(points.get(i));
            if (i == 0) path.moveTo(p.x, p.y);
            else path.lineTo(p.x, p.y);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
