package com.fenririx.app.imageutil;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads a picture from its URL into an image view (through Picasso), with a placeholder.
 */
public class ImageLoader {

    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * size ("small", "medium", "LARGE") is a hint the loader does not need; a missing URL shows the
     * placeholder.
     */
    public void DisplayImage(String url, Context context, ImageView imageView, String size, int placeholder) {
        if (url == null || url.trim().length() == 0 || url.equalsIgnoreCase("NA")) {
            imageView.setImageResource(placeholder);
            return;
        }
        Picasso.with(context != null ? context : this.context).load(url).placeholder(placeholder).into(imageView);
    }
}
