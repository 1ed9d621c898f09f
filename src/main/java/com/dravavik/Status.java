package com.dravavik;

/**
 * A connection result posted on the EventBus: true when the band connected.
 */
public class Status {

    private final boolean type;

    public Status(boolean type) {
        this.type = type;
    }

    public boolean getType() {
        return type;
    }
}
