// Stand-in for org.andresoviedo.android_3d_model_engine.camera.CameraController (the 3-D model engine):
// zooms its Camera; it listens to the renderer's events but has no touch handling to do here.
package org.andresoviedo.android_3d_model_engine.camera;

import java.util.EventObject;
import org.andresoviedo.android_3d_model_engine.model.Camera;
import org.andresoviedo.util.event.EventListener;

public class CameraController implements EventListener {
    private final Camera camera;

    public CameraController(Camera camera) {
        this.camera = camera;
    }

    public void zoom(float factor) {
        camera.zoom(factor);
    }

    @Override
    public boolean onEvent(EventObject event) {
        // Every event is ignored here; the engine's controller moves the camera on touch.
        return false;
    }
}
