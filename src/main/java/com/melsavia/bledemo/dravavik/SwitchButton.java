package com.melsavia.bledemo.dravavik;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older screens and layouts name the view here; it is the program's
 * {@link com.dravavik.bledemo.dravavik.SwitchButton}.
 */
public class SwitchButton extends com.dravavik.bledemo.dravavik.SwitchButton {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
