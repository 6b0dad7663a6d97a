// Stand-in for org.andresoviedo.android_3d_model_engine.view.ModelSurfaceView (the 3-D model engine, a
// GLSurfaceView upstream): a plain View that draws nothing. When its size changes it sends a
// SURFACE_CHANGED ModelRenderer.ViewEvent to its own and its renderer's listeners.
package org.andresoviedo.android_3d_model_engine.view;

import android.app.Activity;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import org.andresoviedo.android_3d_model_engine.services.SceneLoader;
import org.andresoviedo.util.event.EventListener;

public class ModelSurfaceView extends View {
    private final ModelRenderer renderer = new ModelRenderer();
    private final List<EventListener> listeners = new ArrayList<>();
    private final SceneLoader scene;

    public ModelSurfaceView(Activity activity, float[] backgroundRGBA, SceneLoader scene) {
        super(activity);
        this.scene = scene;
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public ModelRenderer getModelRenderer() {
        return renderer;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ModelRenderer.ViewEvent event = new ModelRenderer.ViewEvent(this, ModelRenderer.ViewEvent.Code.SURFACE_CHANGED);
        // Sent on the UI thread from onSizeChanged, where the engine's GL renderer sends this
        // event from its own thread.
        for (EventListener l : listeners) l.onEvent(event);
        renderer.fire(event);
    }
}
