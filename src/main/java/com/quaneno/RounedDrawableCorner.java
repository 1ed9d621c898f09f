/*
 * A Drawable that paints a bitmap, through a BitmapShader on one anti-aliased Paint, into a
 * rounded rectangle. The rectangle is the current bounds inset by margin on every side. Alpha and
 * the colour filter are set on that same Paint, so they apply on the next draw.
 */
package com.quaneno;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/** Draws a bitmap with rounded corners (radius in px), inset by margin px. */
public class RounedDrawableCorner extends Drawable {

    private final float cornerRadius;
    private final int margin;
    private final RectF rect = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RounedDrawableCorner(Bitmap bitmap, float cornerRadius, int margin) {
        this.cornerRadius = cornerRadius;
        this.margin = margin;
        // The shader is not scaled, so the bitmap is drawn at its own pixel size from the canvas
        // origin. CLAMP repeats its edge pixels wherever the rectangle goes beyond it.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    @Override
    public void draw(Canvas canvas) {
        // Recomputed on each draw so changes to the bounds take effect; for example, bounds
        // (0,0,100,100) with margin 4 give (4,4,96,96).
        rect.set(getBounds().left + margin, getBounds().top + margin,
                getBounds().right - margin, getBounds().bottom - margin);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, since the rounded corners leave pixels uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
