/*
 * start calls the subclass's setupAnimation on the view, then starts the one AnimatorSet that
 * subclass filled.
 */
package com.dravavik.homesynch.effects;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * An animation played on a view; a subclass sets up the animators.
 */
public abstract class BaseEffects {

    private static final int DURATION = 700;

    /**
     * 700 ms unless setDuration changes it; subclasses read this in setupAnimation.
     */
    protected long mDuration = DURATION;
    private final AnimatorSet mAnimatorSet = new AnimatorSet();

    protected abstract void setupAnimation(View view);

    protected AnimatorSet getAnimatorSet() {
        return mAnimatorSet;
    }

    public void start(View view) {
        setupAnimation(view);
        mAnimatorSet.start();
    }

    /**
     * Returns this for chaining, and only affects animators built by a later start.
     */
    public BaseEffects setDuration(int duration) {
        this.mDuration = duration;
        return this;
    }
}
