// Stand-in for org.andresoviedo.android_3d_model_engine.services.SceneLoader (the 3-D model engine, as
// customised by the app's maker): it takes the scene calls the app makes (models added by name, the one
// shown, scale, rotation, the camera) and draws nothing.
package org.andresoviedo.android_3d_model_engine.services;

import android.app.Activity;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import org.andresoviedo.android_3d_model_engine.model.Camera;
import org.andresoviedo.android_3d_model_engine.view.ModelSurfaceView;

public class SceneLoader {
    private final Camera camera = new Camera();

    public SceneLoader(Activity activity, URI uri, int type, ModelSurfaceView view) {}

    public void setView(ModelSurfaceView view) {}

    public Camera getCamera() {
        return camera;
    }

    public void init() {}

    /** Takes a model by name; its data stream is closed, as nothing is rendered. */
    public void addModel(InputStream in, String name) {
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }

    public void setData(String name) {}

    public void hideAllObject() {}

    public void onScale(float factor) {}

    public void onRotate(float degrees) {}

    public void clearAll() {}
}
