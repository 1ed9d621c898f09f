/*
 * Attaches the press animation as soon as setPushDownAnimTo is called and returns a builder whose
 * setters change the mode, scale, durations and interpolators. The touch listener reads these
 * fields on every touch, so setters called after attaching still apply. Clicks are set separately
 * through setOnClickListener on the same views.
 */
package com.dravavik.bledemo.animationutil;

import android.animation.TimeInterpolator;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Pushes views down while they are pressed: each shrinks by a scale (a factor, or a number of dp
 * for {@link #MODE_STATIC_DP}) and springs back on release; then the click listener runs.
 */
public class PushDownAnim {

    public static final int MODE_SCALE = 0;
    public static final int MODE_STATIC_DP = 1;
    public static final TimeInterpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    /**
     * Kept so setOnClickListener can reach the same views later; null entries are skipped.
     */
    private final View[] views;
    private int mode = MODE_SCALE;
    /**
     * A factor in MODE_SCALE, a number of dp in MODE_STATIC_DP.
     */
    private float scale = 0.97f;
    private long durationPush = 50;
    private long durationRelease = 125;
    private TimeInterpolator interpolatorPush = DEFAULT_INTERPOLATOR;
    private TimeInterpolator interpolatorRelease = DEFAULT_INTERPOLATOR;

    private PushDownAnim(View... views) {
        this.views = views;
        for (View view : views) {
            if (view != null) {
                attach(view);
            }
        }
    }

    public static PushDownAnim setPushDownAnimTo(View... views) {
        return new PushDownAnim(views);
    }

    public PushDownAnim setScale(int mode, float scale) {
        this.mode = mode;
        this.scale = scale;
        return this;
    }

    public PushDownAnim setDurationPush(long duration) {
        this.durationPush = duration;
        return this;
    }

    public PushDownAnim setDurationRelease(long duration) {
        this.durationRelease = duration;
        return this;
    }

    public PushDownAnim setInterpolatorPush(TimeInterpolator interpolator) {
        this.interpolatorPush = interpolator;
        return this;
    }

    public PushDownAnim setInterpolatorRelease(TimeInterpolator interpolator) {
        this.interpolatorRelease = interpolator;
        return this;
    }

    public PushDownAnim setOnClickListener(View.OnClickListener listener) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
        return this;
    }

    private float pressedScale(View view) {
        if (mode == MODE_STATIC_DP) {
            // Example: for a 200 px wide view, 10 dp at density 2 is 20 px, giving (200 - 20) /
            // 200 = 0.9, so the larger side loses about the same pixels whatever the view's size.
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scale, view.getResources().getDisplayMetrics());
            float size = Math.max(view.getWidth(), view.getHeight());
            // A view not yet laid out has size 0 and is not shrunk; a dp value larger than the
            // view clamps the scale to 0.
            return size > 0 ? Math.max(0f, (size - px) / size) : 1f;
        }
        return scale;
    }

    private void attach(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    float s = pressedScale(v);
                    v.animate().scaleX(s).scaleY(s).setDuration(durationPush).setInterpolator(interpolatorPush).start();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.animate().scaleX(1f).scaleY(1f).setDuration(durationRelease).setInterpolator(interpolatorRelease).start();
                }
                // False lets the view handle the touch too, so its click listener still runs.
                return false;
            }
        });
    }
}
