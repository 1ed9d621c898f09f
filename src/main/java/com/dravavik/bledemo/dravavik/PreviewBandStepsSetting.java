/*
 * Lets the user pick a daily step goal on a scale view whose units are hundreds of steps. The
 * saved goal sets the scale's starting point. Each scale update is rounded and converted to steps.
 * A value from 5000 to 20000 is saved, sent to the band as its sport target and shown as text; a
 * value outside that range moves the scale back to the nearest bound. The back action returns
 * RESULT_OK and closes the screen.
 */
package com.dravavik.bledemo.dravavik;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dravavik.MessageEvent;
import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.dravavik.bledemo.utils.Util;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PreviewBandStepsSetting extends AppCompatActivity implements ActionBarClicks {
    private final int DEFAULT_VALUE = 10000;
    TextView txtValue;
    SettingSharedData newSharedData;
    ShadowActionbarCoins actionBar;
    MyScaleView rulerViewMm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setOrientation(this);
        super.onCreate(savedInstanceState);
        Util.onActivityCreateSetTheme(this, this);
        setContentView(R.layout.preview_steps_setting);
        Utils.setstatusBarColor(R.color.calories_header_status, PreviewBandStepsSetting.this);
        EventBus.getDefault().register(this);
        actionBar = new ShadowActionbarCoins(this, this, "Change Goal", false, false, 3);
        newSharedData = new SettingSharedData(this);

        rulerViewMm = (MyScaleView) findViewById(R.id.my_scale);
        txtValue = (TextView) findViewById(R.id.txt_height);
        // Casting before dividing keeps the fraction: a saved goal of 8750 starts the scale at
        // 87.5.
        rulerViewMm.setStartingPoint((float) newSharedData.getBandsGoal() / 100);
        MyLogger.println("<<<< changing value is : " + newSharedData.getBandsGoal() + " << == >> " + newSharedData.getStepsGoal() / 100);
        rulerViewMm.setUpdateListener(new onViewUpdateListener() {
            @Override
            public void onViewUpdate(float per) {
                float currPer;
                // Rounds to one decimal: 87.46 becomes round(874.6) = 875, then 87.5, which is
                // 8750 steps.
                currPer = (float) Math.round(per * 10) / 10;
                float val = currPer;
                int totalvalue =(int) (val * 100);
                MyLogger.println("total value steps = " + totalvalue);
                // Below 5000 the scale is moved to 50 (5000 steps) and above 20000 to 200 (20000
                // steps); in both cases nothing is saved or sent.
                if (totalvalue <= 20000) {
                    if (totalvalue < 5000) {
                        rulerViewMm.setStartingPoint(50);
                    } else {
                        newSharedData.setBandsGoal(totalvalue);

                        // Takes the shared band connection, passing null in place of a callback,
                        // pushes the new target, then removes its API callback listeners.
                        BandConnectionStatusImpl bandConnectionStatusImpl = BandConnectionStatusImpl.getinstance(BleApplication.getInstance(),null, 1,5);
                        bandConnectionStatusImpl.setSportTarget(totalvalue);
                        bandConnectionStatusImpl.unregisterApisCallBackListenrers();
                        txtValue.setText("" + totalvalue + " steps");
                    }
                } else {
                    rulerViewMm.setStartingPoint(200);
                }
                MyLogger.println("<<<< changing value is : " + newSharedData.getBandsGoal());
            }
        });

    }

    public static void setOrientation(Activity activity) {
        MyLogger.println("Only fullscreen opaque activities can request orientation" + Build.VERSION.SDK_INT+"");
        // Portrait is requested only below API 26, while the log line runs on every version.
        if (Build.VERSION.SDK_INT < 26) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void initView() {


    }


    @Override
    public void onBackClick() {
        MyLogger.println("<<<< default back clicked : ");
        // The goal is already saved while the scale moves, so the result carries no value beyond
        // RESULT_OK.
        setResult(RESULT_OK);

        finish();
    }

    @Override
    public void onTurbleshootClick() {

    }

    @Override
    public void onFilterClick() {
        MyLogger.println("<<<< default filter clicked : ");
    }

    @Override
    public void onSearchClick() {
        MyLogger.println("<<<< default search clicked : ");
    }

    @Override
    public void onPremiumClick() {
        MyLogger.println("<<<< default premium clicked : ");
    }

    @Override
    public void onBackHeadClick() {
        MyLogger.println("<<<< default backhead clicked : ");
    }

    @Override
    public void onCrossIconClick() {
        MyLogger.println("<<<< default cross clicked : ");
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



}
