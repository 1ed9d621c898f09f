package com.dravavik.bledemo.dravavik;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;

/**
 * The splash screen's loading indicator: a spinning progress bar that fades in when shown.
 */
public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    /** Shows the indicator with a short fade-in. */
    public void smoothToShow() {
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(300);
        setVisibility(View.VISIBLE);
        startAnimation(fadeIn);
    }

    /** Hides the indicator with a short fade-out. */
    public void smoothToHide() {
        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(300);
        startAnimation(fadeOut);
        setVisibility(View.GONE);
    }
}
