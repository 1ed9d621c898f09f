package com.dravavik;

/**
 * An event on the default bus: a message name and the value that goes with it
 * (for example "connect_state" with the band's Bluetooth state).
 */
public class MessageEvent {
    private final String message;
    private final Object object;

    public MessageEvent(String message, Object object) {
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
