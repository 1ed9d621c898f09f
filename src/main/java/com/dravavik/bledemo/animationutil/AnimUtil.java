/*
 * Attaches a shrink-on-press touch listener and the same click listener to each given view,
 * skipping nulls.
 */
package com.dravavik.bledemo.animationutil;

import android.view.MotionEvent;
import android.view.View;

/**
 * Gives buttons a small press animation (they shrink while held) and the click listener.
 */
public class AnimUtil {

    public static void ButtonAnimation(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view == null) {
                continue;
            }
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Down shrinks the view to 95% over 100 ms; up or cancel restores full size,
                    // so a drag off the view still springs back.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100).start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                    }
                    // Returning false leaves the event to the view, so clicks still fire.
                    return false;
                }
            });
            view.setOnClickListener(listener);
        }
    }
}
