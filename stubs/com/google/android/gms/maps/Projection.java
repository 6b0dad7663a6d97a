// Stand-in for com.google.android.gms.maps.Projection (Google Play services maps): Web-Mercator for one
// camera (target, zoom) on the map view. The world is 256 * 2^zoom dp wide and the camera target sits
// at the view's centre; toScreenLocation and fromScreenLocation are inverses (to the rounding to
// whole pixels). Longitudes are taken on the copy of the world nearest the target.
package com.google.android.gms.maps;

import android.graphics.Point;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final double centreX, centreY, worldPx, halfWidth, halfHeight;

    Projection(CameraPosition camera, int width, int height, float density) {
        worldPx = 256.0 * density * Math.pow(2.0, camera.zoom);
        centreX = x(camera.target.longitude);
        centreY = y(camera.target.latitude);
        halfWidth = width / 2.0;
        halfHeight = height / 2.0;
    }

    public Point toScreenLocation(LatLng location) {
        double dx = x(location.longitude) - centreX;
        dx -= Math.floor(dx + 0.5);
        return new Point((int) Math.round(halfWidth + dx * worldPx),
                (int) Math.round(halfHeight + (y(location.latitude) - centreY) * worldPx));
    }

    public LatLng fromScreenLocation(Point point) {
        return at(point.x, point.y);
    }

    LatLng at(double screenX, double screenY) {
        return new LatLng(latitude(centreY + (screenY - halfHeight) / worldPx),
                longitude(centreX + (screenX - halfWidth) / worldPx));
    }

    /** World x in [0, 1) of a longitude. */
    static double x(double longitude) {
        return longitude / 360.0 + 0.5;
    }

    /** World y of a latitude: 0 at the top, 0.5 at the equator, 1 at the bottom. */
    static double y(double latitude) {
        double s = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    static double longitude(double x) {
        return (x - 0.5) * 360.0;
    }

    static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh((0.5 - y) * 2 * Math.PI)));
    }
}
