// Stand-in for org.andresoviedo.android_3d_model_engine.model.Camera (the 3-D model engine): takes the
// zoom the app sets through CameraController; nothing is rendered.
package org.andresoviedo.android_3d_model_engine.model;

public class Camera {
    /**
     * Empty here; the engine's Camera moves its position.
     */
    public void zoom(float factor) {}
}
