/*
 * Lists the stored ECG readings for the current user, device type and band, read through
 * EcgDaoImp.getAlldata(), in a vertical RecyclerView, or shows the empty-state layout when there
 * are none. The data is loaded once in onCreate, after the layout is inflated.
 */
package com.telvetia;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.telvetia.updateapp.EcgEntity;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.utils.Util;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.util.ArrayList;

public class EcgHistory extends AppCompatActivity implements ActionBarClicks {

    ShadowActionBar actionBar;
    RecyclerView list_ecg;
    LinearLayout no_data_ecg;
    EcgHistoryAdapter ecgHistoryAdapter;

    EcgDaoImp ecgDaoImp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setOrientation(this);
        super.onCreate(savedInstanceState);
        Util.onActivityCreateSetTheme(this, this);
        setContentView(R.layout.ecg_history);
        // This activity is passed as the click listener, so the action bar's back action calls
        // onBackClick.
        actionBar = new ShadowActionBar(EcgHistory.this, this, "Ecg History", false, false, false, false);

        list_ecg = findViewById(R.id.list_ecg);
        no_data_ecg = findViewById(R.id.no_data_ecg);

        // Must follow the two findViewById calls, because it sets the visibility and adapter of
        // those views.
        setECGData();

    }

    /**
     * Requests portrait only below API 26 and logs the SDK level on every call.
     */
    public static void setOrientation(Activity ctx) {
        MyLogger.println("Only fullscreen opaque activities can request orientation" + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            ctx.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * The first query only decides between the list and the empty view, and the adapter receives
     * the result of a second, identical query. With no rows, the RecyclerView gets no adapter and
     * stays empty behind the message.
     */
    private void setECGData() {
        ecgDaoImp =new EcgDaoImp(this);
        ArrayList<EcgEntity> ecgesData = ecgDaoImp.getAlldata();

        if (ecgesData.size() > 0) {
            no_data_ecg.setVisibility(View.GONE);
            ecgHistoryAdapter = new EcgHistoryAdapter(ecgDaoImp.getAlldata(), this);
            LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            list_ecg.setLayoutManager(llm);
            list_ecg.setAdapter(ecgHistoryAdapter);
        } else {
            no_data_ecg.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onTurbleshootClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onFilterClick() {

    }
}
