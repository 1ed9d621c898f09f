/*
 * Wraps a list of drawable resource ids as pager pages; the pager asks for a page by position,
 * each page is a new ImageView added to the container, and the same view object is handed back
 * later to identify and remove it.
 */
package com.dalnolor;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/** Pages of full-size images, one drawable resource each. */
public class SlidingImage_Adapter extends PagerAdapter {

    private final Context context;
    /**
     * Kept by reference, not copied, so the caller's later edits change the page count.
     */
    private final ArrayList<Integer> images;

    public SlidingImage_Adapter(Context context, ArrayList<Integer> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Position must be within 0..size-1, or ArrayList.get throws IndexOutOfBoundsException.
        image.setImageResource(images.get(position));
        container.addView(image);
        // The view itself is the page's key object, which isViewFromObject matches by identity.
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the ImageView from instantiateItem, so this cast and removal undo that add.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
