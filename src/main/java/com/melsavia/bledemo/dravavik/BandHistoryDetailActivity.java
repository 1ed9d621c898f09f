/*
 * Shows the sport detail records for one day chosen from the history list. It reads the record's
 * seconds timestamp from the intent and formats it as dd/MM/yyyy. It then slices that string into
 * year, month and day and passes them to ViewData.getSportDetail, along with the device name
 * stored in preferences. The results feed a BandDayAdapter in a vertical list, together with the
 * date string and the metric type.
 */
package com.melsavia.bledemo.dravavik;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.melsavia.bledemo.R;
import com.dravavik.bledemo.bean.RecycleViewDivider;
import com.dravavik.bledemo.bean.data.SportDetail;
import com.dravavik.bledemo.data.viewData.ViewData;
import com.dravavik.bledemo.utils.PrefUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BandHistoryDetailActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_bandhistory);
        // The extra is a seconds string; multiplying by 1000 gives milliseconds.
        Date date = new Date(Long.parseLong(getIntent().getStringExtra("timestamp")) * 1000);
        final String timestamp = getDate(Long.parseLong(getIntent().getStringExtra("timestamp")) * 1000);

        // Substrings of "dd/MM/yyyy": characters 6-10 are the year, 3-5 the month as 1-12, and 0-2
        // the day.
        List<SportDetail> mList = ViewData.getSportDetail(this, PrefUtil.getString(this, "com.melsavia.app.ACTION_DEVICE_NAME"), Integer.parseInt(timestamp.substring(6, 10)), Integer.parseInt(timestamp.substring(3, 5)), Integer.parseInt(timestamp.substring(0, 2)));
        Log.e("Corvin",mList.toString());
        RecyclerView rvHistory = findViewById(R.id.rvHistory);
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        rvHistory.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.device_bgk)));
        // The type falls back to 1 (distance) when the extra is missing.
        BandDayAdapter bandHistoryAdapter = new BandDayAdapter(mList, this,timestamp,getIntent().getIntExtra("type",1));
        rvHistory.setAdapter(bandHistoryAdapter);
    }

    /**
     * Same formatting as the list adapter, returning "xx" on failure.
     */
    private String getDate(long timeStamp) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date netDate = (new Date(timeStamp));
            return sdf.format(netDate);
        } catch (Exception ex) {
            return "xx";
        }
    }
}
