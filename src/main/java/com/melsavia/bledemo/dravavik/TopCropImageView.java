package com.melsavia.bledemo.dravavik;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older screens and layouts name the view here; it is the program's
 * {@link com.dravavik.bledemo.dravavik.TopCropImageView}.
 */
public class TopCropImageView extends com.dravavik.bledemo.dravavik.TopCropImageView {

    public TopCropImageView(Context context) {
        super(context);
    }

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
