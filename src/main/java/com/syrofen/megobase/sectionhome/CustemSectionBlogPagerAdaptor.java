/*
 * Builds one ViewPager page for each BlogDetail. instantiateItem inflates the popular-blog layout
 * and fills in the title, date, author, comment count and description. It also sets the read
 * button to open that blog through Deeplink and starts the image load, and destroyItem takes the
 * page out again. The list passed to the constructor is kept as given, and its size is the page
 * count.
 */
package com.syrofen.megobase.sectionhome;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mevoblogs.Deeplink;
import com.syrofen.megobase.rest.incoming.BlogDetail;
import com.syrofen.megobase.util.HomeUtility;

import java.util.ArrayList;

import mig.mebase.handler.R;

public class CustemSectionBlogPagerAdaptor extends PagerAdapter {

	private WebView title, subtitle, desc;
	private Context mContext;
	ArrayList<BlogDetail> blogs;

	public CustemSectionBlogPagerAdaptor(Context context, ArrayList<BlogDetail> blogs) {
		this.mContext = context;
		this.blogs = blogs;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		System.out.println("CustemSectionBlogPagerAdaptor.instantiateItem");
		// The pager asks only for positions from 0 to getCount() - 1, so this lookup stays inside
		// the list as long as the list is not changed.
		final BlogDetail blogDetail = blogs.get(position);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View layout = inflater.inflate(R.layout.blog_popular, container, false);

		ImageView blogImage = (ImageView) layout.findViewById(R.id.blogImage);
		TextView title = (TextView) layout.findViewById(R.id.title);
		TextView date = layout.findViewById(R.id.date);
		TextView author = layout.findViewById(R.id.author);
		TextView comments = layout.findViewById(R.id.comments);
		TextView description = layout.findViewById(R.id.description);

		title.setText(blogDetail.title);
		date.setText(blogDetail.created);
		// Author and comment count are shown in parentheses, so a total_comments of 12 is
		// displayed as "(12)".
		author.setText("(" + blogDetail.author_name + ")");
		comments.setText("(" + blogDetail.total_comments + ")");
		description.setText(blogDetail.description);

		// blogDetail is final, so each listener keeps the blog of its own page and opens that
		// blog_id, whatever page is current when it is tapped.
		layout.findViewById(R.id.read_now).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new Deeplink("", mContext).startBlogDetail(blogDetail.blog_id);
			}
		});

		HomeUtility.makeImageRequest(null,
				blogImage,
				blogDetail.profilepic,
				mContext);

		// The page must be added to the container here. It is also returned as the key, so the
		// identity check in isViewFromObject matches it.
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
		return blogs.size();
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
