package com.fenririx.app.blogutil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

/**
 * Small previews of picked images.
 */
public class MyThumbNailUtil {

    private static final int MINI_SIZE = 512;
    private static final int MICRO_SIZE = 96;

    /**
     * kind 1 gives a mini thumbnail (about 512 px), any other a micro one (about 96 px); null when
     * the file cannot be read.
     */
    public static Bitmap createImageThumbnail(String filePath, int kind) {
        int target = kind == MediaStore.Images.Thumbnails.MINI_KIND ? MINI_SIZE : MICRO_SIZE;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= target) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
