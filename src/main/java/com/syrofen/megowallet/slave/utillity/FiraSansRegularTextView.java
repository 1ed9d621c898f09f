/*
 * TextView that applies the regular FiraSans typeface held statically by ShadowActionBarCart, so
 * the font is available only after a cart header has loaded it.
 */
package com.syrofen.megowallet.slave.utillity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FiraSansRegularTextView extends TextView {

	public FiraSansRegularTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// Skipped in the layout editor's preview, where isInEditMode is true.
		if (!isInEditMode()) {
			createFont();
		}
	}

	public FiraSansRegularTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			createFont();
		}
	}

	public FiraSansRegularTextView(Context context) {
		super(context);
		if (!isInEditMode()) {
			createFont();
		}
	}

	public void createFont(){
			setTypeface(ShadowActionBarCart.getMonoregularTypeface());
	}
}
