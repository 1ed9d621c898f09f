package com.example.runmain.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The run screens' text view (drawn in the regular text face; the app bundles no font file).
 */
public class LatoRegularTextView extends AppCompatTextView {
    public LatoRegularTextView(Context context) {
        super(context);
    }

    public LatoRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LatoRegularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
