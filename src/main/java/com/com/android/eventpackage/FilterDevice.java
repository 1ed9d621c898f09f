package com.com.android.eventpackage;

/**
 * Event carrying a device that a band scan found.
 */
public class FilterDevice {

    private final Object object;

    public FilterDevice(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
