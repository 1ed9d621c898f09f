/*
 * Runs a timed readiness check before scanning for a band. A worker thread raises a shared counter
 * by one every 200 ms and posts each step to the UI thread. Step 10 checks Bluetooth, step 25 GPS,
 * step 45 the network, and every later step starts Bluetooth discovery, which collects found
 * device names. If a check fails, it clears isRunning, which ends the loop and shows a retry
 * button that resets and restarts the run. If the counter reaches 100 while still running, the
 * collected names decide the device result, and when all four flags are true the activity opens
 * ScanBleActivity with an SDK type read from a cached JSON list.
 */
package com.melsavia.userlogin.devices;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melsavia.bledemo.R;
import com.melsavia.bledemo.bean.data.ModeItems;
import com.melsavia.bledemo.bean.data.SDKType;
import com.melsavia.bledemo.data.sync.SyncData;
import com.melsavia.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionbarCoins;
import com.melsavia.bledemo.scan.ScanBleActivity;
import com.melsavia.bledemo.utils.BluetoothUtil;
import com.melsavia.bledemo.utils.PermissionUtils;
import com.dravavik.bledemo.utils.PrefUtil;
import com.melsavia.bledemo.utils.UI;
import com.melsavia.bledemo.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Of the ActionBarClicks callbacks, only onBackClick acts, by closing the activity; the rest are
 * empty.
 */
public class DeviceCheckAll extends AppCompatActivity implements ActionBarClicks {
    TextView tvPercentage, tvBlueToothConnection, tvGpsConnection, tvInternetConnection, tvMevo_drive, tvSync, tvMevo_note,
            set_blutoorhConn, set_gpsonn;
    ShadowActionbarCoins actionBar;
    ProgressBar pbSync;
    /**
     * Static, so every instance of this activity shares one counter. The worker thread writes it,
     * the UI thread resets it, and volatile makes each side see the other's writes.
     */
    public static volatile int progressStatus = 0;
    Handler handler;
    Thread thread;
    /**
     * Written on the UI thread by the checks and read by the worker's loop condition, which is why
     * it is volatile; setting it to false is the only way to stop a run before 100.
     */
    volatile boolean isRunning = false;
    Animation rotation;
    BluetoothAdapter bluetoothAdapter;
    LocationManager locationManager;
    boolean isBluetooth, isGps, isInternet, isDevice;
    ImageView ivBand_search;
    /**
     * Filled by mReceiver with the name of each discovered device, which may be null. The shown
     * code never clears it, so names from earlier runs stay in it.
     */
    ArrayList<String> bluetoothdevicelist = new ArrayList<>();
    int device_type;
    Button band_search_click;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkalldevice);
        init();
        actionBar = new ShadowActionbarCoins(DeviceCheckAll.this, this, "Searching your device", false, false, 3);
        // With fill-after set, the spin animation keeps its final state when it ends instead of
        // snapping back.
        rotation = AnimationUtils.loadAnimation(DeviceCheckAll.this, R.anim.rotatesync);
        rotation.setFillAfter(true);
        progressStatus = 0;
        pbSync.setMax(100);
        // isRunning is false at this point; setProgressbar sets it to true before it starts the
        // thread.
        setProgressbar();
        band_search_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivBand_search.setImageResource(R.drawable.ic_sync_band);
                // Starts the counter again at 0 so all three checks run again on the new pass.
                progressStatus = 0;
                pbSync.setMax(100);
                // Greys out the four items and sets isRunning before the new thread starts.
                setAll();
                setProgressbar();
            }
        });


    }

    @Override
    protected void onDestroy() {
        isRunning = false;
        if (handler != null) {
            // Drops any step runnables still queued, so no check or discovery runs against a
            // destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
        try {
            // Throws IllegalArgumentException when the receiver is not registered, which happens
            // when scanning never started or the worker already unregistered it at step 100; the
            // catch absorbs that case.
            unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public void makeBluetoothOff() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.disable();
        }
    }


    private void init() {
        tvPercentage = (TextView) findViewById(R.id.tvPercentage);
        tvBlueToothConnection = (TextView) findViewById(R.id.tvBlueToothConnection);
        tvGpsConnection = (TextView) findViewById(R.id.tvGpsConnection);
        tvInternetConnection = (TextView) findViewById(R.id.tvInternetConnection);
        tvMevo_drive = (TextView) findViewById(R.id.tvMevo_drive);
        pbSync = (ProgressBar) findViewById(R.id.pbSync);
        ivBand_search = (ImageView) findViewById(R.id.ivSync);
        tvSync = (TextView) findViewById(R.id.tvSync);
        tvMevo_note = (TextView) findViewById(R.id.tvMevo_note);
        set_blutoorhConn = (TextView) findViewById(R.id.set_blutoorhConn);
        band_search_click = (Button) findViewById(R.id.band_search_click);
        set_gpsonn = (TextView) findViewById(R.id.set_gpsonn);

        String text = "Take me there";
        SpannableString content = new SpannableString(text);
        // Underlines the whole text, from index 0 to its length; the same spannable is then set on
        // both links.
        content.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        set_blutoorhConn.setText(content);
        set_gpsonn.setText(content);

    }

    // Advances the progress bar and runs each check when its step is reached
    private void setProgressbar() {
        // Hides the retry button for the whole run; only a failed check makes it visible again.
        band_search_click.setVisibility(View.GONE);
        // Created on the UI thread, because every caller runs there, so the runnables posted from
        // the worker run on the UI thread and may touch views.
        handler = new Handler();
        ivBand_search.startAnimation(rotation);
        thread = new Thread(new Runnable() {
            @Override
            public void run() {

                // The loop checks isRunning before each increment, so a failure seen on the UI
                // thread stops it at the next pass.
                while (progressStatus < 100 && isRunning) {

                    // Copies the step into a final value so the posted runnable keeps this step's
                    // number even after the worker has moved on.
                    final int step = ++progressStatus;

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            tvPercentage.setText(step + "%");
                            pbSync.setProgress(step);
                            // A failing check at step 10 clears isRunning, so steps 25 and 45
                            // never run. Every step from 46 to 100 calls bluetoothScanning, so
                            // registration and discovery are repeated up to 55 times.
                            if (step == 10) {
                                checkBlueToothStatus();
                            } else if (step == 25) {
                                checkGps();
                            } else if (step == 45) {
                                checkInterNet();
                            } else if (step > 45) {
                                bluetoothScanning();
                            }
                        }


                    });
                    try {
                        // 100 steps at 200 ms each take about 20 seconds, of which steps 46 to 100
                        // give discovery roughly 11 seconds.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // Reached only when the loop ran to the end. A run stopped through isRunning, even
                // at 100 by onDestroy, which has unregistered the receiver, skips the device check.
                if (progressStatus == 100 && isRunning) {
                    // Moves the counter to 101, past the 100 that this check and the loop
                    // condition compare against.
                    progressStatus++;

                    unregisterReceiver(mReceiver);


                    // Runs on the worker thread; checkBlutoothList moves its own view updates onto
                    // the UI thread.
                    checkBlutoothList();
                }

            }
        });

        isRunning = true;
        thread.start();
    }

    private void checkBlueToothStatus() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            // A duration of 0 equals Toast.LENGTH_SHORT. Without an adapter, isRunning stays true
            // and isBluetooth stays false, so the run continues but openSearchBtn can never open
            // scanning.
            Toast.makeText(DeviceCheckAll.this, "BlueTooth not supported in this device", 0).show();
        } else {
            if (bluetoothAdapter.isEnabled()) {
                tvBlueToothConnection.setTextColor(getResources().getColor(com.payu.payuui.R.color.colorPrimary));
                tvBlueToothConnection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
                isBluetooth = true;
                tvMevo_note.setVisibility(View.GONE);
            } else {

                // Stops the worker loop; the run resumes only through the retry button or
                // onActivityResult.
                isRunning = false;
                ivBand_search.clearAnimation();
                isBluetooth = false;
                tvBlueToothConnection.setTextColor(getResources().getColor(R.color.red2));
                tvBlueToothConnection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkedband_failed, 0, 0, 0);
                ivBand_search.setImageResource(R.drawable.ic_bandicon_failed);
                tvMevo_note.setVisibility(View.VISIBLE);

                tvMevo_note.setText(getResources().getString(R.string.search_bluetooth));
                band_search_click.setVisibility(View.VISIBLE);
                PermissionUtils.requestPermission(this, Manifest.permission.BLUETOOTH, 111);
                PermissionUtils.requestPermission(this, Manifest.permission.BLUETOOTH_ADMIN, 111);
                // Request code 100 is the code onActivityResult waits for to mark Bluetooth ready
                // and resume.
                BluetoothUtil.checkBluetooth(this, 100);
            }
        }
    }

    private void checkGps() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Checks only the GPS provider; location from the network alone does not pass this step.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            isGps = false;
            isRunning = false;
            ivBand_search.clearAnimation();
            tvGpsConnection.setTextColor(getResources().getColor(R.color.red2));
            tvGpsConnection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkedband_failed, 0, 0, 0);
            ivBand_search.setImageResource(R.drawable.ic_bandicon_failed);
            band_search_click.setVisibility(View.VISIBLE);
            return;
        }
        tvGpsConnection.setTextColor(getResources().getColor(com.payu.payuui.R.color.colorPrimary));
        tvGpsConnection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
        isGps = true;
        tvMevo_note.setVisibility(View.GONE);
    }

    private void checkInterNet() {

        ConnectivityManager ConnectionManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Returns null when no network is active, so the null test comes before isConnected.
        NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            tvInternetConnection.setTextColor(getResources().getColor(com.payu.payuui.R.color.colorPrimary));
            tvInternetConnection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
            isInternet = true;
            tvMevo_note.setVisibility(View.GONE);
        } else {
            isInternet = false;
            isRunning = false;
            ivBand_search.clearAnimation();
            tvInternetConnection.setTextColor(getResources().getColor(R.color.red2));
            tvInternetConnection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkedband_failed, 0, 0, 0);
            ivBand_search.setImageResource(R.drawable.ic_bandicon_failed);
            tvMevo_note.setVisibility(View.VISIBLE);
            tvMevo_note.setText(getResources().getString(R.string.search_internet));
            band_search_click.setVisibility(View.VISIBLE);
        }
    }

    void bluetoothScanning() {

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // Listens only for ACTION_FOUND, so only discovery results reach mReceiver.
        registerReceiver(mReceiver, filter);
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.startDiscovery();
        }
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {

                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // getName can return null for a device whose name is not known; the null is stored
                // as it is, and getDeviceBluetooth skips it.
                String deviceName = device.getName();
                device.getAddress();
                bluetoothdevicelist.add(deviceName);
                MyLogger.println("Device Name: >>>>>>>>device===1=== " + deviceName);
                MyLogger.println("Device Name: >>>>>>>>device===2===" + bluetoothdevicelist.size());
            }
        }
    };

    // True as soon as any discovered device reported a name
    private boolean getDeviceBluetooth() {
        // An empty list gives false. For [null, null, "Band"], indexes 0 and 1 are skipped and
        // index 2 returns true.
        boolean istrue = false;

        for (int i = 0; i < bluetoothdevicelist.size(); i++) {
            MyLogger.println("Device Name: >>>>>>>>device===3=== " + bluetoothdevicelist.get(i));
            if (bluetoothdevicelist.get(i) != null) {
                istrue = true;
                break;
            } else {
                istrue = false;
            }
        }
        return istrue;
    }


    private void checkBlutoothList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The animation is cleared on both outcomes because this runs once, after the loop
                // has ended.
                ivBand_search.clearAnimation();
                if (getDeviceBluetooth()) {
                    tvMevo_drive.setTextColor(getResources().getColor(com.payu.payuui.R.color.colorPrimary));
                    tvMevo_drive.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
                    isDevice = true;
                    tvMevo_note.setVisibility(View.GONE);
                    // A found device alone is not enough; scanning opens only if the three earlier
                    // checks also passed.
                    openSearchBtn();
                } else {

                    isDevice = false;
                    ivBand_search.clearAnimation();
                    isRunning = false;
                    tvMevo_drive.setTextColor(getResources().getColor(R.color.red2));
                    tvMevo_drive.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkedband_failed, 0, 0, 0);
                    ivBand_search.setImageResource(R.drawable.ic_bandicon_failed);
                    tvMevo_note.setVisibility(View.VISIBLE);
                    tvMevo_note.setText(getResources().getString(R.string.search_banddevice));
                    band_search_click.setVisibility(View.VISIBLE);

                }
            }
        });

    }


    private void openSearchBtn() {
        // isBluetooth and isDevice are set only by their own checks, or by onActivityResult for
        // Bluetooth, so every required step must have run and passed.
        if (isBluetooth && isGps && isInternet && isDevice) {
            gotoScanDevice();
        }
    }

    @Override
    public void onBackClick() {
        this.finish();

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLogger.println("Device Name: >>>>>>>>device======="+requestCode+"========"+resultCode);

        // -1 is Activity.RESULT_OK. The counter is not reset, so the new thread continues from
        // where the previous run stopped rather than from 0.
        if (requestCode == 100 && resultCode == -1) {
            tvBlueToothConnection.setTextColor(getResources().getColor(com.payu.payuui.R.color.colorPrimary));
            tvBlueToothConnection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
            isBluetooth = true;
            // Set before setProgressbar so the state matches; setProgressbar also sets it before
            // it starts the thread.
            isRunning=true;
            tvMevo_note.setVisibility(View.GONE);
            ivBand_search.setImageResource(R.drawable.ic_sync_band);
            setProgressbar();

        }
    }

    /**
     * Static and tied to no instance state, so any activity can use it; the dialog's only button
     * opens the system location settings screen.
     */
    public static void displayPromptForEnablingGPS(
            final Activity activity) {

        final AlertDialog.Builder builder =
                new AlertDialog.Builder(activity);
        final String action = android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS;
        final String message = "Do you want open GPS setting?";
        builder.setMessage(message).setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface d, final int id) {
                        activity.startActivity(new Intent(action));
                        d.dismiss();
                    }
                });
        builder.create().show();
    }


    private void setAll() {
        // The four boolean flags keep their old values here; each check overwrites its own flag
        // when it runs again.
        isRunning = true;
        tvBlueToothConnection.setTextColor(getResources().getColor(mig.mebase.handler.R.color.grey));
        tvBlueToothConnection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unchecked, 0, 0, 0);
        tvGpsConnection.setTextColor(getResources().getColor(mig.mebase.handler.R.color.grey));
        tvGpsConnection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unchecked, 0, 0, 0);
        tvInternetConnection.setTextColor(getResources().getColor(mig.mebase.handler.R.color.grey));
        tvInternetConnection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unchecked, 0, 0, 0);
        tvMevo_drive.setTextColor(getResources().getColor(mig.mebase.handler.R.color.grey));
        tvMevo_drive.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unchecked, 0, 0, 0);
        tvMevo_note.setVisibility(View.GONE);
    }

    private void gotoScanDevice() {
        // A missing band_type extra gives 0, which takes the default branch.
        device_type = getIntent().getIntExtra("band_type", 0);
        List<ModeItems.DataBean> data = null;
        // The cached SDK list JSON. When it is empty, the default list is loaded from assets and
        // saved, so later calls read the preference instead.
        String datas = PrefUtil.getString(SyncData.context, "com.melsavia.app.APP_SDK_UPDATE_Content");
        try {
            if (TextUtils.isEmpty(datas)) {
                datas = Util.getFromAssets(SyncData.context, "modesdklist2default.txt");
                PrefUtil.save(SyncData.context, "com.melsavia.app.APP_SDK_UPDATE_Content", datas);
            }
            Gson gson = new Gson();
            // If reading or parsing throws, data stays null and the exception is only printed.
            data = gson.fromJson(datas, ModeItems.class).getData();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Types 1 and 0 and any other value use entry 0; type 3 uses entry 7, so the list must
        // have at least eight entries for that type.
        if (device_type == 1) {
            UI.startActivity(this, ScanBleActivity.class, new SDKType(data.get(0).getSdktype()));
        } else if (device_type == 3) {
            UI.startActivity(this, ScanBleActivity.class, new SDKType(data.get(7).getSdktype()));
        } else {
            UI.startActivity(this, ScanBleActivity.class, new SDKType(data.get(0).getSdktype()));
        }

        // Closes this activity so that going back from the scan screen does not return to the
        // checks.
        this.finish();
    }

}
