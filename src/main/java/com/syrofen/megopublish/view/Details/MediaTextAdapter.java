/*
 * Pages a list of media items in a ViewPager. Each page is inflated from a row layout and shows a
 * category icon or play badge. It loads the thumbnail at screen width and the given height, and
 * opens its item on tap. The list is held by reference, so getCount follows its current size. Each
 * page view is added to the container directly and also serves as its own key object.
 */
package com.syrofen.megopublish.view.Details;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.syrofen.LruCache.ImageLoader;
import com.syrofen.mecomapp.MainApplication;
import com.syrofen.megopublish.R;
import com.syrofen.megopublish.util.Utility;
import com.syrofen.theme.bean.Packbean.MediaItem;

import java.util.ArrayList;

public class MediaTextAdapter extends PagerAdapter {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private int   image_height				  =0;
	private ArrayList<MediaItem> mediaItems   =null;
	
	public MediaTextAdapter(Context context,ArrayList<MediaItem> mediaItems,int image_height) {
		mContext  			= context;
		mLayoutInflater 	= LayoutInflater.from(mContext);
		this.mediaItems		= mediaItems;
		this.image_height	= image_height;
	}


	@Override
	public int getCount() {
		return mediaItems.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Holds because instantiateItem returns the page view itself as the key.
		return view == ((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		View view 							  = mLayoutInflater.inflate(R.layout.item_mediatext_contentrow, container, false);
		ImageButton content_catagory		  = (ImageButton) view.findViewById(R.id.content_catagory);
		ImageView content_image 			  = (ImageView) view.findViewById(R.id.content_image);   
		FrameLayout content_frame 			  = (FrameLayout) view.findViewById(R.id.content_frame);
		
		// The click listener reads this tag back to find the item, so the tapped page opens its
		// own entry.
		view.setTag(position);

		// Non-video types get their icon as the image, while video gets the play drawable as the
		// background instead.
		if(!mediaItems.get(position).media_type.equalsIgnoreCase("video")){
			content_catagory.setImageResource(Utility.setMediaCatagory(mediaItems.get(position).media_type));
		}
		else{
			content_catagory.setBackgroundResource(R.drawable.megopublish_media_play);
		}
		
		ImageLoader.loadImage(mediaItems.get(position).media_thumbnail, content_image, MainApplication.width, image_height);
		
		
		content_frame.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Utility.callItem(mContext, mediaItems.get((Integer)v.getTag()));
			}
		});
		
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The cast requires the row layout's root to be a FrameLayout.
		container.removeView((FrameLayout) object);
	}
}
