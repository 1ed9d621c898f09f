/*
 * Draws a filled shape from the bottom of the view up to a level set by progress, with one sine
 * period across the width as its top edge. Each setter clamps its value and calls invalidate, so a
 * change shows on the next draw. The wave does not move on its own; each draw gives the same shape
 * for the same values.
 */
package com.dravavik.water;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A glass that fills with a wave: progress 0..100 is the filled share of the height, the
 * amplitude ratio the height of the wave crest in percent of the view.
 */
public class WaveLoadingView extends View {

    private int progressValue;
    /**
     * Stored as a fraction of the height; the default is 5%.
     */
    private float amplitudeRatio = 0.05f;
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public WaveLoadingView(Context context) {
        this(context, null);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        wavePaint.setColor(Color.parseColor("#4FC3F7"));
        wavePaint.setStyle(Paint.Style.FILL);
    }

    public void setProgressValue(int progressValue) {
        this.progressValue = Math.max(0, Math.min(100, progressValue));
        invalidate();
    }

    public int getProgressValue() {
        return progressValue;
    }

    /** Ratio in percent (as the callers pass 20), kept between 0 and 100. */
    public void setAmplitudeRatio(int amplitudeRatio) {
        // 20 becomes 0.2, a crest 20% of the view's height above and below the level.
        this.amplitudeRatio = Math.max(0, Math.min(100, amplitudeRatio)) / 100f;
        invalidate();
    }

    public void setWaveColor(int color) {
        wavePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Nothing is drawn before layout or at zero progress.
        if (w == 0 || h == 0 || progressValue == 0) {
            return;
        }
        // Measured from the top: height 200 at progress 30 gives level 140, with a 40 px crest at
        // ratio 0.2.
        float level = h - h * progressValue / 100f;
        float amp = h * amplitudeRatio;
        path.reset();
        path.moveTo(0, level);
        // Samples every 4 px; when the width is not a multiple of 4, the line to the bottom-right
        // corner closes the last gap.
        for (int x = 0; x <= w; x += 4) {
            // Near 100% progress the crest can rise above the top of the view and is cut off
            // there.
            path.lineTo(x, (float) (level + amp * Math.sin(2 * Math.PI * x / w)));
        }
        // Runs down the right edge, along the bottom and back up, so the fill covers everything
        // below the wave.
        path.lineTo(w, h);
        path.lineTo(0, h);
        path.close();
        canvas.drawPath(path, wavePaint);
    }
}
