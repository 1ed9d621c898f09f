package com.com.android.eventpackage;

import android.graphics.Bitmap;

/**
 * Sticky event carrying the new profile picture.
 */
public class GetProfileImage {

    private final Bitmap bitmap;

    public GetProfileImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
