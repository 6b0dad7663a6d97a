// Stand-in for com.google.android.gms.maps.GoogleMap (Google Play services maps): the map shown by the
// stand-in SupportMapFragment. It keeps the camera (target, zoom), the markers and polylines the app
// adds, the UI settings and the listeners. Every camera change (moveCamera, each step of
// animateCamera, pan and pinch gestures) fires the camera-move listener; an animation that another
// camera change interrupts calls onCancel, one that ends calls onFinish.
package com.google.android.gms.maps;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    static final float MAX_ZOOM = 21f;
    private static final int DEFAULT_ANIMATION_MS = 300;

    final View view;
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition.Builder().target(new LatLng(0, 0)).zoom(2f).build();
    private ValueAnimator animation;
    private CancelableCallback animationCallback;
    private int nextMarkerId;
    OnMarkerClickListener markerClickListener;
    OnMapClickListener mapClickListener;
    OnMarkerDragListener markerDragListener;
    private OnCameraMoveListener cameraMoveListener;

    GoogleMap(View view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight(),
                view.getResources().getDisplayMetrics().density);
    }

    public void moveCamera(CameraUpdate update) {
        stopAnimation();
        setCamera(update.position);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, DEFAULT_ANIMATION_MS, null);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        stopAnimation();
        CameraPosition from = camera, to = update.position;
        // A non-positive duration jumps the camera and calls onFinish here, while the SDK throws
        // IllegalArgumentException for it.
        if (durationMs <= 0) {
            setCamera(to);
            if (callback != null) callback.onFinish();
            return;
        }
        double fromX = Projection.x(from.target.longitude), fromY = Projection.y(from.target.latitude);
        double dx = Projection.x(to.target.longitude) - fromX, dy = Projection.y(to.target.latitude) - fromY;
        dx -= Math.floor(dx + 0.5);
        final double shortX = dx;
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMs);
        a.addUpdateListener(v -> {
            float f = v.getAnimatedFraction();
            setCamera(new CameraPosition.Builder()
                    .target(new LatLng(Projection.latitude(fromY + dy * f), Projection.longitude(fromX + shortX * f)))
                    .zoom(from.zoom + (to.zoom - from.zoom) * f).build());
        });
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                if (animation != animator) return;
                CancelableCallback done = animationCallback;
                animation = null;
                animationCallback = null;
                setCamera(to);
                if (done != null) done.onFinish();
            }
        });
        animation = a;
        animationCallback = callback;
        a.start();
    }

    void stopAnimation() {
        ValueAnimator a = animation;
        CancelableCallback cancelled = animationCallback;
        animation = null;
        animationCallback = null;
        if (a == null) return;
        a.cancel();
        if (cancelled != null) cancelled.onCancel();
    }

    /** Moves the camera target by a pixel offset on the view (pan gesture). */
    void panBy(float dx, float dy) {
        stopAnimation();
        setCamera(new CameraPosition.Builder()
                .target(getProjection().at(view.getWidth() / 2.0 + dx, view.getHeight() / 2.0 + dy))
                .zoom(camera.zoom).build());
    }

    /** Multiplies the scale of the map by {@code factor} (pinch gesture). */
    void zoomBy(float factor) {
        stopAnimation();
        float zoom = (float) (camera.zoom + Math.log(factor) / Math.log(2));
        setCamera(new CameraPosition.Builder().target(camera.target)
                .zoom(Math.max(0f, Math.min(MAX_ZOOM, zoom))).build());
    }

    private void setCamera(CameraPosition position) {
        camera = position;
        view.invalidate();
        if (cameraMoveListener != null) cameraMoveListener.onCameraMove();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + nextMarkerId++, options, markers, view);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines, view);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        view.invalidate();
    }

    /** Accepts the style; the stand-in's drawing is not restyled. */
    public boolean setMapStyle(MapStyleOptions style) {
        // This always returns true, while the SDK returns false when the style can't be parsed.
        return true;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }
}
