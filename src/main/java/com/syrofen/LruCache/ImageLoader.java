/*
 * A static helper that loads a URL into an ImageView with Picasso. A null, empty or "NA" URL is
 * skipped, and the view keeps whatever it showed before. When either size is positive the image is
 * resized with onlyScaleDown, so it is reduced to fit but never enlarged; a non-positive size is
 * passed as 0.
 */
package com.syrofen.LruCache;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/** Loads a URL into an ImageView at the given size (Picasso). */
public final class ImageLoader {

	public interface BitmapListener {
		void onFinish(Bitmap bitmap);
	}

	private ImageLoader() {
	}

	public static void loadImage(String url, ImageView imageView, int width, int height) {
		// "NA" is matched ignoring case, so "na" is skipped too.
		if (url == null || url.equals("") || url.equalsIgnoreCase("NA")) {
			return;
		}
		if (width > 0 || height > 0) {
			// For example, width 200 and height -1 become resize(200, 0), and Picasso keeps the
			// aspect ratio for the 0 side.
			Picasso.with(imageView.getContext()).load(url).resize(Math.max(width, 0), Math.max(height, 0)).onlyScaleDown().into(imageView);
		} else {
			Picasso.with(imageView.getContext()).load(url).into(imageView);
		}
	}
}
