/*
 * Scans for fitness bands over Bluetooth, lists the devices it finds and connects to the one the
 * user picks, either by tapping a row or by accepting a dialog that proposes the device with the
 * strongest signal. Found devices arrive as FilterDevice events or as onFindDevice callbacks, are
 * merged into the shared list by the connection helper, and are shown through MyAdapter. A scan
 * ends either by the 10-second timeout in startScanning or by onSearchStopped: with no devices it
 * shows an empty state, otherwise it offers the confirmation dialog. A ConnectionStatusEvent with
 * status 1 or 3 leads to onConnectDevice and then onConnected, which saves the connection state,
 * starts ParingAsync and opens the device info screen with an image chosen by band type and theme.
 * EventBus delivery only happens between onStart and onStop, when the activity is registered.
 */
package com.dravavik.bledemo.scan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.com.android.eventpackage.ConnectionStatusEvent;
import com.com.android.eventpackage.FilterDevice;
import com.dravavik.MessageEvent;
import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.LocationPremission;
import com.dravavik.bledemo.animationutil.AnimUtil;
import com.dravavik.bledemo.bean.ComViewHolder;
import com.dravavik.bledemo.bean.CommonRecyAdapter;
import com.dravavik.bledemo.bean.RecycleViewDivider;
import com.dravavik.bledemo.bean.WrapContentLinearLayoutManager;
import com.dravavik.bledemo.bean.sql.BraceletSetting;
import com.dravavik.bledemo.eventbus.Event;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.AppPreference;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.dravavik.bledemo.presenterinterface.bandconnection.ScanAdapterImpl;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.bledemo.utils.SqlBizUtils;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.userlogin.BandDeviceInFo;
import com.dravavik.userlogin.devices.NewBandDevices;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the action bar's click handler and as the search callback of BandConnectionStatusImpl,
 * which reports found devices, the end of a scan and connection progress here.
 */
public class ScanBleActivity extends AppCompatActivity implements ActionBarClicks,
        BandConnectionStatusImpl.BandSearchingCallback {


    RecyclerView lvDeviceType;
    SmartRefreshLayout refreshLayout;
    TextView tvSearch;
    TextView connectDeviceName;
    ShadowActionBar actionBar;
    /**
     * Set to true right before each connect call from a row tap or the dialog; this class never
     * sets it back to false.
     */
    public static boolean callFromScanBle;
    /**
     * Set to true in onConnected, together with the "scan_complete" preference that onCreate
     * resets to false.
     */
    public static boolean isScanComplete = false;
    public static String TAG = "ScanBleActivity";
    /**
     * True from the start of startScanning until a scan ends with no devices found.
     */
    boolean searching = false;
    /**
     * Address of the device the user chose. ParingAsync reads it after connecting to look up the
     * remote device whose name and address it saves.
     */
    private String selectedAddress = "";

    private Context context;
    MyAdapter myAdapter;
    SweetAlertDialog progressdialog;
    /**
     * True once the user has tapped a row or left the screen. While it is true, the end of a scan
     * does not pop up the confirmation dialog. Refresh, the search button and the help prompt's OK
     * set it back to false.
     */
    private boolean isUserCliked = false;

    private boolean isConnectionReAttempt = false;
    FitSharedPrefreces fitSharedData;
    public static boolean keyforPelmenex = false;
    /**
     * Found device objects, in whatever form the connection helper uses; the adapter, getPosition
     * and the confirmation dialog all index into it.
     */
    private List<Object> list = new ArrayList<>();

    /**
     * Shared connection helper, obtained in onCreate with this activity as its callback.
     */
    private BandConnectionStatusImpl bandConnectionStatus;

    /**
     * Built while the activity is constructed on the main thread, so runnables posted to it touch
     * the list and adapter on that thread.
     */
    private Handler mHandler_ = new Handler();


    /**
     * Band type passed in the "band_type" intent extra, 0 if absent. It only feeds the name
     * lookups, while branching elsewhere uses Util.getBandType.
     */
    int device_type;

    static {
        // These ClassicsHeader labels are static, so they apply to every refresh header in the
        // process as soon as this class loads.
        ClassicsHeader.REFRESH_HEADER_PULLDOWN = "pull to scan";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "scanning...";
        ClassicsHeader.REFRESH_HEADER_LOADING = "loading";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "Release refresh  ";
        ClassicsHeader.REFRESH_HEADER_FINISH = "scan success";
        ClassicsHeader.REFRESH_HEADER_FAILED = "scan fail";
        ClassicsHeader.REFRESH_HEADER_LASTTIME = "";
    }

    /**
     * Called for each found device, possibly off the main thread. The merge and notify are posted
     * to mHandler_ so the list only changes on the main thread. filterDevice returns the list to
     * keep, which may or may not contain the new device.
     */
    public void onFindDevice(final Object device) {
        mHandler_.post(new Runnable() {
            @Override
            public void run() {
                list = bandConnectionStatus.filterDevice(list, device);
                MyLogger.println("check>>>>>>>device>>>List>2>>>" + list.size());
                myAdapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * Holds the 10-second scan timeout so onDestroy can remove it if the activity dies first.
     */
    Handler handler;

    /**
     * Runs when the helper ends a scan. With no devices it stops scanning, shows the empty state
     * and, for band type 5 only, shows the help prompt. With devices, it offers the confirmation
     * dialog unless the user has already picked one. The scanning indicator is hidden in both
     * cases.
     */
    @Override
    public void onSearchStopped() {
        MyLogger.println("ScanDeviceActivity.onFindDevice check finish");
        if (list.size() == 0) {

            bandConnectionStatus.stopScanDevice(" ScanBleActivity onSearchStopped");
            tv_no_data.setVisibility(View.VISIBLE);
            scanning_text_layout.setVisibility(View.GONE);
            searching = false;

            if (Util.getBandType(ScanBleActivity.this) == 5) {
                Dialog helpDailg = onCreateHelpPrompt();
                helpDailg.show();
            }
        } else {
            // The confirmation dialog names the device at getPosition, so this branch runs only
            // when the list is non-empty.
            if(!isUserCliked){
            Dialog dialog = openSingleDeviceDialog("abc");
                // The reused dialog is offered again after each scan unless it is already on
                // screen.
                if (!dialog.isShowing()) {
            dialog.show();
                }
            }
        }
        scanning_text_layout.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        super.finish();
        MyLogger.println("ScanBleActivity.finish check finish value >>>>>>>>>>>>>>>>>>>> ");
    }

    /**
     * Both band-type branches run the same steps in the same order: bind, apply default
     * properties, stop the scan callbacks, send basic info, then onConnected, which finishes the
     * activity.
     */
    @Override
    public void onConnectDevice() {
        MyLogger.println("device>>scan>>>onConnectDevice call from");
        if (Util.getBandType(ScanBleActivity.this) == 4) {
            MyLogger.println("ScanBleActivity.onConnectStart check onConnectSuccess");
            BandConnectionStatusImpl.bind();
            bandConnectionStatus.setDefaultProperty();
            bandConnectionStatus.stopScanDevicesCallback();
            bandConnectionStatus.setBasicInfo();
            onConnected();
        } else if (Util.getBandType(ScanBleActivity.this) != 4) {
            MyLogger.println("ScanBleActivity.onConnectStart check onConnectSuccess");
            BandConnectionStatusImpl.bind();
            bandConnectionStatus.setDefaultProperty();
            bandConnectionStatus.stopScanDevicesCallback();
            bandConnectionStatus.setBasicInfo();
            onConnected();
        }

    }

    /**
     * Connecting only logs; the progress dialog shown at connect time stays up.
     */
    @Override
    public void onConnectionConnecting() {
        MyLogger.println("device>>scan>>>onConnectionConnecting call from");

    }

    /**
     * A failure only logs. The 30-second timer from startHandler is what later dismisses the
     * progress dialog and tells the user.
     */
    @Override
    public void onConnectionFail() {
        MyLogger.println("<<<checking connection>>>>>>Attemt>>disconnect");

    }

    /**
     * setOrientation must run before super.onCreate, and the theme before setContentView, so both
     * take effect on the first layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setOrientation(this);
        super.onCreate(savedInstanceState);
        Util.onActivityCreateSetTheme(this, ScanBleActivity.this);
        context = this;
        setContentView(R.layout.activity_scan_ble);
        LocationPremission locationPremission = new LocationPremission(this, true);
        // Resets the completion flag that onConnected sets to true, so a reopened scan starts as
        // not complete.
        PrefUtil.save(context, "scan_complete", false);
        // Passing this activity registers it as the BandSearchingCallback that receives
        // onFindDevice, onSearchStopped and the connection calls.
        bandConnectionStatus = BandConnectionStatusImpl.getinstance(BleApplication.getInstance(),ScanBleActivity.this,1,10);
        actionBar = new ShadowActionBar(this, this,
                getResources().getString(R.string.menu_scan), false, false,
                false, false);
        isUserCliked = false;
        // Read before initView because the adapter's name lookups use device_type.
        device_type=getIntent().getIntExtra("band_type", 0);
        // Views must be bound before initView wires listeners to them.
        setAllID();
        fitSharedData = new FitSharedPrefreces(this);
        appPreference = AppPreference.getInstance(this);
        // initView comes last because it starts a scan, and the scan can reach onConnected, which
        // needs fitSharedData and appPreference.
        initView();

    }

    /**
     * Tracks whether the confirmation dialog is on screen, through its overridden show and
     * dismiss. It starts true so the first scan timeout shows the dialog. Once the user dismisses
     * it, later timeouts in startScanning no longer show it.
     */
    private boolean is_show = true;

    /**
     * Sticky subscriber on the main thread, so the last posted event of a type is also delivered
     * right after onStart registers. A "connect_status" of 1 or 3 counts as connected, and any
     * other value counts as a failure.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Object obj) {
        MyLogger.println("event si triiigere==1=" + obj);
        if (obj instanceof ConnectionStatusEvent) {
            ConnectionStatusEvent event = (ConnectionStatusEvent) obj;
            // Each ConnectionStatusEvent is expected to carry an Integer payload, since this log
            // line casts it before the switch looks at the message.
            MyLogger.println("event si triiigere==1=" + event.getMessage() + "======" + (int) event.getObject());

            switch (event.getMessage()) {
                case "connect_status":
                    int connect_status = (int) event.getObject();
                    if (connect_status == 1 || connect_status == 3) {
                        onConnectDevice();
                    } else {
                        onConnectionFail();
                    }

                    break;

            }
        } else if (obj instanceof Event) {

            MyLogger.println("event si triiigere==1=" + obj);

        } else if (obj instanceof FilterDevice) {

            FilterDevice device = (FilterDevice) obj;
            // Devices posted on the bus take the same path as direct callbacks.
            onFindDevice(device.getObject());

        }
    }


    /**
     * Sticky main-thread subscriber that only shows the message in a toast.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        MyLogger.println("event si triiigere");

        Toast.makeText(this, "Hey, my message" + event.getMessage(), Toast.LENGTH_SHORT).show();

    }


    /**
     * Static so any activity can use it. Portrait is requested only below Android O (API 26). On O
     * and later the orientation is left as declared.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public static void setOrientation(Activity activity) {
        MyLogger.println("Only fullscreen opaque activities can request orientation" + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * The scanning indicator and the empty-state panel. The scan-end paths show at most one of
     * them.
     */
    LinearLayout scanning_text_layout;
    LinearLayout tv_no_data;


    /**
     * Binds the view fields; every later method assumes these are set.
     */
    private void setAllID() {
        lvDeviceType = (RecyclerView) findViewById(R.id.lv_device_type);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        connectDeviceName = (TextView) findViewById(R.id.connect_device_name);
        scanning_text_layout = (LinearLayout) findViewById(R.id.scanning_text_layout);
        tv_no_data = (LinearLayout) findViewById(R.id.tv_no_data);
        tvSearch = (TextView) findViewById(R.id.tvSearch);
    }

    /**
     * Sets up the list, row taps, pull-to-refresh and the search button, then starts the first
     * scan.
     */
    private void initView() {
        LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvDeviceType.setLayoutManager(layoutManager);
        // Adds a one-pixel divider between rows in the device_bgk color.
        lvDeviceType.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.device_bgk)));
        // The adapter gets the same list object that onFindDevice fills.
        myAdapter = new MyAdapter(context, list, R.layout.layout_device_list_item_view);
        lvDeviceType.setAdapter(myAdapter);

        myAdapter.setOnItemClickListener(new ComViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, View v) {

                // A row tap marks the choice as the user's, so the end-of-scan dialog is
                // suppressed. It records the address for ParingAsync and stops scanning, then
                // connects one second later.
                if (list.size() > 0) {
                    isUserCliked = true;
                    selectedAddress = bandConnectionStatus.getDeviceAddress(list.get(position));
                    bandConnectionStatus.stopScanDevice("ScanBleActivity  onitemclick");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callFromScanBle = true;
                            try {
                                // Checked again inside the delayed runnable because a refresh in
                                // that second can clear the list. If the tapped position is no
                                // longer valid, list.get throws and the catch logs it.
                                if (list != null && list.size() > 0) {

                                    bandConnectionStatus.connect(list.get(position));
                                    BandConnectionStatusImpl.isScanning = false;
                                    // Starts the 30-second timer that drops the progress dialog
                                    // and warns if no connection has happened by then.
                                    startHandler("onitem_clic");
                                    // The progress dialog is shown only together with the
                                    // connect call above.
                                    progressdialog = startProgressDialog(context, "Pairing your band with the app.");

                                    // Avoids showing a window for an activity that is already
                                    // finishing, for example after a fast onConnected.
                                    if (!isFinishing()) {
                                        progressdialog.show();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1000);

                }
            }
        });
        // Pull-to-refresh clears the list, restarts the scan and allows the end-of-scan dialog
        // again. The header closes after 2 seconds whether or not the scan has found anything.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                KLog.i("onRefresh");
                list.clear();
                myAdapter.notifyDataSetChanged();
                bandConnectionStatus.startScanDevicesfirst("first");

                    isUserCliked=false;
                refreshlayout.finishRefresh(2000);


            }
        });
        // Load-more has nothing to load; it only closes its footer after 2 seconds.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                KLog.i("onLoadmore");
                refreshlayout.finishLoadmore(2000);

            }
        });
        // Same restart as pull-to-refresh, and also swaps the empty state for the scanning
        // indicator.
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.clear();
                myAdapter.notifyDataSetChanged();

                tv_no_data.setVisibility(View.GONE);

                scanning_text_layout.setVisibility(View.VISIBLE);

                bandConnectionStatus.startScanDevicesfirst("second");

                isUserCliked = false;
            }
        });

        startScanning();
    }

    /**
     * Stops any running scan before starting a new one, so calling this twice does not stack
     * scans. After 10 seconds it checks the list. With no devices it shows the empty state, and
     * the help prompt for band type 5. Otherwise it offers the strongest device in the dialog and
     * stops scanning.
     */
    public void startScanning() {
       bandConnectionStatus.stopScanDevice("ScanBleActivity startscanning");
       bandConnectionStatus.startScanDevicesfirst("third");


        searching = true;
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (list.size() == 0) {
                    bandConnectionStatus.stopScanDevice("ScanBleActivity startscanning 0 size");
                    tv_no_data.setVisibility(View.VISIBLE);
                    scanning_text_layout.setVisibility(View.GONE);
                    searching = false;
                    if (Util.getBandType(ScanBleActivity.this) == 5) {
                        try {
                            Dialog helpDailg = onCreateHelpPrompt();
                            // Showing a dialog after the activity's window is gone throws
                            // BadTokenException; it is ignored here, so a late timeout just shows
                            // nothing.
                            helpDailg.show();
                        } catch (WindowManager.BadTokenException e) {

                        }
                    }
                } else {
                    if (!isUserCliked) {
                        Dialog dialog = openSingleDeviceDialog("abc");
                        // setCrpble is only used in this log line; its result does not change
                        // which dialog is shown.
                        MyLogger.println("Device Name connect with===1= " + setCrpble());

                        // is_show is false only after the dialog was dismissed, so a user who
                        // cancelled it is not asked again by this timeout, and scanning continues.
                        if (is_show) {
                            dialog.show();
                            bandConnectionStatus.stopScanDevice("ScanBleActivity size greater then 0 ");
                        }

                    }
                }
                scanning_text_layout.setVisibility(View.GONE);
            }
        }, 10000);
    }

    @Override
    public void onBackHeadClick() {

    }

    /**
     * Returns to the device list screen. isUserCliked is set so a scan that ends during teardown
     * does not open the confirmation dialog.
     */
    @Override
    public void onBackClick() {
        Intent intent = new Intent(ScanBleActivity.this, NewBandDevices.class);
        startActivity(intent);
        finish();
        isUserCliked = true;

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity; the device list screen is opened
        // after that.
        super.onBackPressed();
        Intent intent = new Intent(ScanBleActivity.this, NewBandDevices.class);
        startActivity(intent);
        finish();
        isUserCliked = true;
    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onTurbleshootClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onSearchStart() {

    }

    @Override
    public void onCrossIconClick() {

    }

    /**
     * Stops the scan and its callbacks and removes the pending 10-second timeout, which would
     * otherwise touch views after destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyLogger.println("reset band type vlaue ");
        bandConnectionStatus.stopScanDevice("ScanBleActivity ondestroy");
        bandConnectionStatus.stopScanDevicesCallback();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);


    }

    /**
     * Runs once a band reports connected. It sends the user's data to the band, marks the band as
     * connected in preferences and starts ParingAsync. It then opens BandDeviceInFo with a
     * "resource" extra holding the band image. finish() only schedules closing, so the rest of the
     * method still runs.
     */
    private void onConnected() {

        bandConnectionStatus.setPersonalDatainBand();
        MyLogger.println("<<<checking DeviceCallBack.connectStatue initial connected scanner activity ");

        // Reports success to whichever activity started this one for a result.
        setResult(Activity.RESULT_OK, new Intent());
        fitSharedData.setMevoBandConnected(true);
        fitSharedData.setDontHaveDevice(false);
        // Runs on a background thread and reads selectedAddress, which was set when the user chose
        // the device.
        ParingAsync pair = new ParingAsync();
        pair.execute();
        MyLogger.println("<<<checking onconnectes>>>0> " + ScanBleActivity.this);
        finish();
        MyLogger.println("<<<checking onconnectes>>>1> " + ScanBleActivity.this);
        Intent i = new Intent(ScanBleActivity.this, BandDeviceInFo.class);

        // Only for type-4 bands that are flagged as the bold model: the saved firmware info is
        // cleared, the battery prompt counter is reset and the first blood-pressure view is
        // flagged.
        if (Util.getBandType(ScanBleActivity.this) == 4 && fitSharedData.isBoldDevice()) {
            PrefUtil.save(context,"com.melsavia.app.Action_device_FirmwareInfo",null);
            appPreference.setBatteryPromptShow(0);
            AppConstants.isFirstBPView = true;

        }

        PrefUtil.save(context, "scan_complete", true);
        isScanComplete = true;
        // In the dark theme the image comes from the black or grey drawables. Band types 1, 2, 3
        // and 7 also turn on isAntiThiefOn. Types with no branch here open the info screen without
        // a "resource" extra.
        if (Util.isDaskTheme(ScanBleActivity.this)) {

            if (Util.getBandType(ScanBleActivity.this) == 0) {

                i.putExtra("resource", R.drawable.ido_black);
            } else if (Util.getBandType(ScanBleActivity.this) == 2) {
                BandConnectionStatusImpl.isAntiThiefOn = true;
                i.putExtra("resource", R.drawable.ultra_black);

            } else if (Util.getBandType(ScanBleActivity.this) == 1) {
                BandConnectionStatusImpl.isAntiThiefOn = true;

                if (new FitSharedPrefreces(ScanBleActivity.this).isYawell()) {
                    i.putExtra("resource", R.drawable.dive_force_grey);
                } else
                    i.putExtra("resource", R.drawable.device_info_race_s100_dive_black);
            } else if (Util.getBandType(ScanBleActivity.this) == 7) {
                BandConnectionStatusImpl.isAntiThiefOn = true;

                if (new FitSharedPrefreces(ScanBleActivity.this).isYawell()) {
                    i.putExtra("resource", R.drawable.dive_force_grey);
                } else
                    i.putExtra("resource", R.drawable.device_info_race_s100_dive_black);
            } else if (Util.getBandType(ScanBleActivity.this) == 3) {
                BandConnectionStatusImpl.isAntiThiefOn = true;

                if (new FitSharedPrefreces(ScanBleActivity.this).isThrust()) {
                    i.putExtra("resource", R.drawable.device_info_e500_thrust_black);
                } else
                    i.putExtra("resource", R.drawable.care_bx_grey);
            } else if (Util.getBandType(ScanBleActivity.this) == 4) {
                // The model flags are checked in order (drive, slim, bold), and the first one set
                // wins; with none set, the slim HR image is used. The bold model also has its
                // distance unit set.
                FitSharedPrefreces spref = new FitSharedPrefreces(ScanBleActivity.this);
                if(spref.isDriveDevice()){
                    i.putExtra("resource", R.drawable.device_info_drive_black);
                }
                else if (spref.isSlimDevice())
                    i.putExtra("resource", R.drawable.device_info_slim_black);

                else if (spref.isBoldDevice()) {
                   setDistanceUnit();
                    i.putExtra("resource", R.drawable.device_info_bold_black);
                }
                else
                    i.putExtra("resource", R.drawable.device_info_slim_hr_black);
            } else if (Util.getBandType(ScanBleActivity.this) == 5) {
                i.putExtra("resource", R.drawable.spacefive_black);
            } else if (Util.getBandType(ScanBleActivity.this) == 6) {
                i.putExtra("resource", R.drawable.runbx_black);
            }

        } else {
            // Light theme mirrors the dark one with white drawables. Here only types 1, 3 and 7
            // turn on isAntiThiefOn, each guarded by a non-null helper check.
            if (Util.getBandType(ScanBleActivity.this) == 0) {

                i.putExtra("resource", R.drawable.ido_screen);
            } else if (Util.getBandType(ScanBleActivity.this) == 2) {
                i.putExtra("resource", R.drawable.ultra);

            } else if (Util.getBandType(ScanBleActivity.this) == 1) {

                if(bandConnectionStatus!=null)
                {
                    BandConnectionStatusImpl.isAntiThiefOn = true;
                }
                if (new FitSharedPrefreces(ScanBleActivity.this).isYawell()) {
                    i.putExtra("resource", R.drawable.dive_force_white);
                } else
                    i.putExtra("resource", R.drawable.device_info_race_s100_dive_white);
            } else if (Util.getBandType(ScanBleActivity.this) == 7) {

                if(bandConnectionStatus!=null)
                {
                    BandConnectionStatusImpl.isAntiThiefOn = true;
                }
                if (new FitSharedPrefreces(ScanBleActivity.this).isYawell()) {
                    i.putExtra("resource", R.drawable.dive_force_white);
                } else
                    i.putExtra("resource", R.drawable.device_info_race_s100_dive_white);
            } else if (Util.getBandType(ScanBleActivity.this) == 3) {

                if(bandConnectionStatus!=null)
                {
                    BandConnectionStatusImpl.isAntiThiefOn = true;
                }
                if (new FitSharedPrefreces(ScanBleActivity.this).isThrust()) {
                    i.putExtra("resource", R.drawable.device_info_e500_thrust_white);
                } else
                    i.putExtra("resource", R.drawable.care_bx_white);

            } else if (Util.getBandType(ScanBleActivity.this) == 4) {
                FitSharedPrefreces spref = new FitSharedPrefreces(ScanBleActivity.this);
                if(spref.isDriveDevice()){
                    i.putExtra("resource", R.drawable.device_info_drive);
                }


                else if (spref.isSlimDevice())
                    i.putExtra("resource", R.drawable.device_info_slim);
                else if (spref.isBoldDevice()) {
                   setDistanceUnit();
                i.putExtra("resource", R.drawable.device_info_bold);
            }

                else
                    i.putExtra("resource", R.drawable.device_info_slim_hr_white);
            } else if (Util.getBandType(ScanBleActivity.this) == 5) {
                i.putExtra("resource", R.drawable.spacefive_white);
            } else if (Util.getBandType(ScanBleActivity.this) == 6) {
                i.putExtra("resource", R.drawable.runbx_white);
            }
        }
        // The progress dialog is dismissed after the next screen is started, so it stays up
        // through the switch.
        startActivity(i);
        finish();
        if (progressdialog != null) {
            progressdialog.dismiss();
        }
        finish();


    }

    /**
     * Stores the bold-model unit as 1 both in preferences and in the stored settings row, then
     * sends the unit switch command to the band with argument 0. querySetting must return an
     * existing row for this key, because its result is used without a null check.
     */
    private void setDistanceUnit() {
        PrefUtil.save(ScanBleActivity.this, "com.melsavia.app.Action_bold_unit", 1);
        BraceletSetting braceletSetting = SqlBizUtils.querySetting("com.melsavia.app.Action_bold_unit");
        braceletSetting.setKey("com.melsavia.app.Action_bold_unit");
        braceletSetting.setValue(1);
        SqlBizUtils.saveBraceletSetting(braceletSetting);
        SuperBleSDK.getSDKSendBluetoothCmdImpl(getApplicationContext()).setUnitSwitch(ScanBleActivity.this, 0);
    }

    /**
     * Returns the index of the device with the highest RSSI. The maximum starts at -100 and only a
     * strictly greater value replaces it, so ties keep the earlier index. A device at -100 or
     * weaker never wins, and the result stays 0. Example: RSSI values [-80, -60, -60] give index
     * 1. An empty list also gives 0, so callers must only index with it when the list has items.
     */
    public int getPosition() {
        int max = -100;
        int positionValue = 0;
        if (list != null && list.size() > 0) {

            for (int i = 0; i < list.size(); i++) {
                MyLogger.println("value of device name is "+ bandConnectionStatus.getDeviceName(list.get(i)));
                MyLogger.println("value of device name is "+ bandConnectionStatus.getDeviceRssi(list.get(i)));
                MyLogger.println("value of device name is "+ max);

                if (bandConnectionStatus.getDeviceRssi(list.get(i))
                        > max) {
                    max = bandConnectionStatus.getDeviceRssi(list.get(i)) ;
                    MyLogger.println("ScanBleActivity.getPosition check max value >>>> " + max + "\t\t" + i);
                    positionValue = i;
                }

            }
        }
        MyLogger.println("ScanBleActivity.getPosition check max value >>>>  final "+ max+ "\t\t"+positionValue);
        return positionValue;
    }

    /**
     * The one confirmation dialog, created on first use and reused for every later scan.
     */
    Dialog dialog;

    /**
     * Builds the dialog once, then on each call refreshes its question text for the current
     * strongest device and re-attaches its listeners. The returned dialog is not shown; callers
     * decide whether to show it. "where" is only logged and passed on to startHandler.
     */
    protected Dialog openSingleDeviceDialog(final String where) {
        MyLogger.println("ScanBleActivity.openSingleDeviceDialog check value  " +where);

        if (dialog == null) {
            // The show and dismiss overrides keep is_show in step with what is on screen.
            // Cancelling by touching outside also goes through dismiss.
            dialog = new Dialog(ScanBleActivity.this) {

                @Override
                public void show() {
                    super.show();
                    is_show = true;
                }

                @Override
                public void dismiss() {
                    super.dismiss();
                    is_show = false;
                }
            };

        // requestFeature must come before setContentView, which the platform requires, so this
        // setup runs only once, at creation.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.singledevice_dialog);
            dialog.setTitle("");
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
        }
        TextView btConnect = (TextView) dialog.findViewById(R.id.connect);
        TextView txCancel = (TextView) dialog.findViewById(R.id.canceltxt);

        TextView text_is = (TextView) dialog.findViewById(R.id.text_is);
        // Developer mode wins over the band-type branches and names the device through the
        // developer lookup on the raw device name.
        if (Utils.getdevelopermode(context) == 1) {

            ScanAdapterImpl scanAdapterImpl = new ScanAdapterImpl(context, Util.getBandType(ScanBleActivity.this), list.get(getPosition()));

            text_is.setText("Is " +
                    Util.getBandNameDeveloper(context, device_type,scanAdapterImpl.getDeviceName()) + " your device?");
        }
        else if( Util.getBandType(context) == 4){
            text_is.setText("Is " +
                    bandConnectionStatus.getDeviceName(list.get(getPosition())) + " your device?");

        }
        else if( Util.getBandType(context) == 3){
            text_is.setText("Is " +
                    Util.getBandNameSingle(ScanBleActivity.this, bandConnectionStatus.getDeviceName(list.get(getPosition()))
            ) + " your device?");

        }
        else if (Util.getBandType(context) == 1 || Util.getBandType(context) == 7 ||
                Util.getBandType(context) == 5 || Util.getBandType(context) == 6
        ) {

            // These band types add a short suffix from the address: for "AA:BB:CC:DD:EE:FF",
            // getStringVAlues gives "EEFF", so the text reads "Is <name>_EEFF your device?".
            text_is.setText("Is " + Util.getBandNameSingle(ScanBleActivity.this, bandConnectionStatus.getDeviceName(list.get(getPosition()))) + "_" + getStringVAlues(bandConnectionStatus.getDeviceAddress(list.get(getPosition()))) + " your device?");
        } else
        {
            text_is.setText("Is " + Util.getBandNameSingle(ScanBleActivity.this, bandConnectionStatus.getDeviceName(list.get(getPosition()))) + " your device?");
        }
        dialog.setCanceledOnTouchOutside(true);

        // Connect stops the scan, then after 500 ms works out getPosition again, because the list
        // may change while scanning winds down. It saves that device's address, connects to it and
        // swaps the dialog for the progress dialog. It also starts the 30-second warning timer.
        AnimUtil.ButtonAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bandConnectionStatus.stopScanDevice("ScanBleActivity dialog onclick");
                new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                        selectedAddress = bandConnectionStatus.getDeviceAddress(list.get(getPosition() ) );
                        callFromScanBle = true;

                            bandConnectionStatus.connect(list.get(getPosition() ));

                            progressdialog = startProgressDialog(context, "Pairing your band with the app.");
                            dialog.dismiss();
                            progressdialog.show();
                            startHandler(where);

            }
                },500);
            }

        },btConnect);

        // Dismissing sets is_show to false, so later timeouts in startScanning skip the dialog.
        // onSearchStopped checks isShowing instead and can still offer it again.
        txCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();


            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });

        return dialog;
    }

    /**
     * Builds a new progress dialog with the given title. It cannot be cancelled with back, so only
     * code dismisses it: onConnected, the connect click or the 30-second timer. The caller shows
     * it.
     */
    public SweetAlertDialog startProgressDialog(Context context, String msg) {
        SweetAlertDialog m_Dialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        m_Dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        m_Dialog.setTitleText(msg);
        m_Dialog.setCancelable(false);
        return m_Dialog;
    }

    @Override
    protected void onStart() {
        super.onStart();
        MyLogger.println("resisyeree is getting clled is here ");
        // Registration here delivers any pending sticky events at once, including an earlier
        // connection status.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the registration in onStart, so no events arrive while the activity is
        // stopped.
        EventBus.getDefault().unregister(this);

    }

    AppPreference appPreference;

    /**
     * Maps a status to the connect path when getType() is true and to the failure path otherwise.
     */
    public void onEvent(com.dravavik.Status status) {

        Toast.makeText(this, "Hey, my message", Toast.LENGTH_SHORT).show();
        if (status.getType()) {
            onConnectDevice();
        } else {
            onConnectionFail();

        }
    }

    /**
     * Keeps the last five characters of the address and removes colons, e.g. "AA:BB:CC:DD:EE:FF"
     * gives "EEFF". The address must be at least five characters long, or substring throws.
     */
    private String getStringVAlues(String mac_id) {
        return mac_id.substring(mac_id.length() - 5, mac_id.length()).replace(":", "");
    }

    /**
     * Holds the row's name and address views, looked up once per row.
     */
    static class ViewHolder extends ComViewHolder {
        TextView itemDeviceName;
        TextView itemDeviceMac;

        ViewHolder(View itemView) {
            super(itemView);
            itemDeviceName = (TextView) itemView.findViewById(R.id.item_device_name);
            itemDeviceMac = (TextView) itemView.findViewById(R.id.item_device_mac);
        }
    }

    /**
     * Keeps its own context for the name lookups done while binding.
     */
    class MyAdapter extends CommonRecyAdapter<Object> {
        private Context context;

        public MyAdapter(Context context, List<Object> list, int resLayoutId) {
            super(context, list, resLayoutId);
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return super.getItemCount();
        }

        @Override
        protected ComViewHolder setComViewHolder(View itemView, int viewType) {


            return new ViewHolder(itemView);
        }


        /**
         * Wraps each item in ScanAdapterImpl to read its name and address, and writes one label
         * into the name view. With developer mode on, labels carry the full address. Without it,
         * type 4 appends the full address after a space, and types 1, 5, 6 and 7 append the short
         * getStringVAlues suffix. Type 3 and any remaining type show the name alone.
         */
        @Override
        public void onBindItem(RecyclerView.ViewHolder holder, int position, Object item) {
            super.onBindItem(holder, position, item);


            if (holder instanceof ViewHolder) {
                ScanAdapterImpl scanAdapterImpl = new ScanAdapterImpl(context, Util.getBandType(ScanBleActivity.this), item);

                // In each of these ternaries the concatenation binds only to the false branch. So
                // only band type 0, reachable in the last branches, shows the raw device name with
                // no suffix.
                if (Utils.getdevelopermode(context) == 1) {

                    if (Util.getBandType(context) == 4) {
                        ((ViewHolder) holder).itemDeviceName.setText(Util.getBandType(context) == 0 ? scanAdapterImpl.getDeviceName() : Util.getBandNameDeveloper(context, device_type,scanAdapterImpl.getDeviceName()) + " " + scanAdapterImpl.getDeviceAddress());
                    } else
                    if (Util.getBandType(context) == 3) {
                        ((ViewHolder) holder).itemDeviceName.setText(Util.getBandType(context) == 0 ? scanAdapterImpl.getDeviceName() : Util.getBandNameDeveloper(context, device_type,scanAdapterImpl.getDeviceName()) + "_" + getStringVAluesDeveloper(scanAdapterImpl.getDeviceAddress()));
                    } else if (Util.getBandType(context) == 1 || Util.getBandType(context) == 7 ||
                            Util.getBandType(context) == 5 || Util.getBandType(context) == 6
                    ) {
                        ((ViewHolder) holder).itemDeviceName.setText(Util.getBandType(context) == 0 ? scanAdapterImpl.getDeviceName() : Util.getBandNameDeveloper(context, device_type,scanAdapterImpl.getDeviceName()) + "_" + getStringVAluesDeveloper(scanAdapterImpl.getDeviceAddress()));
                    } else
                    {
                        ((ViewHolder) holder).itemDeviceName.setText(Util.getBandType(context) == 0 ? scanAdapterImpl.getDeviceName() : Util.getBandNameDeveloper(context, device_type,scanAdapterImpl.getDeviceName()) + "_" + getStringVAluesDeveloper(scanAdapterImpl.getDeviceAddress()));
                    }

                } else {
                    if (Util.getBandType(context) == 4) {
                        ((ViewHolder) holder).itemDeviceName.setText(Util.getBandType(context) == 0 ? scanAdapterImpl.getDeviceName() : Util.getBandName(context, device_type,scanAdapterImpl.getDeviceName()) + " " + scanAdapterImpl.getDeviceAddress());
                    } else
                    if (Util.getBandType(context) == 3) {
                        ((ViewHolder) holder).itemDeviceName.setText(Util.getBandType(context) == 0 ? scanAdapterImpl.getDeviceName() : Util.getBandName(context, device_type,scanAdapterImpl.getDeviceName()));
                    } else if (Util.getBandType(context) == 1 || Util.getBandType(context) == 7 ||
                            Util.getBandType(context) == 5 || Util.getBandType(context) == 6
                    ) {
                        ((ViewHolder) holder).itemDeviceName.setText(Util.getBandType(context) == 0 ? scanAdapterImpl.getDeviceName() : Util.getBandName(context, device_type,scanAdapterImpl.getDeviceName()) + "_" + getStringVAlues(scanAdapterImpl.getDeviceAddress()));
                    } else
                    {
                        ((ViewHolder) holder).itemDeviceName.setText(Util.getBandType(context) == 0 ? scanAdapterImpl.getDeviceName() : Util.getBandName(context, device_type,scanAdapterImpl.getDeviceName()));
                    }
                }
            }


        }

    }

    /**
     * Returns the address unchanged, so developer-mode labels show the full address.
     */
    private String getStringVAluesDeveloper(String mac_id) {
        return mac_id;
    }

    /**
     * Runs after connecting. It saves the chosen device's name and address and, for some band
     * types, asks Android to bond with it.
     */
    class ParingAsync extends AsyncTask<Void, Void, Void> {
        public BluetoothAdapter bluetoothAdapter;

        ParingAsync() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Takes the default adapter on the main thread before doInBackground runs.
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        }


        @Override
        protected Void doInBackground(Void... params) {

            startSearching();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);


        }

        /**
         * Looks up the remote device from selectedAddress. If that is not a valid Bluetooth
         * address, getRemoteDevice throws, the catch logs it, and nothing is saved. The saved name
         * goes through Util.getBandNameByName with device_type and the device's reported name.
         */
        private void startSearching() {
            try {
                Log.i("pairDevice()", "in the start searching method");

                final IntentFilter intentFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);

                PrefUtil.save(context, "com.melsavia.app.ACTION_DEVICE_NAME", Util.getBandNameByName(ScanBleActivity.this, device_type,bluetoothAdapter.getRemoteDevice(selectedAddress).getName(), bluetoothAdapter.getRemoteDevice(selectedAddress).getName()));

                PrefUtil.save(context, "com.melsavia.app.ACTION_DEVICE_ADDRESS", bluetoothAdapter.getRemoteDevice(selectedAddress).getAddress());


                // Explicit bonding is requested only for band types other than 1, 4, 5 and 7.
                if (Util.getBandType(ScanBleActivity.this) != 1 && Util.getBandType(ScanBleActivity.this) != 7
                        && Util.getBandType(ScanBleActivity.this) != 5 && Util.getBandType(ScanBleActivity.this) != 4) {
                    pairDevice(bluetoothAdapter.getRemoteDevice(selectedAddress));


                }


            } catch (Exception e) {
                Log.e("pairDevice()", "Could not save the selected device", e);
            }


        }

        /**
         * Calls BluetoothDevice.createBond by reflection. That call only starts bonding, so the
         * "finished" log means the request was issued, not that bonding succeeded. Any reflection
         * or invocation error is logged.
         */
        private void pairDevice(BluetoothDevice device) {
            try {
                Log.d("pairDevice()", "Start Pairing...");
                Method m = device.getClass().getMethod("createBond", (Class[]) null);
                m.invoke(device, (Object[]) null);
                Log.d("pairDevice()", "Pairing finished.");
            } catch (Exception e) {
                Log.e("pairDevice()", "Pairing failed", e);
            }
        }


    }


    /**
     * Posts to the main looper, so it works from any thread. Thirty seconds later it closes the
     * progress dialog if it is still showing and warns if no band is connected yet. Errors in both
     * the runnable and the posting are swallowed.
     */
    private void startHandler(String from) {

        try {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (progressdialog != null) {
                            if (progressdialog.isShowing()) {
                                progressdialog.dismiss();
                            }
                        }
                        showToast();

                    } catch (Exception e) {

                    }

                }

            }, 30000L);
            MyLogger.println("<<<checking connection>>>>>>Attemt" + from);
        } catch (Exception e) {

            MyLogger.println("<<<checking LoadingScreen.run2===" + e.toString());
        }

    }

    private void showToast() {
        MyLogger.println("<<<checking connection>>>>>>Attemt" + !BandConnectionStatusImpl.isConnected());

        // Warns only when the connection helper still reports no connection.
        if (!BandConnectionStatusImpl.isConnected()) {
            Toast.makeText(ScanBleActivity.this, getResources().getString(R.string.device_connect_relauch), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reports whether any bonded device's name equals "C500SPACE", ignoring case, and logs every
     * bonded name. With no bonded devices the result is false.
     */
    private boolean setCrpble() {
        BluetoothAdapter mBluetoothAdapter = null;
        mBluetoothAdapter= BluetoothAdapter.getDefaultAdapter();
        boolean isFound = false;
        // Get a set of currently paired devices.
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                if ("C500SPACE".equalsIgnoreCase(device.getName())  ) {
                    isFound = true;
                }
                MyLogger.println("Device Name connect with===2= " + device.getName());
            }
        }
        return isFound;
    }

    /**
     * Builds a new help dialog on each call; the caller shows it. OK restarts scanning with the
     * scanning indicator shown. The Bluetooth link opens the system Bluetooth settings and ignores
     * a failure to launch them.
     */
    private Dialog onCreateHelpPrompt() {

        final Dialog customeDialog = new Dialog(ScanBleActivity.this);
        customeDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        customeDialog.setContentView(R.layout.device_connect_bluetooth);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(customeDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        customeDialog.getWindow().setAttributes(layoutParams);

        TextView txt_blutooth = (TextView) customeDialog.findViewById(R.id.txt_blutooth);
        TextView txDesc = (TextView) customeDialog.findViewById(R.id.desc);

        txDesc.setText(ScanBleActivity.this.getResources().getString(R.string.device_connect_bluetooth));

        TextView btOK = (TextView) customeDialog.findViewById(R.id.txtOk);
        btOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same restart as the search button: the old results are dropped and the
                // end-of-scan dialog is allowed again.
                list.clear();
                tv_no_data.setVisibility(View.GONE);
                scanning_text_layout.setVisibility(View.VISIBLE);
                bandConnectionStatus.startScanDevicesfirst("second");

                isUserCliked = false;
                customeDialog.dismiss();
            }

        });

        txt_blutooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                } catch (Exception e) {

                }
                customeDialog.dismiss();

            }
        });
        // Cancelling by back or an outside touch just closes the prompt without starting a new
        // scan.
        customeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                customeDialog.dismiss();

            }
        });

        return customeDialog;
    }

}
