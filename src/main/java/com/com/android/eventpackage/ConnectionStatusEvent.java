package com.com.android.eventpackage;

/**
 * Event carrying a band connection change: the message names it ("connect_status"), the object is the status (2 connecting, 1 or 3 connected, others failed).
 */
public class ConnectionStatusEvent {

    private final String message;
    private final Object object;

    public ConnectionStatusEvent(String message, Object object) {
        this.message = message;
        this.object = object;
    }

    public String getMessage() {
        return message;
    }

    public Object getObject() {
        return object;
    }
}
