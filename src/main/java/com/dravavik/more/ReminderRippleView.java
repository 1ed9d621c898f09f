/*
 * Turns clicks on the layout into onComplete calls on a single stored listener; the shorter
 * constructors chain into the three-argument one, which installs the click handler.
 */
package com.dravavik.more;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/** A clickable layout that reports a completed tap to its listener. */
public class ReminderRippleView extends RelativeLayout {

    public interface OnRippleCompleteListener {
        void onComplete(ReminderRippleView rippleView);
    }

    private OnRippleCompleteListener onCompletionListener;

    public ReminderRippleView(Context context) {
        this(context, null);
    }

    public ReminderRippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReminderRippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Makes the layout itself take taps.
        setClickable(true);
        // Installed once, in the constructor; a later setOnClickListener call on this view would
        // replace it and onComplete would stop firing.
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (onCompletionListener != null) {
                    onCompletionListener.onComplete(ReminderRippleView.this);
                }
            }
        });
    }

    /**
     * Only one listener is kept; a new call replaces the old one and null turns reporting off.
     */
    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        this.onCompletionListener = listener;
    }
}
