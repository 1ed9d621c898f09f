/*
 * Provides a TextView that sets its typeface from a bundled font asset at construction, whichever
 * of the three constructors the system or code uses.
 */
package com.melsavia.bledemo.dravavik;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")

public class VijayaTextStyleView extends TextView {

    public VijayaTextStyleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public VijayaTextStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VijayaTextStyleView(Context context) {
        super(context);
        init();
    }

    /**
     * Loads the asset each time a view is created and applies it with style 0, the normal style.
     */
    public void init() {

        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "font/vijaya.ttf");
        setTypeface(tf, 0);

    }

}
