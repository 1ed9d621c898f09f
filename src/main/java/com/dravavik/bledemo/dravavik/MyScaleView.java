/*
 * Draws a ruler whose fractional value sits under a red centre mark. Dragging moves the value one
 * unit per tick spacing and clamps it at 0. Touch and setStartingPoint both write the shared value
 * field and redraw. Touch tells the listener at once, while setStartingPoint tells it through a
 * posted runnable.
 */
package com.dravavik.bledemo.dravavik;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal ruler: the value under the centre mark changes as the user drags it, one unit per
 * tick, and the listener is told each new value.
 */
public class MyScaleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float tickSpacing;
    private float value;
    private float lastX;
    private onViewUpdateListener listener;

    public MyScaleView(Context context) {
        this(context, null);
    }

    public MyScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Tick spacing is 10 dp in pixels for this screen, and the minimum height is six spacings.
        tickSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(2f);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        setMinimumHeight((int) (tickSpacing * 6));
    }

    /** Tells the listener the value the ruler has settled on. */
    private final Runnable settled = new Runnable() {
        @Override
        public void run() {
            // Reads value when it runs, not when posted, so a drag in between reports the newer
            // value.
            if (listener != null) {
                listener.onViewUpdate(value);
            }
        }
    };

    /** Moves the ruler to the value; the listener is told once the ruler has settled there. */
    public void setStartingPoint(float value) {
        this.value = value;
        invalidate();
        // Dropping any pending post first means rapid calls report only once.
        removeCallbacks(settled);
        post(settled);
    }

    public float getValue() {
        return value;
    }

    public void setUpdateListener(onViewUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - lastX;
                lastX = event.getX();
                // A drag to the left raises the value: with 20 px spacing, a 40 px move left turns
                // 5 into 7. Results below 0 become 0.
                value = Math.max(0, value - dx / tickSpacing);
                invalidate();
                if (listener != null) {
                    listener.onViewUpdate(value);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centre = getWidth() / 2f;
        // Only ticks within half the width of the value are drawn. With value 12.3, centre 100 px
        // and 20 px spacing, that is ticks 7 to 18.
        int first = (int) Math.floor(value - centre / tickSpacing);
        int last = (int) Math.ceil(value + centre / tickSpacing);
        for (int i = Math.max(0, first); i <= last; i++) {
            float x = centre + (i - value) * tickSpacing;
            // Every tenth tick is twice as tall and labelled with its number.
            float height = i % 10 == 0 ? tickSpacing * 3 : tickSpacing * 1.5f;
            canvas.drawLine(x, 0, x, height, paint);
            if (i % 10 == 0) {
                canvas.drawText(String.valueOf(i), x, height + paint.getTextSize(), paint);
            }
        }
        // Gray is restored afterwards because the same Paint draws the ticks on the next pass.
        paint.setColor(Color.RED);
        canvas.drawLine(centre, 0, centre, tickSpacing * 4, paint);
        paint.setColor(Color.GRAY);
    }
}
