// Stand-in for com.google.android.gms.maps.model.Marker (Google Play services maps): a marker the
// stand-in GoogleMap keeps and draws. Its icon box, placed by the anchor around the projected position,
// is where taps and drags hit it. A marker without an icon gets a 40 px box and is not drawn.
// Equality is identity; the id is unique per map.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;
import com.google.android.gms.maps.Projection;
import java.util.List;

public final class Marker {
    private final String id;
    private final List<Marker> owner;
    private final View view;
    private final Bitmap icon;
    private final float anchorU, anchorV, zIndex;
    private final boolean draggable;
    private LatLng position;
    private boolean visible = true;

    /** Made by the stand-in GoogleMap, which lists it in {@code owner} and draws it in {@code view}. */
    public Marker(String id, MarkerOptions options, List<Marker> owner, View view) {
        if (options.position == null) throw new IllegalArgumentException("no position in MarkerOptions");
        this.id = id;
        this.owner = owner;
        this.view = view;
        icon = options.icon == null ? null : options.icon.bitmap;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        zIndex = options.zIndex;
        draggable = options.draggable;
        position = options.position;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        view.invalidate();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        view.invalidate();
    }

    public boolean isDraggable() {
        return draggable;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void remove() {
        owner.remove(this);
        view.invalidate();
    }

    /** Draws the icon at the marker's place on the map view. */
    public void draw(Canvas canvas, Projection projection) {
        if (!visible || icon == null) return;
        Point p = projection.toScreenLocation(position);
        canvas.drawBitmap(icon, p.x - anchorU * icon.getWidth(), p.y - anchorV * icon.getHeight(), null);
    }

    /** Whether the view point (x, y) lies in the marker's icon box. */
    public boolean hits(Projection projection, float x, float y) {
        if (!visible) return false;
        int w = icon == null ? 40 : icon.getWidth(), h = icon == null ? 40 : icon.getHeight();
        Point p = projection.toScreenLocation(position);
        float left = p.x - anchorU * w, top = p.y - anchorV * h;
        return x >= left && x < left + w && y >= top && y < top + h;
    }
}
