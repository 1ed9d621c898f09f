package com.valnetor;

import android.graphics.Bitmap;
import android.graphics.PointF;

/** A muscle on the body figure: its name, its place (x and y as fractions of the figure) and its marker bitmaps. */
public class AnatomyItem {
    private final String name;
    private final PointF location;
    private final Bitmap bitmap;
    private final Bitmap selectedBitmap;

    public AnatomyItem(String name, PointF location, Bitmap bitmap, Bitmap selectedBitmap) {
        this.name = name;
        this.location = location;
        this.bitmap = bitmap;
        this.selectedBitmap = selectedBitmap;
    }

    public String getName() {
        return name;
    }

    public PointF getLocation() {
        return location;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Bitmap getSelectedBitmap() {
        return selectedBitmap;
    }
}
