package com.com.android.eventpackage;

/**
 * Event carrying the band's live data (steps, heart rate, ...) as the SDK delivers it.
 */
public class LiveDataEvent {

    private final Object object;

    public LiveDataEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
