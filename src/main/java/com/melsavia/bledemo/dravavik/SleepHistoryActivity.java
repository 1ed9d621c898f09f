/*
 * Lists the days that have at least one hour of sleep, newest first, in a RecyclerView.
 * setSleepHistory gathers the dd/MM/yyyy date of every stored sleep record plus today, removes
 * duplicates and sorts the dates. getSelectdate then re-reads each day's records and keeps a date
 * only when its type 3, 4 and 5 durations add up to an hour or more.
 */
package com.melsavia.bledemo.dravavik;

import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ModuleAnalyzer;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melsavia.bledemo.R;
import com.dravavik.bledemo.bean.RecycleViewDivider;
import com.dravavik.dao.BandSleepEntity;
import com.melsavia.userlogin.BandRefresh;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;

public class SleepHistoryActivity extends Activity implements BandRefresh {

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.actvity_bandhistory);
        RecyclerView rvHistory = (RecyclerView) findViewById(R.id.rvHistory);
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        rvHistory.addItemDecoration(new RecycleViewDivider(this, 0, 1, getResources().getColor(R.color.device_bgk)));

        // The order matters: the dates are gathered and sorted first, then filtered by sleep
        // total, and the adapter receives the filtered list.
        SleepHistoryAdapter bandHistoryAdapter = new SleepHistoryAdapter(getSelectdate(setSleepHistory()), this);
        rvHistory.setAdapter(bandHistoryAdapter);

    }

    /**
     * Empty body, so a refresh notification changes nothing on this screen.
     */
    @Override public void refresh(int threadid) {

    }

    private ArrayList<Long> setcalenderList() {
        ArrayList<Long> list = new ArrayList<>();
        list.add(Calendar.getInstance().getTimeInMillis());
        return list;
    }

    private ArrayList<String> setSleepHistory() {
        ArrayList<String> dateListnew = new ArrayList<>();
        ArrayList<BandSleepEntity> dataList = new ModuleAnalyzer(this).getAllWristSleeps();

        for (int i = 0; i < dataList.size(); i++) {
            // Record start times are in seconds and are scaled to milliseconds before formatting.
            String newName = getDate(dataList.get(i).getStartTime() * 1000L);
            dateListnew.add(newName);
        }
        // Today's date is always a candidate, but getSelectdate still drops it when its total is
        // under an hour.
        dateListnew.add(getDate(System.currentTimeMillis()));

        // Passing through a HashSet removes duplicate days but loses their order, which is why the
        // sort follows.
        HashSet<String> hashSet = new HashSet<String>();
        hashSet.addAll(dateListnew);
        dateListnew.clear();
        dateListnew.addAll(hashSet);
        MyLogger.println("check>>>>>>>>valueHere2>>>>" + dateListnew.size());
        // The list is sorted in place, and that sorting is what orders the returned list.
        stringDateValue(dateListnew);

        return dateListnew;
    }

    private String getDate(long timeStamp) {
        String finalDate = "xx";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date netDate = (new Date(timeStamp));
            finalDate = sdf.format(netDate);
        } catch (Exception ex) {
            finalDate = "xx";
        }
        return finalDate;
    }

    // sorts the date strings in place, newest first
    private ArrayList<Integer> stringDateValue(ArrayList<String> values) {
        ArrayList<Integer> valueslist = new ArrayList<Integer>();
        Collections.sort(values, new Comparator<String>() {
            // One formatter is reused for every comparison in this sort.
            DateFormat f = new SimpleDateFormat("dd/MM/yyyy");

            @Override public int compare(String lhs, String rhs) {
                try {
                    // Comparing rhs to lhs reverses the natural order, so 02/01/2020 sorts before
                    // 01/01/2020. A string that doesn't parse, such as the "xx" fallback, ends the
                    // sort with IllegalArgumentException.
                    return f.parse(rhs).compareTo(f.parse(lhs));
                } catch (ParseException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        });
        return valueslist;
    }

    /**
     * Keeps a date only when totaltime / 3600 > 0, meaning 3600 s or more, so 3599 s of sleep
     * drops the day. Types other than 3, 4 and 5 add nothing to the total.
     */
    private ArrayList<String> getSelectdate(ArrayList<String> dataList) {
        ArrayList<String> strdate = new ArrayList<>();
        for (int j = 0; j < dataList.size(); j++) {
            long deepsleep = 0, lightsleep = 0, awakesleep = 0;
            // Each date is parsed back to local midnight in milliseconds and queried separately,
            // with a new ModuleAnalyzer for each date.
            ArrayList<BandSleepEntity> sleep = new ModuleAnalyzer(this).getAllWristSleepsDaily(getDateMiliseconds(dataList.get(j)));
            for (int i = 0; i < sleep.size(); i++) {
                if (sleep.get(i).getSleepType() == 3) {
                    deepsleep = deepsleep + (sleep.get(i).getEndTime() - sleep.get(i).getStartTime());
                } else if (sleep.get(i).getSleepType() == 4) {
                    lightsleep = lightsleep + (sleep.get(i).getEndTime() - sleep.get(i).getStartTime());
                } else if (sleep.get(i).getSleepType() == 5) {
                    awakesleep = awakesleep + (sleep.get(i).getEndTime() - sleep.get(i).getStartTime());
                }
            }
            long totaltime = deepsleep + lightsleep + awakesleep;
            if (totaltime / 3600 > 0) {
                strdate.add(dataList.get(j));
            }
        }
        return strdate;
    }

    /**
     * Parses dd/MM/yyyy as local midnight in milliseconds, and returns 0 when parsing fails.
     */
    private long getDateMiliseconds(String timeStamp) {
        long finalDate = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date netDate = (sdf.parse(timeStamp));
            finalDate = netDate.getTime();
        } catch (Exception ex) {

        }
        return finalDate;
    }

}
