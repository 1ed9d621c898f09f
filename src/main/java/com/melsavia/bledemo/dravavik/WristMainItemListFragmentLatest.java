/*
 * Builds one day's page of a wrist-band dashboard, showing steps, distance, calories, a sleep bar
 * chart, an hourly heart-rate line, a water card and the sync and troubleshooting controls.
 * onCreateView binds the views and turns the "date" argument into dateCalendar. It then picks a
 * data source from the FitSharedPrefreces flags. Phone mode starts StepService and reads
 * AutoStepsImpl. Band mode reads ViewData for "Today" and BandDaoImpl for other days, and both
 * band paths end in setSleepDataByInternelDb. Syncs go through syncData and SyncData, with
 * NewScanActivity showing progress, while receivers registered in onStart and removed in onStop
 * swap the sync and troubleshooter icons as adapter and connection state change. The static
 * mInstance, isOnPause and isAutoRefreshRunning are shared with other screens and with every page
 * instance.
 */
package com.melsavia.bledemo.dravavik;

import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.dravavik.MyLogger;
import android.app.Activity;
import android.app.ActivityOptions;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.syrofen.megobase.handler.MegoBaseController;
import com.dalnolor.MainActivityPeriod;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.melsavia.autosteps.AutoStepsEntity;
import com.melsavia.autosteps.AutoStepsImpl;
import com.melsavia.autosteps.StepService;
import com.melsavia.bledemo.R;
import com.melsavia.bledemo.bean.data.BraceletData;
import com.melsavia.bledemo.bean.data.DummyItem;
import com.melsavia.bledemo.bean.data.SleepTime;
import com.melsavia.bledemo.data.sync.SyncData;
import com.melsavia.bledemo.data.viewData.ViewData;
import com.melsavia.bledemo.heart.HeartEntity;
import com.melsavia.bledemo.utils.BluetoothUtil;
import com.melsavia.bledemo.utils.DateUtil;
import com.dravavik.bledemo.utils.PrefUtil;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;
import com.melsavia.customheart.Graphpoints;
import com.melsavia.dao.BandDaoImpl;
import com.melsavia.dao.BandSleepEntity;
import com.melsavia.dao.BandSyncDataEntity;
import com.melsavia.userlogin.BlueToothDeviceOnOff;
import com.melsavia.water.DashboardCustomAdapter;
import com.melsavia.water.DashboardEntity;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * One page of the day pager owned by MainWristFragment; it handles its own clicks only for
 * ivShare, and the other views get anonymous listeners in onCreateView.
 */
public class WristMainItemListFragmentLatest extends Fragment implements View.OnClickListener {

    /**
     * Views bound in onCreateView; x1 to x3 are bound there and receive hour labels in setdata,
     * and setxAxisData writes x1 through x8 in order.
     */
    TextView tvDistance, tvSleep, tvCalories, tvSteps, day, tvUpdated, bandName, id_nexttime_sync, x1, x2, x3, x4, x5, x6, x7, x8;
    ImageView ivShare, ivLeft, ivRight, id_card_sync, refresh_id, chartback, graph;
    TextView id_shop_now;

    SettingSharedData newSharedData;
    LinearLayout tv_no_data;

    /**
     * Cleared in onActivityResult when request code 100 returns.
     */
    private boolean isRequestingforBluetooth = false;
    AppSharedData appSharedData;
    CardView id_sleep_view, id_heart_view_nodata, id_sleep_view_nodata, id_period_data, id_refresh, card_heartrate;
    private LinearLayout id_connect_pop;
    private ImageView troubleShooterImageview;
    private TextView troubletextview;
    private boolean isConnected = false;
    /**
     * Page label taken from the "date" argument: one of the band_today, band_yesterday or
     * band_tomorrow strings, or a text split on '/' into day, 1-based month and year.
     */
    String date = "";
    FitSharedPrefreces fitSharedData;
    /**
     * Read from the "fragmentId" argument in onCreateView.
     */
    int fragmentId;
    private static final int CAPTURE_IMAGE = 64;
    public static final int CMD_DEVICE_MESSAGE = 0;
    public static final int CMD_DEVICE_POWER = 1;
    public static final int CMD_DIALY_CURR_DATA = 41;
    // sleep detail
    TextView tvSleepValue, tvDeepSleepValue, tvLightSleepValue, tvAwakeTimeValue, tvFallSleepValue, tvWakeUpValue, id_sync_time, tvheartrate;
    /**
     * Source of the per-day sleep rows read by setSleepDataByInternelDb.
     */
    ModuleAnalyzer moduleAnalyzer;
    ImageView tvSleep_info;
    /**
     * Sleep rows of the last day loaded; each setSleepDataByInternelDb call replaces the list, and
     * getMax and getSleepTime scan it.
     */
    ArrayList<BandSleepEntity> allDataList;
    /**
     * Sync rotation animation loaded in onCreateView with fill-after, so the view keeps its final
     * angle when the animation ends.
     */
    Animation rotation;
    /**
     * Set true in onResume and false in onPause, so true means a page is resumed; autorefresh and
     * newAutorefresh do nothing while it is false. Being static, it holds whatever the last
     * resumed or paused page wrote.
     */
    public static boolean isOnPause = false;
    /**
     * Set true by autorefresh and newAutorefresh before a sync starts and cleared in onCreateView
     * when the band is connected; connectionreceiver reads it to restart the sync screen after a
     * reconnect.
     */
    public static boolean isAutoRefreshRunning = false;
    RelativeLayout llSteps, llCalories, llDistance;
    Context context;

    private Gson gson;
    Calendar dateCalendar;
    FrameLayout stepsLayout;
    BarChart barChart;

    ProgressBar progressbar_dis, pb_calories, progressbar_calories;

    private LineChart mChart;
    /**
     * Overwritten in every onCreate, so with several pager pages getInstance returns the most
     * recently created one.
     */
    private static WristMainItemListFragmentLatest mInstance = null;

    /**
     * Single-entry colour array passed to the heart-rate LineDataSet in setdata.
     */
    public static final int[] VORDIPLOM_COLORS_LIST = {
            Color.rgb(245, 0, 0),
    };
    private RecyclerView.LayoutManager mLayoutManager;
    RecyclerView mRecyclerView;

    static {
        // These labels are static fields of ClassicsHeader, so setting them when this class loads
        // changes the text of every ClassicsHeader in the process.
        ClassicsHeader.REFRESH_HEADER_PULLDOWN = "pull to scan";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "Syncing Your Data";
        ClassicsHeader.REFRESH_HEADER_LOADING = "loading...";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "Syncing";
        ClassicsHeader.REFRESH_HEADER_FINISH = "Syncing Successful";
        ClassicsHeader.REFRESH_HEADER_FAILED = "syncing fail";
        ClassicsHeader.REFRESH_HEADER_LASTTIME = "M-d HH:mm";
    }

    /**
     * Returns null until some instance has run onCreate.
     */
    public static synchronized WristMainItemListFragmentLatest getInstance() {
        return mInstance;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, so the helpers built in onCreate receive a non-null
        // context.
        this.context = context;


    }


    @Override
    public void onResume() {
        super.onResume();
        System.out.println("78979 on resume is called fragment onresume ");
        // Marks this page as resumed; autorefresh checks this flag.
        isOnPause = true;
        Handler handler = new Handler();
        // A connecting band counts as connected for the button state here, whereas
        // bluetoothReceiver and the sync click test isConnected alone.
        if (SuperBleSDK.createInstance(getActivity().getApplicationContext()).isConnected() || SuperBleSDK.createInstance(getActivity().getApplicationContext()).isConnecting()) {
            id_card_sync.setImageResource(R.drawable.card_manual_sync);
            id_card_sync.setClickable(true);
            troubleShooterImageview.setImageResource(R.drawable.bluetooth_deactive);
            troubleShooterImageview.setClickable(false);

        } else
        {
            id_card_sync.setImageResource(R.drawable.syncbldisable);
            id_card_sync.setClickable(false);
            troubleShooterImageview.setImageResource(R.drawable.blue_active);
            troubleShooterImageview.setClickable(true);

        }


        // This test is not the exact negation of the phone-mode test in onCreateView: with both
        // flags false, this takes the phone branch, while onCreateView takes the band branch.
        if (fitSharedData.isMevoBandConnected() && !fitSharedData.isDontHaveDevice()) {
            id_sleep_view.setVisibility(View.VISIBLE);
            id_refresh.setVisibility(View.GONE);
            // Compares with the literal "Today" rather than R.string.band_today, so the band SDK
            // path runs only when the label equals "Today" ignoring case.
            if (date.equalsIgnoreCase("Today")) {

                invokeBandSdkData(dateCalendar);
            } else {
                setIntialSleepTime(dateCalendar);
            }
        } else {
            id_sleep_view.setVisibility(View.GONE);
            id_refresh.setVisibility(View.GONE);
            startAutoStepTracking();
            updateSteps(dateCalendar);
        }
        // Rebuilds the water card adapter on every resume.
        setWaterDetail();

     // Draws three horizontal bands into the 410 by 175 background bitmap with canvasheight/5 =
     // 35: rows 0 to 35, 35 to 105 and 105 to 140, leaving rows 140 to 175 untouched. Each addRect
     // draws on top of the previous bands because drawColor(0) paints transparent over them.
     chartback.setImageBitmap(bitmap);
        graph.setImageBitmap(graphbitmap);
        // This band is a gradient from white to #ff7978 over rows 0 to 35.
        addRect(bitmap,"#ffffff","#ff7978",0,0,410,canvasheight/5,true);
        System.out.println("ChartActivity.onResume sdfsdfsdf "+canvasheight/5);
        // The middle band is solid because the gradient flag is false.
        addRect(bitmap,"#2AB773","#2AB773",0,canvasheight/5,410,(canvasheight/5)*3,false);

        // The gradient shader spans rows 0 to 35 and repeats, and 105 is 3 times 35, so this band
        // runs from #ffdc9a at row 105 to white at row 140.
        addRect(bitmap,"#ffdc9a","#ffffff",0,(canvasheight/5)*3,410,(canvasheight/5)*4,true);


    }

    /**
     * Handles the "COM.ACTION.REFRESH" broadcast registered in refresh1; it stores the band update
     * time, unregisters itself so it fires once per refresh1 call, then asks MainWristFragment to
     * rebuild its pages.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            appSharedData.setBandUpdatedTime();
            context.unregisterReceiver(receiver);

            MainWristFragment.getInstance().refreshPager();
        }
    };

    /**
     * Registered through LocalBroadcastManager in bluetoothRegister, so it only sees the error and
     * connection broadcasts sent through that manager.
     */
    private BroadcastReceiver connectionreceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            System.out.println("inside error code is connectionreceiver onreceive ");
            if (intent.getAction().equalsIgnoreCase("com.melsavia.app.BLE_BLUETOOTH_ERROR")) {
                // Troubleshooting is started only if none is running, more than 200 seconds have
                // passed since the last one, and the main activity is running; storing the current
                // time then holds off the next one for another 200 seconds.
                if (!BlueToothDeviceOnOff.isTroubleShotingRunning && isTroubleShootRequired() && MainWristActivity.isAppRunning) {
                    AppPreference appPreference = AppPreference.getInstance(getActivity());
                    appPreference.setLastTroubleFrontScreen("" + Calendar.getInstance().getTimeInMillis());
                    System.out.println("inside error code is here ");
                    BlueToothDeviceOnOff.isTroubleShotingRunning = true;
                    if (fitSharedData.isMevoBandConnected() && !fitSharedData.isDontHaveDevice()) {

                    }

                }

            }
            if (intent.getAction().equalsIgnoreCase("com.melsavia.app.ON_CONNECT_STATUE")) {
                // A missing extra reads as false and is handled as a disconnect.
                boolean conectionStatus = intent.getBooleanExtra("com.melsavia.app.BLE_CONNECT_STAUE", false);
                if (conectionStatus) {
                    isConnected = true;
                    id_card_sync.setImageResource(R.drawable.card_manual_sync);
                    id_card_sync.setClickable(true);
                    troubleShooterImageview.setImageResource(R.drawable.bluetooth_deactive);
                    troubleShooterImageview.setClickable(false);

                    // When an automatic sync was under way at reconnect time, the old progress
                    // screen is closed and a fresh sync with a fresh NewScanActivity is started.
                    if (isAutoRefreshRunning) {
                        if (NewScanActivity.getInstance() != null)
                            NewScanActivity.getInstance().finish();
                        // The cast throws if the host is not MainWristActivity; the exception is
                        // ignored so the sync below still starts.
                        try {
                            ((MainWristActivity) getActivity()).reschuduleSyncTimerSync();
                        } catch (Exception ex) {

                        }
                        MainWristFragment.getInstance().registerRefreshListener();
                        syncData();
                        NewScanActivity.progressStatus = 0;
                        Intent in = new Intent(getActivity(), NewScanActivity.class);
                        getActivity().startActivity(in);

                    }


                } else {
                    isConnected = false;
                    id_card_sync.setImageResource(R.drawable.syncbldisable);
                    // Disconnect pushes NewScanActivity.progressStatus to 95 and disables manual
                    // sync while enabling the troubleshooter icon.
                    NewScanActivity.progressStatus = 95;
                    id_card_sync.setClickable(false);
                    troubleShooterImageview.setImageResource(R.drawable.blue_active);
                    troubleShooterImageview.setClickable(true);
                }

            }

        }
    };

    private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("EvnoMex<<<<<<<checking DeviceCallBack.connectStatue initial onrecieve " + intent.getAction());
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing extra yields Integer.MIN_VALUE, which falls into the default case and
                // changes nothing.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
                switch (state) {
                    // Adapter off disables only the sync button; the troubleshooter icon keeps its
                    // current state.
                    case BluetoothAdapter.STATE_OFF:
                        id_card_sync.setImageResource(R.drawable.syncbldisable);
                        id_card_sync.setClickable(false);
                        MyLogger.println("Evnomex>>>>>BroadcastReceiver>2==== " + state);
                        break;
                    case BluetoothAdapter.STATE_ON:
                        // Adapter on enables sync only if the SDK already reports a connection;
                        // otherwise the troubleshooter icon is enabled instead.
                        if (SuperBleSDK.createInstance(getActivity().getApplicationContext()).isConnected()) {
                            id_card_sync.setImageResource(R.drawable.card_manual_sync);
                            id_card_sync.setClickable(true);
                            troubleShooterImageview.setImageResource(R.drawable.bluetooth_deactive);
                            troubleShooterImageview.setClickable(false);
                        } else {
                            id_card_sync.setImageResource(R.drawable.syncbldisable);
                            id_card_sync.setClickable(false);
                            troubleShooterImageview.setImageResource(R.drawable.blue_active);
                            troubleShooterImageview.setClickable(true);
                        }
                        MyLogger.println("Evnomex>>>>>BroadcastReceiver>1==== " + state);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the Bluetooth enable request; any result clears the pending flag.
        if (requestCode == 100) {
            //Bluetooth
            isRequestingforBluetooth = false;

        }
    }

    /**
     * Window coordinates of troubleShooterImageview, filled by callPopup.
     */
    Point p;
    /**
     * Created by showPopup; onCreateView dismisses it when the band is connected and it is still
     * showing.
     */
    PopupWindow popup;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published before the helpers below are built, so getInstance can return this fragment
        // while they are still null.
        mInstance = this;

        gson = new Gson();
        moduleAnalyzer = new ModuleAnalyzer(context);
        newSharedData = new SettingSharedData(context);
        appSharedData = new AppSharedData(context);
        fitSharedData = new FitSharedPrefreces(getActivity());


    }

    /**
     * Keeps only the last four characters of a name longer than four, for example "BAND12AB"
     * becomes "12AB"; names of four or fewer characters are returned unchanged, and a null name
     * throws.
     */
    public String getNewName(String name) {
        MyLogger.println("getNewName>>>>>" + name);
        if (name.length() != 4 && name.length() > 4) {
            name = name.substring(name.length() - 4);

        }
        return name;
    }

    /**
     * Device label built in setNameDevice.
     */
    String string;

    /**
     * Both are 410 by 175 ARGB bitmaps made in onCreateView: bitmap holds the coloured background
     * bands, and graphbitmap receives the white heart-rate segments from drawline.
     */
    Bitmap bitmap, graphbitmap;
    ArrayList<String> list;


    /**
     * Replaced by a new Paint on every addRect and drawline call.
     */
    Paint paint;



    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates fragment_band_new_latest without attaching it; the container attaches the
        // returned view.
        View v = inflater.inflate(getActivity().getResources().getLayout(R.layout.fragment_band_new_latest), container, false);

        final AppBarLayout appbar = (AppBarLayout) v.findViewById(R.id.appbar);
        final CollapsingToolbarLayout layout = (CollapsingToolbarLayout) v.findViewById(R.id.collapsing_toolbar);
        final LinearLayout layout1 = (LinearLayout) v.findViewById(R.id.fadeview);
        final LinearLayout fadeviewmain = (LinearLayout) v.findViewById(R.id.fadeviewmain);


        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fraction of the app bar still expanded: offset 0 gives 1, and offset -range
                // gives 0; for example, range 300 and offset -150 give 0.5, which becomes the
                // alpha of fadeviewmain.
                float percentage = ((float) appBarLayout.getTotalScrollRange() - Math.abs(verticalOffset)) / (float) appBarLayout.getTotalScrollRange();
                System.out.println("MainActivity.onOffsetChanged percentage 1===" + percentage);
                System.out.println("MainActivity.onOffsetChanged percentage 2=== " + Math.abs(verticalOffset));
                System.out.println("MainActivity.onOffsetChanged percentage 3=== " + appBarLayout.getTotalScrollRange());

                System.out.println("MainActivity.onOffsetChanged percentage 4=== " + verticalOffset);
                if (percentage == 0.0) {
                    fadeviewmain.setAlpha(0);
                } else {
                    fadeviewmain.setAlpha(percentage);
                }

            }
        });


        tvDistance = (TextView) v.findViewById(R.id.tvDistance);
        tvCalories = (TextView) v.findViewById(R.id.tvCalories);
        pb_calories = (ProgressBar) v.findViewById(R.id.pb_calories);
        tvSteps = (TextView) v.findViewById(R.id.tvSteps);
        tvSleep = (TextView) v.findViewById(R.id.tvSleep);
        tvSleep_info = (ImageView) v.findViewById(R.id.tvSleep_info);
        stepsLayout = (FrameLayout) v.findViewById(R.id.stepsLayout);
        barChart = (BarChart) v.findViewById(R.id.chart1);
        progressbar_dis = (ProgressBar) v.findViewById(R.id.progressbar_dis);
        progressbar_calories = (ProgressBar) v.findViewById(R.id.progressbar_calories);

        troubletextview = (TextView) v.findViewById(R.id.textviewtrouble);
        tvUpdated = (TextView) v.findViewById(R.id.tvUpdated);
        ivShare = (ImageView) v.findViewById(R.id.ivShare);
        tv_no_data = (LinearLayout) v.findViewById(R.id.tv_no_data);


        day = (TextView) v.findViewById(R.id.day);
        ivLeft = (ImageView) v.findViewById(R.id.ivLeft);
        ivRight = (ImageView) v.findViewById(R.id.ivRight);

        tvSleepValue = (TextView) v.findViewById(R.id.tvSleepValue);
        tvDeepSleepValue = (TextView) v.findViewById(R.id.tvDeepSleepValue);
        tvLightSleepValue = (TextView) v.findViewById(R.id.tvLightSleepValue);
        tvAwakeTimeValue = (TextView) v.findViewById(R.id.tvAwakeTimeValue);
        tvFallSleepValue = (TextView) v.findViewById(R.id.tvFallSleepValue);
        tvWakeUpValue = (TextView) v.findViewById(R.id.tvWakeUpValue);

        id_card_sync = (ImageView) v.findViewById(R.id.id_card_sync);
        id_sync_time = (TextView) v.findViewById(R.id.id_sync_time);
        troubleShooterImageview = (ImageView) v.findViewById(R.id.id_troubleshooting);
        id_sleep_view = (CardView) v.findViewById(R.id.id_sleep_view);
        id_sleep_view_nodata = (CardView) v.findViewById(R.id.id_sleep_view_nodata);
        id_period_data = (CardView) v.findViewById(R.id.id_period_data);
        bandName = (TextView) v.findViewById(R.id.bandName);
        llSteps = (RelativeLayout) v.findViewById(R.id.llSteps);
        llCalories = (RelativeLayout) v.findViewById(R.id.llCalories);
        llDistance = (RelativeLayout) v.findViewById(R.id.llDistance);
        id_refresh = (CardView) v.findViewById(R.id.id_refresh);
        card_heartrate = (CardView) v.findViewById(R.id.card_heartrate);
        tvheartrate = (TextView) v.findViewById(R.id.tvheartrate);

        id_heart_view_nodata = (CardView) v.findViewById(R.id.id_heart_view_nodata);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.recyclerView_dashboard);
        id_shop_now = (TextView) v.findViewById(R.id.id_shop_now);

        refresh_id = (ImageView) v.findViewById(R.id.refresh_id);
        chartback=(ImageView)v.findViewById(R.id.chartback);
        graph=(ImageView)v.findViewById(R.id.graph);

        x1=(TextView)v.findViewById(R.id.x1);
        x2=(TextView)v.findViewById(R.id.x2);
        x3=(TextView)v.findViewById(R.id.x3);

        // Fixed pixel size of both bitmaps; addRect passes 410 as the right edge, and
        // getxAxixPoint scales against canvaswidth.
        canvasheight=175;
        canvaswidth=410;
        bitmap=Bitmap.createBitmap(canvaswidth,canvasheight, Bitmap.Config.ARGB_8888);
        graphbitmap=Bitmap.createBitmap(canvaswidth,canvasheight, Bitmap.Config.ARGB_8888);

        // Starts empty; insertData appends to it and clearpreviousData empties it.
        graphpoints =new ArrayList<Graphpoints>();

        refresh_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyLogger.println("check_bluetooth_connection" + fitSharedData.isMevoBandConnected() + "check_bluetooth_connection=open==" + BluetoothUtil.isConnected() + "====" + BluetoothUtil.isConnecting());


                // Uses BluetoothUtil here, while the sync card checks SuperBleSDK; when not
                // connected, this only rebuilds the pager pages.
                if (BluetoothUtil.isConnected()) {
                    ((MainWristActivity) getActivity()).reschuduleSyncTimerSync();

                    MainWristFragment.getInstance().registerRefreshListener();
                    System.out.println("auto refresh is called from activity connection");
                    syncData();

                    NewScanActivity.progressStatus = 0;
                    Intent in = new Intent(getActivity(), NewScanActivity.class);
                    getActivity().startActivity(in);
                } else {

                    MainWristFragment.getInstance().refreshPager();

                }


            }
        });

        // Opens the shop home page through MegoBaseController.
        id_shop_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MegoBaseController megoBaseController = MegoBaseController.getInstance(context);
                megoBaseController.getHomePage();
            }
        });
        tvSleep_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TwoButtonDialog.infoTypes currentInfoTypes = TwoButtonDialog.infoTypes.sleep_info;
                Intent intent = new Intent(getActivity(), TwoButtonDialog.class);
                intent.putExtra("promptTypes", TwoButtonDialog.promptTypes.Help);
                intent.putExtra("currentInfoTypes", currentInfoTypes);
                startActivity(intent);
            }
        });
        card_heartrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(getActivity(), HeartDetailDaily.class);
                startActivity(in);


            }
        });
        troubleShooterImageview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), BlueToothDeviceOnOff.class);
                startActivity(intent);

            }
        });

        id_nexttime_sync = (TextView) v.findViewById(R.id.id_nexttime_syncnew);


        if (appSharedData.getBandUpdatedTime() == 0) {
            tvUpdated.setVisibility(View.GONE);
        } else {
            tvUpdated.setVisibility(View.GONE);
        }

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the pager back one page unless it is on the first.
                if (MainWristFragment.getInstance().pager.getCurrentItem() != 0)
                    MainWristFragment.getInstance().pager.setCurrentItem(MainWristFragment.getInstance().pager.getCurrentItem() - 1);
            }
        });

        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves forward one page unless it is on the last page of fragmentArrayList.
                if (MainWristFragment.getInstance().pager.getCurrentItem() < MainWristFragment.getInstance().fragmentArrayList.size() - 1)
                    MainWristFragment.getInstance().pager.setCurrentItem(MainWristFragment.getInstance().pager.getCurrentItem() + 1);
            }
        });

        day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates date selection to MainWristFragment.
                MainWristFragment.getInstance().setDateHere();
            }
        });
        // When connected, records now as the last sync time, shows last and next sync times and
        // clears isAutoRefreshRunning; otherwise shows the stored last sync time. Stored times are
        // seconds, as getDateCurrentTimeZone expects.
        if (getActivity() != null && SuperBleSDK.createInstance(getActivity().getApplicationContext()).isConnected()) {
            appSharedData.setBandLastSyncTime();
            tvUpdated.setText("Last Synced: " + getDateCurrentTimeZone(appSharedData.getBandUpdatedTime()));
            id_nexttime_sync.setText("Next Sync: " + getDateCurrentTimeZone(appSharedData.getNextSyncTime()));
            isAutoRefreshRunning = false;
            id_sync_time.setText("Synced today at: " + getDateCurrentTimeZone(appSharedData.getBandUpdatedTime()));
        } else {

            tvUpdated.setText("Synced today at: " + getDateCurrentTimeZone(appSharedData.getLastSyncTime()));
            id_sync_time.setText("Synced today at: " + getDateCurrentTimeZone(appSharedData.getLastSyncTime()));
        }
        id_card_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {
                    // Manual sync only runs with a live SDK connection; otherwise the button is
                    // disabled and the troubleshooter is offered.
                    if (SuperBleSDK.createInstance(getActivity().getApplicationContext()).isConnected()) {
                        ((MainWristActivity) getActivity()).reschuduleSyncTimerSync();

                        MainWristFragment.getInstance().registerRefreshListener();
                        System.out.println("auto refresh is called from activity connection");
                        syncData();

                        NewScanActivity.progressStatus = 0;
                        Intent in = new Intent(getActivity(), NewScanActivity.class);
                        getActivity().startActivity(in);
                    } else {
                        id_card_sync.setImageResource(R.drawable.syncbldisable);
                        id_card_sync.setClickable(false);
                        troubleShooterImageview.setImageResource(R.drawable.blue_active);
                        troubleShooterImageview.setClickable(true);
                    }
                }
            }
        });
        // getArguments() must be non-null and must carry "date"; a null date makes the
        // equalsIgnoreCase checks below throw.
        date = getArguments().getString("date");
        fragmentId = getArguments().getInt("fragmentId");
        day.setText(date);
        rotation = AnimationUtils.loadAnimation(context, R.anim.rotatesync);
        rotation.setFillAfter(true);

        // When not connected, the troubleshooting bubble is shown at most once at a time across
        // pages: MainWristActivity.isShowPopUp is set here and cleared by the popup's dismiss
        // listener.
        if (!SuperBleSDK.createInstance(getActivity().getApplicationContext()).isConnected()) {
            id_card_sync.setImageResource(R.drawable.syncbldisable);
            id_card_sync.setClickable(false);

            troubleShooterImageview.setImageResource(R.drawable.blue_active);
            troubleShooterImageview.setClickable(true);

            if (!MainWristActivity.isShowPopUp) {

                MainWristActivity.isShowPopUp = true;
                // Posting defers callPopup until after layout, so getLocationInWindow returns real
                // coordinates and the anchor view is attached.
                troubletextview.post(new Runnable() {
                    @Override
                    public void run() {
                        callPopup();
                    }
                });
            }
        } else if(popup!=null && popup.isShowing()) {
            popup.dismiss();
        }
        dateCalendar = Calendar.getInstance();

        // dateCalendar starts at the current moment; only the date fields are moved, so the time
        // of day stays current even for other days. The right arrow is hidden on Today.
        if (date.equalsIgnoreCase(getResources().getString(R.string.band_today))) {
            dateCalendar = Calendar.getInstance();
            tvUpdated.setVisibility(View.GONE);
            ivRight.setVisibility(View.GONE);
        } else if (date.equalsIgnoreCase(getResources().getString(R.string.band_yesterday))) {
            dateCalendar.add(Calendar.DATE, -1);
            tvUpdated.setVisibility(View.GONE);
            ivRight.setVisibility(View.VISIBLE);
        } else if (date.equalsIgnoreCase(getResources().getString(R.string.band_tomorrow))) {
            dateCalendar.add(Calendar.DATE, 1);
            tvUpdated.setVisibility(View.GONE);
        } else {
            tvUpdated.setVisibility(View.GONE);
            // A label such as "dd/MM/yyyy" is split into day, month and year; the month is reduced
            // by one because Calendar months start at 0. Non-numeric parts throw
            // NumberFormatException.
            if (date.contains("/")) {
                String values[] = date.split("/");
                dateCalendar.set(Calendar.DATE, Integer.parseInt(values[0]));
                dateCalendar.set(Calendar.MONTH, Integer.parseInt(values[1]) - 1);
                dateCalendar.set(Calendar.YEAR, Integer.parseInt(values[2]));
            }
        }
        // Phone-only mode, with no band connected and the user marked as having no device: band
        // cards are hidden and steps come from the phone step service.
        if (!fitSharedData.isMevoBandConnected() && fitSharedData.isDontHaveDevice()) {
            id_sleep_view.setVisibility(View.GONE);
            id_refresh.setVisibility(View.GONE);
            card_heartrate.setVisibility(View.GONE);
            id_heart_view_nodata.setVisibility(View.GONE);
            id_sleep_view_nodata.setVisibility(View.GONE);
            startAutoStepTracking();
            updateSteps(dateCalendar);
        } else {
            id_sleep_view.setVisibility(View.VISIBLE);
            id_refresh.setVisibility(View.GONE);
            System.out.println("WristMainItemListFragmentLatest.onResume check call ");

            // Today reads live sport data through ViewData, and other days read stored sync rows;
            // both then load sleep.
            if (date.equalsIgnoreCase("Today")) {
                invokeBandSdkData(dateCalendar);
            } else {
                setIntialSleepTime(dateCalendar);
            }

            // The heart-rate chart is only prepared in band mode.
            setLineChartData(dateCalendar, v);

        }

        setWaterDetail();

        id_sleep_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SleepHistoryActivity.class);
                startActivity(intent);

            }
        });
        id_sleep_view_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SleepHistoryActivity.class);
                startActivity(intent);

            }
        });
        id_period_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MainActivityPeriod.class);
                startActivity(intent);

            }
        });
        llSteps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(context, BandHistoryActivity.class);
                // Each tile opens BandHistoryActivity with its own type: 2 from steps, 3 from
                // calories and 1 from distance.
                in.putExtra("type", 2);
                // On API 21 and up the tapped tile is shared under the transition name "albumArt",
                // which the target layout must use for the animation to link.
                if (Build.VERSION.SDK_INT >= 21) {
                    ActivityOptions ops = ActivityOptions.makeSceneTransitionAnimation(getActivity(), view, "albumArt");
                    getActivity().startActivity(in, ops.toBundle());
                    System.out.println("WristMainItemListFragmentLatest.onClick check 2");
                } else {
                    startActivity(in);
                }

            }
        });
        llCalories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(context, BandHistoryActivity.class);
                in.putExtra("type", 3);
                if (Build.VERSION.SDK_INT >= 21) {
                    ActivityOptions ops = ActivityOptions.makeSceneTransitionAnimation(getActivity(), view, "albumArt");
                    getActivity().startActivity(in, ops.toBundle());
                    System.out.println("WristMainItemListFragmentLatest.onClick check 2");
                } else {
                    startActivity(in);
                }
            }
        });
        llDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(context, BandHistoryActivity.class);
                in.putExtra("type", 1);
                if (Build.VERSION.SDK_INT >= 21) {
                    ActivityOptions ops = ActivityOptions.makeSceneTransitionAnimation(getActivity(), view, "albumArt");
                    getActivity().startActivity(in, ops.toBundle());
                    System.out.println("WristMainItemListFragmentLatest.onClick check 2");
                } else {
                    startActivity(in);
                }
            }
        });

        // ivShare is routed to onClick, which opens BandShareActivity with this page's date.
        ivShare.setOnClickListener(this);
        // Fills the period card.
        setPeriod(v);
        // Fills the device name label.
        setNameDevice();
        return v;
    }

    /**
     * Chooses a label by testing Drive, Slim, Slim HR and Bold in that order, so the first true
     * flag wins; for example, a Slim device named "XY001234" shows "Slim 1234". With no flag set,
     * the label is "Device" and deviceName is not read.
     */
    private void setNameDevice() {


        DummyItem dummyItem = ViewData.getDeviceDataLocal(context);
        if (fitSharedData.isDriveDevice()) {

            string = "Drive " + getNewName(dummyItem.deviceName);

        } else if (fitSharedData.isSlimDevice()) {
            string = "Slim " + getNewName(dummyItem.deviceName);
        } else if (fitSharedData.isSlimHRDevice()) {
            string = "Slim HR " + getNewName(dummyItem.deviceName);
        } else if (fitSharedData.isBoldDevice()) {
            string = "Bold HR " + getNewName(dummyItem.deviceName);
        } else {
            string = "Device";
        }

        bandName.setText(string);
    }

    /**
     * Stops every running sync, requests sync type 1, then one second later requests type 2 and,
     * for Bold devices, device info. The Handler binds to the calling thread's looper, so this
     * must run on a looper thread such as the main thread; the delayed step still runs if the page
     * is gone.
     */
    public void syncData() {
        System.out.println("GOING FOR SYNCHING DATA IS HERE ");
        SyncData.getInstance().stopSyncDataAll();

        SyncData.getInstance().syncData(1);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SyncData.getInstance().syncData(2);
                syncAllDataBand();

            }
        }, 1000);
    }

    /**
     * Extra info sync is requested only for Bold devices.
     */
    private void syncAllDataBand() {
        if (fitSharedData.isBoldDevice()) {
            SyncData.getInstance().syncDataInfo();
        }
    }

    /**
     * Fills the step, distance and calorie tiles from the first record ViewData.getSportData
     * returns for the day, keyed by a yyyyMMdd string, then loads sleep. pb_calories carries
     * steps. The progress maxima are derived from the step goal: a goal of 10000 gives a step max
     * of 10000, a distance max of 7620 and a calorie max of 500.
     */
    public void invokeBandSdkData(Calendar dateCalendar) {

        List<BraceletData> bandData = ViewData.getSportData(getContext(), DateUtil.toFormatString(DateUtil.DateFormater.SyyyyMMdd, dateCalendar.getTime()));
        pb_calories.setMax(newSharedData.getBandsGoal());
        progressbar_dis.setMax((int) (newSharedData.getBandsGoal() * 0.762));
        progressbar_calories.setMax((int) (newSharedData.getBandsGoal() * 0.05));


        if ((bandData != null && bandData.size() > 0) && (bandData.get(0).getSteps() != null)) {
            // This text and progress are replaced at once by the next block, which has the same
            // condition; a non-integer steps string throws NumberFormatException.
            tvSteps.setText((Integer.parseInt(bandData.get(0).getSteps()) < 0 ? "0" : Integer.parseInt(bandData.get(0).getSteps())) + "/" + newSharedData.getBandsGoal());
            pb_calories.setProgress(Integer.parseInt(bandData.get(0).getSteps()));
        } else {
            tvSteps.setText("0");
            pb_calories.setProgress(0);
        }
        if ((bandData != null && bandData.size() > 0) && (bandData.get(0).getSteps() != null)) {
            int bandsteps = Integer.parseInt(bandData.get(0).getSteps());
            String s;
            if (bandsteps < 0) {
                s = "0";
            } else {
                s = bandsteps + "" + "/" + newSharedData.getBandsGoal();
            }
            SpannableString ss1dis = new SpannableString(s);

            // The step count digits are drawn at 1.1x and the "/goal" part at 0.6x; for
            // "4521/10000", characters 0 to 4 are large and 4 to 10 small.
            ss1dis.setSpan(new RelativeSizeSpan(1.1f), 0, String.valueOf(bandsteps).length(), 0);
            ss1dis.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.deep_white)), 0, String.valueOf(bandsteps).length(), 0);
            ss1dis.setSpan(new RelativeSizeSpan(0.6f), String.valueOf(bandsteps).length(), s.length(), 0);
            ss1dis.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.deep_white)), String.valueOf(bandsteps).length(), s.length(), 0);
            tvSteps.setText(ss1dis);
            pb_calories.setProgress(bandsteps);
        } else {
            tvSteps.setText("0");
            pb_calories.setProgress(0);
        }
        if ((bandData != null && bandData.size() > 0) && (bandData.get(0).getDistance() != null)) {

            // The distance string is parsed as a float and truncated; the displayed value is
            // clamped at 0, but the progress bar receives the raw value.
            int distanceMeter = (int) Float.parseFloat(bandData.get(0).getDistance()) < 0 ? 0 : (int) Float.parseFloat(bandData.get(0).getDistance());
            progressbar_dis.setProgress((int) Float.parseFloat(bandData.get(0).getDistance()));
            // Under 1000 the value is shown in metres; the small span starts two characters after
            // the number, after the space and the first character of AppConstants.M.
            if (distanceMeter < 1000) {
                String distance = distanceMeter + " " + AppConstants.M + "\nDISTANCE";
                SpannableString ss1 = new SpannableString(distance);
                ss1.setSpan(new RelativeSizeSpan(1.0f), 0, String.valueOf(distanceMeter).length(), 0);
                ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.deep_white)), 0, String.valueOf(distanceMeter).length(), 0);
                ss1.setSpan(new RelativeSizeSpan(0.7f), String.valueOf(distanceMeter).length() + 2, distance.length(), 0);
                ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.deep_white)), String.valueOf(distanceMeter).length() + 2, distance.length(), 0);
                tvDistance.setText(ss1);

            } else {
                // At 1000 or more the value is shown in km with one decimal: 1234 becomes "1.2",
                // and the small span starts three characters after it.
                float distancekm = distanceMeter / 1000f;
                String str = String.format(Locale.US, "%.1f", distancekm);
                String distance = str + " " + AppConstants.KM + "\nDISTANCE";
                SpannableString ss1 = new SpannableString(distance);
                ss1.setSpan(new RelativeSizeSpan(1.0f), 0, str.length(), 0);
                ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.deep_white)), 0, str.length(), 0);
                ss1.setSpan(new RelativeSizeSpan(0.7f), str.length() + 3, distance.length(), 0);
                ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.deep_white)), str.length() + 3, distance.length(), 0);
                tvDistance.setText(ss1);

            }


        } else {
            progressbar_dis.setProgress(0);
            int distanceMeter = 0;
            String distance = distanceMeter + " " + AppConstants.M + "\nDISTANCE";
            SpannableString ss1 = new SpannableString(distance);
            ss1.setSpan(new RelativeSizeSpan(1.0f), 0, String.valueOf(distanceMeter).length(), 0);
            ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.deep_white)), 0, String.valueOf(distanceMeter).length(), 0);
            ss1.setSpan(new RelativeSizeSpan(0.7f), String.valueOf(distanceMeter).length() + 2, distance.length(), 0);
            ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.deep_white)), String.valueOf(distanceMeter).length() + 2, distance.length(), 0);
            tvDistance.setText(ss1);
        }

        if ((bandData != null && bandData.size() > 0) && (bandData.get(0).getCalorie() != null)) {

            String s;
            // Calories are truncated to int and negatives show as "0". The small span starts five
            // characters after the number, which is past " kcal", so for "312 kcal" the size
            // change begins at the line break.
            if ((int) Float.parseFloat(bandData.get(0).getCalorie()) < 0) {
                s = "0";
            } else {
                s = (int) Float.parseFloat(bandData.get(0).getCalorie()) + "";
            }
            String cal = s + " kcal" + "\nCALORIES BURNT";
            progressbar_calories.setProgress((int) Float.parseFloat(bandData.get(0).getCalorie()));
            SpannableString ss1 = new SpannableString(cal);
            ss1.setSpan(new RelativeSizeSpan(1.0f), 0, String.valueOf(s).length(), 0);
            ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.deep_white)), 0, String.valueOf(s).length(), 0);
            ss1.setSpan(new RelativeSizeSpan(0.7f), String.valueOf(s).length() + 5, cal.length(), 0);
            ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.deep_white)), String.valueOf(s).length() + 5, cal.length(), 0);
            tvCalories.setText(ss1);
        } else {
            progressbar_calories.setProgress(0);
            tvCalories.setText("0");

        }
        // onClick only acts on ivShare, so these tiles fall through to its default case.
        tvDistance.setOnClickListener(this);
        tvSteps.setOnClickListener(this);
        tvCalories.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        // Sleep is loaded for the same day after the activity tiles.
        setSleepDataByInternelDb(dateCalendar);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onStop has normally unregistered both receivers already; the exception from
        // unregistering twice is ignored.
        try{
            blueToothUnregister();
        }catch (Exception ex){

        }

    }

    /**
     * Loads the day's sleep rows and builds one bar per row, with height end minus start in
     * seconds and x equal to the row index. Type 3 durations sum into deepSleepCount, type 4 into
     * lightSleepCount and type 5 into silenceCount; any other type gets a fixed 1000 bar, a
     * separate colour and no label. It then fills the totals, wake and fall-asleep times, and the
     * bar chart.
     */
    public void setSleepDataByInternelDb(Calendar dateCalendar) {
        long deepSleepCount = 0, lightSleepCount = 0, silenceCount = 0;
        allDataList = moduleAnalyzer.getAllWristSleepsDaily(dateCalendar.getTimeInMillis());
        MyLogger.println("<<<< all sleep data 0000 : " + allDataList.size());

        // Card choice depends only on whether rows exist; the totals test below can still show the
        // no-data state inside the visible card.
        if (allDataList.size() > 0) {

            id_sleep_view.setVisibility(View.VISIBLE);
            id_sleep_view_nodata.setVisibility(View.GONE);

        } else {

            id_sleep_view.setVisibility(View.GONE);

            id_sleep_view_nodata.setVisibility(View.VISIBLE);

        }
        ArrayList<BarEntry> entries = new ArrayList<>();

        ArrayList<Integer> VORDIPLOM_COLORS = new ArrayList<>();

        ArrayList<String> labels = new ArrayList<String>();

        for (int i = 0; i < allDataList.size(); i++) {


            if (allDataList.get(i).getSleepType() == 3) {


                Calendar calendar = Calendar.getInstance();
                // Start times are epoch seconds, so they are multiplied by 1000; the hour is taken
                // in the device time zone and labelled in 12-hour form: 0 gives "0 am", 12 gives
                // "12 pm" and 15 gives "3 pm".
                Timestamp stamp = new Timestamp(allDataList.get(i).getStartTime() * 1000L);
                calendar.setTime(new Date(stamp.getTime()));
                int hours = calendar.get(Calendar.HOUR_OF_DAY);


                if (hours < 12) {
                    labels.add("" + hours + " am");
                } else if (hours == 12) {
                    labels.add("" + hours + " pm");
                } else if (hours > 12) {
                    labels.add((hours - 12) + " pm");
                }

                deepSleepCount = deepSleepCount + (allDataList.get(i).getEndTime() - allDataList.get(i).getStartTime());
                VORDIPLOM_COLORS.add(Color.rgb(36, 37, 79));
                // Bar height is the row's duration in seconds.
                entries.add(new BarEntry((allDataList.get(i).getEndTime() - allDataList.get(i).getStartTime()), i));


            } else if (allDataList.get(i).getSleepType() == 4) {


                Calendar calendar = Calendar.getInstance();
                Timestamp stamp = new Timestamp(allDataList.get(i).getStartTime() * 1000L);
                calendar.setTime(new Date(stamp.getTime()));
                int hours = calendar.get(Calendar.HOUR_OF_DAY);


                if (hours < 12) {
                    labels.add("" + hours + " am");
                } else if (hours == 12) {
                    labels.add("" + hours + " pm");
                } else if (hours > 12) {
                    labels.add((hours - 12) + " pm");
                }


                // Type 4 and type 5 bars share this colour.
                VORDIPLOM_COLORS.add(Color.rgb(104, 107, 195));
                entries.add(new BarEntry((allDataList.get(i).getEndTime() - allDataList.get(i).getStartTime()), i));

                lightSleepCount = lightSleepCount + (allDataList.get(i).getEndTime() - allDataList.get(i).getStartTime());
            } else if (allDataList.get(i).getSleepType() == 5) {

                Calendar calendar = Calendar.getInstance();
                Timestamp stamp = new Timestamp(allDataList.get(i).getStartTime() * 1000L);
                calendar.setTime(new Date(stamp.getTime()));
                int hours = calendar.get(Calendar.HOUR_OF_DAY);

                if (hours < 12) {
                    labels.add("" + hours + " am");
                } else if (hours == 12) {
                    labels.add("" + hours + " pm");
                } else if (hours > 12) {
                    labels.add((hours - 12) + " pm");
                }

                entries.add(new BarEntry((allDataList.get(i).getEndTime() - allDataList.get(i).getStartTime()), i));
                VORDIPLOM_COLORS.add(Color.rgb(104, 107, 195));
                silenceCount = silenceCount + (allDataList.get(i).getEndTime() - allDataList.get(i).getStartTime());
            } else {
                // Rows of other types get a fixed 1000 bar and no label, so labels can end up
                // shorter than entries.
                entries.add(new BarEntry((1000), i));

                VORDIPLOM_COLORS.add(Color.rgb(223, 147, 131));
            }

        }

        // A negative sum is flipped to its absolute value before display.
        if (0 > deepSleepCount)
            deepSleepCount = -(deepSleepCount);
        if (0 > lightSleepCount) {
            lightSleepCount = -(lightSleepCount);
        }
        if (0 > silenceCount) {
            silenceCount = -(silenceCount);
        }

        long totalall_sleep = deepSleepCount + lightSleepCount + silenceCount;

        MyLogger.println("<<<< all sleep data sleepdata all>total:=2== " + totalall_sleep);
        // Details appear only when the total reaches a full hour: 27000 seconds shows "7 hr 30
        // min", while 3000 seconds shows the no-data state even though rows exist.
        if ((totalall_sleep/3600)>0) {

            tvSleep_info.setVisibility(View.GONE);
            tvSleep.setVisibility(View.VISIBLE);
            tvSleep.setText((totalall_sleep / 3600) + " hr " + (totalall_sleep % 3600) / 60 + " min");

            tvDeepSleepValue.setText((deepSleepCount / 3600) + " hr " + (deepSleepCount % 3600) / 60 + " min");
            tvLightSleepValue.setText((lightSleepCount / 3600) + " hr " + (lightSleepCount % 3600) / 60 + " min");
            // Wake-up is the latest end time; 0, or a time that formats as "12:00 am", is shown as
            // "-". GetGMTTimeAsString receives milliseconds.
            if (getMax(allDataList)==0){
                tvWakeUpValue.setText("-");
                tvAwakeTimeValue.setText("-");
            }else if(Utils.GetGMTTimeAsString(getMax(allDataList) * 1000).equals("12:00 am")){
                tvWakeUpValue.setText("-");
                tvAwakeTimeValue.setText("-");
            }
            else {
                tvWakeUpValue.setText("" + Utils.GetGMTTimeAsString(getMax(allDataList) * 1000));
                tvAwakeTimeValue.setText("" + Utils.GetGMTTimeAsString(getMax(allDataList) * 1000));

            }
            // Fall-asleep is the earliest start time, but the "-" test checks getMax, the latest
            // end time.
            if (getMax(allDataList)==0){
                tvFallSleepValue.setText("-");
            }else {
                tvFallSleepValue.setText("" + Utils.GetGMTTimeAsString(getSleepTime(allDataList) * 1000));
            }

            MyLogger.println("sleepdata>>>>>>>>" + Utils.GetGMTTimeAsString(getMax(allDataList) * 1000));
            tvSleepValue.setText(((deepSleepCount + lightSleepCount + silenceCount) / 3600) + " hr " + ((deepSleepCount + lightSleepCount + silenceCount) % 3600) / 60 + " min");

            // Device refresh commands are sent at most once per 15 seconds; the stored refresh
            // time is in epoch seconds.
            if (((System.currentTimeMillis() / 1000) - appSharedData.getBandRefreshTime()) > 15) {
                appSharedData.setBandRefreshTime();
                refreshContent();
            }
            // In this branch the total is at least 3600, so the chart is always built here.
            if ((deepSleepCount + lightSleepCount + silenceCount) != 0) {
                BarDataSet dataset = new BarDataSet(entries, "Hours");
                dataset.setColors(VORDIPLOM_COLORS);
                dataset.setDrawValues(false);
                // This chart API version takes the x labels list together with the data set.
                BarData data = new BarData(labels, dataset);
                barChart.setDrawGridBackground(false);
                barChart.setDrawBorders(false);
                barChart.setBorderWidth(0.0f);
                barChart.setDescription("");


                barChart.setTouchEnabled(false);
                barChart.setDragEnabled(false);
                barChart.setScaleEnabled(false);
                barChart.setPinchZoom(false);

                barChart.setBackgroundColor(getResources().getColor(R.color.deep_white));
                barChart.setMaxVisibleValueCount(60);

                barChart.setDrawBarShadow(false);
                dataset.setBarShadowColor(android.R.color.transparent);
                dataset.setRounded(false);

                XAxis xAxis = barChart.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setSpaceBetweenLabels(0);
                xAxis.setDrawGridLines(false);
                xAxis.setTextColor(getResources().getColor(R.color.setting_subheading));


                barChart.animateY(2500);


                barChart.getLegend().setEnabled(false);


                barChart.getAxisLeft().setDrawGridLines(false);

                XAxis xl = barChart.getXAxis();
                xl.setAvoidFirstLastClipping(true);
                xl.setAxisLineColor(Color.WHITE);

                xl.setDrawGridLines(false);
                xl.setTextColor(getResources().getColor(R.color.setting_subheading));
                xl.setLabelsToSkip(0);
                // X labels are built above but hidden here, and the left axis labels are hidden
                // below.
                xl.setDrawLabels(false);
                // left Y-Axis

                YAxis leftAxis = barChart.getAxisLeft();
                leftAxis.setInverted(false);
                leftAxis.setAxisMinValue(0f);
                leftAxis.setAxisLineColor(Color.WHITE);
                leftAxis.setTextColor(getResources().getColor(R.color.setting_subheading));
                leftAxis.setDrawLabels(false); // no axis labels
                xl.setDrawAxisLine(false);

                // right Y-Axis
                YAxis rightAxis = barChart.getAxisRight();
                rightAxis.setAxisLineColor(Color.WHITE);
                rightAxis.setDrawGridLines(false);
                rightAxis.setEnabled(false); // no right axis
                rightAxis.setTextColor(getResources().getColor(R.color.setting_subheading));
                xl.setDrawAxisLine(false);

                // Data is set after all axis options, so the chart draws with them.
                barChart.setData(data);


                tv_no_data.setVisibility(View.GONE);

                barChart.setVisibility(View.VISIBLE);

            }
        } else {
            tvSleep_info.setVisibility(View.VISIBLE);
            tvSleep.setVisibility(View.GONE);
            tv_no_data.setVisibility(View.VISIBLE);
            barChart.setVisibility(View.GONE);

        }

    }

    public void showCustomDialog() {
    }


    /**
     * Returns the largest getEndMin, or 0 for an empty list or when no value is above 0.
     */
    public Long getMaxBand(List<SleepTime> allDataList) {
        long max = 0;
        for (int i = 0; i < allDataList.size(); i++) {
            if (allDataList.get(i).getEndMin() > max) {
                max = allDataList.get(i).getEndMin();
            }
        }
        return max;
    }

    /**
     * Returns the latest end time in seconds, or 0 for an empty list.
     */
    public Long getMax(ArrayList<BandSleepEntity> allDataList) {
        long max = 0;
        for (int i = 0; i < allDataList.size(); i++) {
            if (allDataList.get(i).getEndTime() > max) {
                max = allDataList.get(i).getEndTime();
            }
        }
        return max;
    }

    /**
     * Returns the earliest start time, seeded from the first row; an empty list returns 0.
     */
    public Long getSleepTime(ArrayList<BandSleepEntity> allDataList) {
        long max = 0;
        if (allDataList.size() > 0) {
            max = allDataList.get(0).getStartTime();
        }
        for (int i = 0; i < allDataList.size(); i++) {
            if (allDataList.get(i).getStartTime() < max) {
                max = allDataList.get(i).getStartTime();
            }
        }
        return max;
    }


    /**
     * Same as getSleepTime but over SleepTime start minutes.
     */
    public Long getSleepTimeBand(List<SleepTime> allDataList) {
        long max = 0;
        if (allDataList.size() > 0) {
            max = allDataList.get(0).getStartMin();
        }
        for (int i = 0; i < allDataList.size(); i++) {
            if (allDataList.get(i).getStartMin() < max) {
                max = allDataList.get(i).getStartMin();
            }
        }
        return max;
    }

    /**
     * Queues four command byte arrays from the SDK to the band in this order: battery, daily data
     * 29, daily data 28 and set time.
     */
    public void refreshContent() {
        update(SuperBleSDK.getSDKSendBluetoothCmdImpl(context).getBattery());
        update(SuperBleSDK.getSDKSendBluetoothCmdImpl(context).setDialydata29(1));
        update(SuperBleSDK.getSDKSendBluetoothCmdImpl(context).setDialydata28(1, true, 0));
        update(SuperBleSDK.getSDKSendBluetoothCmdImpl(context).setTime());


    }


    /**
     * Hands raw command bytes to BackgroundThreadManager, which sends them later.
     */
    private void update(byte[] data) {
        BackgroundThreadManager.getInstance().addWriteData(getActivity(), data);
    }

    @Override
    public void onClick(View v) {
        // Only the share icon is handled; the date label goes to BandShareActivity.
        switch (v.getId()) {
            case R.id.ivShare:

                Intent intent4 = new Intent(getActivity(), BandShareActivity.class);
                intent4.putExtra("date", date);
                startActivity(intent4);
                break;
            default:
                break;
        }
    }


    /**
     * Fills the tiles for a non-today day from the BandSyncDataEntity stored for dateCalendar,
     * with the same formatting and progress maxima as invokeBandSdkData, then loads sleep. A zero
     * update time hides tvUpdated, but its text is still set.
     */
    private void setIntialSleepTime(Calendar dateCalendar) {
        if (appSharedData.getBandUpdatedTime() == 0) {

            tvUpdated.setVisibility(View.GONE);
        }
        tvUpdated.setText("Last Updated: " + getDateCurrentTimeZone(appSharedData.getBandUpdatedTime()));
        // getInitialTime returns the range for the day; both ends are logged and used by
        // getWristDetailByDate.
        long[] fetchDate = MevoCalendar2.getInitialTime(dateCalendar.getTimeInMillis(), 13, 0, "Graph");
        BandDaoImpl bandDb = new BandDaoImpl(context);
        BandSyncDataEntity bandData = bandDb.getWristDetailByDate(fetchDate);
        MyLogger.println("Band entity for date is " + fetchDate[0] + "==" + fetchDate[1] + "===" + dateCalendar.getTimeInMillis());

        pb_calories.setMax(newSharedData.getBandsGoal());
        progressbar_dis.setMax((int) (newSharedData.getBandsGoal() * 0.762));
        progressbar_calories.setMax((int) (newSharedData.getBandsGoal() * 0.05));
        if ((bandData != null) && (bandData.getSteps() != null)) {
            tvSteps.setText((Integer.parseInt(bandData.getSteps()) < 0 ? "0" : Integer.parseInt(bandData.getSteps())) + "/" + newSharedData.getBandsGoal());
            pb_calories.setProgress(Integer.parseInt(bandData.getSteps()));
        } else {
            tvSteps.setText("0");
            pb_calories.setProgress(0);
        }
        // Replaces the text set just above under the same condition, splitting the step count and
        // "/goal" into 1.1x and 0.6x spans.
        if ((bandData != null) && (bandData.getSteps() != null)) {
            int bandsteps = Integer.parseInt(bandData.getSteps());
            String s;
            if (bandsteps < 0) {
                s = "0";
            } else {
                s = bandsteps + "" + "/" + newSharedData.getBandsGoal();
            }
            SpannableString ss1dis = new SpannableString(s);

            ss1dis.setSpan(new RelativeSizeSpan(1.1f), 0, String.valueOf(bandsteps).length(), 0);
            ss1dis.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.deep_white)), 0, String.valueOf(bandsteps).length(), 0);
            ss1dis.setSpan(new RelativeSizeSpan(0.6f), String.valueOf(bandsteps).length(), s.length(), 0);
            ss1dis.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.deep_white)), String.valueOf(bandsteps).length(), s.length(), 0);
            tvSteps.setText(ss1dis);
            pb_calories.setProgress(bandsteps);
        } else {
            tvSteps.setText("0");
            pb_calories.setProgress(0);
        }

        // Metres under 1000 and km with one decimal at 1000 or more, as in invokeBandSdkData.
        if ((bandData != null) && (bandData.getDistance() != null)) {
            int distanceMeter = (int) Float.parseFloat(bandData.getDistance()) < 0 ? 0 : (int) Float.parseFloat(bandData.getDistance());
            progressbar_dis.setProgress((int) Float.parseFloat(bandData.getDistance()));
            if (distanceMeter < 1000) {
                String distance = distanceMeter + " " + AppConstants.M + "\nDISTANCE";
                SpannableString ss1 = new SpannableString(distance);
                ss1.setSpan(new RelativeSizeSpan(1.0f), 0, String.valueOf(distanceMeter).length(), 0);
                ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.deep_white)), 0, String.valueOf(distanceMeter).length(), 0);
                ss1.setSpan(new RelativeSizeSpan(0.7f), String.valueOf(distanceMeter).length() + 2, distance.length(), 0);
                ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.deep_white)), String.valueOf(distanceMeter).length() + 2, distance.length(), 0);
                tvDistance.setText(ss1);

            } else {
                float distancekm = distanceMeter / 1000f;
                String str = String.format(Locale.US, "%.1f", distancekm);
                String distance = str + " " + AppConstants.KM + "\nDISTANCE";
                SpannableString ss1 = new SpannableString(distance);
                ss1.setSpan(new RelativeSizeSpan(1.0f), 0, str.length(), 0);
                ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.deep_white)), 0, str.length(), 0);
                ss1.setSpan(new RelativeSizeSpan(0.7f), str.length() + 3, distance.length(), 0);
                ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.deep_white)), str.length() + 3, distance.length(), 0);
                tvDistance.setText(ss1);

            }


        } else {
            progressbar_dis.setProgress(0);
            int distanceMeter = 0;
            String distance = distanceMeter + " " + AppConstants.M + "\nDISTANCE";
            SpannableString ss1 = new SpannableString(distance);
            ss1.setSpan(new RelativeSizeSpan(1.0f), 0, String.valueOf(distanceMeter).length(), 0);
            ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.deep_white)), 0, String.valueOf(distanceMeter).length(), 0);
            ss1.setSpan(new RelativeSizeSpan(0.7f), String.valueOf(distanceMeter).length() + 2, distance.length(), 0);
            ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.deep_white)), String.valueOf(distanceMeter).length() + 2, distance.length(), 0);
            tvDistance.setText(ss1);
        }

        // Stored rows expose getCalories; the value is truncated to int and negatives show as "0".
        if ((bandData != null) && (bandData.getCalories() != null)) {
            String s;
            if ((int) Float.parseFloat(bandData.getCalories()) < 0) {
                s = "0";
            } else {
                s = (int) Float.parseFloat(bandData.getCalories()) + "";
            }
            String cal = s + " kcal" + "\nCALORIES BURNT";
            progressbar_calories.setProgress((int) Float.parseFloat(bandData.getCalories()));
            SpannableString ss1 = new SpannableString(cal);
            ss1.setSpan(new RelativeSizeSpan(1.0f), 0, String.valueOf(s).length(), 0);
            ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.deep_white)), 0, String.valueOf(s).length(), 0);
            ss1.setSpan(new RelativeSizeSpan(0.7f), String.valueOf(s).length() + 5, cal.length(), 0);
            ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.deep_white)), String.valueOf(s).length() + 5, cal.length(), 0);
            tvCalories.setText(ss1);
        } else {
            progressbar_calories.setProgress(0);
            tvCalories.setText("0");
        }
        // Sleep for past days comes from the same local store as for today.
        setSleepDataByInternelDb(dateCalendar);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the resumed flag, which stops autorefresh from running while paused.
        isOnPause = false;
        System.out.println("78979 on resume is called fragment onpause ");
    }

    /**
     * Formats an epoch time in seconds as "hh:mm:ss a" in the device default zone and locale, for
     * example 3600 gives one hour past the epoch in local time. The empty string is returned only
     * when formatting throws.
     */
    public String getDateCurrentTimeZone(long timestamp) {
        String s = "";
        try {
            Calendar calendar = Calendar.getInstance();
            TimeZone.getDefault();
            calendar.setTimeInMillis(timestamp * 1000);
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss a");
            Date currenTimeZone = calendar.getTime();
            return sdf.format(currenTimeZone);
        } catch (Exception e) {
        }

        return s;
    }

    /**
     * Shows LoadingActivity, sends the refresh commands, stamps the refresh time, then waits for
     * "COM.ACTION.REFRESH" on receiver, which removes itself on first delivery.
     */
    public void refresh1() {


        Intent circleWithwait = new Intent(context, LoadingActivity.class);
        startActivity(circleWithwait);
        refreshContent();
        appSharedData.setBandRefreshTime();
        context.registerReceiver(receiver, new IntentFilter("COM.ACTION.REFRESH"));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with onStop so both receivers are only live while the page is started.
        bluetoothRegister();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Receivers are removed on every stop and added again in onStart.
        blueToothUnregister();

    }

    /**
     * Adapter state changes are system broadcasts on the activity context, while the error and
     * connection actions must be sent through LocalBroadcastManager to reach connectionreceiver.
     */
    public void bluetoothRegister() {
        IntentFilter intentFilter = new IntentFilter();
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);//bluetooth on off
        intentFilter1.addAction("com.melsavia.app.BLE_BLUETOOTH_ERROR");
        intentFilter1.addAction("com.melsavia.app.ON_CONNECT_STATUE");
        getActivity().registerReceiver(bluetoothReceiver, intentFilter);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(connectionreceiver, intentFilter1);
    }

    /**
     * Unregistering a receiver that is not registered throws, which is why onDestroy wraps this
     * call.
     */
    public void blueToothUnregister() {
        getActivity().unregisterReceiver(bluetoothReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(connectionreceiver);
    }

    /**
     * True when no troubleshooting time is stored ("none") or the stored millisecond time is more
     * than 200 seconds old: 250 seconds ago gives true and 100 seconds gives false. A non-numeric
     * stored value throws.
     */
    public boolean isTroubleShootRequired() {
        boolean isTroubleScreenShot = false;
        long currentTimeMillis;
        AppPreference appPreference = AppPreference.getInstance(getActivity());
        if (!appPreference.getLastTroubleFrontScreen().equalsIgnoreCase("none")) {
            long lastTimeMillis = Long.parseLong(appPreference.getLastTroubleFrontScreen());
            currentTimeMillis = Calendar.getInstance().getTimeInMillis();
            long sec = (currentTimeMillis - lastTimeMillis) / 1000;
            if (sec > 200) {

                isTroubleScreenShot = true;
            }
        } else {
            isTroubleScreenShot = true;
        }

        return isTroubleScreenShot;
    }

    /**
     * Next sync time is stored in seconds, as getDateCurrentTimeZone expects.
     */
    public void updatenextSyncTime() {

        id_nexttime_sync.setText("Next Sync: " + getDateCurrentTimeZone(appSharedData.getNextSyncTime()));
    }

    /**
     * Stores the icon's window position in p; showPopup places the window below troubletextview
     * with showAsDropDown.
     */
    private void callPopup() {

        int[] location = new int[2];
        troubleShooterImageview.getLocationInWindow(location);
        // location[0] = x, location[1] = y.
        p = new Point();
        p.x = location[0];
        p.y = location[1];
        showPopup(getActivity(), p);
    }

    /**
     * Starts a sync with progress screen only when a page is resumed, the band is connected and no
     * automatic sync is flagged; the flag is set before syncing, so further calls do nothing until
     * onCreateView clears it while connected.
     */
    public void autorefresh() {

        System.out.println("in auto refresh outside");
        if (isOnPause) {
            if (getActivity() != null && SuperBleSDK.createInstance(getActivity().getApplicationContext()).isConnected() && !isAutoRefreshRunning) {
                System.out.println("in auto refresh inside");
                isAutoRefreshRunning = true;
                MainWristFragment.getInstance().registerRefreshListener();
                syncData();
                NewScanActivity.progressStatus = 0;
                Intent in = new Intent(getActivity(), NewScanActivity.class);
                getActivity().startActivity(in);

            }
        }


    }

    /**
     * Same guard and flag as autorefresh, but syncs without opening NewScanActivity.
     */
    public void newAutorefresh() {

        System.out.println("in newAutorefresh refresh outside");
        if (isOnPause) {
            if (getActivity() != null && SuperBleSDK.createInstance(getActivity().getApplicationContext()).isConnected() && !isAutoRefreshRunning) {
                System.out.println("in newAutorefresh refresh inside");
                isAutoRefreshRunning = true;
                MainWristFragment.getInstance().registerRefreshListener();
                syncData();

            }
        }


    }

    /**
     * Configures the heart line chart with a left axis capped at 170, no right axis and no grid;
     * data is loaded only when heart rate is enabled, otherwise both heart cards are hidden.
     */
    private void setLineChartData(Calendar dateCalendar, View v) {

        mChart = (LineChart) v.findViewById(R.id.heart_line_chart_latest);
        mChart.setDrawGridBackground(false);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setPinchZoom(false);

        mChart.setBackgroundColor(Color.TRANSPARENT);

        mChart.getAxisLeft().setAxisMaxValue(170f);
        mChart.getAxisRight().setEnabled(false);

        mChart.getAxisLeft().setDrawGridLines(false);
        mChart.getXAxis().setDrawGridLines(false);

        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        mChart.getXAxis().setAxisLineColor(Color.WHITE);
        mChart.getAxisLeft().setAxisLineColor(Color.WHITE);
        if (newSharedData.isHeartRateEnable()) {
            setdata(dateCalendar);
        } else {
            card_heartrate.setVisibility(View.GONE);
            id_heart_view_nodata.setVisibility(View.GONE);
        }


        // The animation runs even when no data was set.
        mChart.animateX(2500);

        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
    }

    /**
     * Axis labels follow the current clock, not the page date: x3 is one hour back, x2 two and x1
     * three. Hours wrap to 24 instead of 0, so at hour 2 the labels read "23:00", "24:00", "1:00",
     * and at hour 4 they read "1:00", "2:00", "3:00".
     */
    private void setdata(Calendar cal) {
        Calendar calendar = Calendar.getInstance();
        int time = calendar.get(Calendar.HOUR_OF_DAY);
        if (time == 1) {
            x3.setText("24:00");
            x2.setText("23:00");
            x1.setText("22:00");
        } else if (time == 2) {
            x3.setText("1:00");
            x2.setText("24:00");
            x1.setText("23:00");
        } else if (time == 3) {
            x3.setText("2:00");
            x2.setText("1:00");
            x1.setText("24:00");
        } else if (time == 0) {
            x3.setText("23:00");
            x2.setText("22:00");
            x1.setText("21:00");
        } else {
            x3.setText(time - 1 + ":00");
            x2.setText((time - 1) - 1 + ":00");
            x1.setText(((time - 1) - 1) - 1 + ":00");
        }
        ArrayList<Entry> values = new ArrayList<>();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);
        MyLogger.println("date>>>>1===" + day + "/" + (month + 1) + "/" + year + "===============" + Utils.getInitialTimeMonth(cal.getTimeInMillis()));
        // Reads the field dateCalendar rather than the parameter cal; HOUR is 0 to 11, and adding
        // 12 for PM gives a 0 to 23 hour, so 3 PM gives 15.
        final int amPm = dateCalendar.get(Calendar.AM_PM);
        final int hour = dateCalendar.get(Calendar.HOUR);
        MyLogger.println("hertavg=1=");
        List<Integer> hearts;
        if (amPm == 0) {
            // Heart readings are looked up by the stored device name, the year, the 1-based month,
            // the day and the hour.
            hearts = ViewData.getHeartDataByHour(PrefUtil.getString(context, "com.melsavia.app.ACTION_DEVICE_NAME"), year, (month + 1), day, hour);
        } else {
            hearts = ViewData.getHeartDataByHour(PrefUtil.getString(context, "com.melsavia.app.ACTION_DEVICE_NAME"), year, (month + 1), day, hour + 12);
        }
        if (hearts.size() > 0) {
            // Draws the same readings as white segments on graphbitmap.
            insertData(hearts);
            card_heartrate.setVisibility(View.VISIBLE);
            id_heart_view_nodata.setVisibility(View.GONE);
            if (SuperBleSDK.createInstance(getActivity().getApplicationContext()).isConnected()) {
                // The latest stored value is shown only while connected; otherwise "0 bpm".
                tvheartrate.setText(fitSharedData.getBoldHeartLatest() + " bpm");
            } else tvheartrate.setText("0 bpm");


            ArrayList<String> stringslist = new ArrayList<>();


            if (hearts != null && hearts.size() > 0) {

                for (int i = 0; i < hearts.size(); i++) {


                    if (i < hearts.size()) {

                        // Zero readings get no point, but every index gets a label, so the line
                        // keeps its position along the axis with gaps.
                        if (hearts.get(i) != 0)
                            values.add(new Entry((hearts.get(i)), i));
                        stringslist.add("" + i);


                    }
                    MyLogger.println("date>>>>3==1=" + String.valueOf(hearts.get(i)));


                }

                LineDataSet set1 = new LineDataSet(values, "");
                mChart.setDescription("");
                ArrayList<ILineDataSet> lines = new ArrayList<ILineDataSet>();

                set1.setDrawFilled(false);

                set1.setColors(VORDIPLOM_COLORS_LIST);
                set1.setCircleColor(Color.RED);
                set1.setLineWidth(1f);
                set1.setDrawCircles(false);
                set1.setDrawCircleHole(false);
                set1.setDrawValues(false);
                lines.add(set1);
                LineData lineData = new LineData(stringslist, lines);
                mChart.setData(lineData);
                // Disables touch after data is set, overriding the setting made in
                // setLineChartData.
                mChart.setTouchEnabled(false);
                mChart.animateX(3000);
            }


        } else {

            // setdata is only called with heart rate enabled, so an empty hour shows the no-data
            // card.
            if (newSharedData.isHeartRateEnable()) {
                card_heartrate.setVisibility(View.GONE);
                id_heart_view_nodata.setVisibility(View.VISIBLE);
            } else {
                card_heartrate.setVisibility(View.GONE);
                id_heart_view_nodata.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Phone-mode tiles: steps come from AutoStepsImpl for the day, distance is steps*50/100 metres
     * and calories are steps/20. The spans use 1.1x and 0.6x instead of the band path's 1.0x and
     * 0.7x.
     */
    private void updateSteps(Calendar dateCalendar) {

        // Stores the formatted day time as the accelerometer update time as well.
        tvUpdated.setText("Last Updated: " + Utils.GetGMTTimeAsString(dateCalendar.getTimeInMillis()));
        appSharedData.setAcceloMeterUpdatedTime(Utils.GetGMTTimeAsString(dateCalendar.getTimeInMillis()));
        AutoStepsImpl autoStepsimp = new AutoStepsImpl(getActivity());

        long fetchDate[] = MevoCalendar2.getInitialTime(dateCalendar.getTimeInMillis(), 1, 0, "Graph");

        AutoStepsEntity.AutoEntity autoEntity = autoStepsimp.getAllAutoStepsLogs(fetchDate, "daily", "daily");
        // Any exception, such as a null autoEntity, is caught and ignored, leaving the tiles as
        // they were.
        try {

            pb_calories.setMax(newSharedData.getBandsGoal());
            MyLogger.println("check>>>>steps====1=====" + autoEntity.getAutoStepsNumber());


            // A zero count shows plain "0" with no goal.
            if (autoEntity.getAutoStepsNumber() == 0) {
                tvSteps.setText("0");
                pb_calories.setProgress(0);
            } else {
                String stepvalue = autoEntity.getAutoStepsNumber() + "";
                int progressvalue = autoEntity.getAutoStepsNumber();

                MyLogger.println("check>>>>steps==1==" + stepvalue);
                pb_calories.setMax(newSharedData.getBandsGoal());
                progressbar_dis.setMax((int) (newSharedData.getBandsGoal() * 0.762));
                progressbar_calories.setMax((int) (newSharedData.getBandsGoal() * 0.05));
                int bandsteps = progressvalue;
                String s;
                if (bandsteps < 0) {
                    s = "0";
                } else {
                    s = bandsteps + "" + "/" + newSharedData.getBandsGoal();
                }
                SpannableString ss1dis = new SpannableString(s);

                ss1dis.setSpan(new RelativeSizeSpan(1.1f), 0, String.valueOf(bandsteps).length(), 0);
                ss1dis.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.deep_white)), 0, String.valueOf(bandsteps).length(), 0);
                ss1dis.setSpan(new RelativeSizeSpan(0.6f), String.valueOf(bandsteps).length(), s.length(), 0);
                ss1dis.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.deep_white)), String.valueOf(bandsteps).length(), s.length(), 0);
                tvSteps.setText(ss1dis);
                pb_calories.setProgress(bandsteps);

                MyLogger.println("check>>>>steps==2==" + tvSteps.getText().toString());
            }


            // Integer math: 2345 steps gives 117250 / 100 = 1172 m, shown as "1.2" km. The product
            // overflows above about 42.9 million steps.
            int autostepdistance = (autoEntity.getAutoStepsNumber()) * (50) / 100;

            if (autostepdistance != 0) {
                int distanceMeter = autostepdistance < 0 ? 0 : autostepdistance;
                progressbar_dis.setProgress((int) autostepdistance);
                if (distanceMeter < 1000) {
                    String distance = distanceMeter + " " + AppConstants.M + "\nDISTANCE";
                    SpannableString ss1 = new SpannableString(distance);
                    ss1.setSpan(new RelativeSizeSpan(1.1f), 0, String.valueOf(distanceMeter).length(), 0);
                    ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.deep_white)), 0, String.valueOf(distanceMeter).length(), 0);
                    ss1.setSpan(new RelativeSizeSpan(0.6f), String.valueOf(distanceMeter).length() + 2, distance.length(), 0);
                    ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.deep_white)), String.valueOf(distanceMeter).length() + 2, distance.length(), 0);
                    tvDistance.setText(ss1);

                } else {
                    float distancekm = distanceMeter / 1000f;
                    String str = String.format(Locale.US, "%.1f", distancekm);
                    String distance = str + " " + AppConstants.KM + "\nDISTANCE";
                    SpannableString ss1 = new SpannableString(distance);
                    ss1.setSpan(new RelativeSizeSpan(1.1f), 0, str.length(), 0);
                    ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.deep_white)), 0, str.length(), 0);
                    ss1.setSpan(new RelativeSizeSpan(0.6f), str.length() + 3, distance.length(), 0);
                    ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.deep_white)), str.length() + 3, distance.length(), 0);
                    tvDistance.setText(ss1);

                }


            } else {
                progressbar_dis.setProgress(0);
                int distanceMeter = 0;
                String distance = distanceMeter + " " + AppConstants.M + "\nDISTANCE";
                SpannableString ss1 = new SpannableString(distance);
                ss1.setSpan(new RelativeSizeSpan(1.1f), 0, String.valueOf(distanceMeter).length(), 0);
                ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.deep_white)), 0, String.valueOf(distanceMeter).length(), 0);
                ss1.setSpan(new RelativeSizeSpan(0.6f), String.valueOf(distanceMeter).length() + 2, distance.length(), 0);
                ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.deep_white)), String.valueOf(distanceMeter).length() + 2, distance.length(), 0);
                tvDistance.setText(ss1);
            }
            // 2345 steps gives 117 kcal, and fewer than 20 steps give 0, which shows plain "0".
            if (caloriesBurnt(autoEntity.getAutoStepsNumber()) != 0) {
                String s;
                if (caloriesBurnt(autoEntity.getAutoStepsNumber()) < 0) {
                    s = "0";
                } else {
                    s = caloriesBurnt(autoEntity.getAutoStepsNumber()) + "";
                }
                String cal = s + " kcal" + "\nCALORIES BURNT";
                progressbar_calories.setProgress(caloriesBurnt(autoEntity.getAutoStepsNumber()));
                SpannableString ss1 = new SpannableString(cal);
                ss1.setSpan(new RelativeSizeSpan(1.1f), 0, String.valueOf(s).length(), 0);
                ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.deep_white)), 0, String.valueOf(s).length(), 0);
                ss1.setSpan(new RelativeSizeSpan(0.6f), String.valueOf(s).length() + 5, cal.length(), 0);
                ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.deep_white)), String.valueOf(s).length() + 5, cal.length(), 0);
                tvCalories.setText(ss1);
            } else {
                progressbar_calories.setProgress(0);
                tvCalories.setText("0");
            }

        } catch (Exception ex) {
        }


    }

    /**
     * Truncates steps/20, so 19 gives 0 and 40 gives 2.
     */
    private int caloriesBurnt(int stepCount) {
        return (int) (stepCount / 20f);
    }

    /**
     * Runs the phone step service only in phone mode and stops it otherwise; stopping a service
     * that is not running has no effect.
     */
    private void startAutoStepTracking() {
        if (!fitSharedData.isMevoBandConnected() && fitSharedData.isDontHaveDevice()) {
            Intent in = new Intent(context, StepService.class);
            context.startService(in);
        } else {
            Intent pedoService = new Intent(context, StepService.class);
            context.stopService(pedoService);

        }
    }

    /**
     * Shows a single "water" DashboardEntity; a new layout manager and adapter replace the old
     * ones on each call.
     */
    private void setWaterDetail() {

        mLayoutManager = new LinearLayoutManager(context);
        ArrayList<DashboardEntity> moduleList = new ArrayList<>();
        String value = "water";
        DashboardEntity dashboard = new DashboardEntity(value, true);
        moduleList.add(dashboard);

        mRecyclerView.setLayoutManager(mLayoutManager);

        DashboardCustomAdapter mAdapter = new DashboardCustomAdapter(getActivity(), moduleList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();


    }

    /**
     * Public entry for a manual sync from outside; the host must be MainWristActivity or the cast
     * throws.
     */
    public void setClickRefreshBanddata() {

        ((MainWristActivity) getActivity()).reschuduleSyncTimerSync();

        MainWristFragment.getInstance().registerRefreshListener();
        System.out.println("auto refresh is called from activity connection");
        syncData();

        NewScanActivity.progressStatus = 0;
        Intent in = new Intent(getActivity(), NewScanActivity.class);
        getActivity().startActivity(in);
    }

    /**
     * Shows a fixed 25-day count at 2.3x in pink; TextUtils.concat keeps that span inside the
     * sentence.
     */
    private void setPeriod(View view) {
        TextView id_period_txt = (TextView) view.findViewById(R.id.id_period_txt);
        int nextdays = 25;
        String strvalue = nextdays + "";
        SpannableString ss1 = new SpannableString(strvalue);
        ss1.setSpan(new RelativeSizeSpan(2.3f), 0, String.valueOf(strvalue).length(), 0);
        ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.pink_background)), 0, String.valueOf(strvalue).length(), 0);
        CharSequence str = TextUtils.concat("Your next period start in ", ss1, " days");
        id_period_txt.setText(str);
    }

    /**
     * Bitmap size in pixels, set to 410 by 175 in onCreateView.
     */
    int canvaswidth,canvasheight;
    ArrayList<Graphpoints> graphpoints;
    /**
     * Averages only nonzero getHeartavg values with integer division: 70, 0 and 75 give 145 / 2 =
     * 72. An empty list or all zeros give 0.
     */
    private int avgHeartRateForOneDay(List<HeartEntity> iHearts) {
        int avgHeart = 0, sumheart = 0;
        MyLogger.println("heartcheck>>>>>>>>" + iHearts.size());
        if (iHearts.size() > 0) {
            int divider = 0;
            for (int j = 0; j < iHearts.size(); j++) {
                if (iHearts.get(j).getHeartavg() != 0) {
                    sumheart += iHearts.get(j).getHeartavg();
                    divider += 1;
                    MyLogger.println("heartcheck>>>>>>>>" + sumheart + "=========" + j + "========");
                }
            }
            if (divider != 0) {
                avgHeart = sumheart / divider;
            } else {
                avgHeart = 0;
            }
        }
        MyLogger.println("heartcheck>>>>>>>>" + avgHeart);
        return avgHeart;

    }

    /**
     * Splits minutes into zero-padded hours and minutes, so 135 gives "02:15".
     */
    private String convertIntMinutesIntoTimeString(int minutes) {
        long hours = TimeUnit.MINUTES.toHours(minutes);
        long remainMinutes = minutes - TimeUnit.HOURS.toMinutes(hours);
        return String.format("%02d:%02d", hours, remainMinutes);

    }

    /**
     * Index i is taken as minutes: i = 90 becomes "01:30" and x = 410 / 180 * 90 = 205. Points are
     * appended to graphpoints without clearing, then showData redraws every segment.
     */
    public void insertData(List<Integer> hearts) {

        if(graphpoints==null){
            graphpoints =new ArrayList<Graphpoints>();
        }
        for (int i = 0; i < hearts.size(); i++) {


            if (i < hearts.size()) {
                MyLogger.println("x_axis=" + convertIntMinutesIntoTimeString(i) + "==y_axis=" + String.valueOf(hearts.get(i)));
                graphpoints.add(new Graphpoints(getxAxixPoint(convertIntMinutesIntoTimeString(i)), getyAxisPoint(String.valueOf(hearts.get(i)))));
            }

        }
           showData();

    }
    /**
     * Empties the points so the next insertData starts a fresh line.
     */
    public void clearpreviousData(){
        graphpoints.clear();
    }
    /**
     * Fills a rectangle on bitmap; with the gradient flag set, the shader runs vertically from the
     * start colour at y 0 to endcolor at y canvasheight/5 and repeats every canvasheight/5 rows.
     */
    private void addRect(Bitmap bitmap,String color,String endcolor,float left, float top, float right, float bottom, boolean isgrrdient) {
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(color));

        if(isgrrdient){
            paint.setShader(new LinearGradient(0, 0,0,canvasheight/5, Color.parseColor(color) ,
                    Color.parseColor(endcolor),
                    Shader.TileMode.REPEAT));
        }


        paint.setAntiAlias(true);
        System.out.println("ChartActivity.addRect he " + canvas.getHeight());

        canvas.drawRect(left, top, right, bottom, paint);
        System.out.println("ChartActivity.addRect adfsdf");
    }

    /**
     * Joins each point to the next, so n points give n - 1 segments, and zero or one point draws
     * nothing.
     */
    private void setGraphData(ArrayList<Graphpoints> graphpointsArrayList) {

        for (int i = 0; i < graphpointsArrayList.size(); i++) {
            if (graphpointsArrayList.size()-1 > i) {
                Graphpoints graphpointsstart = graphpointsArrayList.get(i);
                Graphpoints graphpointsend = graphpointsArrayList.get((i + 1));
                drawline(graphpointsstart.xPoint, graphpointsstart.yPoint, graphpointsend.xPoint, graphpointsend.yPoint);


            }

        }


    }


    /**
     * Redraws every stored point; earlier segments stay in graphbitmap.
     */
    public void showData() {
        setGraphData(graphpoints);


    }

    /**
     * Draws one 2 px white anti-aliased segment onto graphbitmap; drawColor(0) paints transparent
     * over it, so earlier segments stay.
     */
    private void drawline(float firstx, float firsty, float secondx, float secondy) {

        Canvas canvas = new Canvas(graphbitmap);
        canvas.drawColor(0);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2);


        paint.setAntiAlias(true);
        System.out.println("ChartActivity.addRect he " + canvas.getHeight());

        canvas.drawLine(firstx, firsty, secondx, secondy, paint);
        System.out.println("ChartActivity.drawline" + firstx + " " + firsty + " " + secondx + " " + secondy);
    }


    /**
     * Requires at least eight entries, or get throws; entries that are null or "NA" leave their
     * label unchanged.
     */
    public void setxAxisData(ArrayList<String> xDataArray) {


        if (isValid(xDataArray.get(0))) {

            x1.setText(xDataArray.get(0));

        }
        if (isValid(xDataArray.get(1))) {
            x2.setText(xDataArray.get(1));

        }
        if (isValid(xDataArray.get(2))) {
            x3.setText(xDataArray.get(2));

        }
        if (isValid(xDataArray.get(3))) {
            x4.setText(xDataArray.get(3));

        }
        if (isValid(xDataArray.get(4))) {
            x5.setText(xDataArray.get(4));

        }
        if (isValid(xDataArray.get(5))) {

            x6.setText(xDataArray.get(5));
        }
        if (isValid(xDataArray.get(6))) {

            x7.setText(xDataArray.get(6));
        }
        if (isValid(xDataArray.get(7))) {
            x8.setText(xDataArray.get(7));

        }
    }

    /**
     * Rejects null and "NA" in any letter case.
     */
    private boolean isValid(String string) {
        return string != null && !string.equalsIgnoreCase("NA");
    }

    /**
     * Parses "HH:mm" into minutes and scales so that 180 minutes fill the width: 60 minutes gives
     * 410 / 180 * 60 ≈ 136.7 px.
     */
    private float getxAxixPoint(String time) {
        float hour = Integer.parseInt(time.substring(0, time.lastIndexOf(":")));
        float min = Integer.parseInt(time.substring(time.indexOf(":"), time.length()).replace(":", ""));
        float totalmin = (hour * 60) + (min);
        System.out.println("ChartActivity.getxAxixPoint valid" + (2.2777777f * totalmin));
        return ((float) canvaswidth  / 180) * totalmin;
    }

    /**
     * Maps a value v to y = 1.75 * (140 - v) on the 175 px canvas: 40 gives 175 at the bottom, 90
     * gives 87.5 and 140 gives 0 at the top. Values above 140 land above the top, and invalid
     * input gives 0.
     */
    private float getyAxisPoint(String value) {
        float onepxl=1.75f;
        float y = 0;
        if (isValid(value)) {
            float remainX = Float.valueOf(value)-40f;
            float remainFr100 = (100f - remainX);
            System.out.println("ChartActivity.getyAxisPoint valid" + (onepxl * remainFr100));
            y = ((onepxl * remainFr100) );
        } else {
            System.out.println("ChartActivity.getyAxisPoint notvalid 0");
            y = 0;
        }
        return y;
    }

    /**
     * Inflates premium_bubble into the activity's popup container when one exists, shows the
     * bubble arrow, sets the width and height to -2 (wrap content), and drops the window below
     * troubletextview; dismissing it clears MainWristActivity.isShowPopUp.
     */
    private void showPopup(final Activity context, Point p) {

        LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.popup);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        View layout = layoutInflater.inflate(R.layout.premium_bubble, viewGroup);

        final RelativeLayout layout1 = (RelativeLayout) layout.findViewById(R.id.rl_menuLayout);
        final LinearLayout layout2 = (LinearLayout) layout.findViewById(R.id.bubble_image);
        ImageView bubble_arrow = (ImageView) layout.findViewById(R.id.bubble_arrow);
        ImageView arrowwithoutfeature = (ImageView) layout.findViewById(R.id.arrow_without_optmenu);
        arrowwithoutfeature.setVisibility(View.INVISIBLE);
        bubble_arrow.setVisibility(View.VISIBLE);
        popup = new PopupWindow(context);

        popup.setContentView(layout);


        popup.setFocusable(true);

        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {

                MainWristActivity.isShowPopUp=false;
            }
        });
        popup.setWidth(-2);
        popup.setHeight(-2);


        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
            // OFFSET_Y becomes the action bar height minus 30 when the theme defines one.
            OFFSET_Y = actionBarHeight - 30;
        }


        // A background drawable is set together with outside-touchable so that taps outside can
        // dismiss the window.
        popup.setBackgroundDrawable(new BitmapDrawable());

        System.out.println("value of height wifth uis call tie cjed");
        TextView text =(TextView)layout.findViewById(R.id.textView2);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
            }
        });

        popup.showAsDropDown(troubletextview);
    }

    /**
     * Popup offsets; OFFSET_Y starts at -10 and is replaced in showPopup when the theme has an
     * action bar size.
     */
    int OFFSET_X = 0;
    int OFFSET_Y = -10;

}
