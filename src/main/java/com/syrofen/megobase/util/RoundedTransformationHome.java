/*
 * Picasso transformation that centre-crops an image to a square of its shorter side. It paints
 * that square through a shader as a circle on a new bitmap, then recycles the intermediate bitmaps
 * so only the returned one is kept.
 */
package com.syrofen.megobase.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Crops a loaded image to a circle (the round images of the home sections).
 */
public class RoundedTransformationHome implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // The offsets centre the square: a 300x200 image gives size 200, x 50 and y 0.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // createBitmap can hand back the source itself when nothing is cropped, so the source is
        // recycled only when it is a different object.
        if (squared != source) {
            source.recycle();
        }
        // A null config falls back to ARGB_8888, whose alpha channel keeps the corners outside the
        // circle transparent.
        Bitmap bitmap = Bitmap.createBitmap(size, size, squared.getConfig() != null ? squared.getConfig() : Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        squared.recycle();
        return bitmap;
    }

    @Override
    public String key() {
        // Picasso uses this key for caching; it is constant because the output depends on no
        // parameter.
        return "rounded_home";
    }
}
