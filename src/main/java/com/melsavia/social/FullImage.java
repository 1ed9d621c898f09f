/*
 * Shows one image full screen inside a ZoomView. The image comes from the intent's image extra: it
 * is first read as a byte array and decoded, and if that throws, the extra is read as a URL string
 * and loaded by ImageLoader instead. Both the cancel icon and the back button close the activity
 * with a slide-down exit transition.
 */
package com.melsavia.social;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melsavia.bledemo.R;
import com.dravavik.bledemo.dravavik.MyLogger;

public class FullImage extends Activity {
	RelativeLayout fullContainer;
	Animation anim;
	RelativeLayout rl_mainC;
	ImageView cancel;
	ImageLoader imgLoader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fullimage);
		
		// This animation is started on the image when the cancel icon is tapped, just before the
		// activity finishes.
		anim=AnimationUtils.loadAnimation(this, R.anim.push_left_activity);
		imgLoader=new ImageLoader(this);
		
		fullContainer = (RelativeLayout)findViewById(R.id.rl_mainContainer);
		rl_mainC = (RelativeLayout)findViewById(R.id.rl_mainC);
		cancel = (ImageView)findViewById(R.id.iv_cancel);
		
		ZoomView zoomView = new ZoomView(this);
		FrameLayout.LayoutParams lpzoom = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		final ImageView iv = new ImageView(this);
		
		iv.setLayoutParams(lp);                
		zoomView.setLayoutParams(lpzoom);
		
		try{
			if(getIntent().hasExtra("image")){
		        // The byte array is fetched twice, once for the data and once for its length. A
		        // missing or non-byte-array extra makes this throw, which leads to the URL
		        // fallback.
		        Bitmap b = BitmapFactory.decodeByteArray(getIntent().getByteArrayExtra("image"), 0, getIntent().getByteArrayExtra("image").length);
		        iv.setImageBitmap(b);
			}
		}catch(Exception e){
			MyLogger.println("check<<<<<<<<<<"+e.toString());
			// The fallback treats the same extra as a URL string and tags the view with it before
			// loading at the LARGE size.
			String imageUrl = getIntent().getExtras().getString("image");
			iv.setTag(imageUrl);
			imgLoader.DisplayImageWithoutDefault(imageUrl, FullImage.this, iv,"LARGE");
		}
		zoomView.addView(iv);
		fullContainer.addView(zoomView);
		
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				iv.startAnimation(anim);
				FullImage.this.finish();
				overridePendingTransition(0, R.anim.slide_down_activity);
			}
		});
		
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(0, R.anim.slide_down_activity);
	}
	
	
}
