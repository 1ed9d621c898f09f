// Stand-in for zonemap (com.zechassault.zonemap, not served): tells a NoteImageView its items, where each sits
// (x and y from 0 to 1 over the image), its bitmap, and hears item clicks.
package com.zechassault.zonemap.adapter;

import android.graphics.Bitmap;
import android.graphics.PointF;

public abstract class NoteImageAdapter<T> {

    public abstract int getCount();

    public abstract T getItemAtPosition(int position);

    public abstract PointF getItemCoordinates(T item);

    public abstract Bitmap getItemBitmap(T item);

    public void onItemClick(T item) {
    }
}
