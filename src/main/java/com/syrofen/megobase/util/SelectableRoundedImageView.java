/*
 * ImageView that clips its drawing to a rounded rectangle with a separate radius per corner and
 * can stroke the same outline as a border. The setters convert dp to pixels with the screen
 * density, store the result in shared fields and invalidate the view. onDraw rebuilds the path
 * from the current size each time, clips the image to it, and then draws the border on top.
 */
package com.syrofen.megobase.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Image of the gallery sections with its own radius per corner and a border.
 */
public class SelectableRoundedImageView extends AppCompatImageView {

    /**
     * Eight values in Path's order, an x and a y radius per corner going clockwise from the
     * top-left: top-left, top-right, bottom-right, bottom-left.
     */
    private final float[] radii = new float[8];
    private float borderWidth;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public SelectableRoundedImageView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    private float dp(int value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public void setBorderWidthDP(int width) {
        borderWidth = dp(width);
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    /** Radii of the top-left, top-right, bottom-left and bottom-right corners. */
    public void setCornerRadiiDP(int topLeft, int topRight, int bottomLeft, int bottomRight) {
        // Reorders the arguments into that clockwise order, so bottomRight comes before
        // bottomLeft. Each radius serves as both x and y: 8 dp at density 2 gives 16 px both ways.
        float[] corners = {dp(topLeft), dp(topRight), dp(bottomRight), dp(bottomLeft)};
        for (int i = 0; i < 4; i++) {
            radii[2 * i] = corners[i];
            radii[2 * i + 1] = corners[i];
        }
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        // Drawn after the clip is restored so it is not cut by it; a zero width, the default,
        // draws no border.
        if (borderWidth > 0) {
            canvas.drawPath(path, borderPaint);
        }
    }
}
