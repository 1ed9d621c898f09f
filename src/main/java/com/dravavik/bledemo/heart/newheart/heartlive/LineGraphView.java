/*
 * Draws a scrolling line chart from a bounded list of values. plotProcedure appends a value and
 * drops the oldest past the limit, invalidateview empties the list, and both call invalidate so
 * onDraw repaints from the list. The newest point always sits at the right edge, and values are
 * scaled from zero at the bottom to MAX_RATE at the top.
 */
package com.dravavik.bledemo.heart.newheart.heartlive;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The live heart rate line: each plotted value is appended on the right and the line scrolls
 * left; marked values get a dot.
 */
public class LineGraphView extends View {

    /**
     * At most 60 points are kept; onDraw spaces them width / 59 apart, so a full list spans the
     * whole width.
     */
    private static final int MAX_POINTS = 60;
    /**
     * Values above this are clipped to the top edge.
     */
    private static final int MAX_RATE = 200;

    /**
     * Each entry is {value, 1 if marked else 0}.
     */
    private final List<int[]> points = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineGraphView(Context context) {
        this(context, null);
    }

    public LineGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.RED);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4f);
        dotPaint.setColor(Color.RED);
    }

    /** Adds a value (beats per minute); marked values are drawn with a dot. */
    public void plotProcedure(int value, boolean marked) {
        points.add(new int[]{value, marked ? 1 : 0});
        // Removing from the front keeps the list at MAX_POINTS, dropping the oldest values first.
        while (points.size() > MAX_POINTS) {
            points.remove(0);
        }
        invalidate();
    }

    /** Clears the line. */
    public void invalidateview() {
        points.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (points.isEmpty()) {
            return;
        }
        float step = getWidth() / (float) (MAX_POINTS - 1);
        // Right-aligns the line, for example width 590 gives step 10, and 3 points give offset
        // 570, so they sit at 570, 580 and 590.
        float offset = getWidth() - step * (points.size() - 1);
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            float x = offset + i * step;
            // For example, with height 400 a value of 100 gives y = 400 - 400 * 100 / 200 = 200,
            // mid-height, and 250 is clipped to 200, giving y = 0.
            float y = getHeight() - getHeight() * Math.min(points.get(i)[0], MAX_RATE) / (float) MAX_RATE;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            // Dots are drawn before the path, so the line is painted over them.
            if (points.get(i)[1] == 1) {
                canvas.drawCircle(x, y, 6f, dotPaint);
            }
        }
        canvas.drawPath(path, linePaint);
    }
}
