package com.syrofen.ImageLoader;

import android.content.Context;

/** The image loader as the community screens name it: the same as the account SDK's one. */
public class ImageLoader extends com.syrofen.megoauth.imageloader.ImageLoader {
	public ImageLoader(Context context) {
		super(context);
	}
}
