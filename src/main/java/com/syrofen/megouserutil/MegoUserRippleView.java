/*
 * Clickable RelativeLayout that runs its normal click handling and then, when a listener is set,
 * reports every click to it.
 */
package com.syrofen.megouserutil;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A button layout that tells its listener when a click on it is complete. */
public class MegoUserRippleView extends RelativeLayout {

	public interface OnRippleCompleteListener {
		void onComplete(MegoUserRippleView rippleView);
	}

	private OnRippleCompleteListener listener;

	public MegoUserRippleView(Context context) {
		this(context, null);
	}

	public MegoUserRippleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MegoUserRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Without this the layout would not be clickable, and taps would not reach performClick
		// unless an OnClickListener were set.
		setClickable(true);
	}

	public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean performClick() {
		// Any OnClickListener runs first; once a listener is set, the click counts as handled even
		// when there is no OnClickListener.
		boolean handled = super.performClick();
		if (listener != null) {
			listener.onComplete(this);
			return true;
		}
		return handled;
	}
}
