package com.syrofen.megowallet.slave.utillity.imageloader;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads an item's icon into a cart row at the given size.
 */
public class CartImageLoader {

    public static void loadImage(String url, ImageView imageView, int width, int height) {
        if (url == null || url.trim().isEmpty() || url.equalsIgnoreCase("NA")) {
            return;
        }
        Picasso.with(imageView.getContext()).load(url).resize(width, height).centerInside().into(imageView);
    }
}
