// Stand-in for org.andresoviedo.android_3d_model_engine.services.SceneLoader (the 3-D model engine, as
// customised by the app's maker): keeps the scene's state as the app sets it (the models added by name,
// the one shown, scale, rotation, the camera) and draws nothing.
package org.andresoviedo.android_3d_model_engine.services;

import android.app.Activity;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.LinkedHashSet;
import java.util.Set;
import org.andresoviedo.android_3d_model_engine.model.Camera;
import org.andresoviedo.android_3d_model_engine.view.ModelSurfaceView;

public class SceneLoader {
    private final Camera camera = new Camera();
    private final Set<String> models = new LinkedHashSet<>();
    private final URI uri;
    private ModelSurfaceView view;
    private String shown;
    private float scale = 1f, rotation;

    public SceneLoader(Activity activity, URI uri, int type, ModelSurfaceView view) {
        this.uri = uri;
        this.view = view;
    }

    public void setView(ModelSurfaceView view) {
        this.view = view;
    }

    public Camera getCamera() {
        return camera;
    }

    public void init() {
        shown = null;
    }

    /** Adds a model by name; its data stream is closed, as nothing is rendered. */
    public void addModel(InputStream in, String name) {
        models.add(name);
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }

    /** Shows the model of that name (nothing when none was added under it). */
    public void setData(String name) {
        shown = models.contains(name) ? name : null;
    }

    public void hideAllObject() {
        shown = null;
    }

    public void onScale(float factor) {
        scale = factor;
    }

    public void onRotate(float degrees) {
        rotation = degrees;
    }

    public void clearAll() {
        models.clear();
        shown = null;
    }
}
