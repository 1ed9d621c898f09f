/*
 * FrameLayout that feeds every touch event to a pinch detector and scales the drawing of its
 * children around the view's centre by the factor that detector builds up.
 */
package com.dravavik.social;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

/**
 * Frame that lets its child be zoomed with a pinch.
 */
public class ZoomView extends FrameLayout {

    private float scale = 1f;
    private final ScaleGestureDetector detector;

    public ZoomView(Context context) {
        super(context);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Each step multiplies the scale, then the result is clamped to 1–4; for example,
                // 3.5 × 1.5 = 5.25 is kept at 4, and 1.2 × 0.5 = 0.6 is kept at 1.
                scale = Math.max(1f, Math.min(scale * d.getScaleFactor(), 4f));
                invalidate();
                return true;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector's result is ignored, so children still get every event, including those of
        // a pinch.
        detector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.scale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
