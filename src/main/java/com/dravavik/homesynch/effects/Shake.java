/*
 * Fills the base set with a single translationX animator timed by mDuration.
 */
package com.dravavik.homesynch.effects;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Shakes a view from side to side.
 */
public class Shake extends BaseEffects {

    @Override
    protected void setupAnimation(View view) {
        // The keyframe values are used exactly as listed, and the last one returns the view to 0.
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(view, "translationX", 0, .10f, -25, .26f, 25, .42f, -25, .58f, 25, .74f, -25, .90f, 1, 0).setDuration(mDuration));
    }
}
