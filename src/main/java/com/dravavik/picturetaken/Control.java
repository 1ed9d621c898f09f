package com.dravavik.picturetaken;

import android.view.View;
import android.view.ViewGroup;

/**
 * A setting of the camera preview that the camera screen can change.
 */
public enum Control {
    WIDTH("Width"),
    HEIGHT("Height");

    private final String name;

    Control(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Applies the value (a size in px or a layout constant) to the preview view. */
    public void applyValue(View camera, Object value) {
        ViewGroup.LayoutParams params = camera.getLayoutParams();
        if (params == null) {
            return;
        }
        if (this == WIDTH) {
            params.width = (int) value;
        } else {
            params.height = (int) value;
        }
        camera.setLayoutParams(params);
    }
}
