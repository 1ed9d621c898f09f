/*
 * Each constructor calls init() after the superclass constructor. Its normal sans-serif typeface
 * therefore replaces any font or bold/italic style that the XML attributes set.
 */
package com.syrofen.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView in Roboto Regular (the system sans-serif). */
public class RobotoRegularTextView extends TextView {

	public RobotoRegularTextView(Context context) {
		super(context);
		init();
	}

	public RobotoRegularTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RobotoRegularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
	}
}
