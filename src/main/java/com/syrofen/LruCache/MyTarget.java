/*
 * Takes a bitmap loaded by Picasso and either forwards it to a listener or saves it as a JPEG
 * file. The constructor decides which: the url constructor leaves the listener null, and the
 * listener constructor leaves the url null.
 */
package com.syrofen.LruCache;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;

public class MyTarget implements Target {

	private String url;
	
	private ImageLoader.BitmapListener bitmapListener;

	public MyTarget(String url) {
		this.url=url;
	}
	
	public MyTarget(ImageLoader.BitmapListener bitmapListener) {
		this.bitmapListener = bitmapListener;
	}
	

	@Override
	public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
		if (bitmapListener != null){
			bitmapListener.onFinish(bitmap);
		} else{
			saveFileToSdcard(bitmap);
		}
	}

	@Override
	public void onBitmapFailed(Drawable errorDrawable) {

	}

	@Override
	public void onPrepareLoad(Drawable placeHolderDrawable) {
	}

	private void saveFileToSdcard(final Bitmap bitmap) {
		
		
		// Saving runs on a new thread so that compression and the disk write stay off the thread
		// that delivers the callback. The file goes into a MeCom folder on external storage at
		// JPEG quality 75.
		new Thread(new Runnable() {

			@Override
			public void run() {
				File sdCard = Environment.getExternalStorageDirectory();
				File dir = new File(sdCard.getPath() + File.separator + "MeCom");
				if(!dir.exists())
				{
					dir.mkdirs();
				}
				File file = new File(dir.getAbsolutePath()+File.separator+getImagenameFromUrl(url));
				try {
				   file.createNewFile();
				   FileOutputStream ostream = new FileOutputStream(file);
				   bitmap.compress(Bitmap.CompressFormat.JPEG, 75, ostream);
				   ostream.close();
				} catch (Exception e) {
				   e.printStackTrace();
				}

			}
		}).start();

		
	}
	
	/**
	 * Returns the text after the last slash, so "img/cat.png" gives "cat.png". A url with no slash
	 * is returned whole, because lastIndexOf gives -1 and the substring starts at 0.
	 */
	private String getImagenameFromUrl (String url)
	{
		try {
				if (url != null)
					return url.substring(url.lastIndexOf("/") + 1);
			} catch (Exception e) {
		
			}
		return "";
	}
}
