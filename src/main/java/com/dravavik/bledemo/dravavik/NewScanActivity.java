/*
 * Shows a timed sync screen. onCreate resets the shared static flags and starts a Timer that adds
 * one to progressStatus every 200 ms on the UI thread, changing the status text as the count
 * crosses fixed ranges. The screen closes itself when the count reaches 120 (about 24 seconds) or
 * when a sticky ScanActivityFinish event arrives through EventBus. The static startActiv flag lets
 * only the first of these two paths call finish(). onDestroy unregisters from EventBus, drops the
 * static instance and cancels the timer.
 */
package com.dravavik.bledemo.dravavik;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.com.android.eventpackage.ScanActivityFinish;
import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewScanActivity extends Activity {

    TextView txt_scane;
    MKLoader mkLoader;
    Timer timer;
    AppSharedData appSharedData;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points to that screen, so an
     * older screen's teardown does not wipe a newer one.
     */
    private static NewScanActivity mInstance;
    FitSharedPrefreces fitSharedPrefreces;

    public static synchronized NewScanActivity getInstance() {
        return mInstance;
    }

    public static int progressStatus = 0;

    public static boolean progressFromBAnd = false;

    public static boolean gotBandData = false;

    /**
     * True while this screen may still close itself; the timer and the event handler both clear it
     * before calling finish(), so finish() runs once.
     */
    public static boolean startActiv = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setOrientation(this);
        super.onCreate(savedInstanceState);
        startActiv = true;
        mInstance = this;
        // Registering delivers any sticky ScanActivityFinish already posted, so the screen can be
        // asked to close here, before its layout is set.
        EventBus.getDefault().register(this);
        // finish() does not return from onCreate; the layout is still set and the timer still
        // starts.
        if (BleApplication.isLiveData)
            finish();
        setContentView(R.layout.new_scan_activity);
        Utils.setstatusBarColor(mig.mebase.handler.R.color.black_25, NewScanActivity.this);
        txt_scane = (TextView) findViewById(R.id.id_sync_text);
        mkLoader = (MKLoader) findViewById(R.id.mk_load);
        appSharedData = new AppSharedData(this);
        fitSharedPrefreces = new FitSharedPrefreces(this);
        progressStatus = 0;
        gotBandData = false;
        progressFromBAnd = false;

        // If starting the timer throws, one retry is made; an exception from the retry is not
        // caught.
        try {
            setProgressbar();
        } catch (Exception e) {
            setProgressbar();
        }

    }

    @SuppressLint("SourceLockedOrientationActivity")
    public static void setOrientation(Activity activity) {
        // Below API 26 the screen is locked to portrait; from 26 on, the requested orientation is
        // left as it is.
        if (Build.VERSION.SDK_INT < 26) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void startTimer() {

        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run on a background thread, so the counter and the text view are
                // only touched inside runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressStatus++;
                        MyLogger.println("NewScanActivity.run check value call mian 1>>> " + progressStatus + "\t\t" + System.currentTimeMillis());
                        // Tick 1 shows steps, 10-29 distance, 30-54 sleep, 56-84 settings, 86 and
                        // above done; ticks 2-9, 55 and 85 match no branch and keep the previous
                        // text. Example: tick 60 is 12 s in and shows the settings text.
                        if (progressStatus == 1) {
                            txt_scane.setText("Syncing Steps & Calories Data...");
                        } else if (progressStatus >= 10 && progressStatus < 30) {
                            txt_scane.setText("Calculating Distance Covered...");

                        } else if (progressStatus >= 30 && progressStatus < 55) {
                            txt_scane.setText(" Syncing Sleep Data...");

                        } else if (progressStatus > 55 && progressStatus < 85) {
                            txt_scane.setText("Syncing Settings...");

                        } else if (progressStatus > 85) {
                            txt_scane.setText("You are all set!");
                            MyLogger.println("check>>>>>>>>>DeviceCheck==1==" + progressStatus);

                        }
                        MyLogger.println("check>>>>>>>>>DeviceCheck==2==" + progressStatus);

                        // At 120 ticks of 200 ms, 24 s after start, the run ends whether or not
                        // band data came in.
                        if (progressStatus >= 120) {


                            // Without band data the shared counter goes back to 0.
                            if (!gotBandData) {
                                progressStatus = 0;
                                gotBandData = false;
                            }


                            MyLogger.println("NewScanActivity.run check value call mian 2>>> " + progressStatus + "\t" + gotBandData + "\t" + BandConnectionStatusImpl.isConnected());
                            if (BandConnectionStatusImpl.GETDATA_BOLD)
                                BandConnectionStatusImpl.GETDATA_BOLD = false;

                            if (timer != null) {
                                timer.cancel();
                                timer.purge();
                                timer = null;
                            }
                            if (startActiv) {
                                startActiv = false;
                                finish();
                            }


                        }

                    }
                });
            }
        }, 0, 200);

    }


    private void setProgressbar() {

        startTimer();

    }


    public void showToast() {
        Toast.makeText(this, "Unable to Sync Data", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mInstance == this)
            mInstance = null;
        // Stops further ticks if the screen is destroyed before the count reaches 120.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (mkLoader != null) {
            mkLoader.clearAnimation();
        }
        MyLogger.println("NewScanActivity>>>>>>>>>>>>>>>>ScanActivityFinish" + "onDestroy" + timer);

    }


    /**
     * Accepts every event type and acts only on ScanActivityFinish; an event posted before
     * registration is still delivered because the subscription is sticky.
     */
    @Subscribe(sticky = true)
    public void onEvent(Object event) {
        if (event instanceof ScanActivityFinish) {
            ScanActivityFinish obj = (ScanActivityFinish) event;
            MyLogger.println("NewScanActivity>>>>>>>>>>>>>>>>ScanActivityFinish>" + event + "=====" + obj.getWhere());
            if (startActiv) {
                startActiv = false;
                finish();
            }
        }

    }


}
