/*
 * Loads remote images into an ImageView with Picasso, trying Picasso's cache first and falling
 * back to a network fetch. DisplayImage sets the URL as the view's tag and stores a size label in
 * the shared from field, then makeImageRequest runs the two-stage load. The short overload always
 * uses "MEDIUM" with the current default drawable.
 */
package com.syrofen.megobase.imageloadnew;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import com.syrofen.megopublish.util.Utility;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import mig.mebase.handler.R;

public class ImageLoader {
	Context mcontext;
	int deviceWidth;
	int thumbnail_default = R.drawable.menu_default_icon_app;
	int img_defalut = R.drawable.menu_default_icon_app;
	String from;

	public ImageLoader(Context context) {
		this.mcontext = context;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		deviceWidth = metrics.widthPixels;
	}

	public void DisplayImage(final String url, Context activity,
			ImageView imageView) {

		imageView.setTag(url);
		from = "MEDIUM";
		makeImageRequest(imageView, url, activity, thumbnail_default);
	}

	/**
	 * When called directly, from must already be set, because with a valid URL a null label throws
	 * NullPointerException at the first comparison.
	 */
	public void makeImageRequest(final ImageView content_image,
			final String imageUrl, final Context context, final int defimage) {

		if (Utility.isValid(imageUrl)) {
			int size = 100;
			if (from.equalsIgnoreCase("THUMB")) {
				size = 100;
			} else if (from.equalsIgnoreCase("MEDIUM")) {
				size = 500;
			} else if (from.equalsIgnoreCase("EXTRALARGE")) {
				size = deviceWidth;
			}
			
			
			// The first attempt uses NetworkPolicy.OFFLINE, so it can only succeed from Picasso's
			// cache, and stableKey makes the URL itself the cache key.
			Picasso.with(context.getApplicationContext()).load(imageUrl).stableKey(imageUrl).networkPolicy(NetworkPolicy.OFFLINE).into(content_image, new Callback() {
		      @Override 
		      public void onSuccess() {
		    	Log.v("Picasso", "fetch image success in first time.");
		        // After a successful load the URL's entry is removed from Picasso's memory cache.
		        Picasso.with(context.getApplicationContext()).invalidate(imageUrl);
		      }

		      @Override 
		      public void onError() {
		    	Log.v("Picasso", "Could not fetch image in first time...");
		        // On a cache miss the image is requested again with NO_CACHE, which skips the disk
		        // cache check. A nonzero defimage is shown as a placeholder while loading; zero
		        // means no placeholder is set.
		        if(defimage != 0)
		        Picasso.with(context.getApplicationContext()).load(imageUrl).networkPolicy(NetworkPolicy.NO_CACHE).placeholder(defimage).stableKey(imageUrl).into(content_image, new Callback() {
			      @Override 
			      public void onSuccess() {
			    	Log.v("Picasso", "fetch image success in try again.");
			        Picasso.with(context.getApplicationContext()).invalidate(imageUrl);
			      }

			      @Override 
			      public void onError() {
			    	// A second failure is only logged and no error drawable is applied.
			    	Log.v("Picasso", "Could not fetch image again...");
			          
			      }
			    });
		        else
		            Picasso.with(context.getApplicationContext()).load(imageUrl).networkPolicy(NetworkPolicy.NO_CACHE).stableKey(imageUrl).into(content_image, new Callback() {
				      @Override 
				      public void onSuccess() {
				    	Log.v("Picasso", "fetch image success in try again.");
				        Picasso.with(context.getApplicationContext()).invalidate(imageUrl);
				      }

				      @Override 
				      public void onError() {
				    	Log.v("Picasso", "Could not fetch image again...");
				          
				      }
				    });
		          
		      }
		    });
			
		}
	}

	public void DisplayImage(final String url, Context activity,
			ImageView imageView, final String where, int default_img) {

		System.out.println("<<<<<<<<<<<<<<<ImageLoader display image method is called");
		// The label and default drawable stay in the fields, so a later short DisplayImage call
		// reuses this default_img as its placeholder, though it resets the label to "MEDIUM".
		from = where;
		imageView.setTag(url);
		thumbnail_default = default_img;
		img_defalut = default_img;
		makeImageRequest(imageView, url, activity, default_img);
	}
}
