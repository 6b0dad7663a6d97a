// Stand-in for org.andresoviedo.util.event.EventListener (the 3-D model engine): receives the engine's
// events.
package org.andresoviedo.util.event;

import java.util.EventObject;

public interface EventListener {
    boolean onEvent(EventObject event);
}
