/*
 * Shows the user's redeem history as a list grouped by calendar month. Online, it fetches the
 * history, caches it as JSON and chooses between the list and an empty-state layout; offline, it
 * uses the cached list instead. In both paths checkDateSameMinth rebuilds positinview and listItem
 * from the entries before a RedeemDetailAdapter is created with the entries and those two lists.
 */
package com.dravavik.meward.shop;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.syrofen.megoauth.MegoAuthorizer;
import com.syrofen.megoauth.history.HistoryData;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.social.CacheSharedData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class RedeemDetailFragment extends Fragment {

	View view;
	ListView listView;
	private Context mContext;
	CacheSharedData mCachedData;
	LinearLayout earn_nodata_id;
	RedeemDetailAdapter earnDetailAdapter;

	public RedeemDetailFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.dashboard_earnhistory, container, false);
		mContext = getActivity();
		listView = (ListView) view.findViewById(R.id.el_earn_history);
		earn_nodata_id = (LinearLayout) view.findViewById(R.id.earn_nodata_id);

		final MegoAuthorizer megoAuthorizer = new MegoAuthorizer(mContext);
		// Created before the network check because the online callback writes to this cache and
		// the offline branch reads from it.
		mCachedData=new CacheSharedData(getActivity());

		if (Utils.isNetworkAvailable(getActivity())) {

			megoAuthorizer.fetchHistoryData(MegoAuthorizer.HistoryType.REDEEM, new MegoAuthorizer.IFetchHistory() {
				@Override
				public void ondone(ArrayList<HistoryData> historyData) {

					MyLogger.println("check>>>>>>>valueof"+historyData.size());
					// An empty result shows the no-data layout instead of the list, but the
					// adapter is still set with the empty list further down.
					if (historyData.size()>0){
						listView.setVisibility(View.VISIBLE);
						earn_nodata_id.setVisibility(View.GONE);
					}
					else {
						listView.setVisibility(View.GONE);
						earn_nodata_id.setVisibility(View.VISIBLE);
					}
					Gson gson = new Gson();
					String data=gson.toJson(historyData);
					mCachedData.setRedeemHistory(data);
					checkDateSameMinth(historyData);
					// The fetch answers later, when the fragment may already be detached, so the
					// adapter is only built while the fragment is attached.
					if (isAdded()) {
						earnDetailAdapter = new RedeemDetailAdapter(historyData, mContext,positinview,listItem);
						listView.setAdapter(earnDetailAdapter);
						earnDetailAdapter.notifyDataSetChanged();
					}
				}
			});
		} else {
			// With no cached history while offline, the list and the no-data layout keep their
			// inflated visibility.
			if (mCachedData.getRedeemHistory()!=null){
				checkDateSameMinth(mCachedData.getRedeemHistory());
				if (isAdded()) {
					earnDetailAdapter = new RedeemDetailAdapter(mCachedData.getRedeemHistory(), mContext,positinview,listItem);
					listView.setAdapter(earnDetailAdapter);
					earnDetailAdapter.notifyDataSetChanged();
				}

			}

		}
		return view;
	}

	ArrayList<Integer>positinview;
	ArrayList<MonthCreditsItem>listItem;
	/**
	 * Each entry is compared with the first date of the current group, so entries count toward one
	 * month only while they are adjacent; Jan, Feb, Jan gives three groups. Example with coins Jan
	 * 5, Jan 3, Feb 2: positinview becomes [0, 2], and listItem holds credits "8" with
	 * postionMonth 2, then "2" for the last group. An empty list leaves both lists empty.
	 */
	private void checkDateSameMinth(ArrayList<HistoryData> earndetaillist) {
		positinview=new ArrayList<>();
		listItem =new ArrayList<>();
		int sum=0;
		long setMonth=0;
		for (int i = 0; i < earndetaillist.size(); i++) {
			Calendar cal1 = Calendar.getInstance();
			Calendar cal2 = Calendar.getInstance();
			// The first entry opens the first group at index 0.
			if (setMonth == 0) {
				setMonth = earndetaillist.get(i).date;
				positinview.add(i);
				MyLogger.println("check>>>>>month=======date===1==" + getDate(setMonth)+"======"+i);
			}

			cal1.setTimeInMillis(setMonth);
			cal2.setTimeInMillis(earndetaillist.get(i).date);
			if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) {
				if (cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)) {
					sum = sum + earndetaillist.get(i).coins;
					// At the last entry the open group's running sum is appended without a
					// position, because no later month change will flush it.
					if (earndetaillist.size()-1==i){
						MonthCreditsItem monthCreditsItem=new MonthCreditsItem();
						monthCreditsItem.setCredits(""+sum);
						listItem.add(monthCreditsItem);
					}
					MyLogger.println("check>>>>>month=======dateRedeem===2==" + getDate(setMonth)+"======"+i+"====="+ listItem.size());
				}
				//Not same Month
				else {
					// A new month in the same year closes the previous group. Its total is
					// appended with the index where the new month starts, and the sum restarts
					// from this entry's coins.
					setMonth = earndetaillist.get(i).date;
					MonthCreditsItem monthCreditsItem=new MonthCreditsItem();
					monthCreditsItem.setCredits(""+sum);
					monthCreditsItem.setPostionMonth(i);
					listItem.add(monthCreditsItem);
					positinview.add(i);
					sum=0;
					sum = sum + earndetaillist.get(i).coins;
					if (earndetaillist.size()-1==i){
						MonthCreditsItem monthCreditsItem1=new MonthCreditsItem();
						monthCreditsItem1.setCredits(""+sum);
						listItem.add(monthCreditsItem1);
					}
					MyLogger.println("check>>>>>month=======dateRedeem===3==" + getDate(setMonth)+"======"+i+"====="+ listItem.size());
				}
			}
			//Not same Month
			else {
				// A different year is handled the same way as a different month.
				setMonth=earndetaillist.get(i).date;
				MonthCreditsItem monthCreditsItem=new MonthCreditsItem();
				monthCreditsItem.setCredits(""+sum);
				monthCreditsItem.setPostionMonth(i);
				listItem.add(monthCreditsItem);
				positinview.add(i);
				sum=0;
				sum = sum + earndetaillist.get(i).coins;
				if (earndetaillist.size()-1==i){
					MonthCreditsItem monthCreditsItem1=new MonthCreditsItem();
					monthCreditsItem1.setCredits(""+sum);
					listItem.add(monthCreditsItem1);
				}
				MyLogger.println("check>>>>>month=======dateRedeem===4==" + getDate(setMonth)+"======"+i);
			}


		}
	}


	/**
	 * Formats a timestamp as the full month name in the default locale; it is used only in log
	 * output.
	 */
	private String getDate(long milliSeconds)
	{
		DateFormat formatter  = new SimpleDateFormat("MMMM");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milliSeconds);
		return  formatter.format(calendar.getTime());
	}
}
