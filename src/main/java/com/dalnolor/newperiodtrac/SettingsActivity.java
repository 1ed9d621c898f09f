/*
 * Shows the stored period length and total cycle length from SettingSharedData in two text rows.
 * Tapping either row opens PeriodTrackCycleActivity with a "SettingStr" extra that names the row
 * tapped. onResume reads both values again, so a value changed in that screen shows here on
 * return.
 */
package com.dalnolor.newperiodtrac;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.utils.Util;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

public class SettingsActivity  extends AppCompatActivity implements View.OnClickListener, ActionBarClicks{

    TextView days,tdays;
    Spinner id_pbperiod,id_totallength;
    RelativeLayout layout_cyclelenght,layout_periodlenght;
    SettingSharedData trackerPreferences;
    String perioddays,cyclelength;
    LinearLayout lLTop;
    ShadowActionBar actionBar;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate, so the activity is locked to portrait
        // from the start.
        setOrientation(this);
        super.onCreate(savedInstanceState);
        {
            // The theme is applied before setContentView, so the inflated layout picks it up.
            Util.onActivityCreateSetTheme(this, this);
        }
        setContentView(R.layout.activity_settings);
        // This activity is passed as the ActionBarClicks implementation, and only onBackClick acts
        // on it by finishing.
        actionBar = new ShadowActionBar(this, this, "Settings", false,
                false, false, true);
        trackerPreferences = new SettingSharedData(this);
        // initViews must run before setData, because setData writes into the TextViews that
        // initViews assigns.
        initViews();
        setData();

    }
    /**
     * Locks the given activity to portrait only below API level 26. At 26 and above it leaves the
     * orientation unchanged and only logs the SDK level.
     */
    public static void setOrientation(Activity activity) {
        MyLogger.println("Only fullscreen opaque activities can request orientation" + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT < 26) {

            activity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
    public void initViews(){
        days =  findViewById(R.id.days_period);
        tdays = findViewById(R.id.daystxt_period);
        layout_periodlenght = findViewById(R.id.layout_periodlenght);
        layout_cyclelenght = findViewById(R.id.layout_cyclelenght);
        lLTop = findViewById(R.id.lLTop);
        // Both rows share this activity as listener, and onClick tells them apart by view id.
        layout_periodlenght.setOnClickListener(this);
        layout_cyclelenght.setOnClickListener(this);
    }
    public void setData(){
        // Appending "" turns each stored value into text whatever type the getter returns.
        days.setText(trackerPreferences.getLengthBPeriod()+"");
        tdays.setText(trackerPreferences.getTotalmenstrual()+"");
    }
    @Override
    public void onClick(View v) {
        // Both cases start the same activity. Only the "SettingStr" value differs, so that
        // activity must read this extra to know which length to edit.
        switch (v.getId()){
            case R.id.layout_periodlenght:
                Intent intent=new Intent(SettingsActivity.this, PeriodTrackCycleActivity.class);
                intent.putExtra("SettingStr", "layout_periodlenght");
                startActivity(intent);
                break;

            case R.id.layout_cyclelenght:
                intent=new Intent(SettingsActivity.this, PeriodTrackCycleActivity.class);
                intent.putExtra("SettingStr", "layout_cyclelenght");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onTurbleshootClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the displayed lengths after onCreate and after returning from
        // PeriodTrackCycleActivity.
        setData();
    }
}
