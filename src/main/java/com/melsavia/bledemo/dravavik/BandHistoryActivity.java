/*
 * Builds a history list with one entry per calendar day that has band logs. onCreate reads every
 * log from BandDaoImpl, turns each log's time into a dd/MM/yyyy string, keeps one string per day
 * sorted newest first, then asks the DAO for that day's record and passes the resulting list to
 * BandHistoryAdapter. The intent extra "type", 1 by default, is handed to the adapter, and
 * activity results are passed on to it.
 */
package com.melsavia.bledemo.dravavik;

import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.MevoCalendar2;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melsavia.bledemo.R;
import com.dravavik.bledemo.bean.RecycleViewDivider;
import com.dravavik.dao.BandDaoImpl;
import com.dravavik.dao.BandSyncDataEntity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;

public class BandHistoryActivity extends Activity {

    BandDaoImpl bandDao;
    BandHistoryAdapter bandHistoryAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_bandhistory);
        RecyclerView rvHistory = (RecyclerView) findViewById(R.id.rvHistory);
        bandDao = new BandDaoImpl(BandHistoryActivity.this);
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        rvHistory.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.device_bgk)));
        int type = getIntent().getIntExtra("type",1);
        // Runs inside out: all logs, then distinct sorted day strings, then one DAO record per
        // day.
        bandHistoryAdapter = new BandHistoryAdapter(getBandDetailbydate(setList(bandDao.getAllBandLogs())), BandHistoryActivity.this,type);
        rvHistory.setAdapter(bandHistoryAdapter);
    }

    private ArrayList<String> setList(ArrayList<BandSyncDataEntity> shortlist) {
        ArrayList<String> setlist = new ArrayList<String>();
        for (int i = 0; i < shortlist.size(); i++) {
            // stepDate holds seconds; multiplying by 1000 gives the milliseconds Date expects,
            // e.g. 90 becomes 90000.
            setlist.add(getDate(Long.parseLong(shortlist.get(i).getStepDate()) * 1000));
            MyLogger.println("check>>>>>>>>>1>" + shortlist.get(i).getStepDate());
        }
        // The HashSet removes repeated days but loses their order, which is why the sort has to
        // follow.
        HashSet<String> set = new HashSet<String>();
        set.addAll(setlist);
        setlist.clear();
        setlist.addAll(set);
        stringDateValue(setlist);
        return setlist;
    }

    private ArrayList<BandSyncDataEntity> getBandDetailbydate(ArrayList<String> setlist) {
        ArrayList<BandSyncDataEntity> listitemsteps = new ArrayList<>();
        BandSyncDataEntity stepData;
        for (int j = 0; j < setlist.size(); j++) {
            // Parses the day string back to milliseconds at midnight in the default time zone, or
            // 0 if it does not parse.
            Long intvalue = getDateMiliseconds(setlist.get(j));
            long[] dateRange = MevoCalendar2.getInitialTime(intvalue, 1, 0, "Graph");
            MyLogger.println("check>>>>>>>>>2>" + setlist.get(j) + "===date===" + getDate(intvalue));
            stepData = bandDao.getWristDetailByDate(dateRange);
            // One record is added per day, so the adapter's list lines up with the sorted days,
            // newest first.
            listitemsteps.add(stepData);
        }
        return listitemsteps;
    }


    private String getDate(long timeStamp) {

        String date = "xx";
        try {
            DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date netDate = (new Date(timeStamp));
            date = sdf.format(netDate);
        } catch (Exception ex) {
            date = "xx";
        }
        return date;
    }

    private ArrayList<Integer> stringDateValue(ArrayList<String> values) {
        ArrayList<Integer> valueslist = new ArrayList();

        // Sorts the dates in place, newest first
        Collections.sort(values, new Comparator<String>() {
            // Each string must be dd/MM/yyyy; one that fails to parse makes the sort throw
            // IllegalArgumentException wrapping the ParseException.
            DateFormat f = new SimpleDateFormat("dd/MM/yyyy");

            @Override
            public int compare(String o1, String o2) {
                try {
                    return f.parse(o2).compareTo(f.parse(o1));
                } catch (ParseException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        });


        return valueslist;
    }

    private long getDateMiliseconds(String timeStamp) {
        long miloseconds = 0;
        try {
            DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date netDate = (sdf.parse(timeStamp));
            miloseconds = netDate.getTime();
            return miloseconds;
        } catch (Exception ex) {

        }
        return miloseconds;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to the adapter.
        bandHistoryAdapter.onActivityResult(requestCode,resultCode,data);
    }
}
