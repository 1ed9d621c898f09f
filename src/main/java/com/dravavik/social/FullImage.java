/*
 * Shows one image full screen inside a ZoomView, taking it from the "image" intent extra. A
 * byte-array extra is decoded straight into the image view; if that throws, the extra is read as a
 * string and passed to ImageLoader at "LARGE" size. The cancel icon and the back key both close
 * the screen with a slide-down exit.
 */
package com.dravavik.social;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dravavik.bledemo.dravavik.MyLogger;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

public class FullImage extends Activity {
	RelativeLayout fullContainer,rl_mainC;
	Animation anim;
	ImageView cancel;
	ImageLoader imgLoader;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, and locks portrait only below API 26.
		setOrientation(FullImage.this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fullimage);
		anim = AnimationUtils.loadAnimation(FullImage.this,R.anim.push_left_activity);
		imgLoader = new ImageLoader(FullImage.this);
		fullContainer = (RelativeLayout) findViewById(R.id.rl_mainContainer);
		rl_mainC = (RelativeLayout) findViewById(R.id.rl_mainC);
		cancel = (ImageView) findViewById(R.id.iv_cancel);
		final ZoomView view=new ZoomView(FullImage.this);
		
		// The zoom container and the image inside it both fill their parents.
		FrameLayout.LayoutParams mainParam = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		
		final ImageView iv= new ImageView(FullImage.this);
		iv.setLayoutParams(param);

		view.setLayoutParams(mainParam);
		try{
			if(getIntent().hasExtra("image"))
			{
				// If the extra is a string, getByteArrayExtra returns null and reading its length
				// throws, which sends control to the catch block; with no "image" extra the view
				// stays empty.
				iv.setImageBitmap(BitmapFactory.decodeByteArray(getIntent().getByteArrayExtra("image"), 0, getIntent().getByteArrayExtra("image").length));	
			}
		}catch (Exception e) {
			// The extra is not a byte array, so treat it as an image location and load it
			MyLogger.println("check<<<<<<<<<<"+e.toString());
			String  id=  getIntent().getExtras().getString("image");
			iv.setTag(id);
			imgLoader.DisplayImageWithoutDefault(id,FullImage.this ,iv,"LARGE");
		}

		view.addView(iv);
		fullContainer.addView(view);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// finish is called right after the animation starts, and the transition set after
				// it gives no enter animation and a slide-down exit.
				iv.startAnimation(anim);	
				FullImage.this.finish();
				overridePendingTransition(0,R.anim.slide_down_activity);
			}
		});
	}
	
	 /**
	  * Requests portrait only below API 26 and leaves the orientation alone from 26 on.
	  */
	 public static void setOrientation(Activity activity) {
		 MyLogger.println("Only fullscreen opaque activities can request orientation"+Build.VERSION.SDK_INT);
	    if (Build.VERSION.SDK_INT < 26) {
	        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    }
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Uses the same exit transition as the cancel icon.
		overridePendingTransition(0,R.anim.slide_down_activity);		
	}
}
