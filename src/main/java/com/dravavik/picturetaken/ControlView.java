package com.dravavik.picturetaken;

/**
 * A control of the camera screen's settings; it asks its callback before a value is applied.
 */
public class ControlView {

    public interface Callback {
        /** Returns false to refuse the value. */
        boolean onValueChanged(Control control, Object value, String name);
    }
}
