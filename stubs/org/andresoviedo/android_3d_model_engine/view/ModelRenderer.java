// Stand-in for org.andresoviedo.android_3d_model_engine.view.ModelRenderer (the 3-D model engine): draws
// nothing; it tells its listeners when the surface changes size.
package org.andresoviedo.android_3d_model_engine.view;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import org.andresoviedo.util.event.EventListener;

public class ModelRenderer {
    public static class ViewEvent extends EventObject {
        /**
         * Only SURFACE_CHANGED exists here, and the event carries no width or height, unlike the
         * engine's ViewEvent.
         */
        public enum Code { SURFACE_CHANGED }

        private final Code code;

        ViewEvent(Object source, Code code) {
            super(source);
            this.code = code;
        }

        public Code getCode() {
            return code;
        }
    }

    private final List<EventListener> listeners = new ArrayList<>();

    ModelRenderer() {
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    void fire(EventObject event) {
        for (EventListener l : listeners) l.onEvent(event);
    }
}
