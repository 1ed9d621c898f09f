/*
 * Shows the summary of one recorded GPS workout, chosen by the "id" extra and loaded through
 * SportsGPSDataImpl. onCreate sets the orientation before super.onCreate and the theme before
 * setContentView. It loads gpsDataList before initData and setView, since both read it. initData
 * sets the toolbar and routes every tappable view to onClick. setView fills the totals, using the
 * same band-type rules as the list, and then places TrackFragment for the same id. onClick keeps
 * one selected feeling and one selected surface out of five each.
 */
package com.eldaren;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.runmain.models.LocationEntity;
import com.example.runmain.utils.AppUtils;
import com.example.runmain.utils.MevolifeAnalytics;
import com.dravavik.Utility;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.utils.Util;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.util.ArrayList;
import java.util.Locale;

public class GPSTrackerSummeryActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * 0 means nothing picked yet; onClick sets each of these to 1–5.
     */
    int clickedFeeling = 0, surfaceSelected = 0;
    private Context mContext;
    GPSDataList gpsDataList;
    long routeID;
    private String jsonLocationData;
    ImageView iv_feeling1, iv_feeling2, iv_feeling3, iv_feeling4, iv_feeling5, iv_surface1, iv_surface2, iv_surface3, iv_surface4, iv_surface5;
    private String id;
    LinearLayout llShareLayout;
    ArrayList<String> imageList;
    FitSharedPrefreces fitSharedPrefreces;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate and before any layout is inflated, so the portrait request is
        // already in place.
        setOrientation(GPSTrackerSummeryActivity.this);
        super.onCreate(savedInstanceState);
        // The theme has to be applied before setContentView so that the inflated views pick it up.
        Util.onActivityCreateSetTheme(this, this);
        setContentView(R.layout.gps_tracker_summerynew_run);
        mContext = GPSTrackerSummeryActivity.this;
        id = getIntent().getStringExtra("id");


        SportsGPSDataImpl sportsGPSDataImpl = new SportsGPSDataImpl(GPSTrackerSummeryActivity.this);

        fitSharedPrefreces = new FitSharedPrefreces(mContext);


        // Must be loaded before initData and setView, which both read its fields.
        gpsDataList = sportsGPSDataImpl.getGPSDataList(id);
        initData();
        setView();
    }

    /**
     * Locks portrait only below Android O (API 26); on O and later, no orientation is requested
     * here.
     */
    public static void setOrientation(Activity activity) {
        MyLogger.println("Only fullscreen opaque activities can request orientation" + Build.VERSION.SDK_INT);
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void setView() {

        TextView tvTotalDistanceValue = findViewById(R.id.tvTotalDistanceValue);
        TextView tvTotalTimeValue = findViewById(R.id.tvTotalTimeValue);
        TextView tvCaloriesValue = findViewById(R.id.tvCaloriesValue);
        TextView tvAveragePaceValue = findViewById(R.id.tvAveragePaceValue);
        TextView tvdistanceinMile = findViewById(R.id.tvdistanceinMiles);

        // The duration is in seconds, split the same way as in the list: 3725 gives "01:02:05".
        long hours = Long.parseLong(gpsDataList.getTimeDuration()) / (60 * 60);
        long minutes = (Long.parseLong(gpsDataList.getTimeDuration()) % (60 * 60)) / 60;
        long seconds = Long.parseLong(gpsDataList.getTimeDuration()) % 60;

        // These "0" defaults stay when band 7 lacks isSWNew.
        String distanceTravelledData = "0";
        String distanceTravelledDataMile = "0";
        String averageData = "0";

        String caloriedata = "0";

        if (Util.getBandType(mContext) == 7) {
            if (fitSharedPrefreces.isSWNew()) {
                // The division is done in float, so a stored "12345" keeps its fraction.
                // Calories are divided the same way; pace is cut to a whole number.
                distanceTravelledData = String.format(Locale.US, "%.2f", Float.valueOf((Integer.parseInt(gpsDataList.getDistance())) / 1000f));
                // Miles come from the already rounded km string, so the two figures agree: "12.35"
                // km is converted from 12.35.
                distanceTravelledDataMile = String.format(Locale.US, "%.2f", (float) Utility.kmTomiles(Double.parseDouble(distanceTravelledData)));
                // Integer division, so "7500" shows as "7".
                averageData = "" + (Integer.parseInt(gpsDataList.getAveragePace()) / 1000);

                caloriedata = String.format(Locale.US, "%.1f", Float.valueOf((Integer.parseInt(gpsDataList.getCalories())) / 1000f));
            }

        } else {
            // Here distance and calories are already decimal strings. Pace shows at most its first
            // four characters.
            distanceTravelledData = String.format(Locale.US, "%.2f", Float.valueOf(Float.parseFloat(gpsDataList.getDistance())));
            distanceTravelledDataMile = String.format(Locale.US, "%.2f", (float) Utility.kmTomiles(Double.parseDouble(distanceTravelledData)));
            // Pace is not parsed, so "5.678" shows as "5.67" and shorter text is shown as is.
            averageData = "" + (gpsDataList.getAveragePace()).substring(0, Math.min(4, gpsDataList.getAveragePace().length()));

            // One decimal place: "123.46" shows as "123.5".
            caloriedata = String.format(Locale.US, "%.1f", Float.valueOf(Float.parseFloat(gpsDataList.getCalories())));
        }

        String time = String.format("%02d:%02d:%02d", hours, minutes, seconds);

        tvTotalTimeValue.setText(time);
        tvTotalDistanceValue.setText(distanceTravelledData);
        tvdistanceinMile.setText(distanceTravelledDataMile);
        tvAveragePaceValue.setText(averageData);
        tvCaloriesValue.setText(caloriedata);
        // The fragment gets the same record id. replace swaps out whatever is in the container, so
        // calling this again leaves one fragment.
        TrackFragment trackFragment = TrackFragment.newInstance(id);
        getSupportFragmentManager().beginTransaction().replace(mig.mebase.handler.R.id.fragment, trackFragment).commit();
    }

    private void initData() {
        Toolbar toolbar = findViewById(R.id.toolbar_top);
        // The title is set only when a record was loaded. The end date is parsed as a long and
        // formatted as "dd/MMM/yyyy".
        TextView title = toolbar.findViewById(mig.mebase.handler.R.id.toolbar_title);
        if (gpsDataList != null)
            title.setText(AppUtils.getFormatedDate(Long.parseLong(gpsDataList.getEndDate()), "dd/MMM/yyyy"));
        setSupportActionBar(toolbar);
        // Clearing the default title leaves the custom toolbar_title text as the only title shown.
        getSupportActionBar().setTitle(null);
        // The Up arrow calls onSupportNavigateUp, which acts like Back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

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
        llShareLayout = findViewById(R.id.llShareLayout);


        // Every listener is this activity, so all taps go to onClick, which tells them apart by
        // view id.
        tvSave.setOnClickListener(this);

        tvShare.setOnClickListener(this);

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


    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells the support library that Up was handled.
        onBackPressed();
        return true;
    }

    private void onTrackingComplete() {
        // Runs before finish, while the activity is still alive.
        clearDataOnStop();
        finish();
    }


    @Override
    public void onClick(View v) {
        // Each feeling branch shows the picked icon in its selected form and the other four
        // unselected, so exactly one looks selected. Tapping the same icon again changes nothing.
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

            // Save only logs an analytics event. The cast works because mContext is this activity.
            MevolifeAnalytics.LogEvent(((Activity) mContext), "Run Summary", "Save", "Click");

        } else if (v.getId() == R.id.tvShare) {

            // Share also only logs an event.
            MevolifeAnalytics.LogEvent(((Activity) mContext), "Run Summary", "Share", "Click");

        }
    }

    /**
     * Adds up the straight-line distance in meters between consecutive points. For points A, B and
     * C it returns d(A,B) plus d(B,C). A null list or one with fewer than two points gives 0.
     */
    private float getTotalDistanceTravelled(ArrayList<LocationEntity> locationModels) {
        float totalDistanceInMeters = 0;
        if (locationModels == null || !(locationModels.size() >= 2)) {
            return totalDistanceInMeters;
        }
        for (int i = 0; i < locationModels.size() - 1; i++) {
            LocationEntity locationModelOne = locationModels.get(i);
            LocationEntity locationModelTwo = locationModels.get(i + 1);
            // Location.distanceBetween writes the distance to slot 0 and may write bearings to
            // slots 1 and 2, so the array is sized 3.
            float[] results = new float[3];
            Location.distanceBetween(locationModelOne.getLatitude(),
                    locationModelOne.getLongitude(), locationModelTwo.getLatitude(), locationModelTwo.getLongitude(), results);
            float distanceinMeters = results[0];
            totalDistanceInMeters += distanceinMeters;
        }
        return totalDistanceInMeters;
    }

    /**
     * The body is empty, so onTrackingComplete only finishes the activity.
     */
    private void clearDataOnStop() {
    }

}
