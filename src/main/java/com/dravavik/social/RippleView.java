/*
 * TextView that makes itself clickable in each of its three constructors, so it receives clicks
 * whether it is built in code or inflated from XML, even when the layout omits android:clickable.
 */
package com.dravavik.social;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Clickable text used as a dialog button.
 */
public class RippleView extends TextView {

    public RippleView(Context context) {
        super(context);
        setClickable(true);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClickable(true);
    }
}
