/*
 * Shows a timed progress screen while a band connects or syncs, then closes itself. onCreate picks
 * a step delay of 400 ms for a bold device or 300 ms otherwise. It then starts one of two
 * background loops. Each loop counts the static progressStatus from 0 to 100, posting label text
 * to the UI thread and sleeping between steps. When the sync loop reaches 100 and gotBandData is
 * still false, it messages the failure handler. The static fields and mInstance stay readable by
 * other code while the screen runs.
 */
package com.melsavia.bledemo.dravavik;

import com.dravavik.bledemo.dravavik.Utils;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melsavia.bledemo.R;
import com.melsavia.bledemo.mevolife.IResponseUpdater;
import com.melsavia.bledemo.utils.BluetoothUtil;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.userlogin.VolleyClient;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class NewScanActivity extends Activity implements IResponseUpdater {

    FitSharedPrefreces fitSharedPrefreces;
    AppSharedData appSharedData;
    TextView txt_scane;
    public static int progressStatus = 0;
    VolleyClient client;
    /**
     * Milliseconds each progress step sleeps; onCreate overwrites the 100 default before either
     * loop starts.
     */
    public static int sleepTime = 100;
    public static boolean gotBandData = false;
    private static NewScanActivity mInstance;

    /**
     * Returns the instance set by the latest onCreate, or null before any onCreate has run;
     * nothing clears it on finish().
     */
    public static synchronized NewScanActivity getInstance() {

        return mInstance;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
        setContentView(R.layout.new_scan_activity);
        Utils.setstatusBarColor(R.color.black_25, this);
        txt_scane = (TextView) findViewById(R.id.id_sync_text);
        client = new VolleyClient(this, this);
        appSharedData = new AppSharedData(this);
        fitSharedPrefreces = new FitSharedPrefreces(this);

        // The static counter keeps its last value (101 after a finished run) across launches, so
        // without this reset both loops would exit at once.
        progressStatus = 0;
        if (fitSharedPrefreces.isBoldDevice()) {
            sleepTime = 400;
        } else {
            sleepTime = 300;
        }
        gotBandData = false;
        try {
            // A missing "action" extra makes getStringExtra return null, so equalsIgnoreCase
            // throws; the catch then runs the sync loop, as does any action other than "connect".
            if (getIntent().getStringExtra("action").equalsIgnoreCase("connect")) {
                setConnectionProgress();
            } else {
                setProgressbar();
            }
        } catch (Exception e) {
            setProgressbar();
        }

    }

    public void setConnectionProgress() {
        // The no-argument Handler binds to the calling thread's Looper; called from onCreate that
        // is the main thread, so the posted text updates run there.
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            public void run() {
                // 100 steps of sleepTime each, about 40 s at 400 ms or 30 s at 300 ms.
                while (progressStatus < 100) {
                    progressStatus += 1;
                    handler.post(new Runnable() {
                        public void run() {

                            txt_scane.setText("Establising Your Connection");


                        }
                    });
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (progressStatus >= 100) {

                    progressStatus = progressStatus + 1;
                    finish();
                }
            }

        }).start();
    }

    private void setProgressbar() {
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            public void run() {
                while (progressStatus < 100) {
                    progressStatus += 1;
                    handler.post(new Runnable() {
                        public void run() {

                            // Text changes only at counts 1, 25, 50, 75 and 96, and other counts
                            // keep the previous text; the runnable reads progressStatus when it
                            // runs, not when it was posted.
                            if (progressStatus == 1) {
                                txt_scane.setText("Syncing Steps & Calories Data...");
                            } else if (progressStatus == 25) {
                                txt_scane.setText("Calculating Distance Covered...");
                            } else if (progressStatus == 50) {
                                txt_scane.setText(" Syncing Sleep Data...");
                            } else if (progressStatus == 75) {
                                txt_scane.setText("Syncing Settings...");
                            } else if (progressStatus == 96) {
                                txt_scane.setText("You are all set!");
                            }
                        }
                    });
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (progressStatus >= 100) {

                    // Only a true gotBandData by the time the count reaches 100 skips the failure
                    // message.
                    if (!gotBandData) {
                        gotBandData = false;
                        failure.sendEmptyMessage(0);
                    }
                    progressStatus = progressStatus + 1;
                    finish();
                }
            }

        }).start();
    }

    /**
     * Built with the activity on the main thread, so handleMessage runs there even though the
     * message comes from the worker thread; the toast is shown only when BluetoothUtil reports
     * neither connected nor connecting.
     */
    Handler failure = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (!BluetoothUtil.isConnected() && !BluetoothUtil.isConnecting()) {
                showToast();
            }

        }
    };


    public void showToast() {
    }


    /**
     * Turns the object into Gson JSON text, prints it, and parses it into an org.json JSONObject;
     * a value that Gson writes as a string, number or list makes the constructor throw
     * JSONException.
     */
    public JSONObject getJsonObject2(Object requestValue) throws IOException, JSONException {
        Gson gson = new Gson();
        String json = gson.toJson(requestValue);
        System.out.println("checkjson<<<<<<requestvalue<<<<" + json);
        JSONObject jsonObject = new JSONObject(json);
        return jsonObject;
    }


    @Override
    public void onServerResponseSuccess(String reqTag, String mResponse) throws Exception {

    }

    @Override
    public void onServerResponseError(String tag, String errorMessage) {


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 1000 cancelled, the warning shows only when the SuperBleSDK instance reports
        // no connection.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_CANCELED) {

                SuperBleSDK myBleSdk = SuperBleSDK.createInstance(this.getApplicationContext());
                if (!myBleSdk.isConnected()) {
                    Toast.makeText(this, "Connection not established Attempt connection manually.", Toast.LENGTH_SHORT).show();
                }

            }
        } else {
            BluetoothAdapter mBluetoothAdapter;
            mBluetoothAdapter =
                    BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter.isEnabled()) {
            }
        }

    }


}
