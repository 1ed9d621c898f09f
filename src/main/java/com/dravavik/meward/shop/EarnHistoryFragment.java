/*
 * Loads the earned-credits history and shows it in a list grouped by month, with a total for each
 * month. When the network is available, it fetches the earn history through MegoAuthorizer, caches
 * the result as JSON in CacheSharedData and binds it; otherwise it binds the cached copy if there
 * is one. Before either binding, checkDateSameMinth fills positinview and listItem, the parallel
 * lists of month start positions and month totals that EarnDetailAdapter reads. A SpotsDialog
 * covers the network wait and is dismissed in the callback.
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

import dmax.dialog.SpotsDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class EarnHistoryFragment extends Fragment {
    ListView listView;
    CacheSharedData mCachedData;
    EarnDetailAdapter earnDetailAdapter;
    View view;
    LinearLayout earn_nodata_id;
    SpotsDialog progressdialog;
    /**
     * Row positions where a new month starts. It is null until the first checkDateSameMinth call
     * and replaced by each later call.
     */
    ArrayList<Integer> positinview;
    /**
     * Month totals as strings, at the same indexes as positinview.
     */
    ArrayList<MonthCreditsItem> listItem;
    private Context mContext;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dashboard_earnhistory, container, false);
        mContext = getActivity();

        listView = (ListView) view.findViewById(R.id.el_earn_history);
        earn_nodata_id = (LinearLayout) view.findViewById(R.id.earn_nodata_id);
        MegoAuthorizer mMegoAuthorizer = new MegoAuthorizer(mContext);
        mCachedData = new CacheSharedData(mContext);
        if (Utils.isNetworkAvailable(mContext)) {
            // startProgressDialog returns the dialog unshown, so show is called here.
            progressdialog = startProgressDialog(mContext, "Loading....");
            progressdialog.show();
            mMegoAuthorizer.fetchHistoryData(MegoAuthorizer.HistoryType.EARN, new MegoAuthorizer.IFetchHistory() {
                @Override
                public void ondone(ArrayList<HistoryData> historyData) {
                    Gson gson = new Gson();
                    // An empty result hides the list and shows the no-data layout instead.
                    if (historyData.size() > 0) {
                        listView.setVisibility(View.VISIBLE);
                        earn_nodata_id.setVisibility(View.GONE);
                    } else {
                        listView.setVisibility(View.GONE);
                        earn_nodata_id.setVisibility(View.VISIBLE);
                    }
                    if (progressdialog != null)
                        progressdialog.dismiss();
                    String earnhistory = gson.toJson(historyData);
                    // The cache is overwritten on every completed fetch.
                    mCachedData.setEarnHistory(earnhistory);
                    // Must run before the adapter is built, because it replaces positinview and
                    // listItem with new lists and the adapter keeps whichever lists it is given;
                    // the log line below also reads positinview.size().
                    checkDateSameMinth(historyData);
                    earnDetailAdapter = new EarnDetailAdapter(historyData, mContext, positinview, listItem);
                    MyLogger.println("check>>>>>>>valueof===" + positinview.size());
                    listView.setAdapter(earnDetailAdapter);
                    earnDetailAdapter.notifyDataSetChanged();

                }
            });


        } else {
            // Offline with nothing cached, no adapter is set and the list stays as inflated.
            if (mCachedData.getEarnHistoryData() != null) {
                checkDateSameMinth(mCachedData.getEarnHistoryData());
                earnDetailAdapter = new EarnDetailAdapter(mCachedData.getEarnHistoryData(), mContext, positinview, listItem);
                MyLogger.println("check>>>>>>>valueof===" + positinview.size());
                listView.setAdapter(earnDetailAdapter);
                earnDetailAdapter.notifyDataSetChanged();
            }

        }
        return view;
    }

    /**
     * Walks the entries in list order and groups consecutive ones that share the calendar year and
     * month of the group's first entry. For example, coins 5 and 3 in one month followed by 4 in
     * the next give positinview [0, 2] and listItem ["8", "4"]. An empty list leaves both lists
     * empty.
     */
    private void checkDateSameMinth(ArrayList<HistoryData> historyData) {
        positinview = new ArrayList<>();
        listItem = new ArrayList<>();
        long Time1 = 0;
        MonthCreditsItem monthCreditsItem = null;
        int MonthSum = 0;
        for (int i = 0; i < historyData.size(); i++) {

            Calendar cal1 = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();
            // A Time1 of 0 means no group has started yet, so the first entry opens a group at
            // position 0.
            if (Time1 == 0) {

                Time1 = historyData.get(i).date;
                positinview.add(i);
                MyLogger.println("check>>>>>month=======date===1==" + getDate(Time1) + "======" + i);
            }
            cal1.setTimeInMillis(Time1);
            cal2.setTimeInMillis(historyData.get(i).date);
            // Year is compared before month, so the same month in different years starts a new
            // group.
            if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) {
                if (cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)) {
                    MonthSum += historyData.get(i).coins;

                    // When the final entry belongs to the current month, its total is stored here,
                    // since no later month change will store it.
                    if (historyData.size() - 1 == i) {
                        monthCreditsItem = new MonthCreditsItem();
                        monthCreditsItem.setCredits(MonthSum + "");
                        listItem.add(monthCreditsItem);

                    }
                    MyLogger.println("check>>>>>month=======date===2==" + getDate(Time1) + "======" + i + "=====" + listItem.size());

                } else {
                    // A month change stores the previous month's total at that month's index,
                    // records i as the new start and restarts the sum with this entry's coins; in
                    // the example, at i = 2 "8" is stored and positinview becomes [0, 2].
                    Time1 = historyData.get(i).date;
                    monthCreditsItem = new MonthCreditsItem();
                    monthCreditsItem.setCredits(MonthSum + "");
                    monthCreditsItem.setPostionMonth(i);
                    listItem.add(monthCreditsItem);
                    positinview.add(i);
                    MonthSum = 0;
                    MonthSum += historyData.get(i).coins;
                    MyLogger.println("check>>>>>month=======date===3==" + getDate(Time1) + "======" + i + "=====" + listItem.size());

                }
            } else {
                Time1 = historyData.get(i).date;
                monthCreditsItem = new MonthCreditsItem();
                monthCreditsItem.setCredits(MonthSum + "");
                monthCreditsItem.setPostionMonth(i);
                listItem.add(monthCreditsItem);
                positinview.add(i);
                MonthSum = 0;
                MonthSum += historyData.get(i).coins;
                MyLogger.println("check>>>>>month=======yearchange===4==" + getDate(Time1) + "======" + i);

            }
        }
        // The last month still needs its total when its first entry is also the last one
        if (listItem.size() < positinview.size()) {
            monthCreditsItem = new MonthCreditsItem();
            monthCreditsItem.setCredits(MonthSum + "");
            listItem.add(monthCreditsItem);
        }
    }

    private String getDate(long milliSeconds) {
        // Gives the month name only; it is used just in the log lines above.
        DateFormat formatter = new SimpleDateFormat("MMMM");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    public SpotsDialog startProgressDialog(Context context, String msg) {
        // Returns the dialog unshown; it can be cancelled with back or a touch outside it.
        SpotsDialog dialog = new SpotsDialog(context, msg);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
