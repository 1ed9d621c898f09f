/*
 * StrokeTextView subclass that adds no behaviour; each constructor passes its arguments unchanged
 * to the matching superclass constructor.
 */
package com.syrofen.megopublish.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

public class StrokeButton  extends StrokeTextView{

	public StrokeButton(Context context) {
		super(context);
	}

	public StrokeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StrokeButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * TargetApi only silences lint, so this four-argument constructor must only be called on
	 * Lollipop or newer.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public StrokeButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
}
