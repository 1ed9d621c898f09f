/*
 * Builds ViewPager pages from a list of image URLs. Each page gets a background colour from the
 * homepage_color_code array and loads its image behind a spinner through HomeUtility. A tap on the
 * image calls the deeplink with the same index. multi sets the page count and deeplink is read at
 * the same position, so deeplink needs at least as many entries as multi.
 */
package com.syrofen.megobase.sectionhome;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.ybq.android.spinkit.SpinKitView;
import com.syrofen.megobase.util.HomeUtility;

import java.util.ArrayList;
import java.util.List;

import mig.mebase.handler.R;

public class CustemSectionPagerAdaptor extends PagerAdapter {

	private WebView title, subtitle, desc;
	private Context mContext;
	private String[] megobase_color_code_new;
	List<String> multi;
	ArrayList<String> deeplink;

	public CustemSectionPagerAdaptor(Context context, List<String> multi, ArrayList<String> deeplinking) {
		this.mContext = context;
		this.multi = multi;
		this.deeplink = deeplinking;
		// The colours are read once here. Each one is later passed to Color.parseColor, so it must
		// be a colour string in a form that method accepts.
		megobase_color_code_new = context.getResources().getStringArray(R.array.homepage_color_code);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// Colours repeat by position: with 5 colours, page 7 uses index 2, and page 5 wraps back
		// to index 0.
		int index = position % megobase_color_code_new.length;
		String multiImage = multi.get(position);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.megobase_itemdetails_pager, container, false);

		ImageView content_image = layout.findViewById(R.id.content_image);
		SpinKitView spinKitView = (SpinKitView) layout.findViewById(R.id.main_progress);
		FrameLayout fl = layout.findViewById(R.id.fl);
		fl.setBackgroundColor(Color.parseColor(megobase_color_code_new[index]));

		HomeUtility.makeImageRequestLoader(spinKitView,
				fl,
				null,
				content_image,
				multiImage,
				mContext.getApplicationContext(),
				null);

		content_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// position is final, so each page's listener opens the deeplink at that page's own
				// index.
				HomeUtility.callDeeplink(deeplink.get(position), "", mContext, null);

			}
		});
		System.out.println("CustemSectionPagerAdaptor.instantiateItem " + position);
		// The same view is added and returned, which is what the identity check in
		// isViewFromObject relies on.
		container.addView(layout);

		return layout;
	}

	@Override
	public void destroyItem(ViewGroup collection, int position, Object view) {
		System.out.println("CustemSectionPagerAdaptor.destroyItem " + position);
		collection.removeView((LinearLayout) view);
	}

	@Override
	public int getCount() {
		return multi.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public CharSequence getPageTitle(int position) {

		return "";
	}

}
