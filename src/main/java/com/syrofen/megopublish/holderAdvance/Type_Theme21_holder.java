/*
 * Looks up the child views of one theme row layout and stores them in the fields of a
 * ThemeAdaptorAdvance.Type_Theme_holder owned by the adapter, so later binding code can reach them
 * without searching again. The constructor only records the context, row view and holder;
 * initialize must be called next to fill the holder. Initialize also tags the three item buttons
 * with the holder, colors them from the application style, and may reveal the date depending on
 * that style and the hosting screen.
 */
package com.syrofen.megopublish.holderAdvance;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrofen.mecomapp.MainApplication;
import com.syrofen.megopublish.R;
import com.syrofen.megopublish.adaptor.ThemeAdaptorAdvance;
import com.syrofen.megopublish.view.AppMainActitivty;
import com.syrofen.megopublish.view.AppSearchActivity;
import com.syrofen.megopublish.view.favourite.MyFavActivity;

public class Type_Theme21_holder {



	private View convertView;

	private ThemeAdaptorAdvance.Type_Theme_holder type_theme_holder;

	private Context activity;

	/**
	 * Nothing is looked up here, so every holder field stays unset until initialize runs.
	 */
	public Type_Theme21_holder(Context activity,View convertView, boolean isList, ThemeAdaptorAdvance.Type_Theme_holder type_theme_holder) {

		this.activity = activity;
		this.convertView = convertView;
		this.type_theme_holder = type_theme_holder;

	}


	/**
	 * Fills the given holder in place. Each cast assumes the layout has that id with the matching
	 * widget type: a missing id leaves the field null, and a different widget type throws a
	 * ClassCastException.
	 */
	public View initialize(){

		type_theme_holder.plate_image_back = (LinearLayout) convertView
				.findViewById(R.id.plate_image_back);

		type_theme_holder.main_price_date = (RelativeLayout) convertView
				.findViewById(R.id.main_price_date);
		type_theme_holder.content_title_first_main = (LinearLayout) convertView
				.findViewById(R.id.content_title_first_main);

		type_theme_holder.content_title_first_new = (TextView) convertView
				.findViewById(R.id.content_title_first_new);

		type_theme_holder.total_quantity = (TextView) convertView
				.findViewById(R.id.total_quantity);

		type_theme_holder.cancelled_amount = (TextView) convertView
				.findViewById(R.id.cancelled_amount);

		type_theme_holder.txt_buy = (TextView) convertView
				.findViewById(R.id.txt_buy);

		type_theme_holder.percent_amount = (TextView) convertView
				.findViewById(R.id.percent_amount);

		type_theme_holder.txt_bycross =  (LinearLayout) convertView
				.findViewById(R.id.txt_bycross);



		type_theme_holder.content_image = (ImageView) convertView
				.findViewById(R.id.content_image);

		type_theme_holder.custom_icon_main = (LinearLayout) convertView
				.findViewById(R.id.custom_icon_main);

		type_theme_holder.custom_icon_main_picture = (LinearLayout) convertView
				.findViewById(R.id.custom_icon_main_picture);


		// The holder field is named placeholder, but the layout id it reads is publish_pholder.
		type_theme_holder.placeholder = (ImageView) convertView
				.findViewById(R.id.publish_pholder);


		type_theme_holder.customicon_image1 = (ImageView) convertView
				.findViewById(R.id.customicon_image1);


		type_theme_holder.customicon_image2 = (ImageView) convertView
				.findViewById(R.id.customicon_image2);


		type_theme_holder.customicon_image3 = (ImageView) convertView
				.findViewById(R.id.customicon_image3);


		// All three title slots are looked up as ImageView, so the layout must use image widgets
		// for them, not text views.
		type_theme_holder.customicon_title1 = (ImageView) convertView
				.findViewById(R.id.customicon_title1);


		type_theme_holder.customicon_title2 = (ImageView) convertView
				.findViewById(R.id.customicon_title2);


		type_theme_holder.customicon_title3 = (ImageView) convertView
				.findViewById(R.id.customicon_title3);


		type_theme_holder.content_title = (TextView) convertView
				.findViewById(R.id.content_title);

		type_theme_holder.image_frame = (FrameLayout) convertView
				.findViewById(R.id.image_frame);


		type_theme_holder.content_date = (TextView) convertView
				.findViewById(R.id.content_date);

		type_theme_holder.btn_fav = (ImageView) convertView
				.findViewById(R.id.btn_fav);

		type_theme_holder.rating_value = (TextView) convertView
				.findViewById(R.id.rating_value);

		type_theme_holder.percent_amount = (TextView) convertView
				.findViewById(R.id.percent_amount);

		type_theme_holder.content_subtitle = (TextView) convertView
				.findViewById(R.id.content_subtitle);

		type_theme_holder.total_views = (TextView) convertView
				.findViewById(R.id.total_views);

		type_theme_holder.btn_buy = (LinearLayout) convertView
				.findViewById(R.id.btn_buy);

		type_theme_holder.btn_credits = (LinearLayout) convertView
				.findViewById(R.id.btn_credits);

		type_theme_holder.cancelled_credits = (TextView) convertView
				.findViewById(R.id.cancelled_credits);

		type_theme_holder.txt_bycross =  (LinearLayout) convertView
				.findViewById(R.id.txt_bycross);

		type_theme_holder.txt_credits = (TextView) convertView
				.findViewById(R.id.txt_credits);


		type_theme_holder.additem = (Button) convertView
				.findViewById(R.id.additem);

		type_theme_holder.viewSwitcher = (FrameLayout) convertView
				.findViewById(R.id.viewSwitcher);


		type_theme_holder.btn_minus = (Button) convertView
				.findViewById(R.id.btn_minus);

		type_theme_holder.btn_plus = (Button) convertView
				.findViewById(R.id.btn_plus);

		type_theme_holder.txt_itemcount = (TextView) convertView
				.findViewById(R.id.txt_itemcount);

		type_theme_holder.ll_countview = (LinearLayout) convertView
				.findViewById(R.id.ll_countview);
		// The holder is stored as the tag on each of the three buttons, so a click handler
		// attached elsewhere can get the row's holder back from the clicked view.
		type_theme_holder.additem.setTag(type_theme_holder);
		type_theme_holder.btn_minus.setTag(type_theme_holder);
		type_theme_holder.btn_plus.setTag(type_theme_holder);
		// colorType is parsed again on every line; Color.parseColor throws
		// IllegalArgumentException for a string it does not recognise. These lines also throw
		// NullPointerException if additem, btn_minus, btn_plus or txt_itemcount was not found in
		// the layout.
		type_theme_holder.additem.setTextColor(Color.parseColor(MainApplication.getAppStyle().colorType));
		type_theme_holder.btn_minus.setTextColor(Color.parseColor(MainApplication.getAppStyle().colorType));
		type_theme_holder.btn_plus.setTextColor(Color.parseColor(MainApplication.getAppStyle().colorType));
		// The count view gets the style color as its background, while the three buttons get it as
		// their text color.
		type_theme_holder.txt_itemcount.setBackgroundColor(Color.parseColor(MainApplication.getAppStyle().colorType));

		// The date is only made visible when the style's isUpload flag is set and the context is
		// one of the three listed activities. No branch hides it, so in all other cases its
		// visibility stays whatever the layout set.
		if(MainApplication.getAppStyle().isUpload )
		{
			if((activity instanceof AppMainActitivty) || (activity instanceof MyFavActivity) || (activity instanceof AppSearchActivity))
				type_theme_holder.content_date.setVisibility(View.VISIBLE);
		}

		// Returns the same view that was passed to the constructor, with its children now cached
		// in the holder.
		return convertView;

	}
}
