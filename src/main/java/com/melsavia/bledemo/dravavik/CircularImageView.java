package com.melsavia.bledemo.dravavik;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older screens and layouts name the view here; it is the program's
 * {@link com.dravavik.bledemo.dravavik.CircularImageView}.
 */
public class CircularImageView extends com.dravavik.bledemo.dravavik.CircularImageView {

    public CircularImageView(Context context) {
        super(context);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
