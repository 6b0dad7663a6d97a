// Stands in for com.adjust.sdk.AdjustEvent (Adjust attribution SDK): an event token to track.
package com.adjust.sdk;

public final class AdjustEvent {
    final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }
}
