/*
 * Shows the summary of a finished GPS-tracked run and stores it as a pedometer log record. For a
 * new run, onCreate reads the TrackerEntity handed over through DataHolder, inserts a record at
 * once and keeps its row id in routeID. Save later rewrites that row with the feeling and surface
 * the user tapped, clears the stored track points and pause state, closes the screen and starts a
 * background upload through AppSyncer. When the "from" extra equals "History", the screen is
 * read-only: stored selections are drawn, the share layout is hidden and the menu swaps its
 * visible item. onCreate, initData, init_Views and onCreateOptionsMenu all call equals on the
 * "from" extra, so every launch must supply it.
 */
package com.example.runmain.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.runmain.adapter.CustomPagerAdapter;
import com.example.runmain.models.LocationEntity;
import com.example.runmain.models.PedoLogsEntity;
import com.example.runmain.models.StepSaveEntity;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.autosteps.AppSharedDataPedometer;
import com.dravavik.userlogin.AppSyncer;
import com.example.runmain.utils.AppUtils;
import com.example.runmain.utils.CaloriesTrackerImpl;
import com.example.runmain.utils.DataHolder;
import com.example.runmain.utils.LocationStorageImp;
import com.example.runmain.utils.MevolifeAnalytics;
import com.example.runmain.utils.PedometerDaoImpl;
import com.dravavik.autosteps.PedometerSettings;
import com.example.runmain.utils.TrackerEntity;
import com.example.runmain.utils.TrackingImages;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.utils.Util;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A single click handler serves every feeling and surface image, the Save and Share texts, and the
 * toolbar menu.
 */
public class TrackerSummaryActivityNew extends AppCompatActivity implements View.OnClickListener {

    private Toolbar mToolBar;
    /**
     * Loaded from DataHolder in initData. init_Views, both save paths and the share actions all
     * read it, so it must be set before init_Views runs.
     */
    TrackerEntity trackerEntity;
    private PedometerSettings mPedometerSettings;
    /**
     * Location JSON taken from the location table in saveDataInitially before that table is
     * cleared. savePedometerDetail reuses this cached string, because by then the table may
     * already be empty. It stays null in History mode.
     */
    private String jsonLocationData;
    LocationStorageImp locationDB;
    CaloriesTrackerImpl calorieDB;
    PedometerDaoImpl pedoDB;
    AppSharedData sharedData;
    AppSharedDataPedometer mSettings;
    CustomPagerAdapter mCustomPagerAdapter;
    ViewPager mViewPager;
    ArrayList<String> imageList;
    /**
     * 0 until a feeling image is tapped, then 1 to 5 for the selected image. It is written into
     * the step detail JSON by getStepData.
     */
    int clickedFeeling = 0;
    /**
     * Same scheme as clickedFeeling for the five surface images.
     */
    int surfaceSelected = 0;
    ImageView iv_feeling1, iv_feeling2, iv_feeling3, iv_feeling4, iv_feeling5;
    ImageView iv_surface1, iv_surface2, iv_surface3, iv_surface4, iv_surface5;
    LinearLayout llShareLayout;
    /**
     * Row id returned by the insert in saveDataInitially. It stays at its default of 0 when opened
     * from History, because that save is skipped.
     */
    long routeID;
    AppSyncer appSyncer;
    private Context mContext;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate so the orientation request is made before the window is set
        // up.
        setOrientation(this);
        super.onCreate(savedInstanceState);
        Util.onActivityCreateSetTheme(this, this);
        setContentView(R.layout.tracker_summarynew_run);
        mContext = this;
        // Must run before saveDataInitially, since it creates the DAOs and settings objects and
        // loads trackerEntity.
        initData();
        // Only a freshly finished run is inserted here. A History launch displays an existing
        // record and writes nothing.
        if (!getIntent().getStringExtra("from").equals("History"))
            routeID = saveDataInitially();
    }

    /**
     * Locks portrait only below SDK 26. On newer versions the request is skipped, in line with the
     * logged message about which activities may request an orientation.
     */
    public static void setOrientation(Activity activity) {
        MyLogger.println("Only fullscreen opaque activities can request orientation" + android.os.Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT < 26) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /***
     * Initialize the objects
     */
    private void initData() {

        // All data access objects and shared-preference wrappers are bound to this activity's
        // context. PedometerSettings wraps mSettings and later supplies the tracking type for the
        // saved record.
        locationDB = new LocationStorageImp(mContext);
        calorieDB = new CaloriesTrackerImpl(mContext);
        pedoDB = new PedometerDaoImpl(mContext);
        sharedData = new AppSharedData(mContext);
        mSettings = new AppSharedDataPedometer(mContext);
        mPedometerSettings = new PedometerSettings(mSettings);

        // If DataHolder has nothing, trackerEntity stays null, and the title is left unset by the
        // check below.
        if (DataHolder.hasData()) {
            trackerEntity = DataHolder.getData();
        }
        mToolBar = findViewById(R.id.toolbar_top);
        // The title view comes from the toolbar layout's own resource set. The end time is shown
        // as day, abbreviated month and four-digit year separated by slashes.
        TextView mTitle = mToolBar.findViewById(mig.mebase.handler.R.id.toolbar_title);
        if (trackerEntity != null)
            mTitle.setText(AppUtils.getFormatedDate(trackerEntity.getEndTime(), "dd/MMM/yyyy"));
        setSupportActionBar(mToolBar);
        // The built-in action bar title is cleared so that only the custom title TextView shows.
        getSupportActionBar().setTitle(null);
        // Up navigation is offered only for History launches. onSupportNavigateUp turns it into a
        // back press.
        if (getIntent().getStringExtra("from").equals("History")) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        init_Views();
    }

    /**
     * Set the share data to views
     */
    private void init_Views() {
        TextView tvTotalDistance = findViewById(R.id.tvTotalDistanceValue);
        TextView tvTotalTime = findViewById(R.id.tvTotalTimeValue);
        TextView tvCalories = findViewById(R.id.tvCaloriesValue);
        TextView tvAveragePace = findViewById(R.id.tvAveragePaceValue);
        TextView tvShare = findViewById(R.id.tvShare);
        iv_feeling1 = findViewById(R.id.iv_feeling1);
        iv_feeling2 = findViewById(R.id.iv_feeling2);
        iv_feeling3 = findViewById(R.id.iv_feeling3);
        iv_feeling4 = findViewById(R.id.iv_feeling4);
        iv_feeling5 = findViewById(R.id.iv_feeling5);
        iv_surface1 = findViewById(R.id.iv_surface1);
        iv_surface2 = findViewById(R.id.iv_surface2);
        iv_surface3 = findViewById(R.id.iv_surface3);
        iv_surface4 = findViewById(R.id.iv_surface4);
        iv_surface5 = findViewById(R.id.iv_surface5);

        TextView tvSave = findViewById(R.id.tvSave);

        // Duration is formatted by AppUtils with all three boolean flags set to true.
        tvTotalTime.setText(AppUtils.getFormatedTime(trackerEntity.getDuration(), true, true, true));
        // Distance is stored in metres and shown in kilometres: 5230 m becomes "5.23" before
        // formatString2Digit is applied.
        tvTotalDistance.setText(AppUtils.formatString2Digit(trackerEntity.getDistanceCovered() / 1000.0f + ""));
        // The int cast truncates rather than rounds, so 123.9 calories displays as 123.
        tvCalories.setText((int) trackerEntity.getCalories() + "");
        llShareLayout = findViewById(R.id.llShareLayout);

        // The average pace is a string of decimal minutes. For "5.75", seconds = 345, second = 345
        // % 60 = 45 and second1 = 5, so the text shows the minutes, a prime, the seconds and a
        // double prime.
        if (trackerEntity.getAveragepaceValue() != null) {
            double seconds = Double.parseDouble(trackerEntity.getAveragepaceValue()) * 60;
            int second = (int) (seconds % 60);
            int second1 = (int) Double.parseDouble(trackerEntity.getAveragepaceValue());
            tvAveragePace.setText(AppUtils.formatString2Digit(second1 + "") + "' " + AppUtils.formatString2Digit(second + "") + "\" ");
        }
        tvSave.setOnClickListener(this);
        tvShare.setOnClickListener(this);

        // Only images whose time falls between the run's start and end are collected, via
        // TrackingImages.
        imageList = new TrackingImages(this).getImagePathList(trackerEntity.getStartTime(), trackerEntity.getEndTime());

        // Instantiate a ViewPager and a PagerAdapter.
        mCustomPagerAdapter = new CustomPagerAdapter(getSupportFragmentManager(), mContext, imageList, trackerEntity.getLocationList());
        mViewPager = findViewById(mig.mebase.handler.R.id.pager);
        CirclePageIndicator titleIndicator = findViewById(R.id.titles);

        mViewPager.setAdapter(mCustomPagerAdapter);
        // With no images the dot indicator is hidden, but it is still bound to the pager below.
        if (imageList.size() == 0) {
            titleIndicator.setVisibility(View.GONE);
        }
        titleIndicator.setViewPager(mViewPager);

        // History mode is read-only. No click listeners are attached, and the stored feel and
        // surface values decide which image shows the selected "_s_" drawable. A value outside 1
        // to 5, such as 0 when nothing was picked, matches no case and leaves the layout's default
        // images.
        if (getIntent().getStringExtra("from").equals("History")) {
            llShareLayout.setVisibility(View.GONE);
            switch (trackerEntity.getFeel()) {
                case 1:
                    iv_feeling1.setImageResource(R.drawable.feeling1_s_run);
                    iv_feeling2.setImageResource(R.drawable.feeling2_us_run);
                    iv_feeling3.setImageResource(R.drawable.feeling3_us_run);
                    iv_feeling4.setImageResource(R.drawable.feeling4_us_run);
                    iv_feeling5.setImageResource(R.drawable.feeling5_us_run);
                    break;
                case 2:
                    iv_feeling1.setImageResource(R.drawable.feeling1_us_run);
                    iv_feeling2.setImageResource(R.drawable.feeling2_s_run);
                    iv_feeling3.setImageResource(R.drawable.feeling3_us_run);
                    iv_feeling4.setImageResource(R.drawable.feeling4_us_run);
                    iv_feeling5.setImageResource(R.drawable.feeling5_us_run);
                    break;
                case 3:
                    iv_feeling1.setImageResource(R.drawable.feeling1_us_run);
                    iv_feeling2.setImageResource(R.drawable.feeling2_us_run);
                    iv_feeling3.setImageResource(R.drawable.feeling3_s_run);
                    iv_feeling4.setImageResource(R.drawable.feeling4_us_run);
                    iv_feeling5.setImageResource(R.drawable.feeling5_us_run);
                    break;
                case 4:
                    iv_feeling1.setImageResource(R.drawable.feeling1_us_run);
                    iv_feeling2.setImageResource(R.drawable.feeling2_us_run);
                    iv_feeling3.setImageResource(R.drawable.feeling3_us_run);
                    iv_feeling4.setImageResource(R.drawable.feeling4_s_run);
                    iv_feeling5.setImageResource(R.drawable.feeling5_us_run);
                    break;
                case 5:
                    iv_feeling1.setImageResource(R.drawable.feeling1_us_run);
                    iv_feeling2.setImageResource(R.drawable.feeling2_us_run);
                    iv_feeling3.setImageResource(R.drawable.feeling3_us_run);
                    iv_feeling4.setImageResource(R.drawable.feeling4_us_run);
                    iv_feeling5.setImageResource(R.drawable.feeling5_s_run);
                    break;


            }

            // Same selection display as for feelings, using the stored surface value.
            switch (trackerEntity.getSurface()) {
                case 1:
                    iv_surface1.setImageResource(R.drawable.step_surface1_s_run);
                    iv_surface2.setImageResource(R.drawable.step_surface2_us_run);
                    iv_surface3.setImageResource(R.drawable.step_surface3_us_run);
                    iv_surface4.setImageResource(R.drawable.step_surface4_us_run);
                    iv_surface5.setImageResource(R.drawable.step_surface5_us_run);
                    break;
                case 2:
                    iv_surface1.setImageResource(R.drawable.step_surface1_us_run);
                    iv_surface2.setImageResource(R.drawable.step_surface2_s_run);
                    iv_surface3.setImageResource(R.drawable.step_surface3_us_run);
                    iv_surface4.setImageResource(R.drawable.step_surface4_us_run);
                    iv_surface5.setImageResource(R.drawable.step_surface5_us_run);
                    break;
                case 3:
                    iv_surface1.setImageResource(R.drawable.step_surface1_us_run);
                    iv_surface2.setImageResource(R.drawable.step_surface2_us_run);
                    iv_surface3.setImageResource(R.drawable.step_surface3_s_run);
                    iv_surface4.setImageResource(R.drawable.step_surface4_us_run);
                    iv_surface5.setImageResource(R.drawable.step_surface5_us_run);
                    break;
                case 4:
                    iv_surface1.setImageResource(R.drawable.step_surface1_us_run);
                    iv_surface2.setImageResource(R.drawable.step_surface2_us_run);
                    iv_surface3.setImageResource(R.drawable.step_surface3_us_run);
                    iv_surface4.setImageResource(R.drawable.step_surface4_s_run);
                    iv_surface5.setImageResource(R.drawable.step_surface5_us_run);
                    break;
                case 5:
                    iv_surface1.setImageResource(R.drawable.step_surface1_us_run);
                    iv_surface2.setImageResource(R.drawable.step_surface2_us_run);
                    iv_surface3.setImageResource(R.drawable.step_surface3_us_run);
                    iv_surface4.setImageResource(R.drawable.step_surface4_us_run);
                    iv_surface5.setImageResource(R.drawable.step_surface5_s_run);
                    break;
            }

        } else {
            // New-run mode: taps go to onClick, which records the choice and redraws the group.
            iv_feeling1.setOnClickListener(this);
            iv_feeling2.setOnClickListener(this);
            iv_feeling3.setOnClickListener(this);
            iv_feeling4.setOnClickListener(this);
            iv_feeling5.setOnClickListener(this);

            iv_surface1.setOnClickListener(this);
            iv_surface2.setOnClickListener(this);
            iv_surface3.setOnClickListener(this);
            iv_surface4.setOnClickListener(this);
            iv_surface5.setOnClickListener(this);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /***
     * Save the data to pedometer table for calorie manager
     */
    private long saveDataInitially() {
        PedoLogsEntity entity = new PedoLogsEntity();
        PedoLogsEntity.PedoLogsDetail pedoLogsDetail = entity.new PedoLogsDetail();
        pedoLogsDetail.setStopTime(trackerEntity.getEndTime());
        pedoLogsDetail.setSteps(AppUtils.getSteps(trackerEntity.getDistanceCovered(), this));
        pedoLogsDetail.setStartTime(trackerEntity.getStartTime());
        pedoLogsDetail.setDuration(trackerEntity.getDuration());
        pedoLogsDetail.setCalories(AppUtils.formatFloat2Digit(trackerEntity.getCalories()));
        pedoLogsDetail.setDistance((int) trackerEntity.getDistanceCovered());
        pedoLogsDetail.setTrackingProvider("GPS");
        pedoLogsDetail.setTrackingType(mPedometerSettings.getTrackingType());
        pedoLogsDetail.setStepDeetailJson(getStepData());

        // Captured once and cached in the field, so the later Save can still send the track after
        // the table is cleared.
        jsonLocationData = getJsonFromLocationList();

        pedoLogsDetail.setLocationJson(jsonLocationData);

        long check_location = pedoDB.insertPedoLog(pedoLogsDetail, true);
        // The log line queries the location table a second time, only to print it.
        MyLogger.println("check_location=1=" + getJsonFromLocationList() + "===id=" + check_location);

        if (check_location > 0) {
            // The new row is updated again with its id and the same location JSON.
            pedoLogsDetail.setId(check_location);
            pedoLogsDetail.setLocationJson(jsonLocationData);
            long update = pedoDB.updatePedoDetail(pedoLogsDetail);
            MyLogger.println("check_location=3=" + update);
            // Track points and pause state are cleared only when the update succeeded, so they
            // survive if storing failed.
            if (update > 0)
                clearDataOnStop();
            // Runs whenever the insert succeeded, regardless of the update result, passing the new
            // row id and the "pedometer" source string.
            boolean res = calorieDB.substrackCalories(check_location, "pedometer");
            MyLogger.println("Food Inserted value = " + res);

        }
        return check_location;
    }

    /***
     * Clear the tracking data in the locationDB table and shared data
     */
    private void clearDataOnStop() {
        // Empties the stored track points and resets the paused flag and durations in shared data,
        // so the next tracking session starts from zero.
        if (locationDB != null) {
            locationDB.clearAllLocation();
        }

        sharedData.setTrackingPaused(false);
        sharedData.setLastPausedTime(0);
        sharedData.setTotalPausedDuration(0);

    }

    /***
     * Get the location jsonarray from locationDB table
     */
    private String getJsonFromLocationList() {

        // Each LocationEntity's toString output is parsed as a JSON object. If any parse throws,
        // the catch keeps the entries added so far. An empty table yields "[]".
        ArrayList<LocationEntity> mList = locationDB.getAllLocation();
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray();
            for (LocationEntity entity : mList) {
                jsonArray.put(new JSONObject(entity.toString()));
            }
        } catch (Exception e) {
        }
        return jsonArray.toString();
    }

    /***
     * Get the user feel and surface of running values and make the step detail string
     */
    private String getStepData() {

        // Snapshots the current selections and the pace string. During the initial save both
        // selections are still 0; on Save they hold whatever was tapped last.
        StepSaveEntity stepSaveEntity = new StepSaveEntity();
        stepSaveEntity.setFeeling(clickedFeeling);
        stepSaveEntity.setSurface(surfaceSelected);
        stepSaveEntity.setAveragePace(trackerEntity.getAveragepaceValue());
        return stepSaveEntity.toString();
    }

    @Override
    public void onClick(View v) {

        // Each feeling tap stores its index 1 to 5 and shows the selected "_s_" drawable on that
        // image and the unselected "_us_" drawable on the other four. Surfaces follow the same
        // pattern in their own group, so the two choices stay independent.
        if (v.getId() == R.id.iv_feeling1) {
            clickedFeeling = 1;
            iv_feeling1.setImageResource(R.drawable.feeling1_s_run);
            iv_feeling2.setImageResource(R.drawable.feeling2_us_run);
            iv_feeling3.setImageResource(R.drawable.feeling3_us_run);
            iv_feeling4.setImageResource(R.drawable.feeling4_us_run);
            iv_feeling5.setImageResource(R.drawable.feeling5_us_run);

        } else if (v.getId() == R.id.iv_feeling2) {

            clickedFeeling = 2;
            iv_feeling1.setImageResource(R.drawable.feeling1_us_run);
            iv_feeling2.setImageResource(R.drawable.feeling2_s_run);
            iv_feeling3.setImageResource(R.drawable.feeling3_us_run);
            iv_feeling4.setImageResource(R.drawable.feeling4_us_run);
            iv_feeling5.setImageResource(R.drawable.feeling5_us_run);
        } else if (v.getId() == R.id.iv_feeling3) {
            clickedFeeling = 3;
            iv_feeling1.setImageResource(R.drawable.feeling1_us_run);
            iv_feeling2.setImageResource(R.drawable.feeling2_us_run);
            iv_feeling3.setImageResource(R.drawable.feeling3_s_run);
            iv_feeling4.setImageResource(R.drawable.feeling4_us_run);
            iv_feeling5.setImageResource(R.drawable.feeling5_us_run);
        } else if (v.getId() == R.id.iv_feeling4) {
            clickedFeeling = 4;
            iv_feeling1.setImageResource(R.drawable.feeling1_us_run);
            iv_feeling2.setImageResource(R.drawable.feeling2_us_run);
            iv_feeling3.setImageResource(R.drawable.feeling3_us_run);
            iv_feeling4.setImageResource(R.drawable.feeling4_s_run);
            iv_feeling5.setImageResource(R.drawable.feeling5_us_run);
        } else if (v.getId() == R.id.iv_feeling5) {
            clickedFeeling = 5;
            iv_feeling1.setImageResource(R.drawable.feeling1_us_run);
            iv_feeling2.setImageResource(R.drawable.feeling2_us_run);
            iv_feeling3.setImageResource(R.drawable.feeling3_us_run);
            iv_feeling4.setImageResource(R.drawable.feeling4_us_run);
            iv_feeling5.setImageResource(R.drawable.feeling5_s_run);
        } else if (v.getId() == R.id.iv_surface1) {
            surfaceSelected = 1;
            iv_surface1.setImageResource(R.drawable.step_surface1_s_run);
            iv_surface2.setImageResource(R.drawable.step_surface2_us_run);
            iv_surface3.setImageResource(R.drawable.step_surface3_us_run);
            iv_surface4.setImageResource(R.drawable.step_surface4_us_run);
            iv_surface5.setImageResource(R.drawable.step_surface5_us_run);

        } else if (v.getId() == R.id.iv_surface2) {
            surfaceSelected = 2;
            iv_surface1.setImageResource(R.drawable.step_surface1_us_run);
            iv_surface2.setImageResource(R.drawable.step_surface2_s_run);
            iv_surface3.setImageResource(R.drawable.step_surface3_us_run);
            iv_surface4.setImageResource(R.drawable.step_surface4_us_run);
            iv_surface5.setImageResource(R.drawable.step_surface5_us_run);
        } else if (v.getId() == R.id.iv_surface3) {
            surfaceSelected = 3;
            iv_surface1.setImageResource(R.drawable.step_surface1_us_run);
            iv_surface2.setImageResource(R.drawable.step_surface2_us_run);
            iv_surface3.setImageResource(R.drawable.step_surface3_s_run);
            iv_surface4.setImageResource(R.drawable.step_surface4_us_run);
            iv_surface5.setImageResource(R.drawable.step_surface5_us_run);
        } else if (v.getId() == R.id.iv_surface4) {
            surfaceSelected = 4;
            iv_surface1.setImageResource(R.drawable.step_surface1_us_run);
            iv_surface2.setImageResource(R.drawable.step_surface2_us_run);
            iv_surface3.setImageResource(R.drawable.step_surface3_us_run);
            iv_surface4.setImageResource(R.drawable.step_surface4_s_run);
            iv_surface5.setImageResource(R.drawable.step_surface5_us_run);
        } else if (v.getId() == R.id.iv_surface5) {
            surfaceSelected = 5;
            iv_surface1.setImageResource(R.drawable.step_surface1_us_run);
            iv_surface2.setImageResource(R.drawable.step_surface2_us_run);
            iv_surface3.setImageResource(R.drawable.step_surface3_us_run);
            iv_surface4.setImageResource(R.drawable.step_surface4_us_run);
            iv_surface5.setImageResource(R.drawable.step_surface5_s_run);
        } else if (v.getId() == R.id.tvSave) {
            // An analytics event is logged before saving, using the activity context cast from
            // mContext.
            MevolifeAnalytics.LogEvent((Activity) mContext, "Run Summary", "Save", "Click");
            savePedometerDetail();
        } else if (v.getId() == R.id.tvShare) {
            MevolifeAnalytics.LogEvent((Activity) mContext, "Run Summary", "Share", "Click");
            Intent intent = new Intent(this, RunShareActivity.class);
            // The entity is put back into DataHolder before starting RunShareActivity, which reads
            // it from there.
            DataHolder.setData(trackerEntity);
            startActivity(intent);
        }
    }

    /***
     * Update the pedometer table to show in calorie manager
     */
    private void savePedometerDetail() {
        MyLogger.println("setValues>>>>>>set Inserted status = savePedometerDetail");

        PedoLogsEntity entity = new PedoLogsEntity();
        PedoLogsEntity.PedoLogsDetail pedoLogsDetail = entity.new PedoLogsDetail();
        pedoLogsDetail.setStopTime(trackerEntity.getEndTime());
        pedoLogsDetail.setSteps(AppUtils.getSteps(trackerEntity.getDistanceCovered(), this));
        pedoLogsDetail.setStartTime(trackerEntity.getStartTime());
        pedoLogsDetail.setDuration(trackerEntity.getDuration());
        pedoLogsDetail.setCalories(AppUtils.formatFloat2Digit(trackerEntity.getCalories()));
        pedoLogsDetail.setDistance((int) trackerEntity.getDistanceCovered());
        pedoLogsDetail.setTrackingProvider("GPS");
        pedoLogsDetail.setTrackingType(mPedometerSettings.getTrackingType());
        pedoLogsDetail.setStepDeetailJson(getStepData());
        // Uses the cached JSON because the location table may already have been cleared by
        // saveDataInitially.
        pedoLogsDetail.setLocationJson(jsonLocationData);

        if (routeID > 0) {
            pedoLogsDetail.setId(routeID);
            long insert = pedoDB.updatePedoDetail(pedoLogsDetail);
            if (insert > 0) {
                MyLogger.println("setValues>>>>>>set Inserted status = " + insert);
                // Clears tracking state and closes the screen. The upload below is still started
                // after finish has been called.
                onTrackingComplete();
            }
            try {
                MyLogger.println("setValues>>>>>>set data on set");
                // appSyncer must be assigned before execute, because doInBackground reads this
                // field.
                appSyncer = new AppSyncer(this);
                new SyncRunDataOnDB().execute();

                MyLogger.println("setValues>>>>>>set data on set");
            } catch (Exception e) {
                MyLogger.println("setValues>>>>>>set data on Exception" + e.toString());
            }
        } else {
            long check_location = pedoDB.insertPedoLog(pedoLogsDetail, true);
            if (check_location > 0) {
                pedoLogsDetail.setId(check_location);
                pedoLogsDetail.setLocationJson(jsonLocationData);
                long update = pedoDB.updatePedoDetail(pedoLogsDetail);
                if (update > 0) {
                    onTrackingComplete();
                }
                boolean res = calorieDB.substrackCalories(check_location, "pedometer");
                MyLogger.println("setValues>>>>>>set Inserted value = " + res);
                try {
                    MyLogger.println("setValues>>>>>>set data on set");
                    appSyncer = new AppSyncer(this);
                    new SyncRunDataOnDB().execute();
                    MyLogger.println("setValues>>>>>>set data on set");
                } catch (Exception e) {
                    MyLogger.println("setValues>>>>>>set data on Exception" + e.toString());
                }
            }
        }
    }

    /***
     * Clear the tracking data and finish once everything is saved
     */
    private void onTrackingComplete() {
        clearDataOnStop();
        finish();
    }


    /*************************************************
     * SyncRunDataOnDB uploads the saved run data in the background
     */
    class SyncRunDataOnDB extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {

            appSyncer.uploadData();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            MyLogger.println("setValues>>>>>>set data on server save");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_run, menu);

        if (getIntent().getStringExtra("from").equals("History")) {
            menu.getItem(0).setVisible(false);
            menu.getItem(1).setVisible(true);
        } else {
            menu.getItem(0).setVisible(true);
            menu.getItem(1).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Clears tracking state, deletes the pedometer row stored under routeID, then closes the
        // screen.
        if (item.getItemId() == mig.mebase.handler.R.id.delete) {
            clearDataOnStop();
            if (pedoDB != null)
                pedoDB.deleteData(routeID);

            this.finish();
            return true;
        } else if (item.getItemId() == mig.mebase.handler.R.id.share) {
            // Same hand-off as the Share text: the entity goes into DataHolder before
            // RunShareActivity starts.
            Intent intent = new Intent(this, RunShareActivity.class);
            DataHolder.setData(trackerEntity);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
