/*
 * Scales the picture by a matrix computed each time the frame is set, so it covers the whole view
 * from the top-left and is cut off at the right or bottom.
 */
package com.dravavik.bledemo.dravavik;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view that fills its width and keeps the top of the picture, cropping the bottom.
 */
public class TopCropImageView extends AppCompatImageView {

    public TopCropImageView(Context context) {
        super(context);
        // Without the MATRIX scale type the matrix set in setFrame would be ignored.
        setScaleType(ScaleType.MATRIX);
    }

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float width = r - l;
            float height = b - t;
            // The larger ratio covers both sides: a 100×200 image in a 300×300 view scales by 3 to
            // 300×600, and its lower 300 px is cut off.
            float scale = Math.max(width / drawable.getIntrinsicWidth(), height / drawable.getIntrinsicHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            setImageMatrix(matrix);
        }
        return super.setFrame(l, t, r, b);
    }
}
