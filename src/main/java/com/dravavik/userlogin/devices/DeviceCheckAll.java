/*
 * Runs a timed readiness check before a fitness band is set up. A timer raises a progress count
 * from 0 to 100 every 200 ms, and at fixed counts it checks that Bluetooth is on, GPS is on and a
 * network is connected, marking each row on screen as passed or failed. At 100 it runs the device
 * check, and only if all four flags are set does it open the loading screen and end the process.
 * The timer thread and the retry button both write the shared static counter, so every write holds
 * the class lock. Separately, the stored band type selects which settings screens are enabled, and
 * one band type also pushes settings to the band.
 */
package com.dravavik.userlogin.devices;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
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
import com.syrofen.megoeventssdkhandler.ActionSdkIntializer;
import com.dravavik.bledemo.LocationPremission;
import com.dravavik.bledemo.bean.data.ModeItems;
import com.dravavik.bledemo.data.sync.SyncData;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.LoadingScreen;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionbarCoins;
import com.dravavik.bledemo.presenterinterface.splashscreen.LoadingScreenSdkImpl;
import com.dravavik.bledemo.utils.BluetoothUtil;
import com.dravavik.bledemo.utils.PermissionUtils;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.supportsetting.SupportSettingShared;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.veepoo.protocol.VPOperateManager;
import com.veepoo.protocol.listener.base.IBleWriteResponse;
import com.veepoo.protocol.listener.data.ICustomSettingDataListener;
import com.veepoo.protocol.listener.data.IDeviceFuctionDataListener;
import com.veepoo.protocol.listener.data.ILongSeatDataListener;
import com.veepoo.protocol.listener.data.IPwdDataListener;
import com.veepoo.protocol.listener.data.ISocialMsgDataListener;
import com.veepoo.protocol.model.datas.FunctionDeviceSupportData;
import com.veepoo.protocol.model.datas.FunctionSocailMsgData;
import com.veepoo.protocol.model.datas.LongSeatData;
import com.veepoo.protocol.model.datas.PwdData;
import com.veepoo.protocol.model.enums.EFunctionStatus;
import com.veepoo.protocol.model.settings.CustomSettingData;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen activity that also receives the custom action bar's callbacks; of those, only the back
 * click does anything, and it finishes the screen.
 */
public class DeviceCheckAll extends AppCompatActivity implements ActionBarClicks {

    /**
     * Progress count from 0 to 100, written by the timer thread and the retry button; every
     * increment and reset holds the DeviceCheckAll.class lock. Because it is static it outlives an
     * instance, so each run starts by resetting it to 0.
     */
    public static int progressStatus = 0;
    ShadowActionbarCoins actionBar;
    /**
     * Results of the four checks, all false at creation; openSearchBtn moves on only when all four
     * are true. Bluetooth, GPS and internet are set at ticks 25, 30 and 45, the device flag at
     * tick 100, and Bluetooth can also be set from onActivityResult.
     */
    boolean isBluetooth, isGps, isInternet, isDevice;
    ImageView ivBand_search;
    ProgressBar pbSync;
    TextView tvPercentage;
    TextView tvSync;
    TextView tvMevo_note, tvMevo_drive;
    Animation rotation;
    /**
     * Set true on resume, at each timer start, by setAll and after Bluetooth is enabled through
     * request code 100; set false on pause and in every failure branch.
     */
    boolean isRunning = false;
    /**
     * Filled in gotoScanDevice from the launching intent's "band_type" extra, 0 when absent.
     */
    int device_type;
    TextView set_blutoorhConn, set_gpsonn;
    Button band_search_click;
    FitSharedPrefreces fitSharedPrefreces;
    /**
     * At most one live timer: setProgressbar cancels any old one before creating a new one, and it
     * is cancelled and nulled at tick 100 and in onDestroy.
     */
    Timer timer;
    BluetoothAdapter bluetoothAdapter;
    LocationManager locationManager;
    /**
     * Names collected by mReceiver from Bluetooth discovery results.
     */
    ArrayList<String> bluetoothdevicelist = new ArrayList<>();
    private Dialog dialog;
    TextView tvBlueToothConnection;
    TextView tvGpsConnection;
    TextView tvInternetConnection;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
       // The orientation request is made before super.onCreate, so the portrait lock applies from
       // the start of the activity.
       setOrientation(DeviceCheckAll.this);
        super.onCreate(savedInstanceState);
        Util.onActivityCreateSetTheme(this,this);
        setContentView(R.layout.checkalldevice);
        System.out.println("BleApplication.callInitSdk check aplication call >>>>> second  "+ LoadingScreen.isFirst);
        // Only when LoadingScreen.isFirst is set, the band SDK is initialised here with the stored
        // band type, before any views are bound.
        if (LoadingScreen.isFirst){
            System.out.println("BleApplication.callInitSdk check aplication call >>>>> second  ");
            LoadingScreenSdkImpl loadingScreenSdk=new LoadingScreenSdkImpl(DeviceCheckAll.this,Util.getBandType(DeviceCheckAll.this));
            loadingScreenSdk.InitSdk(getApplicationContext());
        }
        // Must run before the action bar is built and before the click listener is attached,
        // because both use views that init looks up.
        init();
        actionBar = new ShadowActionbarCoins(DeviceCheckAll.this, this, "Searching your device", false, false, 3);

        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        boolean gps_enabled = false;

        // If the call throws, gps_enabled stays false and the LocationPremission path is taken
        // instead of the search.
        try {
            gps_enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            //Ignore the exception
        }
        System.out.println("Device check all >>>>> second  " + gps_enabled +"====="+ (ContextCompat.checkSelfPermission(DeviceCheckAll.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED));

        // With GPS on, the search starts at once; otherwise LocationPremission is constructed, and
        // a later result with request code 199 and RESULT_OK starts the same search from
        // onActivityResult.
        if (gps_enabled) {
            startSearchDevice();
        } else {
            LocationPremission permission = new LocationPremission(DeviceCheckAll.this);
        }

        // Retry button, hidden while the timer runs and shown by every failure branch. A click
        // resets the counter to 0, greys all four rows through setAll and restarts the timer;
        // setProgressbar cancels any timer still running, so two timers never tick together.
        band_search_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivBand_search.setImageResource(R.drawable.ic_sync_band);
                synchronized (DeviceCheckAll.class) { progressStatus = 0; }
                pbSync.setMax(100);
                setAll();
                setProgressbar();
            }
        });
        // Built on every creation, whether or not the isFirst branch above ran.
        ActionSdkIntializer initializer=new ActionSdkIntializer(this);
        initializer.intializeSdk();
    }

    /**
     * Public and static, taking any Activity. It locks portrait only below API level 26; from 26
     * on, the orientation is left as declared.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public static void setOrientation(Activity activity) {
        MyLogger.println("Only fullscreen opaque activities can request orientation"+Build.VERSION.SDK_INT);
        if(Build.VERSION.SDK_INT < 26) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
    /**
     * The rotation is loaded first because setProgressbar starts it on the band icon. fillAfter
     * keeps the last frame in place once the animation is cleared. The band settings view is
     * configured right after the timer starts, without waiting for any check.
     */
    private void startSearchDevice() {
        rotation = AnimationUtils.loadAnimation(DeviceCheckAll.this, R.anim.rotatesync);
        rotation.setFillAfter(true);
        synchronized (DeviceCheckAll.class) { progressStatus = 0; }
        pbSync.setMax(100);
        setProgressbar();
        setBandSettingsView();
    }

    /**
     * Turns Bluetooth off if it is on. getDefaultAdapter's result is used without a null check, so
     * this expects a device that has a Bluetooth adapter.
     */
    public void makeBluetoothOff() {
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        if (btAdapter.isEnabled()) {
            btAdapter.disable();
        }
    }

    /**
     * Binds every view the checks touch and gives both link labels the same underlined text.
     */
    private void init() {
        fitSharedPrefreces = new FitSharedPrefreces(this);
        tvPercentage = findViewById(R.id.tvPercentage);
        tvBlueToothConnection = findViewById(R.id.tvBlueToothConnection);
        tvGpsConnection = findViewById(R.id.tvGpsConnection);
        tvInternetConnection = findViewById(R.id.tvInternetConnection);
        tvMevo_drive = findViewById(R.id.tvMevo_drive);
        pbSync = findViewById(R.id.pbSync);

        ivBand_search = findViewById(R.id.ivSync);
        tvSync = findViewById(R.id.tvSync);
        tvMevo_note = findViewById(R.id.tvMevo_note);
        set_blutoorhConn = findViewById(R.id.set_blutoorhConn);
        band_search_click = findViewById(R.id.band_search_click);
        set_gpsonn = findViewById(R.id.set_gpsonn);
        SpannableString spannableString = new SpannableString("Take me there");
        // The span runs from 0 to 13, which is the full length of "Take me there" (4+1+2+1+5 =
        // 13); a longer label needs a larger end index, or part of it stays plain.
        spannableString.setSpan(new UnderlineSpan(), 0, 13, 0);
        set_blutoorhConn.setText(spannableString);
        set_gpsonn.setText(spannableString);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on pause, but the timer keeps ticking in the background until it reaches 100 or
        // the activity is destroyed.
        isRunning = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRunning = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing in onStop means that leaving the screen ends it, and onDestroy then stops the
        // timer.
        finish();
    }

    /**
     * Hides the retry button, spins the band icon and starts a fixed-rate timer with no initial
     * delay and a 200 ms period, so 100 ticks take about 20 seconds.
     */
    private void setProgressbar() {
        band_search_click.setVisibility(View.GONE);
        ivBand_search.startAnimation(rotation);
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                MyLogger.println("check>>>>>>>>>DeviceCheck====" + progressStatus);

                // The count is incremented and copied to a local under the lock, so the UI update
                // and the tick checks below all see the same value even if a retry resets the
                // counter at the same moment.
                final int current;
                synchronized (DeviceCheckAll.class) {
                    progressStatus++;
                    current = progressStatus;
                }
                // TimerTask runs on the timer's background thread, so view changes are posted to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvPercentage.setText(current + "%");
                        pbSync.setProgress(current);
                    }
                });
                // The checks add up: tick 25 checks Bluetooth, tick 30 checks Bluetooth and GPS,
                // tick 45 checks all three. No other tick checks anything, so a setting changed
                // after tick 45 is only seen on a retry, except Bluetooth, which request code 100
                // can also set.
                if (current == 25) {
                    checkBlueToothStatus();

                } else if (current == 30) {
                    checkBlueToothStatus();
                    checkGps();

                } else if (current == 45) {
                    checkBlueToothStatus();
                    checkGps();
                    checkInterNet();
                }
                MyLogger.println("check>>>>>>>>>DeviceCheck==2==" + progressStatus);
                // At 100 the counter is bumped to 101 and then reset to 0, and the timer is
                // cancelled, purged and nulled. Cancelling a java.util.Timer from inside its own
                // task lets the current run finish and runs no further ticks. checkBlutoothList is
                // posted to the UI thread for the final step.
                if (current == 100) {
                    synchronized (DeviceCheckAll.class) { progressStatus++; }
                    checkBlutoothList();

                    if (timer != null) {
                        synchronized (DeviceCheckAll.class) { progressStatus=0; }
                        timer.cancel();
                        timer.purge();
                        timer = null;
                    }
                    MyLogger.println("check>>>>>>>>>DeviceCheck==3==" + timer);
                }

            }
        }, 0, 200);
        isRunning = true;

    }

    /**
     * Runs on the UI thread. A null adapter only shows a toast and leaves isBluetooth unchanged;
     * an enabled adapter checks the row and hides the note.
     */
    private void checkBlueToothStatus() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bluetoothAdapter == null) {
                    Toast.makeText(DeviceCheckAll.this, "BlueTooth not supported in this device", Toast.LENGTH_SHORT).show();
                } else if (bluetoothAdapter.isEnabled()) {
                    if (Util.isDaskTheme(DeviceCheckAll.this)) {
                        tvBlueToothConnection.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        tvBlueToothConnection.setTextColor(getResources().getColor(R.color.black));

                    }
                    tvBlueToothConnection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
                    isBluetooth = true;
                    tvMevo_note.setVisibility(View.GONE);
                } else {
                    // Failure branch: the row turns red, the band icon shows failure, the note
                    // asks for Bluetooth and retry is shown. Both permissions are requested with
                    // code 111, and BluetoothUtil is asked with code 100, whose result returns
                    // through onActivityResult. The check runs at ticks 25, 30 and 45, so a
                    // disabled adapter repeats these requests up to three times in one run.
                    isRunning = false;
                    ivBand_search.clearAnimation();
                    isBluetooth = false;
                    tvBlueToothConnection.setTextColor(getResources().getColor(R.color.red2));
                    tvBlueToothConnection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkedband_failed, 0, 0, 0);
                    ivBand_search.setImageResource(R.drawable.ic_bandicon_failed);
                    tvMevo_note.setVisibility(View.VISIBLE);
                    tvMevo_note.setText(getResources().getString(R.string.search_bluetooth));
                    band_search_click.setVisibility(View.VISIBLE);
                    PermissionUtils.requestPermission(DeviceCheckAll.this, Manifest.permission.BLUETOOTH, 111);
                    PermissionUtils.requestPermission(DeviceCheckAll.this, Manifest.permission.BLUETOOTH_ADMIN, 111);
                    BluetoothUtil.checkBluetooth(DeviceCheckAll.this, 100);
                }

            }
        });
    }

    /**
     * Checks only the GPS provider. Unlike the other checks, its failure branch leaves tvMevo_note
     * as it was, so a note set by an earlier check stays on screen.
     */
    private void checkGps() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
                boolean gps_enabled = false;
                gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (gps_enabled) {
                    if (Util.isDaskTheme(DeviceCheckAll.this)) {
                        tvGpsConnection.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        tvGpsConnection.setTextColor(getResources().getColor(R.color.black));

                    }
                    tvGpsConnection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
                    isGps = true;
                    tvMevo_note.setVisibility(View.GONE);
                } else {
                    isGps = false;
                    isRunning = false;
                    ivBand_search.clearAnimation();
                    tvGpsConnection.setTextColor(getResources().getColor(R.color.red2));
                    tvGpsConnection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkedband_failed, 0, 0, 0);
                    ivBand_search.setImageResource(R.drawable.ic_bandicon_failed);
                    band_search_click.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Passes for any connected active network, whatever its type; a null active network counts as
     * offline.
     */
    private void checkInterNet() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                final NetworkInfo wifi = connMgr.getActiveNetworkInfo();

                if ((wifi != null && wifi.isConnected())) {
                    if (Util.isDaskTheme(DeviceCheckAll.this)) {
                        tvInternetConnection.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        tvInternetConnection.setTextColor(getResources().getColor(R.color.black));

                    }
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
        });
    }

    /**
     * Final step at tick 100: stops the spin, then sets the device row. getDeviceBluetooth returns
     * true here, so the passing branch runs and openSearchBtn decides by the other three flags.
     */
    private void checkBlutoothList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ivBand_search.clearAnimation();
                if (getDeviceBluetooth()) {
                    if (Util.isDaskTheme(DeviceCheckAll.this)) {
                        tvMevo_drive.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        tvMevo_drive.setTextColor(getResources().getColor(R.color.black));

                    }
                    tvMevo_drive.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
                    isDevice = true;
                    tvMevo_note.setVisibility(View.GONE);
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

    /**
     * Opens the next screen only when all four flags are true. For example, with Bluetooth on but
     * GPS off at tick 30, isGps stays false, nothing happens at 100, and the user must retry.
     */
    private void openSearchBtn() {
        if (isBluetooth == true) {
            if (isGps == true) {
                if (isInternet == true) {
                    if (isDevice == true) {
                        gotoScanDevice();
                    }
                }
            }
        }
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
    public void onSearchClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    /**
     * Request code 100 with RESULT_OK marks Bluetooth passed without reading the adapter again.
     * Code 199 with RESULT_OK starts the search. Every other code, including 1001 from
     * openSettings, is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLogger.println("Device Name: >>>>>>>>device=======" + requestCode + "========" + resultCode);
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                if (Util.isDaskTheme(DeviceCheckAll.this)) {
                    tvBlueToothConnection.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tvBlueToothConnection.setTextColor(getResources().getColor(R.color.black));

                }
                tvBlueToothConnection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
                isBluetooth = true;

                isRunning = true;
                tvMevo_note.setVisibility(View.GONE);
            }
        } else if (requestCode == 199) {
            if (resultCode == Activity.RESULT_OK) {
                startSearchDevice();
            }
        }
    }

    /**
     * Static helper taking any Activity. The dialog has only an OK button, which opens the system
     * location settings and then dismisses itself.
     */
    public static void displayPromptForEnablingGPS(final Activity activity) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final String action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
        final String message = "Do you want open GPS setting?";
        builder.setMessage(message)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int id) {
                                activity.startActivity(new Intent(action));
                                d.dismiss();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Resets the four rows to grey and unchecked and hides the note. The four flags are not reset,
     * so they keep their old values until their checks run again at ticks 25, 30, 45 and 100.
     */
    private void setAll() {
        isRunning = true;
        tvBlueToothConnection.setTextColor(getResources().getColor(R.color.grey));
        tvBlueToothConnection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unchecked, 0, 0, 0);
        tvGpsConnection.setTextColor(getResources().getColor(R.color.grey));
        tvGpsConnection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unchecked, 0, 0, 0);
        tvInternetConnection.setTextColor(getResources().getColor(R.color.grey));
        tvInternetConnection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unchecked, 0, 0, 0);
        tvMevo_drive.setTextColor(getResources().getColor(R.color.grey));
        tvMevo_drive.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unchecked, 0, 0, 0);
        tvMevo_note.setVisibility(View.GONE);
    }

    /**
     * Reads the band type from the intent, then loads the cached JSON from preferences. If the
     * cache is empty it reads the bundled asset and caches that text, and parses the result with
     * Gson into ModeItems. An exception from the asset read or the parse is only printed, and
     * navigation goes on either way.
     */
    private void gotoScanDevice() {
        device_type=getIntent().getIntExtra("band_type",0);
        String psaJson = PrefUtil.getString(SyncData.context, "com.melsavia.app.APP_SDK_UPDATE_Content");
        try {
            if (TextUtils.isEmpty(psaJson)) {
                psaJson = Util.getFromAssets(SyncData.context, "modesdklist2default.txt");
                PrefUtil.save(SyncData.context, "com.melsavia.app.APP_SDK_UPDATE_Content", psaJson);
            }
            Gson g = new Gson();
            ModeItems autoid = g.fromJson(psaJson, ModeItems.class);
            autoid.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The flag is saved before the loading screen starts and before the process is ended
        // below.
        PrefUtil.save(this,"need_call_init",true);
        startActivity(new Intent(this, LoadingScreen.class));
        finish();

        // System.exit ends the process right after the start request for LoadingScreen has been
        // issued.
        System.exit(0);
        finish();
        finish();
    }

    /**
     * Chooses the settings-screen configuration by band type 0, 1, 7, 2, 3, 4, 5 or 6; any other
     * value configures nothing. Each branch reads Util.getBandType again. Types 1 and 7 differ
     * only in setWeatherUnit, which is true for 7.
     */
    private void setBandSettingsView() {
        if (Util.getBandType(DeviceCheckAll.this) == 0) {
            new SupportSettingShared.Builder(this)
                    .setAlarmView(true)
                    .setSedentryView(true)
                    .setSportsView(false)
                    .setGestureView(true)
                    .setWindicatorlightview(false)
                    .settimeFormateView(true)
                    .setCameraView(true)
                    .setStopWatch(false)
                    .setweathertempView(false)
                    .setRebootView(true)
                    .setNotDisturbView(true)
                    .setAntiThiefView(false)
                    .setDisplayModeView(true)
                    .setPhoneFindView(false)
                    .setReverseCamera(false)
                    .setResetBand(false)
                    .setSettingHeartRate(false)
                    .setWristClick(false)
                    .setSocialTab(false)
                    .setReminderTab(false)
                    .setAppPermission(false)
                    .setDistanceUnit(false)
                    .setBloodPressure(false)
                    .setWeatherUnit(false)
                    .setAutoDetectHr(false)
                    .setAutoSleepView(false)
                    .build();
        } else if (Util.getBandType(DeviceCheckAll.this) == 1) {
            // Unlike type 0, this enables sports, reset, anti-theft, phone find and automatic
            // heart-rate detection, and disables time format, reboot and display mode.
            new SupportSettingShared.Builder(this)
                    .setAlarmView(true)
                    .setSedentryView(true)
                    .setSportsView(true)
                    .setGestureView(true)
                    .setWindicatorlightview(false)
                    .settimeFormateView(false)
                    .setCameraView(true)
                    .setStopWatch(false)
                    .setweathertempView(false)
                    .setRebootView(false)
                    .setResetBand(true)
                    .setSettingHeartRate(false)
                    .setNotDisturbView(true)
                    .setAntiThiefView(true)
                    .setDisplayModeView(false)
                    .setPhoneFindView(true)
                    .setReverseCamera(false)
                    .setWristClick(false)
                    .setSocialTab(false)
                    .setReminderTab(false)
                    .setAppPermission(false)
                    .setDistanceUnit(false)
                    .setBloodPressure(false)
                    .setWeatherUnit(false)
                    .setAutoDetectHr(true)
                    .setAutoSleepView(false)
                    .build();
        } else if (Util.getBandType(DeviceCheckAll.this) == 7) {
            new SupportSettingShared.Builder(this)
                    .setAlarmView(true)
                    .setSedentryView(true)
                    .setSportsView(true)
                    .setGestureView(true)
                    .setWindicatorlightview(false)
                    .settimeFormateView(false)
                    .setCameraView(true)
                    .setStopWatch(false)
                    .setweathertempView(false)
                    .setRebootView(false)
                    .setResetBand(true)
                    .setSettingHeartRate(false)
                    .setNotDisturbView(true)
                    .setAntiThiefView(true)
                    .setDisplayModeView(false)
                    .setPhoneFindView(true)
                    .setReverseCamera(false)
                    .setWristClick(false)
                    .setSocialTab(false)
                    .setReminderTab(false)
                    .setAppPermission(false)
                    .setDistanceUnit(false)
                    .setBloodPressure(false)
                    .setWeatherUnit(true)
                    .setAutoDetectHr(true)
                    .setAutoSleepView(false)
                    .build();
        } else if (Util.getBandType(DeviceCheckAll.this) == 2) {
            // Type 2 is the only one that also talks to the band here, through the protocol
            // manager obtained with SyncData.context. The three calls below are issued one after
            // another without waiting for any response.
            new SupportSettingShared.Builder(this)
                    .setAlarmView(true)
                    .setSedentryView(true)
                    .setSportsView(false)
                    .setGestureView(true)
                    .setWindicatorlightview(false)
                    .settimeFormateView(true)
                    .setCameraView(true)
                    .setStopWatch(true)
                    .setweathertempView(false)
                    .setRebootView(false)
                    .setNotDisturbView(false)
                    .setResetBand(true)
                    .setSettingHeartRate(false)
                    .setAntiThiefView(true)
                    .setDisplayModeView(false)
                    .setPhoneFindView(false)
                    .setReverseCamera(false)
                    .setWristClick(false)
                    .setSocialTab(false)
                    .setReminderTab(false)
                    .setDistanceUnit(false)
                    .setAppPermission(false)
                    .setBloodPressure(false)
                    .setWeatherUnit(false)
                    .setAutoDetectHr(false)
                    .setAutoSleepView(false)
                    .build();

            // Marks every social and message channel as supported and sends this to the band; the
            // write response is ignored, and the reported support data is only logged.
            FunctionSocailMsgData data=new FunctionSocailMsgData();
            data.setPhone(EFunctionStatus.SUPPORT);
            data.setMsg(EFunctionStatus.SUPPORT);
            data.setWechat(EFunctionStatus.SUPPORT);
            data.setQq(EFunctionStatus.SUPPORT);
            data.setFacebook(EFunctionStatus.SUPPORT);
            data.setTwitter(EFunctionStatus.SUPPORT);
            data.setWhats(EFunctionStatus.SUPPORT);
            data.setSina(EFunctionStatus.SUPPORT);
            data.setFlickr(EFunctionStatus.SUPPORT);
            data.setLinkin(EFunctionStatus.SUPPORT);
            data.setLine(EFunctionStatus.SUPPORT);
            data.setInstagram(EFunctionStatus.SUPPORT);
            data.setSnapchat(EFunctionStatus.SUPPORT);
            data.setSkype(EFunctionStatus.SUPPORT);
            data.setGmail(EFunctionStatus.SUPPORT);
            data.setOther(EFunctionStatus.SUPPORT);
            VPOperateManager.getMangerInstance(SyncData.context).settingSocialMsg(new IBleWriteResponse() {
                @Override
                public void onResponse(int i) {

                }
            }, new ISocialMsgDataListener() {
                @Override
                public void onSocialMsgSupportDataChange(FunctionSocailMsgData functionSocailMsgData) {
                    MyLogger.println("H band "+functionSocailMsgData.toString());
                }
            },data);

            // Reads the band's long-seat settings; the result is only logged.
            VPOperateManager.getMangerInstance(SyncData.context).readLongSeat(new IBleWriteResponse() {
                @Override
                public void onResponse(int i) {

                }
            }, new ILongSeatDataListener() {
                @Override
                public void onLongSeatDataChange(LongSeatData longSeatData) {
                    MyLogger.println("H band read long seat"+longSeatData.toString());

                }
            });

            // Confirms the device password with the fixed string and a false flag. None of the
            // listeners below act on what they receive.
            VPOperateManager.getMangerInstance(SyncData.context).confirmDevicePwd(new IBleWriteResponse() {
                @Override
                public void onResponse(int i) {

                }
            }, new IPwdDataListener() {
                @Override
                public void onPwdDataChange(PwdData pwdData) {
                    String str = "PwdData:\n" + pwdData.toString();
                }
            }, new IDeviceFuctionDataListener() {
                @Override
                public void onFunctionSupportDataChange(FunctionDeviceSupportData functionDeviceSupportData) {

                }
            }, new ISocialMsgDataListener() {
                @Override
                public void onSocialMsgSupportDataChange(FunctionSocailMsgData functionSocailMsgData2) {

                }
            }, new ICustomSettingDataListener() {
                @Override
                public void OnSettingDataChange(CustomSettingData customSettingData) {

                }
            },"0000",false);

        } else if (Util.getBandType(DeviceCheckAll.this) == 3) {
            // Type 3 is the only configuration with the reverse camera enabled, and it also
            // enables the distance unit and disables the camera view.
            new SupportSettingShared.Builder(this)
                    .setAlarmView(true)
                    .setSedentryView(true)
                    .setSportsView(true)
                    .setGestureView(true)
                    .setWindicatorlightview(false)
                    .settimeFormateView(true)
                    .setCameraView(false)
                    .setStopWatch(false)
                    .setweathertempView(false)
                    .setRebootView(false)
                    .setNotDisturbView(false)
                    .setAntiThiefView(true)
                    .setDisplayModeView(false)
                    .setPhoneFindView(true)
                    .setReverseCamera(true)
                    .setWristClick(false)
                    .setResetBand(true)
                    .setSettingHeartRate(false)
                    .setSocialTab(false)
                    .setReminderTab(false)
                    .setAppPermission(false)
                    .setDistanceUnit(true)
                    .setBloodPressure(false)
                    .setWeatherUnit(false)
                    .setAutoDetectHr(false)
                    .setAutoSleepView(false)
                    .build();
        } else if (Util.getBandType(DeviceCheckAll.this) == 4) {
            // Type 4 is split by stored flags: the drive flag is checked first, then the bold
            // flag, else the default. Drive differs from the default only by enabling the
            // wrist-indicator light and the camera; bold enables the distance and weather units
            // and disables auto sleep. None of the three sets the reverse camera or wrist click,
            // so those stay at the builder's defaults.
            if (fitSharedPrefreces.isDriveDevice()) {
                new SupportSettingShared.Builder(this)
                        .setAlarmView(true)
                        .setSedentryView(true)
                        .setSportsView(true)
                        .setGestureView(true)
                        .setWindicatorlightview(true)
                        .settimeFormateView(true)
                        .setCameraView(true)
                        .setStopWatch(false)
                        .setweathertempView(false)
                        .setRebootView(false)
                        .setNotDisturbView(false)
                        .setResetBand(false)
                        .setSettingHeartRate(false)
                        .setAntiThiefView(false)
                        .setDisplayModeView(false)
                        .setPhoneFindView(false)
                        .setSocialTab(true)
                        .setReminderTab(true)
                        .setAppPermission(true)
                        .setDistanceUnit(false)
                        .setBloodPressure(false)
                        .setWeatherUnit(false)
                        .setAutoDetectHr(false)
                        .setAutoSleepView(true)
                        .build();
            } else if(fitSharedPrefreces.isBoldDevice()) {
                new SupportSettingShared.Builder(this)
                        .setAlarmView(true)
                        .setSedentryView(true)
                        .setSportsView(true)
                        .setGestureView(true)
                        .setWindicatorlightview(false)
                        .settimeFormateView(true)
                        .setCameraView(false)
                        .setStopWatch(false)
                        .setweathertempView(false)
                        .setRebootView(false)
                        .setNotDisturbView(false)
                        .setResetBand(false)
                        .setSettingHeartRate(false)
                        .setAntiThiefView(false)
                        .setDisplayModeView(false)
                        .setPhoneFindView(false)
                        .setSocialTab(true)
                        .setReminderTab(true)
                        .setAppPermission(true)
                        .setDistanceUnit(true)
                        .setBloodPressure(false)
                        .setWeatherUnit(true)
                        .setAutoDetectHr(false)
                        .setAutoSleepView(false)
                        .build();
            }else {
                new SupportSettingShared.Builder(this)
                        .setAlarmView(true)
                        .setSedentryView(true)
                        .setSportsView(true)
                        .setGestureView(true)
                        .setWindicatorlightview(false)
                        .settimeFormateView(true)
                        .setCameraView(false)
                        .setStopWatch(false)
                        .setweathertempView(false)
                        .setRebootView(false)
                        .setNotDisturbView(false)
                        .setAntiThiefView(false)
                        .setResetBand(false)
                        .setSettingHeartRate(false)
                        .setDisplayModeView(false)
                        .setPhoneFindView(false)
                        .setSocialTab(true)
                        .setReminderTab(true)
                        .setAppPermission(true)
                        .setDistanceUnit(false)
                        .setBloodPressure(false)
                        .setWeatherUnit(false)
                        .setAutoDetectHr(false)
                        .setAutoSleepView(true)
                        .build();
            }
        } else if (Util.getBandType(DeviceCheckAll.this) == 5) {
            // Type 5 is the only configuration that enables watch faces and heart-rate settings;
            // it disables gestures.
            new SupportSettingShared.Builder(this)
                    .setAlarmView(true)
                    .setSedentryView(true)
                    .setSportsView(true)
                    .setGestureView(false)
                    .setWindicatorlightview(false)
                    .settimeFormateView(true)
                    .setCameraView(true)
                    .setStopWatch(false)
                    .setweathertempView(false)
                    .setRebootView(false)
                    .setNotDisturbView(true)
                    .setAntiThiefView(false)
                    .setDisplayModeView(false)
                    .setPhoneFindView(true)
                    .setReverseCamera(false)
                    .setWristClick(false)
                    .setResetBand(false)
                    .setSettingHeartRate(true)
                    .setSocialTab(false)
                    .setReminderTab(false)
                    .setAppPermission(false)
                    .setDistanceUnit(true)
                    .setBloodPressure(false)
                    .setWeatherUnit(false)
                    .setAutoDetectHr(false)
                    .setWatchFaces(true)
                    .setAutoSleepView(false)
                    .build();
        } else if (Util.getBandType(DeviceCheckAll.this) == 6) {
            // Type 6 enables reboot, do-not-disturb and phone find, and disables gestures, camera
            // and time format.
            new SupportSettingShared.Builder(this)
                    .setAlarmView(true)
                    .setSedentryView(true)
                    .setSportsView(true)
                    .setGestureView(false)
                    .setWindicatorlightview(false)
                    .settimeFormateView(false)
                    .setCameraView(false)
                    .setStopWatch(false)
                    .setweathertempView(false)
                    .setRebootView(true)
                    .setNotDisturbView(true)
                    .setResetBand(false)
                    .setSettingHeartRate(false)
                    .setAntiThiefView(false)
                    .setDisplayModeView(false)
                    .setPhoneFindView(true)
                    .setReverseCamera(false)
                    .setWristClick(false)
                    .setSocialTab(false)
                    .setReminderTab(false)
                    .setAppPermission(false)
                    .setDistanceUnit(false)
                    .setBloodPressure(false)
                    .setWeatherUnit(false)
                    .setAutoDetectHr(false)
                    .setAutoSleepView(false)
                    .build();
        }
    }

    /**
     * Handles only request code 111. Only the first result is examined; a denied permission is
     * negative (PERMISSION_DENIED is -1), and that opens the app's settings page.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 111) {
            if (grantResults.length > 0 && grantResults[0] < 0) {
                openSettings();
            }
        }
    }

    /**
     * Opens this app's details page in system settings, built from the package name, with request
     * code 1001.
     */
    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(uri);
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer here keeps ticks from posting view updates after the activity is
        // gone.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * On each discovery result (ACTION_FOUND), adds the found device's name to bluetoothdevicelist
     * and logs the new size.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Add the device name to the list
                String deviceAddress = device.getName();
                String macAddress = device.getAddress();
                // getName can return null for a device without a name, and that null is added as
                // it is.
                bluetoothdevicelist.add(deviceAddress);
                MyLogger.println("Device Name: >>>>>>>>device===1=== " + deviceAddress);
                MyLogger.println("Device Name: >>>>>>>>device===2===" + bluetoothdevicelist.size());

            }
        }
    };
    /**
     * Device presence check used at tick 100; it returns true without looking at
     * bluetoothdevicelist, so the device row always passes.
     */
    private boolean getDeviceBluetooth(){
        return true;
    }


}
