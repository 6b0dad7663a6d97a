// Stand-in for org.andresoviedo.android_3d_model_engine.model.Camera (the 3-D model engine): keeps the
// zoom the app sets through CameraController; nothing is rendered.
package org.andresoviedo.android_3d_model_engine.model;

public class Camera {
    private float zoom = 1f;

    /** Multiplies the camera's zoom by {@code factor}. */
    public void zoom(float factor) {
        zoom *= factor;
    }
}
