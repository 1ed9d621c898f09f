/*
 * Builds a Picasso request for a path and shows the result in an ImageView. request() picks the
 * source: strings starting with "http", "content:" or "file:" load as URIs, anything else as a
 * local File, and null, empty or "NA" give no request. Each request is tagged with this loader, so
 * destroy() cancels every pending load started through it.
 */
package com.syrofen.megoauth.imageloader;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.syrofen.LruCache.RoundedTransformation;

import java.io.File;

/**
 * Shows an image from a URL or a local path in an ImageView (Picasso); "SMALL", "MEDIUM" and
 * "LARGE" give the target size, and an optional resource is shown meanwhile and on failure.
 */
public class ImageLoader {

	private final Context context;

	public ImageLoader(Context context) {
		// Only the application context is kept; the Activity arguments of the display methods are
		// not used.
		this.context = context.getApplicationContext();
	}

	/**
	 * Target width in pixels, ignoring case: "SMALL" 128, "LARGE" 1024, anything else (including
	 * null and "MEDIUM") 512.
	 */
	private static int sizeOf(String size) {
		if ("SMALL".equalsIgnoreCase(size)) {
			return 128;
		}
		if ("LARGE".equalsIgnoreCase(size)) {
			return 1024;
		}
		return 512;
	}

	private RequestCreator request(String path) {
		if (path == null || path.equals("") || path.equalsIgnoreCase("NA")) {
			return null;
		}
		if (path.startsWith("http") || path.startsWith("content:") || path.startsWith("file:")) {
			return Picasso.with(context).load(path).tag(this);
		}
		return Picasso.with(context).load(new File(path)).tag(this);
	}

	public void DisplayImage(String path, Activity activity, ImageView imageView, String size) {
		RequestCreator creator = request(path);
		if (creator != null) {
			// Height 0 keeps the aspect ratio, and onlyScaleDown leaves narrower images alone,
			// e.g. a 300-pixel-wide image stays 300 with "MEDIUM".
			creator.resize(sizeOf(size), 0).onlyScaleDown().into(imageView);
		}
	}

	public void DisplayImage(String path, Activity activity, ImageView imageView, String size, int placeholder) {
		RequestCreator creator = request(path);
		// With no usable path the placeholder is set directly and nothing is loaded.
		if (creator == null) {
			imageView.setImageResource(placeholder);
			return;
		}
		creator.resize(sizeOf(size), 0).onlyScaleDown().placeholder(placeholder).error(placeholder).into(imageView);
	}

	public void DisplayRoundedImage(String path, Activity activity, ImageView imageView) {
		RequestCreator creator = request(path);
		if (creator != null) {
			// A 512 by 512 center crop whose first transformation argument is half the side, 256.
			creator.resize(sizeOf("MEDIUM"), sizeOf("MEDIUM")).centerCrop().transform(new RoundedTransformation(sizeOf("MEDIUM") / 2, 0, false)).into(imageView);
		}
	}

	public void destroy() {
		Picasso.with(context).cancelTag(this);
	}
}
