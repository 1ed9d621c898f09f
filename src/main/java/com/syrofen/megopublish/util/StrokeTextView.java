/*
 * `TextView` subclass with no behaviour of its own. Each of its four constructors forwards its
 * arguments unchanged to the matching `TextView` constructor.
 */
package com.syrofen.megopublish.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text of the product pages; StrokeButton extends it.
 */
public class StrokeTextView extends TextView {

    public StrokeTextView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor when the view is declared in XML.
     */
    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument `TextView` constructor exists only from API 21, so calling this one needs
     * such a device.
     */
    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
