/*
 * Feeds a list view of credit history entries: each row shows a title, credits, a formatted time
 * and an icon picked from keywords in the title. A month header appears above rows whose positions
 * are listed in redeemvisible, with its total taken from monthCreditsItems at the same index, so
 * the two lists must stay aligned. getView builds a holder, binds the entry, and hands the holder
 * to setImage through a shared field.
 */
package com.dravavik.meward.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrofen.megoauth.history.HistoryData;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dravavik.bledemo.dravavik.MyLogger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class RedeemDetailAdapter extends BaseAdapter {

	ArrayList<HistoryData> earndetaillist;
	Context context;
	LayoutInflater layoutInflater;
	/**
	 * Holder of the row being bound, set in getView before setImage reads it; setImage has no
	 * other way to reach the row's image.
	 */
	ViewHolder viewHolder1;
	/**
	 * Row positions that start a new month; entry j pairs with monthCreditsItems entry j.
	 */
	ArrayList<Integer> redeemvisible;
	ArrayList<MonthCreditsItem> monthCreditsItems;

	public RedeemDetailAdapter(
			ArrayList<HistoryData> earndetaillist, Context context,
			ArrayList<Integer> redeemvisible, ArrayList<MonthCreditsItem> monthCreditsItems) {
		this.earndetaillist = earndetaillist;
		this.context = context;

		this.redeemvisible = redeemvisible;
		this.monthCreditsItems=monthCreditsItems;

		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return earndetaillist.size();
	}

	@Override
	public Object getItem(int position) {
		return earndetaillist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		convertView = viewHolder == null ? layoutInflater.inflate(
				R.layout.redeem_history_rowitem, null, false) : convertView;
		if (viewHolder == null) {
			viewHolder = new ViewHolder();
			viewHolder.earnTitle = (TextView) convertView
					.findViewById(mig.mebase.handler.R.id.earn_title);
			viewHolder.earnCredit = (TextView) convertView
					.findViewById(R.id.earn_credit);
			viewHolder.earnDate = (TextView) convertView
					.findViewById(R.id.earn_date);
			viewHolder.sub_title = (TextView) convertView
					.findViewById(R.id.sub_title);
			viewHolder.title_image = (ImageView) convertView
					.findViewById(R.id.title_image);
			viewHolder.month_id = (LinearLayout) convertView
					.findViewById(R.id.month_id);
			viewHolder.current_month = (TextView) convertView
					.findViewById(R.id.current_month);
			viewHolder.earn_totalmonth = (TextView) convertView
					.findViewById(R.id.earn_totalmonth);
		}
		// Must be assigned before setImage below, which draws into this field rather than taking
		// the holder as an argument.
		viewHolder1 = viewHolder;
		if (earndetaillist.size() > 0) {
			viewHolder.earnTitle.setText(earndetaillist.get(position).title);
			viewHolder.earnCredit.setText(earndetaillist.get(position)
					.coins+ " Credits");
			viewHolder.earnDate.setText(getDate(earndetaillist.get(position)
					.date));
			// The title is lowercased here and again inside setImage, so keyword matching ignores
			// case.
			setImage(earndetaillist.get(position).title.toLowerCase());

		}
		// A position may appear in redeemvisible more than once; each match rewrites the header,
		// so the last matching index wins. The month text comes from the entry's own date, the
		// total from the credits item at the matching index.
		if(redeemvisible.size()>0)
		{
			for(int j=0;j<redeemvisible.size();j++)
			{
				if(redeemvisible.get(j)==position)
				{
					viewHolder.month_id.setVisibility(View.VISIBLE);
					viewHolder.current_month.setText(getDateMonth(earndetaillist.get(position).date));
					viewHolder.earn_totalmonth.setText(monthCreditsItems.get(j).getCredits());
					MyLogger.println("check>>>>>month=======adapter===1==" + position + "======" + String.valueOf(redeemvisible.get(j)));

				}
			}



		}
		return convertView;
	}

	/**
	 * Formats an epoch-millisecond time as full month name, two-digit day, then 12-hour hour,
	 * minutes and AM/PM marker, in the device's default time zone and locale.
	 */
	private String getDate(long milliSeconds) {
		DateFormat formatter = new SimpleDateFormat("MMMM dd, hh:mm a");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milliSeconds);
		return formatter.format(calendar.getTime());
	}

	/**
	 * Checks keywords in a fixed order and the first match wins, so a title such as water
	 * challenge gets the challenge icon because challenge is tested before water; a title matching
	 * nothing gets the default icon. The app test is a plain substring check, so any title
	 * containing those letters, such as one with the word happy, gets the app launch icon.
	 */
	private void setImage(String title) {
		if (title.toLowerCase().contains("app")) {
			viewHolder1.title_image
					.setImageResource(R.drawable.credit_history_applaunch);
		} else if (title.toLowerCase().contains("quiz")) {
			viewHolder1.title_image
					.setImageResource(R.drawable.credit_history_quiz);
		} else if (title.toLowerCase().contains("exercise")) {
			viewHolder1.title_image
					.setImageResource(R.drawable.credit_history_excercise);
		} else if (title.toLowerCase().contains("challenge")) {
			viewHolder1.title_image
					.setImageResource(R.drawable.credit_history_challenge);
		} else if (title.toLowerCase().contains("dinner")
				|| title.toLowerCase().contains("snacks")
				|| title.toLowerCase().contains("lunch")
				|| title.toLowerCase().contains("breakfast")) {
			viewHolder1.title_image
					.setImageResource(R.drawable.credit_history_food);
		} else if (title.toLowerCase().contains("gift")) {
			viewHolder1.title_image
					.setImageResource(R.drawable.credit_history_gift);
		} else if (title.toLowerCase().contains("water")) {
			viewHolder1.title_image
					.setImageResource(R.drawable.credit_history_water);
		} else if (title.toLowerCase().contains("register")) {
			viewHolder1.title_image
					.setImageResource(R.drawable.credit_history_regist);
		} else if (title.toLowerCase().contains("post")) {
			viewHolder1.title_image
					.setImageResource(R.drawable.credit_history_post);
		} else {
			viewHolder1.title_image
					.setImageResource(R.drawable.credit_history_default);
		}
	}

	/**
	 * Formats the time as full month name and four-digit year for the month header.
	 */
	private String getDateMonth(long milliSeconds) {
		DateFormat formatter = new SimpleDateFormat("MMMM yyyy");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milliSeconds);
		return formatter.format(calendar.getTime());
	}

	static class ViewHolder {
		TextView earnTitle, earnCredit, earnDate, sub_title;
		ImageView title_image;

		LinearLayout month_id;
		TextView current_month,earn_totalmonth;
	}
}
