/*
 * Hosts the band dashboard: a five-page ViewPager whose first page nests two more pagers down to
 * the dashboard list fragment, which this activity finds through getInstanceLatest and updates on
 * connection, sync and live-data events. Band callbacks arrive as EventBus events, mostly through
 * the sticky onEvent(Object) dispatcher, and are routed to the onConnect*, onGet* and on*Data
 * methods. Sport, sleep and heart records are written to the local DAOs on AsyncTask workers, and
 * UI work is moved back to the main thread through main-looper Handlers or runOnUiThread. Server
 * calls go through VolleyClient with this activity as listener, and onServerResponseSuccess
 * chooses its handling by response tag. The lifecycle methods keep the static AppConstants flags
 * (isResume, isAppRunning, activityOnresume) in step with visibility, and onCreate must run init()
 * before setInItPager, because init assigns the pager, tab views and preference helpers.
 */
package com.dravavik.bledemo.dravavik;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.analytics.AnalytcsManager;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.app.defaultsetting.DefaultSetting;
import com.com.android.eventpackage.ConnectionInform;
import com.com.android.eventpackage.ConnectionStatusEvent;
import com.com.android.eventpackage.FailedData;
import com.com.android.eventpackage.GetBatteryStatus;
import com.com.android.eventpackage.GetHeartRate;
import com.com.android.eventpackage.GetHeartRateData;
import com.com.android.eventpackage.GetProgress;
import com.com.android.eventpackage.GetSleepData;
import com.com.android.eventpackage.GetSportData;
import com.com.android.eventpackage.GetSynergyHistorySportData;
import com.com.android.eventpackage.LiveDataBpBandData;
import com.com.android.eventpackage.LiveDataEvent;
import com.com.android.eventpackage.OnFindDevice;
import com.com.android.eventpackage.StartData;
import com.com.android.eventpackage.StopData;
import com.com.android.eventpackage.SuccessData;
import com.com.android.eventpackage.TroubleShootProblem;
import com.com.android.eventpackage.TroubleShootProblemReboot;
import com.telvetia.updateapp.Response;
import com.telvetia.updateapp.RestApiController;
import com.firebase.SetDeviceRequest;
import com.ixvofen.fragment.PagerFragment;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.valbelia.bluetooth.KCTBluetoothManager;
import com.valbelia.command.BLEBluetoothManager;
import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megobase.handler.FetchConfiguration;
import com.syrofen.megobase.util.BaseDataSupplier;
import com.syrofen.megobase.util.MeSharedPrefMegoBase;
import com.syrofen.megopublish.MegoPublishConfig;
import com.syrofen.megopublish.util.GetBoxidCallBack;
import com.syrofen.megopublish.view.Merchandise;
import com.syrofen.megouser.MegoUser;
import com.syrofen.megowallet.MegoCartController;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.dravavik.HealthSleep;
import com.dravavik.Utility;
import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.LocationPremission;
import com.dravavik.bledemo.animationutil.ZoomOutPageTransformer;
import com.dravavik.bledemo.bean.banddata.model.sport.HealthSport;
import com.dravavik.bledemo.bean.banddata.model.sport.HealthSportItem;
import com.dravavik.bledemo.bean.data.DummyItem;
import com.dravavik.bledemo.data.viewData.ViewData;
import com.dravavik.bledemo.data.viewData.ZGBaseUtils;
import com.dravavik.bledemo.eventbus.Event;
import com.dravavik.bledemo.eventbus.SyncDataEvent;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.dravavik.bledemo.sync.SyncDataNew;
import com.dravavik.bledemo.utils.BluetoothUtil;
import com.dravavik.bledemo.utils.DateUtil;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.challengesnew.ChallengesViewPagerFragment;
import com.dravavik.dao.BandDaoImpl;
import com.dravavik.dao.BandHeartDaoImpl;
import com.dravavik.dao.BandHeartEntity;
import com.dravavik.dao.BandNotificationDaonImp;
import com.dravavik.dao.BandSleepDaoImpl;
import com.dravavik.dao.BandSleepEntity;
import com.dravavik.dao.BandSyncDataEntity;
import com.dravavik.dao.SportsDataImpl;
import com.dravavik.dao.SportsDataSyncEntity;
import com.dravavik.newsocial.AppUtils;
import com.dravavik.reminder.ReminderSynch;
import com.dravavik.social.CacheSharedData;
import com.dravavik.social.ForumDetailRecycler;
import com.dravavik.social.MevoEventTrigger;
import com.dravavik.tabView.TabListFragment;
import com.dravavik.userlogin.SignUpActivity;
import com.dravavik.userlogin.SyncingService;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.userlogin.VolleyClient;
import com.dravavik.water.DashboardSettingsInside;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dralenia.MergingResponse;
import com.performance.PerformanceOfMonth;
import com.caltalio.PermissionNotiFication;
import com.caltalio.WelcomeBandSetUp;
import com.veepoo.protocol.VPOperateManager;
import com.veepoo.protocol.listener.base.IBleWriteResponse;
import com.veepoo.protocol.listener.data.IAllHealthDataListener;
import com.veepoo.protocol.listener.data.ISleepDataListener;
import com.veepoo.protocol.model.datas.HalfHourRateData;
import com.veepoo.protocol.model.datas.OriginData;
import com.veepoo.protocol.model.datas.OriginHalfHourData;
import com.veepoo.protocol.model.datas.SleepData;
import com.veepoo.protocol.model.datas.TimeData;
import com.evrevo.WorkoutReminderActivity;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;

/**
 * Implements ActionBarClicks for the header buttons and IResponseUpdater so that every
 * VolleyClient built with this activity as listener reports back to onServerResponseSuccess or
 * onServerResponseError with the tag given at request time.
 */
public class MainWristActivity extends ActivityManagePermission implements ActionBarClicks, IResponseUpdater {
    /**
     * Outer pager with five pages; onDestroy sets it to null, which is why getInstanceLatest,
     * getInstanceMainWristFrag and getInstanceTabListFragment check it before every lookup.
     */
    public ViewPager pager;
    RelativeLayout llStats, llDevice, tabLayout4, tabLayout2, tabLayout5, tabLayout6;
    /**
     * Replaced with a new instance each time setInItPager runs, including the delayed rebuild from
     * refreshPagerAdapter.
     */
    BootstrapPagerAdapter pagerAdapter;
    AudioManager audio;
    int currentVolume;
    AnalytcsManager analytcsManager;
    AppSharedData sharedData;
    /**
     * Read by onBackPressed together with dialogUpdate: only when this flag is true and
     * dialogUpdate is non-null does Back dismiss that dialog instead of walking the pagers.
     */
    private boolean is_prompt_cancel = false;
    VolleyClient client;
    protected boolean connectionStatus = false;
    TextView day;
    /**
     * Backed by the "RegisterDate" preferences file; setRegisetrDate writes the "Regisetrdate" key
     * and CheckDaily reads it.
     */
    SharedPreferences sharedPreferences;
    private Dialog dialog;
    private Dialog dialogUpdate;
    Dialog dialognodevice;
    AppPreference appPreference;
    private com.app.defaultsetting.preference.AppPreference appPreference1;
    int counter = 0;
    ScanningUtil scanningUtil;
    boolean is_show = true;
    boolean setOnScreen = true;
    /**
     * Lets onStart request band data only on the first start of this instance while connected;
     * after that, restarts of the same instance skip the callData request.
     */
    private boolean isFirstTime = true;
    ImageView icon_tab1, icon_tab2, icon_tab3, icon_tab4, icon_tab5, icon_tab6;
    /**
     * Obtained in init and released in onDestroy; onCreate also uses it for the direct connect
     * from a notification and for setTimeToWatachAndBAnd.
     */
    private BandConnectionStatusImpl bandConnectionStatus;
    FitSharedPrefreces fitSharedData;
    CacheSharedData cacheData;
    int count = 0;
    private Dialog dialog_;
    Timer timer;
    /**
     * Holds the last value passed to onConnectSuccessPelmenex, true after a connect event and
     * false after a failure or disconnect event.
     */
    private boolean iwownconnectes = false;
    /**
     * Set true by onConnectSuccess and false by onConnectFailed.
     */
    private boolean isautosync = false;
    /**
     * These four flags are set true after the matching heart, sleep or sport insert has run; they
     * are never reset to false here.
     */
    private boolean isheart;
    private boolean isshowphone;
    private boolean issleep;
    private boolean issports;
    SettingSharedData settingData;
    MevoEventTrigger eventTrigger;
    /**
     * Request code for the Google Fit permission request in setSubscribe; when onActivityResult
     * receives it with RESULT_OK it calls subscribe(). The value is 4097 in decimal.
     */
    private static final int REQUEST_OAUTH_REQUEST_CODE = 0x1001;
    /**
     * Defaults apply only until onCreate reads the intent extras; getStringExtra returns null for
     * a missing extra, so the notification and push checks in onCreate test for null instead of
     * relying on these strings.
     */
    String fromPush_noti = "disconnect", fromPush = "false", fromwhere = "NA";
    /**
     * Not read by the methods shown here.
     */
    int countvalues = 0;

    /**
     * Main-looper handler that stops the dashboard pull-to-refresh spinner.
     * insertSportAndSleepData runs on an AsyncTask worker thread and sends an empty message here,
     * so the view is only touched on the UI thread; the message content is ignored.
     */
    Handler setpulltorfres = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getInstanceLatest() != null) {
                getInstanceLatest().setPullToRefresh(false);
            }
        }
    };

    /**
     * Makes onResume run the location-permission check at most once between a start and the next
     * onStop or onDestroy, both of which clear it.
     */
    private boolean isGpsLocationInvoked = false;
    /**
     * dd/MM/yyyy strings written by setRegisetrDate and CheckDaily; each stays "NA" until the
     * matching method runs in this instance.
     */
    public String REGISTER_DATE = "NA", TODAY_DATE = "NA";

    /**
     * Posted by callConnection's three-second check when the band is still disconnected (unless
     * the caller was syncDataBLE), so the dashboard redraws its connection state on the main
     * thread.
     */
    Handler updateStatus = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getInstanceLatest() != null) {
                getInstanceLatest().setConnectionStatus();
            }
        }
    };

    /**
     * Marks the dashboard as connected on the main thread. Connection callbacks, onResume and
     * bluetoothHnadler send it an empty message; onDestroy sets it to null, so those callers check
     * for null first.
     */
    Handler goneHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getInstanceLatest() != null) {
                getInstanceLatest().setConnectedStatusEvent(true, "goneHandler");
            }
        }
    };
    /**
     * Sent when the Bluetooth request with code 1000 returns RESULT_OK. It asks the dashboard to
     * reinitialise Bluetooth and, if BluetoothUtil still reports no connection, starts
     * bluetoothHnadler, which reconnects three seconds later.
     */
    Handler bluetoothHnadlerStatus = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyLogger.println("onActivityResult>>>>Flaoting>>>>1>>" + msg + "======1");
            if (getInstanceLatest() != null) {
                getInstanceLatest().setinitializeBluetoothe();
            }
            if (!BluetoothUtil.isConnected()) {
                bluetoothHnadler();
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setOrientation(this);
        super.onCreate(savedInstanceState);
        Util.onActivityCreateSetTheme(this, this);
        setContentView(R.layout.band_mainwristouteractivity);
        Utils.setstatusBarColor(R.color.mealplan_header_status, this);
        // The user-version request is sent only for band type 2; its reply is handled by its own
        // listener inside setUserVersion, not by onServerResponseSuccess.
        if (Util.getBandType(this) == 2)
            setUserVersion();

        MyLogger.println("Mainwrist>>>>>>>call onCreate");
        client = new VolleyClient(this, this);
        // EventBus delivers pending sticky events during register, so onEvent(Object) can run
        // here, before init() has assigned pager and the preference helpers; the dashboard lookups
        // return null while pager is unset.
        EventBus.getDefault().register(this);
        // Must run before the click listeners and setInItPager below, because it assigns the tab
        // views, pager and preference objects they use.
        init();
        // The stats tab returns both the outer pager and the TabListFragment's inner pager to page
        // 0, which makes the dashboard list the visible page.
        llStats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager != null)
                    pager.setCurrentItem(0);
                if (getInstanceTabListFragment().viewPager != null) {
                    getInstanceTabListFragment().viewPager.setCurrentItem(0);
                }

            }
        });

        // Tab-to-page mapping follows BootstrapPagerAdapter.getItem: this tab opens page 2
        // (ForumDetailRecycler), tabLayout2 page 1 (PagerFragment), tabLayout4 page 4
        // (DeviceFragmentNew) and tabLayout6 page 3 (ChallengesViewPagerFragment).
        llDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(2);

            }
        });

        tabLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(1);

            }
        });
        tabLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(4);

            }
        });
        tabLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(5);

            }
        });
        tabLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(3);

            }
        });
        // Counts activity creations. onStart tests this count modulo 2 to fetch categories and the
        // performance cache, and modulo 5 to open the merchandise screen; a count of 10 meets
        // both.
        appPreference.setBatteryPromptShow(appPreference.getBatteryPromptShow() + 1);
        appPreference1.setIsFirst(1);
        // Needs pager from init(); builds the adapter and selects page 0.
        setInItPager("oncreate");

        // ViewPager does not call onPageSelected for the page it starts on, so the first tab icon
        // is selected by hand here.
        icon_tab1.setSelected(true);


        sharedData.setBandUpdatedTime();
        sharedData.setBandNextSyncUpdatedTime();


        // mergeServiceHit, the DalnoLor request and the temperature check share one try, so an
        // exception in an earlier call skips the later ones and is only logged.
        try {
            mergeServiceHit("onCreate");
            // The DalnoLor request, answered under tag PeriodData, is sent only for slim or slim
            // HR devices.
            if (fitSharedData.isSlimHRDevice() || fitSharedData.isSlimDevice())
                setDalnoLorData();
            BandConnectionStatusImpl.hasSetTemprature(this);

        } catch (Exception e) {
            MyLogger.println("MainWristActivity.setDalnoLorData>>>>" + e.toString());
        }
        // The message counter and floating button from the shared layout are always hidden on this
        // screen.
        TextView msg = findViewById(mig.mebase.handler.R.id.message_count);
        RelativeLayout fab = findViewById(R.id.main_buttonfab);
        msg.setVisibility(View.GONE);
        fab.setVisibility(View.GONE);
        delayInitilize();
        // The welcome dialog appears at most once per sign-up: the static flag is cleared right
        // after the dialog is shown.
        if (SignUpActivity.showwelcomedialog) {
            showConnectBandDialog();
            SignUpActivity.showwelcomedialog = false;
        }
        MyLogger.println("value is herere " + getIntent().getPackage());
        MyLogger.println("SyncData.syncData check value call mian >>>>>>>>>>>>>>>>>>>>>>>>>>>>aaaaaaaaawww ee>>> \t\t" + BandConnectionStatusImpl.isConnected());
        // Configuration setup for the store modules is best effort; any exception is swallowed and
        // the dashboard continues.
        try {
            initMegoBase();
        } catch (Exception e) {
        }

        MyLogger.println("check>>>>>>signupdetail333333333333333>>>>>>==" + SignUpActivity.isNewReg + "====" + settingData.isAppRegisterFirst());
        // On the first of the month in a fresh process, checkPerformanceOfTheMonth sets isCheck
        // and returns true while isFirstCheck is still false, so the request tagged ratingreview
        // is sent unless CheckDaily finds today's date stored as the registration date. The
        // response sets isFirstCheck, so later creations in the same process skip the request. On
        // other days only a first launch after registration sends it.
        if (((checkPerformanceOfTheMonth() && !isFirstCheck) || ((settingData.isAppRegisterFirst()) && !isFirstCheck)) && !CheckDaily())
            hitForPerformanceOfYear("MainCAll");
        MyLogger.println("check>>>>>>>>>>>>>values>>1>" + checkPerformanceOfTheMonth() + "====" + ((settingData.isAppRegisterFirst()) && !isFirstCheck) + "====" + settingData.isAppRegisterFirst() + "==" + !isFirstCheck);

        // Google Fit recording is set up only for users who signed in with Google; setSubscribe
        // asks for permission first if it is missing.
        if (fitSharedData.getGoogle_login()) {
            setSubscribe();
        }
        // isSetDeviceHit is static and only a successful reply sets it, so the token is sent once
        // per process; after an error the next onCreate tries again. FirebaseInstanceId.getToken
        // may return null before a token exists, and that null is passed on unchanged.
        if (!isSetDeviceHit) {
            MyLogger.println("check>>>>>>>>>>>>>FirebaseInstanceId>>1>");
            sendRegistrationToServer(FirebaseInstanceId.getInstance().getToken());
        }
        Utils.showEchoprompt(this);
        //Notification
        try {
            // getStringExtra returns null for a missing extra instead of throwing, so on a plain
            // launch fromPush_noti becomes null and neither notification branch runs.
            fromPush_noti = getIntent().getStringExtra("fromPush_noti");
        } catch (Exception e) {
            fromPush_noti = "disconnect";
        }
        MyLogger.println("From>>>>>>Notification>>>" + fromPush_noti);
        //Notification Action
        if (fromPush_noti != null && fromPush_noti.equalsIgnoreCase("connect")) {
            System.out.println("4567 unable to scan as getting connecting" + BandConnectionStatusImpl.isConnecting());
            if (Util.getBandType(this) == 7) {
                // A scan starts only when the band is neither connected nor connecting; isScanning
                // is set before startScanDevicesWithContext so other callers see that a scan is
                // running.
                if (!BandConnectionStatusImpl.isConnected() && !BandConnectionStatusImpl.isConnecting()) {
                    BandConnectionStatusImpl.isScanning = true;
                    System.out.println("invoke start scan 3");
                    BandConnectionStatusImpl.getinstance(BleApplication.context, null, 1, 12).startScanDevicesWithContext("Floawting view service", this);
                }
                else if (BandConnectionStatusImpl.isConnecting()){
                    System.out.println("4567 unable to scan as getting connecting");
                    isrequiredScanning = true;
                }
            } else if (Util.getBandType(this) == 5 || Util.getBandType(this) == 1 || Util.getBandType(this) == 6) {
                if (!BandConnectionStatusImpl.isConnected())
                    bandConnectionStatus.connect("MainWristActivity1");
            }
        } else if (fromPush_noti != null && fromPush_noti.equalsIgnoreCase("trouble")) {
            showDialogFromNoti().show();
        }

        if (bandConnectionStatus != null)
            bandConnectionStatus.setTimeToWatachAndBAnd();
        // Clears recorded notification data once at least four days have passed since the last
        // clear; see everyFourDays.
        deleteRecordedDataFromNoti();


        try {
            // As with fromPush_noti, missing extras give null, and the catch default is used only
            // if reading the extras throws.
            fromPush = getIntent().getStringExtra("fromPush");
            fromwhere = getIntent().getStringExtra("fromwhere");
        } catch (Exception e) {
            fromPush = "false";
        }
        MyLogger.println("connection stauuuuuuuuu" + fromPush);
        Handler handler = new Handler(Looper.getMainLooper());
        // One second after onCreate, a launch with fromPush "true" switches to page 4,
        // DeviceFragmentNew.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fromPush != null && fromPush.equalsIgnoreCase("true")) {
                    pager.setCurrentItem(4);
                }
            }
        }, 1000);



        // The user SDK is initialised once: the flag is cleared right after initSDK so later
        // creations skip it.
        if (fitSharedData.getUserSDK()) {
            MegoUser.getInstance(this).initSDK();
            fitSharedData.setUserSDK(false);
        }

    }

    /**
     * Requests portrait only below API 26; on API 26 and above no orientation is requested here.
     * It is static so that other activities can call it with themselves as argument.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public static void setOrientation(Activity activity) {
        MyLogger.println("Only fullscreen opaque activities can request orientation" + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT < 26) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Static, so it keeps its value across activity instances for the life of the process.
     */
    private static boolean isSetDeviceHit;

    /**
     * Sends the Firebase token to the device-registration endpoint through RestApiController with
     * tag 5. Only onResponseObtained sets isSetDeviceHit; onErrorObtained only logs, so a failed
     * send is retried on the next onCreate. The success callback calls obj.toString(), so it needs
     * a non-null response object.
     */
    public void sendRegistrationToServer(String token) {

        SetDeviceRequest setDeviceRequest = new SetDeviceRequest(this, token);
        RestApiController restApiController = new RestApiController(this, new Response() {
            @Override
            public void onResponseObtained(Object obj, int tag, boolean success) {
                MyLogger.println("MyFirebaseInstanceIDService.onResponseObtained resonse " + obj.toString() + "====" + tag + "====" + success);
                isSetDeviceHit = true;
            }

            @Override
            public void onErrorObtained(String obj, int tag) {
                MyLogger.println("MyFirebaseInstanceIDService.onErrorObtained error " + obj);
            }
        }, 5);
        restApiController.setDeviceIdRequest(setDeviceRequest);
    }

    /**
     * Builds a new adapter on the existing pager and returns to page 0. With five pages and an
     * offscreen limit of 5, every page stays created while the adapter is in place (from page 0,
     * pages 1 to 4 are all within the limit), which the instantiateItem lookups in this class
     * depend on.
     */
    private void setInItPager(String from) {
        pagerAdapter = new BootstrapPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.setOffscreenPageLimit(5);
        pager.setPageTransformer(true, new ZoomOutPageTransformer());
        // On every page change, selects the matching tab icon, refreshes the page's fragment and
        // logs an analytics event.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                MyLogger.println("<<<< open quiz 2222 : " + position);

                // All icons are cleared first so that exactly one is selected after the position
                // checks below.
                icon_tab1.setSelected(false);
                icon_tab2.setSelected(false);
                icon_tab3.setSelected(false);
                icon_tab4.setSelected(false);
                icon_tab5.setSelected(false);
                icon_tab6.setSelected(false);
                // Position 0 also resets the TabListFragment's inner pager so the dashboard list
                // is visible; position 3 lights icon_tab6 and position 4 lights icon_tab4,
                // matching the tab click listeners in onCreate.
                if (position == 0) {
                    icon_tab1.setSelected(true);
                    if (getInstanceTabListFragment().viewPager != null)
                        getInstanceTabListFragment().viewPager.setCurrentItem(0);
                } else if (position == 1)
                    icon_tab2.setSelected(true);
                else if (position == 2)
                    icon_tab3.setSelected(true);
                else if (position == 3) {
                    icon_tab6.setSelected(true);
                } else if (position == 4)
                    icon_tab4.setSelected(true);
                else if (position == 5)
                    icon_tab5.setSelected(true);
                // refreshTab runs before the analytics call, so a refresh that throws also skips
                // the analytics event for that page.
                refreshTab(position);
                AnalyticclickTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Fades pages by their distance from the centre: alpha = |(|position| - 1)|. A centred
        // page (position 0) gets alpha 1, a page halfway off (±0.5) gets 0.5, and a page one width
        // away (±1) gets 0.
        pager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                view.setAlpha((float) Math.abs(Math.abs(position) - 1));
            }
        });
        pager.setCurrentItem(0);
        MyLogger.println("MainWristActivity>>>>>>" + from + "  " + pager);
    }

    //init All
    private void init() {
        // Assigns every field the rest of the class reads, including the tab views and preference
        // helpers; it must run before setInItPager and before any handler uses pager or
        // appPreference.
        analytcsManager = new AnalytcsManager();
        analytcsManager.getInstanse(this);
        bandConnectionStatus = BandConnectionStatusImpl.getinstance(BleApplication.context, null, 1, 4);
        // These static AppConstants flags are shared with other classes; onResume sets them true
        // again and onPause, onStop and onDestroy set them false.
        AppConstants.isResume = true;
        eventTrigger = new MevoEventTrigger(this, "MainWristActivity");
        AppConstants.activityOnresume = true;
        AppConstants.isAppRunning = true;
        // Registers the data callback on the shared connection object; onDestroy calls destroy()
        // on it.
        bandConnectionStatus.registerDataCallback();
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        sharedData = new AppSharedData(this);
        // 1000 is the request code passed to BluetoothUtil.checkBluetooth; onActivityResult
        // handles 1000 with RESULT_OK by sending bluetoothHnadlerStatus.
        BluetoothUtil.checkBluetooth(this, 1000);
        fitSharedData = new FitSharedPrefreces(this);
        appPreference = AppPreference.getInstance(this);
        sharedPreferences = this.getSharedPreferences(
                "RegisterDate", Context.MODE_PRIVATE);
        cacheData = new CacheSharedData(this);
        settingData = new SettingSharedData(this);
        // Resets the stored last troubleshooting screen to "none" each time the activity is
        // created.
        appPreference.setLastTroubleFrontScreen("none");
        pager = findViewById(R.id.pager_outer);
        llStats = findViewById(R.id.llStats);
        llDevice = findViewById(R.id.tabLayout3);
        tabLayout4 = findViewById(R.id.tabLayout4);
        tabLayout2 = findViewById(R.id.tabLayout2);
        tabLayout5 = findViewById(R.id.tabLayout5);
        tabLayout6 = findViewById(R.id.tabLayout6);
        icon_tab1 = findViewById(R.id.icon_tab1);
        icon_tab2 = findViewById(R.id.icon_tab2);
        icon_tab3 = findViewById(R.id.icon_tab3);
        icon_tab4 = findViewById(R.id.icon_tab4);
        icon_tab5 = findViewById(R.id.icon_tab5);
        icon_tab6 = findViewById(R.id.icon_tab6);
        // After a database upgrade the stored user name is refilled from the e-mail in
        // UserDetailEntity.
        if (fitSharedData.isDbUpgradeCall()) {
            MyLogger.println("onUpgrade upgrade setDbUpgradeCall get true");
            fitSharedData.setUserName(UserDetailEntity.getInstance(this).getEmail());
        }
        appPreference = AppPreference.getInstance(this);
        appPreference1 = new com.app.defaultsetting.preference.AppPreference(this);
    }

    /**
     * Called from onEvent(Object) for connection events. On true it asks goneHandler to mark the
     * dashboard connected; in both cases the flag is stored in iwownconnectes.
     */
    public void onConnectSuccessPelmenex(boolean isconnected) {
        MyLogger.println("147147 Mainwrist.onReceive check call>2>>>>>>" + isconnected);
        if (isconnected) {
            if (goneHandler != null) {
                goneHandler.sendEmptyMessage(0);
            }
        }
        iwownconnectes = isconnected;
    }

    /**
     * Connects to the saved band when disconnected, then checks the result three seconds later on
     * the main thread. If the band is still disconnected the status view is updated through
     * updateStatus, except for the syncDataBLE caller; if it connected meanwhile, goneHandler
     * marks it connected. Nothing happens when the band is already connected or no device address
     * is saved.
     */
    public void callConnection(final Context context, final String where) {
        final Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (!BandConnectionStatusImpl.isConnected()) {
                    MyLogger.println("MainWristActivity.callConnection check connecton call >>>>>" + where + "\t\tcallConnection");
                    if (!where.equalsIgnoreCase("syncDataBLE")) {
                        MyLogger.println("ScanBleActivity.==============3==s=" + BluetoothUtil.isConnected());
                        if (updateStatus != null)
                            updateStatus.sendEmptyMessage(0);
                    }
                } else if (goneHandler != null) {
                    goneHandler.sendEmptyMessage(0);
                }
            }
        };

        // A null device address means no band was ever saved, so there is nothing to reconnect to.
        if (!BandConnectionStatusImpl.isConnected() && PrefUtil.getString(context, "com.melsavia.app.ACTION_DEVICE_ADDRESS") != null) {
            MyLogger.println("MainWristActivity.callConnection check connecton call >>>>>" + where);

            // A failure to connect is only printed; the delayed status check below is still
            // scheduled.
            try {
                MyLogger.println("BandConnectionStatusImpl.connect-------- connect() from callConnection");
                BandConnectionStatusImpl.getinstance(context, null, 1, 4).connect("MainWristActivity2");
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.removeCallbacks(runnable);
            Handler handler1 = new Handler(Looper.getMainLooper());
            // The runnable reads the connection state when it runs, three seconds after connect()
            // was called.
            handler1.postDelayed(runnable, 3000);

        }
    }

    /**
     * Stores the battery reading twice: as the raw string and as an int under "battery_data",
     * which refreshTab reads with a default of 0. A non-numeric result makes Integer.parseInt
     * throw after the string has already been saved.
     */
    public void getBatteryStatus(String result) {
        MyLogger.println("MainWristActivity.onGetBasicInfo check value " + result);
        PrefUtil.save(this, "com.melsavia.app.ACTION_DEVICE_Battery", result);
        PrefUtil.save(this, "battery_data", Integer.parseInt(result));
    }

    /**
     * Runs on every connect event. It resets the band time, posts ConnectionInform(true), marks
     * the dashboard connected, starts the dashboard's auto sync and schedules autoSyncCall, and
     * reports a "connect" analytics event. The analytics manager is created here if init() has not
     * run yet.
     */
    public void onConnectSuccess() {
        MyLogger.println("ScanBleActivity.==============1===" + BandConnectionStatusImpl.isConnected());
        BandConnectionStatusImpl.setDefaultTime();
        // ConnectionInform is also delivered to this activity's onEvent(Object), which only logs
        // it; EventBus queues a post made inside a handler on the same thread and delivers it
        // after the current event.
        EventBus.getDefault().post(new ConnectionInform(true));
        if (getInstanceLatest() != null) {
            getInstanceLatest().setConnectedStatusEvent(true, "onConnectSuccess");
        }
        if (goneHandler != null) {
            goneHandler.sendEmptyMessage(0);
        }
        MyLogger.println("connection>>>Attempt>>>onConnectSuccess>> " + iwownconnectes + "=====" + BluetoothUtil.isConnected() + "===" + BandConnectionStatusImpl.isConnectionAttemptCount);
        MyLogger.println("SyncData.syncData check value call mian >>>>>>>>>>>>>>>>>>>>>>>>>>>>aaaaaaaaawww ee>>> \t\t" + BandConnectionStatusImpl.isConnected());
        if (getInstanceLatest() != null) {
            MyLogger.println("autosynch>>>check a Day Test0 " + sharedData.getLastSyncTimeForBand());
            getInstanceLatest().SyncAutoForConnectDevice();
        }
        // autoSyncCall waits ten seconds and syncs only if the dashboard list is still the visible
        // page at that time.
        autoSyncCall();
        isautosync = true;
        try {
            if (analytcsManager == null)
                analytcsManager = new AnalytcsManager();
            analytcsManager.sentConnectionEvent(this, "connect", "");
        } catch (Exception e) {
        }

    }

    /**
     * Static flag set in onCreate when a scan was requested while a connection attempt was
     * running; onConnectFailed consumes it once and starts that scan.
     */
    public static boolean isrequiredScanning = false;

    /**
     * Runs on every failure or disconnect event: clears isautosync, starts a deferred scan if one
     * is pending, posts ConnectionInform(false), marks the dashboard disconnected and reports a
     * "disconnect" analytics event, whose errors are ignored.
     */
    public void onConnectFailed() {
        isautosync = false;
        System.out.println("********************************");
        if (isrequiredScanning) {
            // The flag is cleared before scanning so one failed attempt starts at most one
            // deferred scan.
            isrequiredScanning = false;
            BandConnectionStatusImpl.isScanning = true;
            BandConnectionStatusImpl.getinstance(BleApplication.context, null, 1, 12).startScanDevicesWithContext("Mainewrist activity",this);
        }
        EventBus.getDefault().post(new ConnectionInform(false));
        if (getInstanceLatest() != null) {
            getInstanceLatest().setConnectedStatusEvent(false, "onConnectFailed");
        }
        try {
            analytcsManager.sentConnectionEvent(this, "disconnect", "");
        } catch (Exception e) {
        }

    }

    /**
     * Progress reaches the sync screen through static fields on NewScanActivity: progressStatus
     * holds the current value and progressFromBAnd records that the band reported progress.
     */
    public void onStartData() {
        MyLogger.println("SyncData.syncData check value call mian healthSport onStart");
        NewScanActivity.progressStatus = 1;

    }

    public void onProgress(int progress) {
        MyLogger.println("SyncData.syncData check value call mian healthSport onProgress " + progress);
        NewScanActivity.progressStatus = progress;
        NewScanActivity.progressFromBAnd = true;
    }

    /**
     * Marks that band data arrived, stops the pull-to-refresh and hides the progress text on the
     * UI thread, and refreshes the dashboard pager unless live data is streaming. It then sets
     * progressStatus to 120, the same value onFailedData sets, and reads extra data with checkdata
     * when BluetoothUtil reports a connection.
     */
    public void onSuccessData(String uploadData) {
        MyLogger.println("<<<checking DeviceCallBack onSuccessData========");
        NewScanActivity.gotBandData = true;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getInstanceLatest() != null) {
                    getInstanceLatest().setPullToRefresh(false);
                    getInstanceLatest().setTextOnProgressGone();
                }
                if (!BleApplication.isLiveData) {
                    if (getInstanceMainWristFrag() != null) {
                        getInstanceMainWristFrag().refreshPager("MainWristActivity onSuccessData()");
                    }
                }
            }
        });

        NewScanActivity.progressStatus = 120;
        if (BluetoothUtil.isConnected())
            checkdata();
    }

    /**
     * Stops the pull-to-refresh, sets progressStatus to 120 and closes the sync screen if one is
     * open.
     */
    public void onFailedData() {
        NewScanActivity.progressFromBAnd = true;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getInstanceLatest() != null) {
                    getInstanceLatest().setPullToRefresh(false);
                }
            }
        });
        NewScanActivity.progressStatus = 120;
        if (NewScanActivity.getInstance() != null) {
            NewScanActivity.getInstance().finish();
        }
        MyLogger.println("SyncData.syncData check value call mian healthSport onFailed");
    }

    /**
     * The database work runs on an AsyncTask worker, so this callback returns at once.
     */
    public void onGetSportData(HealthSport totalSportData, List<HealthSportItem> itemList) {
        MyLogger.println("SyncData.syncData check value call mian healthSport");
        new SportDataAsync(totalSportData, itemList).execute();
    }

    public void onGetSleepData(HealthSleep sleepData) {
        MyLogger.println("SyncData.syncData check value call mian HealthSleep");
        MyLogger.println("212 SyncData.syncData check value call mian HealthSleep " + sleepData.toString());
        // Type 1 selects the sleep branch of insertSportAndSleepData; the sport argument is null.
        new SleepDataAsync(sleepData, null, 1).execute();
    }

    public void onGetHeartRateData(ArrayList<BandHeartEntity> heartDataList) {
        // The list is printed with toString() before insertion, so a null list throws here.
        MyLogger.println("SyncData.syncData check value call mian onGetHeartRateData " + heartDataList.toString());
        new HeartDataAsync(heartDataList).execute();
    }

    /**
     * Plays the alarm sound once and releases the player when playback ends. MediaPlayer.create
     * returns null if the sound cannot be prepared; the resulting exception is caught and only
     * logged.
     */
    public void onFindDevice() {
        try {
            MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.alarmsound);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mediaPlayer.start();
        } catch (Exception e) {
            MyLogger.println("Synergy exception in find phone");

        }
    }

    /**
     * Static flags shared by all instances for the life of the process: checkPerformanceOfTheMonth
     * sets isCheck, and a ratingreview response sets both, which stops the monthly popup request
     * from repeating.
     */
    private static boolean isFirstCheck, isCheck;

    /**
     * Code 111 comes from openLocationPermission and setLocationPermission; only the first
     * permission in the request is checked, and a grant for band types 1 or 7 while disconnected
     * calls BluetoothUtil.isEnabledBluetooth. Code 123 comes from setBatteryPermission; a grant
     * opens the battery-optimisation settings on API 23 and above.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MyLogger.println("onRequestPermissionsResult>>>>>>>>>>>check1>" + requestCode + "======" + grantResults.length);
        switch (requestCode) {
            case 111:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    MyLogger.println("onRequestPermissionsResult>>>>>>>>>>>check11178>" + !BandConnectionStatusImpl.isConnected() + "======" + Util.getBandType(this));
                    if ((Util.getBandType(this) == 1 || Util.getBandType(this) == 7) && !BandConnectionStatusImpl.isConnected()) {
                        BluetoothUtil.isEnabledBluetooth();
                    }
                }
                break;
            case 123:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                        startActivity(intent);
                    }
                }
                break;

        }
    }

    /**
     * If the GPS provider is off, LocationPremission is created with this activity. Below API 29
     * coarse location alone allows connectdevice; from API 29 coarse and background location are
     * both needed. When coarse is granted but background is not, nothing happens. A missing coarse
     * permission opens the explanation dialog.
     */
    private void setGpsLocationPermission() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        try {
            // A failure to read the provider state counts as GPS off.
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
        }

        if (gps_enabled) {
            if (Build.VERSION.SDK_INT < 29) {
                if (ContextCompat.checkSelfPermission(MainWristActivity.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    openLocationPermission();
                } else {
                    connectdevice("setGpsLocationPermission" + Build.VERSION.SDK_INT);
                }
            } else {
                if (ContextCompat.checkSelfPermission(MainWristActivity.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    openLocationPermission();
                } else if (ContextCompat.checkSelfPermission(MainWristActivity.this,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    connectdevice("setGpsLocationPermission" + Build.VERSION.SDK_INT);
                }

            }
        } else {
            new LocationPremission(this);
        }

    }

    /**
     * Connects only for band types 1 and 7, only when disconnected and only when Bluetooth is
     * enabled; the name argument is used only in the log.
     */
    private void connectdevice(String name) {
        MyLogger.println("onRequestPermissionsResult>>>>>>>>>>>check11178> " + name + " " + !BandConnectionStatusImpl.isConnected() + "======" + Util.getBandType(this));
        if ((Util.getBandType(this) == 1 || Util.getBandType(this) == 7) && !BandConnectionStatusImpl.isConnected() && BluetoothUtil.isEnabledBluetooth()) {
            BandConnectionStatusImpl.getinstance(BleApplication.context, null, 1, 12).connect("Mainewrist activity");
        }
    }

    /**
     * Shows an explanation dialog that cannot be dismissed by touching outside; OK requests the
     * location and Bluetooth permissions with code 111, and Cancel closes the dialog without
     * requesting.
     */
    private void openLocationPermission() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this,
                R.style.DialogTheme));
        dialogBuilder.setTitle(" Location Permission");
        dialogBuilder.setIcon(mig.mebase.handler.R.drawable.app_icon);
        dialogBuilder
                .setMessage("This permission is required to scan the band quickly and establish a smooth connection between the band and app.");
        dialogBuilder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat
                                .requestPermissions(
                                        MainWristActivity.this,
                                        new String[]{
                                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                                Manifest.permission.ACCESS_FINE_LOCATION,
                                                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                                                Manifest.permission.BLUETOOTH_ADMIN,
                                                Manifest.permission.BLUETOOTH}, 111);
                    }
                }); // Button OnClick listener.
        dialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }); // Button OnClick listener.
        dialogBuilder.setCancelable(false).create();
        dialogBuilder.show();
    }

    /**
     * Builds a full-width dialog saying GPS is disabled; OK opens the system location settings and
     * closes the dialog, and Cancel or the back key only closes it. The dialog is returned but not
     * shown.
     */
    private Dialog showDialog() {
        Dialog dialog = new Dialog(MainWristActivity.this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.two_button_dialog_run);
        dialog.setTitle("");
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        TextView btn_ok = (TextView) dialog.findViewById(mig.mebase.handler.R.id.txtOk);
        TextView btn_cancel = (TextView) dialog.findViewById(R.id.txtCancel);
        TextView text_desc = (TextView) dialog.findViewById(R.id.txtDescription);
        TextView text_title = (TextView) dialog.findViewById(mig.mebase.handler.R.id.txtTitle);
        MyLogger.println("<<<< onCreateDialog 3333");
        text_desc.setText(R.string.gps_disabled);
        dialog.setCanceledOnTouchOutside(true);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callGPSSettingIntent = new Intent();
                startActivity(new Intent(
                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Ten seconds after a connect, syncs only if the app is in the foreground and resumed, the
     * band is still connected, both the outer and inner pagers are on page 0 and no refresh is
     * running; it then opens NewScanActivity and calls syncDataBLE. Any exception in these
     * lookups, such as a missing TabListFragment, skips the sync.
     */
    private void autoSyncCall() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getInstanceLatest() != null)
                    MyLogger.println("SyncData.syncData auto syncing>>>>>autoSyncCall>>> " + BleApplication.isAppForground + "  " + (getInstanceLatest().pullToRefresh != null));
                if (BleApplication.isAppForground && AppConstants.isResume) {
                    try {
                        if (pager != null && getInstanceLatest() != null && getInstanceLatest().pullToRefresh != null && BandConnectionStatusImpl.isConnected() && pager.getCurrentItem() == 0 && !getInstanceLatest().pullToRefresh.isRefreshing() && getInstanceTabListFragment().viewPager.getCurrentItem() == 0) {
                            Intent mIntent = new Intent(MainWristActivity.this, NewScanActivity.class);
                            startActivity(mIntent);
                            syncDataBLE("autoSyncCall");
                        }

                    } catch (Exception e) {
                        MyLogger.println("SyncData.syncData auto syncing>>>>>Exception>>> " + BleApplication.isAppForground);
                    }
                }

            }
        }, 10000);

    }

    /**
     * Resets the compulsory-hit flag and fetches the INIT configuration. Only when the fetch
     * reports success does it configure the publish module, the user's store id, the cart fields
     * and the cart app name from BaseDataSupplier; on failure nothing else changes.
     */
    private void initMegoBase() {

        MeSharedPrefMegoBase.getInstance(MainWristActivity.this).setCompulsurtHit("false");
        FetchConfiguration.getInstance().fetchConfig(FetchConfiguration.ConfigType.INIT, this, new FetchConfiguration.IConfigFetcher() {
            @Override
            public void ondone(boolean b, String s) {
                MyLogger.println("MainWristActivity.ondone check call " + b);
                if (b) {
                    BaseDataSupplier baseDataSupplier = new BaseDataSupplier(MainWristActivity.this);
                    AuthorisedPreference authorisedPreference = new AuthorisedPreference(MainWristActivity.this);

                    MegoPublishConfig.Builder builderMevobox = new MegoPublishConfig.Builder(MainWristActivity.this, "21");
                    builderMevobox.setThemeColor("#666666")
                            .setAnimationId("2").enableActionBarHome()
                            .enableThemeColorInStatusBar()
                            .setCurrencySymbol(baseDataSupplier.getCurrencySymbol())
                            .setPriceShow(baseDataSupplier.isPriceShowAfter_())
                            .setCurrencyDecimal(String.valueOf(baseDataSupplier.getDecimalPlaces())).
                            setStoreId(baseDataSupplier.getStoreId()).
                            setFabCategory(false).setFavourateEnable(false)
                            .setStoreType(baseDataSupplier.isstoretype()).
                            setDefaultType(Utils.getPublish_Type(authorisedPreference.getVerticalId())).build();

                    MegoUserData.getInstance(MainWristActivity.this).setUserStoreId(baseDataSupplier.getStoreId());
                    MegoCartController.getInstance(MainWristActivity.this).
                            setFields(baseDataSupplier.getCurrency(), baseDataSupplier.getCurrencySymbol(), baseDataSupplier.getStoreId(), "",
                                    !baseDataSupplier.isPriceShowAfter(), baseDataSupplier.getDecimalPlaces());

                    CartPrefrence cartPrefrence = new CartPrefrence(MainWristActivity.this);
                    cartPrefrence.setAppDetail("Bandly");
                }
            }
        });
    }

    /**
     * Runs on an AsyncTask worker. While the app is not running it also writes the records to the
     * background log, then stores them, closes the sync screen and sets isheart.
     */
    public void insertHartData(ArrayList<BandHeartEntity> list) {
        BandHeartDaoImpl bandHeartDao = new BandHeartDaoImpl(this);
        if (!AppConstants.isAppRunning && list != null) {
            Utility.writeBackgroundLogs("Heart data  " + Utility.getCurrentDateandTime());
            Utility.writeBackgroundLogs("Heart:" + list.toString());
        }
        bandHeartDao.insertHeartData(list, true, "connectionservice");
        if (NewScanActivity.getInstance() != null) {
            NewScanActivity.getInstance().finish();
        }
        isheart = true;
    }

    /**
     * Builds local midnight of the sport record's day from its year, month and day, passes it to
     * MevoCalendar2.getInitialTime and returns the first element. insertSportAndSleepData uses it
     * as the day key for band types 3 and 6.
     */
    private long setDateForPrevious(HealthSport sport) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, sport.getYear());
        calendar.set(Calendar.MONTH, sport.getMonth());
        calendar.set(Calendar.DATE, sport.getDay());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long[] date = MevoCalendar2.getInitialTime(calendar.getTimeInMillis(), 1, 0, "Graph");
        return date[0];
    }

    /**
     * Type 1 with a sleep record stores it through sleepdummy; type 2 with a sport total updates
     * or inserts the day's totals row; any other combination, including a null record, does
     * nothing. Called on AsyncTask workers, it reaches the UI only through the setpulltorfres
     * handler.
     */
    public void insertSportAndSleepData(HealthSleep sleep, HealthSport sport, int type) {
        MyLogger.println("checksleepdata>>>>insertSportAndSleepData>>" + type + "====");
        if (type == 1 && sleep != null) {
            Utility.writeBackgroundLogs("Sleep:" + sleep.toString());
            sleepdummy(sleep);
            issleep = true;

        } else if (type == 2 && sport != null) {
            MyLogger.println("GOING FOR SYNCHING DATA IS HERE obtained");
            MyLogger.println("caloies:" + sport.getTotalCalory() + " and Steps :" + sport.getTotalStepCount() + " and  Day: " + sport.getDay() + " and  Month " + sport.getMonth());
            if (!AppConstants.isAppRunning) {
                Utility.writeBackgroundLogs("Physical Data " + Utility.getCurrentDateandTime());
                Utility.writeBackgroundLogs("caloies:" + sport.getTotalCalory() + " and Steps :" + sport.getTotalStepCount() + " and  Day: " + sport.getDay() + " and  Month " + sport.getMonth());
            }
            BandDaoImpl bandDao = new BandDaoImpl(this);
            // The current time is converted by MevoCalendar2.getInitialTime; the array is the
            // lookup key for the existing row and its first element is the default day key.
            long[] dateLong = MevoCalendar2.getInitialTime(System.currentTimeMillis(), 1, 0, "Graph");
            BandSyncDataEntity dataEntity = bandDao.getWristDetailByDate(dateLong);
            if (dataEntity == null)
                dataEntity = new BandSyncDataEntity();
            dataEntity.setDistance(String.valueOf(sport.getTotalDistance()));
            dataEntity.setSteps(String.valueOf(sport.getTotalStepCount()));
            dataEntity.setCalories(String.valueOf(sport.getTotalCalory()));
            // Band types 3 and 6 key the row by the day carried in the record; every other type
            // keys it by today.
            if (Util.getBandType(this) == 3 || Util.getBandType(this) == 6) {//Digilink
                dataEntity.setStepDate(setDateForPrevious(sport) + "");
            } else {
                dataEntity.setStepDate(dateLong[0] + "");
            }
            // Band id by type: 0 echronics, 1 and 7 synergy, 2 hband, 3 digilink, 5 c500space, 6
            // runbx. Type 4 checks the device flags in order bold, Drive, slim, slim HR, and falls
            // back to "Drive".
            if (Util.getBandType(this) == 0)
                dataEntity.setBandId("echronics");
            else if (Util.getBandType(this) == 1)
                dataEntity.setBandId("synergy");
            else if (Util.getBandType(this) == 7)
                dataEntity.setBandId("synergy");
            else if (Util.getBandType(this) == 2)
                dataEntity.setBandId("hband");
            else if (Util.getBandType(this) == 3)
                dataEntity.setBandId("digilink");
            else if (Util.getBandType(this) == 4) {
                if (fitSharedData.isBoldDevice())
                    dataEntity.setBandId("bold");
                else if (fitSharedData.isDriveDevice())
                    dataEntity.setBandId("Drive");
                else if (fitSharedData.isSlimDevice())
                    dataEntity.setBandId("slim");
                else if (fitSharedData.isSlimHRDevice())
                    dataEntity.setBandId("slim hr");
                else
                    dataEntity.setBandId("Drive");

            } else if (Util.getBandType(this) == 5)
                dataEntity.setBandId("c500space");
            else if (Util.getBandType(this) == 6)
                dataEntity.setBandId("runbx");
            // isWristDetailExist returns the id of the row for that day key, and 0 means no row,
            // so 0 selects an insert and any other value an update of that id.
            long teId = -1;
            long teId1 = -1;
            MyLogger.println("Connection service logs Data Sync teId ====222==");
            teId = bandDao.isWristDetailExist(Long.parseLong(dataEntity.getStepDate()));
            MyLogger.println("Connection service logs Data Sync teId ====222==>>>>>>" + teId);
            try {
                if (teId != 0) {
                    dataEntity.setId(teId);
                    teId1 = bandDao.updateWristDetail(dataEntity, true, "MainWristActivity");
                    MyLogger.println("Connection service logs Data Sync teId ====updateWristDetail==>>>>>>");
                } else {
                    teId1 = bandDao.insertBandEntity(dataEntity, true);
                }
                MyLogger.println("Connection service logs Data Sync teId ====insertBandEntity==>>>>>>" + teId1);
            } catch (Exception e) {
            }
            // The UI change is posted to the main-looper handler because this method runs off the
            // main thread.
            setpulltorfres.sendEmptyMessage(0);
            issports = true;
        }
    }

    /**
     * Stores one detailed sport item keyed by its own day. Items with zero steps are skipped. Band
     * type 1 inserts only when no row with the same date and step count exists; other types update
     * the row with the same timestamp or insert a new one.
     */
    public void insertSportAndSleepDataData(HealthSleep sleep, HealthSportItem sport, int type) {
        MyLogger.println("checksleepdata>>>>>>" + type + " and ");
        if (type == 2 && sport != null) {
            MyLogger.println("GOING FOR SYNCHING DATA IS HERE obtained==y=" + sport.getYear());
            MyLogger.println("GOING FOR SYNCHING DATA IS HERE obtained==m=" + (sport.getMonth() - 1));
            MyLogger.println("GOING FOR SYNCHING DATA IS HERE obtained==d=" + sport.getDay());
            SportsDataImpl sportsData = new SportsDataImpl(this);
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, sport.getYear());
            // Band months run 1 to 12 and Calendar months 0 to 11, so month 3 becomes Calendar
            // index 2.
            calendar.set(Calendar.MONTH, sport.getMonth() - 1);
            calendar.set(Calendar.DATE, sport.getDay());
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            long[] dateLong = MevoCalendar2.getInitialTime(calendar.getTimeInMillis(), 1, 0, "Graph");
            // The existing row for that day is loaded only so its fields are reused; whether to
            // insert or update is decided below by timestamp or by date and step count.
            SportsDataSyncEntity dataEntity = sportsData.getWristDetailByDate(dateLong);
            if (dataEntity == null)
                dataEntity = new SportsDataSyncEntity();
            dataEntity.setDistance(sport.getDistanceDouble());
            dataEntity.setSteps(String.valueOf(sport.getStepCount()));
            dataEntity.setCalories(sport.getCaloriesDouble());
            dataEntity.setStepDate(calendar.getTimeInMillis() + "");
            dataEntity.setTimestamp(sport.getTimeStamp());
            // Same band-id mapping as insertSportAndSleepData, without types 3, 5 and 6 and
            // without a fallback for type 4, so such rows keep the id they already had.
            if (Util.getBandType(this) == 0)
                dataEntity.setBandId("echronics");
            else if (Util.getBandType(this) == 1)
                dataEntity.setBandId("synergy");
            else if (Util.getBandType(this) == 7)
                dataEntity.setBandId("synergy");
            else if (Util.getBandType(this) == 2)
                dataEntity.setBandId("hband");
            else if (Util.getBandType(this) == 4) {
                if (fitSharedData.isBoldDevice())
                    dataEntity.setBandId("bold");
                else if (fitSharedData.isDriveDevice())
                    dataEntity.setBandId("Drive");
                else if (fitSharedData.isSlimDevice())
                    dataEntity.setBandId("slim");
                else if (fitSharedData.isSlimHRDevice())
                    dataEntity.setBandId("slim hr");
            }
            boolean teId = false;
            teId = sportsData.isWristDetailExist(sport.getTimeStamp());
            boolean isDate = false;
            // The step string was written from an int just above, so parseInt gets back the same
            // count.
            isDate = sportsData.isWristDetailExistForSynergy(dataEntity.getStepDate(), Integer.parseInt(dataEntity.getSteps()));

            MyLogger.println("Connection service logs Data Sync issue ====222==" + sport.getStepCount() + "====" + teId + "=====" + isDate);
            try {
                if (sport.getStepCount() != 0) {
                    MyLogger.println("Connection service logs Data Sync issue ====3333==" + sport.getStepCount() + "====" + teId);
                    if (Util.getBandType(this) == 1) {
                        // For band type 1 identical rows are skipped and nothing is updated in
                        // place, so the same item delivered twice is stored once.
                        if (!isDate) {
                            sportsData.insertBandEntity(dataEntity, true);
                        }
                    } else {
                        if (teId) {
                            sportsData.updateWristDetail(dataEntity, true, "MainWristActivity");
                        } else {
                            sportsData.insertBandEntity(dataEntity, true);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        MyLogger.println("MainWristActivity.insertSportAndSleepData check value main ");

    }

    /**
     * Supplies the five outer pages. FragmentStatePagerAdapter saves and destroys fragments that
     * leave the offscreen range; with the limit of 5 set in setInItPager all pages stay created.
     */
    public class BootstrapPagerAdapter extends FragmentStatePagerAdapter {

        public BootstrapPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // Positions 0 to 4 are valid; getItem maps 0 TabListFragment, 1 PagerFragment, 2
            // ForumDetailRecycler, 3 ChallengesViewPagerFragment and 4 DeviceFragmentNew.
            return 5;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            if (position == 0) {
                return new TabListFragment();
            } else if (position == 2) {
                return new ForumDetailRecycler();
            } else if (position == 1) {
                return new PagerFragment();
            } else if (position == 4) {
                return new DeviceFragmentNew();
            }
            // Position 3 is the only value that reaches this line among the valid positions.
            return new ChallengesViewPagerFragment();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells ViewPager to drop and recreate every page whenever the data set
            // changes.
            return POSITION_NONE;
        }

        /**
         * Called by onDestroy before the adapter is dropped; it has nothing to release.
         */
        public void clearReference() {
        }
    }

    /**
     * Rebuilds the outer pager two seconds later on the UI thread through setInItPager, which also
     * returns it to page 0; the from value is only logged.
     */
    public void refreshPagerAdapter(final String from) {
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MainWristActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyLogger.println("MainWristActivity>>>>>>>>" + pagerAdapter.getCount());
                        setInItPager(from);

                    }
                });
            }
        }, 2000);
    }

    /**
     * When disconnected, reconnects through callConnection unless Bluetooth is off or the band
     * type is 4; when connected, asks the band for data with callData("type4"). The from value is
     * only logged.
     */
    public void syncDataBLE(String from) {
        if (!BandConnectionStatusImpl.isConnected()) {
            if (BluetoothAdapter.getDefaultAdapter().isEnabled() && Util.getBandType(this) != 4)
                callConnection(this, "syncDataBLE");
        } else {
            MyLogger.println("SyncData.syncData check value call mian >>>>>>>>>>>>>>>>>>>>>>>>>>>>aaaaaaaaawww " + from);
            BandConnectionStatusImpl.getinstance(BleApplication.context, null, 1, 4).callData("type4");
        }
    }


    //OnResume
    @Override
    protected void onResume() {
        // The first branch runs once after registration: it sends the first-launch completion
        // action, clears the new-registration flags and stores today as the registration date.
        // Otherwise the launch-credit action is sent once while getAppLaunchCredit holds, but not
        // on the registration day, because CheckDaily is true then. Errors are logged and do not
        // stop the rest of onResume.
        super.onResume();
        try {

            MyLogger.println("check>>>>>>signupdetail44444>>>>>>==" + SignUpActivity.isNewReg + "====" + settingData.isAppRegisterFirst() + "====" + !CheckDaily());
            if (settingData.isAppRegisterFirst()) {
                eventTrigger.sendAction("Complete", "RL0D36VQM");
                SignUpActivity.isNewReg = false;
                settingData.setAppRegisterFirst(false);
                sharedData.setFirstLaunch(false);
                setRegisetrDate();
            } else if (!SignUpActivity.isNewReg && fitSharedData.getAppLaunchCredit() && !CheckDaily()) {
                eventTrigger.sendAction("Complete", "HP94GAAC7");
                sharedData.setFirstLaunch(false);
                fitSharedData.setAppLaunchCredit(false);
            }

            MyLogger.println("check>>>>>>signupdetail5555>>>>>>==" + SignUpActivity.isNewReg + "====" + settingData.isAppRegisterFirst());
        } catch (Exception e) {
            MyLogger.println("on resume is called Exception" + e.toString());
        }
        AppConstants.activityOnresume = true;
        AppConstants.isResume = true;
        AppConstants.isAppRunning = true;
        // The band time is reset on every resume while connected.
        if (BandConnectionStatusImpl.isConnected())
            BandConnectionStatusImpl.setDefaultTime();
        MyLogger.println("78979 on resume is called heree  resume" + isGpsLocationInvoked);
        // While connected the dashboard is marked connected; otherwise the location check runs, at
        // most once per start because of isGpsLocationInvoked.
        if (BandConnectionStatusImpl.isConnected()) {
            goneHandler.sendEmptyMessage(0);
        } else if (!isGpsLocationInvoked) {
            isGpsLocationInvoked = true;
            setGpsLocationPermission();

        }
        try {
            // The HOME screen view is reported on every resume; analytics errors are ignored.
            analytcsManager.screenTracking(this, "HOME");
        } catch (Exception e) {
        }

        MyLogger.println("Mainwrist>>>>>>>onresume");
    }

    /**
     * Stores today's date as dd/MM/yyyy under "Regisetrdate" with commit(), which writes
     * synchronously so CheckDaily reads it right away.
     */
    private void setRegisetrDate() {
        Calendar calender = Calendar.getInstance();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        REGISTER_DATE = new SimpleDateFormat("dd/MM/yyyy").format(calender.getTimeInMillis());
        editor.putString("Regisetrdate", REGISTER_DATE);
        editor.commit();
    }

    // True when the stored registration date is today.
    public boolean CheckDaily() {
        // Today and the stored date are both dd/MM/yyyy strings, so a registration stored on the
        // same calendar day compares equal; the "NA" default never matches a date, so a missing
        // entry returns false.
        Calendar calender = Calendar.getInstance();
        TODAY_DATE = new SimpleDateFormat("dd/MM/yyyy").format(calender.getTimeInMillis());
        String oldDate = sharedPreferences.getString("Regisetrdate", "NA");
        if (TODAY_DATE.equalsIgnoreCase(oldDate)) {
            return true;
        } else
            return false;

    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        MyLogger.println("78979 on resume is called onAttachFragment ");

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    //Actions

    @Override
    public void onBackClick() {
        // The header back button closes the activity directly, without the exit confirmation from
        // onBackPressed.
        finish();
    }

    @Override
    public void onFilterClick() {
    }

    @Override
    public void onBackHeadClick() {
    }

    /**
     * The header search button opens the dashboard settings screen with the water setting
     * selected; AppConstants.CurrentSetting must be set before the screen starts, since it is
     * passed through a static field.
     */
    @Override
    public void onSearchClick() {
        AppConstants.CurrentSetting = DashboardSettingsInside.settingsType.water;
        Intent intent = new Intent(this, DashboardSettingsInside.class);
        startActivity(intent);
    }

    @Override
    public void onCrossIconClick() {
    }

    @Override
    public void onTurbleshootClick() {
    }

    @Override
    public void onPremiumClick() {
    }

    @Override
    protected void onPause() {
        // Clears the shared resume and running flags; autoSyncCall and onStart test isResume
        // before syncing.
        super.onPause();
        AppConstants.isResume = false;

        MyLogger.println("78979 on resume is called heree  pause");
        MyLogger.println("MainWristActivity.onPause check pause call " + AppConstants.isResume);
        AppConstants.isAppRunning = false;
        AppConstants.activityOnresume = false;
        MyLogger.println("Mainwrist>>>>>>>onPause");
    }


    /**
     * True when either the GPS or the network provider is enabled.
     */
    private boolean checkIfLocationOpened() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * A result code of 300 is forwarded to the dashboard list fragment. Request 199 retries the
     * scan while disconnected, 1000 with RESULT_OK continues the Bluetooth setup, 502 with
     * RESULT_OK connects, and the Google Fit code with RESULT_OK subscribes. Any other request
     * code that returns a result other than RESULT_OK, including 1000 or 502 when cancelled, falls
     * into the last branch and clears the Google Fit and no-device flags.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        MyLogger.println("MainWristActivity.onActivityResult check call >>>>>>>>>>>>>>>>>>>>getInstance " + requestCode + "===" + resultCode);

        MyLogger.println("check>>>credits>>>>ChallengesDetailActivity>>" + requestCode + "===" + resultCode);

        // The fragment gets both setResultFromActivity and its own onActivityResult with the same
        // values.
        if (resultCode == 300) {
            MyLogger.println("MainWristActivity.onActivityResult check call >>>>>>>>>>>>>>>>>>>>getInstance " + requestCode + "===" + resultCode);
            if (getInstanceLatest() != null) {
                getInstanceLatest().setResultFromActivity(requestCode, resultCode, data);
                getInstanceLatest().onActivityResult(requestCode, resultCode, data);
            }
        }
        MyLogger.println("MainWristActivity.onActivityResult check call >>>>>>>>>>>>>>>>>>>>bluetooth " + requestCode);
        if (requestCode == 199) {

            if (!BandConnectionStatusImpl.isConnected()) {
                AppConstants.isshow = false;
                // GPS state is read once when the result arrives, so the check two seconds later
                // uses that value even if the user changes it meanwhile.
                boolean gps_enabled = checkIfLocationOpened();
                MyLogger.println("problem 1 " + gps_enabled);
                MyLogger.println("problem 2 " + BluetoothUtil.isEnabledBluetooth());
                Handler handler = new Handler();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A running scan is stopped first and a new one starts six seconds later,
                        // eight seconds after the result. Both branches of the inner check start
                        // the scan; only the not-yet-scanning branch sets isScanning first.
                        if (gps_enabled && BluetoothUtil.isEnabledBluetooth()) {
                            Handler handler1 = new Handler();
                            if (BandConnectionStatusImpl.isScanning)
                                BandConnectionStatusImpl.getinstance(BleApplication.context, null, 1, 12).stopScanDevice("mainwristacto");
                            handler1.postDelayed(new Runnable() {


                                @Override
                                public void run() {
                                    if (!BandConnectionStatusImpl.isScanning) {
                                        System.out.println("invoke start scan 2jhkhkjh");
                                        BandConnectionStatusImpl.isScanning = true;
                                        BandConnectionStatusImpl.getinstance(BleApplication.context, null, 1, 12).startScanDevices("Mainewrist activity");
                                    } else {
                                        System.out.println("invoke start scan 2fgdfgdfg");
                                        BandConnectionStatusImpl.getinstance(BleApplication.context, null, 1, 12).startScanDevices("Mainewrist activity");
                                    }
                                }
                            }, 6000);

                        }
                    }
                }, 2000);
                MyLogger.println("problem 3 ");
                MyLogger.println("MainWristActivity.onActivityResult check call >>>>>>>>>>>>>>>>>>>>REQUEST_LOCATION ");
            }
        } else if (requestCode == 1000 && resultCode == RESULT_OK) {
            // The message only triggers bluetoothHnadlerStatus; its content is ignored.
            bluetoothHnadlerStatus.sendEmptyMessage(0);
        } else if (requestCode == 502 && resultCode == RESULT_OK) {
            BluetoothUtil.connect();
        } else {
            // RESULT_OK with any code other than the Google Fit code does nothing here.
            if (resultCode == RESULT_OK) {
                if (requestCode == REQUEST_OAUTH_REQUEST_CODE) {
                    subscribe();
                }

            } else {
                // A cancelled result turns off Google login and the no-device options, sets the
                // band-connected preference and refreshes the dashboard values.
                fitSharedData.setAllowDontHaveDeviceForGoogle(false);
                fitSharedData.setAllowDontHaveDeviceDirectForGoogle(false);
                fitSharedData.setGoogle_login(false);
                fitSharedData.setMevoBandConnected(true);
                if (getInstanceMainWristFrag() != null)
                    getInstanceMainWristFrag().setRefreshValues("MainWristActivity onActivityResult");
            }
            MyLogger.println("MainWristActivity.onActivityResult >>>>>>>its need for connection pls Gps On");
        }
    }

    //OnStart
    @Override
    protected void onStart() {
        super.onStart();
        // Live-data mode is switched off on every start, so onSuccessData refreshes the dashboard
        // pager again.
        BleApplication.isLiveData = false;
        if (BandConnectionStatusImpl.isConnected()) {
            MyLogger.println("MainWristActivity.onStart check data call>>>>>>>>>>>>>> sleep da");
            // The first start of this instance while connected requests band data, except for band
            // type 4.
            if (isFirstTime) {
                if (Util.getBandType(this) != 4)
                    BandConnectionStatusImpl.getinstance(BleApplication.context, null, 1, 4).callData("type4");
                isFirstTime = false;
            }
        }
        DefaultSetting.isshow = true;
        MyLogger.println("MainWristActivity.onStart check data call>>>>>>>>>>>>>> " + appPreference.getBatteryPromptShow() + "\t\t" + appPreference1.getIsFirst() + "  ");
        // On even creation counts the performance data is fetched only while the cache still holds
        // "NA", and the category ids are refreshed; setgetCategariesId is updated only when more
        // than two ids come back.
        if (appPreference.getBatteryPromptShow() % 2 == 0) {
            if (cacheData.getEarnUserPerMonth().equalsIgnoreCase("NA"))
                hitForPerformanceOfYear("ratingreviewbyhit");
            new com.syrofen.megopublish.util.Utility().getAllCategory(this, new GetBoxidCallBack() {
                @Override
                public void OnGetBoxid(ArrayList<String> arrayList) {
                    if (arrayList.size() > 2) {
                        sharedData.setgetCategariesId(Util.getRandomCategaries(arrayList));
                        MyLogger.println("MainWristActivity.onStart check data call>>>>>>>>>>>>>>  start1 " + sharedData.getCategariesId() + "====" + arrayList.toString());
                    }
                }
            });
        }
        MyLogger.println("MainWristActivity.onStart check data call>>>>>>>>>>>>>>=1=" + sharedData.getTotalCoins() + "=====" + isInternetAvailable());
        // On creation counts divisible by 5, with more than 5000 coins and a connected band, the
        // merchandise screen may open; the extra counter increment below makes the next creation
        // count odd and not a multiple of 5, so the screen is not offered again immediately.
        if (appPreference.getBatteryPromptShow() % 5 == 0 && sharedData.getTotalCoins() > 5000 && BandConnectionStatusImpl.isConnected()) {
            Gson gson = new Gson();
            try {
                MyLogger.println("MainWristActivity.onStart check data call>>>>>>>>>>>>>>2=" + BandConnectionStatusImpl.isConnected() + "=====" + isInternetAvailable() + "=====" + cacheData.getEarnUserPerMonth());
                // If the cache still holds "NA", parsing fails, and the catch skips both the
                // merchandise screen and the counter increment.
                PerformanceOfMonth performanceOfMonth = gson.fromJson(cacheData.getEarnUserPerMonth(), PerformanceOfMonth.class);

                // The screen needs a network connection and stored category ids; without them only
                // the counter is incremented.
                if (isInternetAvailable() && !sharedData.getCategariesId().equalsIgnoreCase("NA")) {
                    Intent intent = new Intent(MainWristActivity.this, Merchandise.class);
                    intent.putExtra("coins", "" + sharedData.getTotalCoins());
                    intent.putExtra("coinsvalue", Utility.setRedeemPointsForMarchandise(performanceOfMonth, sharedData.getTotalCoins()));

                    MyLogger.println("MainWristActivity.onStart check data call>>>>>>>>>>>>>>2 " + sharedData.getCategariesId());
                    intent.putExtra("catagoryid", sharedData.getCategariesId());
                    String bandid = setNameSDevice();
                    intent.putExtra("userboxid", Util.getBandID(bandid));
                    startActivity(intent);
                }
                appPreference.setBatteryPromptShow(appPreference.getBatteryPromptShow() + 1);
            } catch (Exception e) {
                MyLogger.println("MainWristActivity.onStart check data call>>>>>>>>>>>>>>startmarchandise" + e.toString());
            }
        }
        String theme = "NA";
        try {
            // getStringExtra returns null when the extra is absent; the check below puts the
            // literal first, so a null theme still counts as "not change" and the sync runs.
            theme = getIntent().getStringExtra("theme");
        } catch (Exception e) {
        }

        if (BleApplication.isAppForground && AppConstants.isResume)
            try {
                // The start-time sync runs only while connected with both pagers on page 0; a
                // missing TabListFragment throws and the exception is only logged.
                if (BandConnectionStatusImpl.isConnected() && pager.getCurrentItem() == 0 && getInstanceTabListFragment().viewPager.getCurrentItem() == 0) {
                    MyLogger.println("SyncData.syncData auto syncing>>>>>1>>> " + BandConnectionStatusImpl.isConnected() + "====" + ZGBaseUtils.isSysnc() + "=====" + theme);

                    if (!"change".equalsIgnoreCase(theme)) {
                        syncDataBLE("type1");
                    }
                }
            } catch (Exception e) {
                MyLogger.println("SyncData.syncData auto syncing>>>>>1>Exception>> " + e.toString());
            }
        setOnScreen = true;
        MyLogger.println("MainWristActivity.onStart check value12== " + appPreference.getBatteryPromptShow() + "\t\t" + appPreference1.getIsFirst() + "  " + setOnScreen);
        // A guest user's details are rebuilt from the stored profile JSON each time the activity
        // starts.
        if (UserDetailEntity.getInstance(this).getName().equalsIgnoreCase("Guest")) {
            Gson gson = new Gson();
            ProfileDetailsResponse profileDetailsResponse = gson.fromJson(sharedData.getMeUserDetail(), ProfileDetailsResponse.class);
            UserDetailEntity.setUserDetailData(profileDetailsResponse, "DashBoardDemoNew1");
        }
        MyLogger.println("Mainwrist>>>>>>>onStart");
    }

    /**
     * Any exception from the network check is printed and counted as no connection.
     */
    public boolean isInternetAvailable() {
        try {
            return Utils.isNetworkAvailable(this);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return false;
    }


    //OnStop
    @Override
    protected void onStop() {
        // Runs on every stop: dismisses the dialog field if it is showing, clears the shared flags
        // and the GPS guard, and starts the background sync when runOnceADay allows it.
        super.onStop();
        MyLogger.println("78979 on resume is called heree  stop");
        DefaultSetting.isshow = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        AppConstants.isResume = false;
        isGpsLocationInvoked = false;

        AppConstants.isAppRunning = false;
        boolean isOnceADay = runOnceADay();
        MyLogger.println("Difference in number of days (0)=====: " + !isOnceADay);
        // runOnceADay returns false once two hours have passed, so the sync service starts at most
        // once in any two-hour window; see the worked example at runOnceADay.
        if (!isOnceADay)
            syncData();

        if (scanningUtil != null)
            scanningUtil.destroy();
        MyLogger.println("Mainwrist>>>>>>>onStop");
    }

    //OnDestroyed
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering first keeps EventBus from delivering more events to an activity whose
        // fields are being released below.
        EventBus.getDefault().unregister(this);
        AppConstants.isshow = false;
        isGpsLocationInvoked = false;
        AppConstants.isResume = false;
        if (client != null)
            client.destroy();
        AppConstants.isAppRunning = false;
        if (scanningUtil != null)
            scanningUtil.destroy();
        if (audio != null) {
            audio = null;
        }

        appPreference.destroy();
        if (fitSharedData != null)
            fitSharedData.destroy();

        if (bandConnectionStatus != null) {
            bandConnectionStatus.destroy();

        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        try {
            // The filter accepts every request, so this cancels all pending requests in the shared
            // application queue, including ones started by other screens.
            BleApplication.getInstance().getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    MyLogger.println("cleaseddd all requstsss");
                    return true;
                }
            });

        } catch (Exception e) {
            MyLogger.println("cleaseddd all requstsss" + e);
            e.printStackTrace();
        }
        settingData.destroy();

        // The handlers are nulled so callers that check for null, such as onConnectSuccessPelmenex
        // and bluetoothHnadler, stop posting to them after destruction.
        if (goneHandler != null) {
            goneHandler = null;
        }
        if (bluetoothHnadlerStatus != null) {
            bluetoothHnadlerStatus = null;
        }
        if (updateStatus != null) {
            updateStatus = null;
        }
        sharedData.destroy();
        MyLogger.println("check>>>>>>>MainWrist>>>>onDestroy1>" + pagerAdapter);
        // The pager is detached from its adapter before both references are dropped; after this,
        // the fragment lookup helpers return null.
        if (pagerAdapter != null) {
            pager.removeAllViews();
            pager.setAdapter(null);
            pagerAdapter.clearReference();
            pagerAdapter = null;
            pager = null;
            MyLogger.println("check>>>>>>>MainWrist>>>>onDestroy1>" + pagerAdapter);
        }
        MyLogger.println("Mainwrist>>>>>>>onDestroy");
    }

    private void syncData() {
        if (UserDetailEntity.getInstance(this).getEmail().length() > 0 && !UserDetailEntity.getInstance(this).getEmail().equalsIgnoreCase("default@default.com")) {
            Intent intent = new Intent(this, SyncingService.class);
            intent.putExtra("from", "DashBoard");
            startService(intent);
        }
    }

    private void delayInitilize() {
        try {
            // Logs in to the reminder service with the user's e-mail, the platform name and a
            // fixed version string, then sets up workout reminders; any exception is ignored, so
            // onCreate goes on without reminders.
            ReminderSynch.getReminderSynchInstance(this).doLogin(UserDetailEntity.getInstance(this).getEmail(), "android", "5.7");
            WorkoutReminderActivity.getInstance().setWorkoutRemi();
        } catch (Exception e) {
        }
    }

    public void showConnectBandDialog() {
        // The welcome dialog can be closed by touching outside, by the back key or by its done
        // button.
        Dialog dialog = new Dialog(this, mig.mebase.handler.R.style.DialogSlideAnim);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(R.layout.welcome_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        TextView btnDone = dialog.findViewById(mig.mebase.handler.R.id.btn_done);

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //Weather Hitting
    private void setWeather() {
        // Posts the user's e-mail, platform and version with tag WEATHER_DETAIL;
        // onServerResponseSuccess then calls setWeatherOnBand. JSON errors are ignored and no
        // request is sent.
        JSONObject jobject = new JSONObject();
        try {
            jobject.put("email", UserDetailEntity.getInstance(this).getEmail());
            jobject.put("clientOS", "android");
            jobject.put("appversion", "5.7");
            client.makeRequest("https://srv.healthapi.example/api/v3.0/getCurrentWeather", jobject.toString(), "WEATHER_DETAIL", true, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
        } catch (Exception e) {

        }
    }

    @Override
    public void onServerResponseSuccess(String responseTag, String response) throws Exception {
        // Chooses the handling by response tag; any tag not named below, such as MergeServices, is
        // parsed as a merged response. Parse errors in the CheckCoinsStatus branch are not caught
        // here and propagate to the caller, because the method declares throws Exception.
        MyLogger.println("Weater>>>check>>>>>1>>>>>>>" + responseTag + "===========" + response);
        if (response != null && responseTag.equalsIgnoreCase("WEATHER_DETAIL")) {
            setWeatherOnBand(response);
        } else if (response != null && responseTag.equalsIgnoreCase("PeriodData")) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // Only the first element of the "data" array is used; an empty array throws a
                // JSONException, which is logged and leaves the settings unchanged.
                JSONObject obj = jsonArray.getJSONObject(0);
                SettingSharedData settingSharedData = new SettingSharedData(this);
                // PeriodStartdate is epoch milliseconds, stored as such.
                settingSharedData.setLastPeriodDate(Long.parseLong(obj.getString("PeriodStartdate")));
                settingSharedData.setTotalmenstrual(obj.getInt("PeriodTotalLength"));
                settingSharedData.setLengthBPeriod(obj.getInt("PeriodBLength"));
                settingSharedData.setLogPeriodCurrentTime(obj.getInt("PeriodLogCurrentDate"));
                // The login and tracking flags are true only for the exact string "1"; any other
                // value stores false.
                if (obj.getString("PeriodLoginSet").equalsIgnoreCase("1"))
                    settingSharedData.setPeriodLogin(true);
                else
                    settingSharedData.setPeriodLogin(false);
                if (obj.getString("PeriodSetTrack").equalsIgnoreCase("1"))
                    settingSharedData.settrackprag(true);
                else
                    settingSharedData.settrackprag(false);
                MyLogger.println("periodresponse status>>>>1>>" + jsonObject.getString("status"));
                // The server-data flag is set after all fields were stored; onServerResponseError
                // clears it for this tag.
                settingSharedData.setServerdata(true);
                if (getInstanceLatest() != null) {
                    getInstanceLatest().setOnStartViews();
                }

            } catch (JSONException e) {
                MyLogger.println("MainWristActivity.onServerResponseSuccessrobin " + e);
            }
        } else if (response != null && responseTag.equalsIgnoreCase("ratingreview")) {
            // The response is cached before the popup, so onStart sees a cached value instead of
            // "NA" even if building the popup fails.
            cacheData.setEarnUserPerMonth(response);
            Gson gson = new Gson();
            // This is the previous month's index, e.g. April (MONTH 3) gives 2. In January it
            // wraps to December (11).
            int month_name = Calendar.getInstance().get(Calendar.MONTH) - 1;
            if (month_name < 0)
                month_name = 11;
            PerformanceOfMonth performanceOfMonth = gson.fromJson(response, PerformanceOfMonth.class);
            Utility.openLederboardpopup(this, "NA", performanceOfMonth.getTopEarnUser().getUsername(), MevoCalendar2.getMonthName(month_name), performanceOfMonth.getTopEarnUser().getCoins(), Utility.setRedeemPoints(performanceOfMonth));
            // Setting both static flags stops onCreate from requesting the popup again for the
            // rest of the process.
            isFirstCheck = true;
            isCheck = true;
            MyLogger.println("check>>>>>>>>>>>>>values>>3>====" + !isCheck + "====" + isFirstCheck);

        } else if (response != null && responseTag.equalsIgnoreCase("CheckCoinsStatus")) {
            MyLogger.println("CheckCoinsStatus>>>check>>>>>1>>>>>>>" + responseTag + "===========" + response);
            JSONObject jsonObject = new JSONObject(response);
            MyLogger.println("check Wheel visiblity>>>>Mai>" + responseTag + "===========" + response);
            String status = jsonObject.getString("status");
            String msg = jsonObject.getString("msg");
            // The wheel is hidden only when the status is "1" and the message is exactly "Updated
            // today", ignoring case; any other reply shows it.
            if (status.equalsIgnoreCase("1") && msg.equalsIgnoreCase("Updated today")) {
                fitSharedData.setShowingWheel(false);
            } else
                fitSharedData.setShowingWheel(true);
        } else if (response != null && responseTag.equalsIgnoreCase("ratingreviewbyhit")) {
            // This tag only refreshes the cache; no popup is shown.
            cacheData.setEarnUserPerMonth(response);
        } else {
            Gson gsonMerging = new Gson();
            MergingResponse responseMergingData = gsonMerging.fromJson(response, MergingResponse.class);
            MyLogger.println("MergingResponse>>>>>>002>" + responseTag + "===========" + responseMergingData.getGetCurrentWeatherData());
            // Each part of the merged response is optional and handled only when present; the
            // coins string must be an integer.
            if (responseMergingData.getGetcoinsData() != null) {
                MyLogger.println("MergingResponse>>>>>>0>" + responseTag + "===========" + responseMergingData.getGetcoinsData().getCoins());
                sharedData.setTotalCoins(Integer.parseInt(responseMergingData.getGetcoinsData().getCoins()));
            }
            if (responseMergingData.getCheckCoinsStatusData() != null) {
                String status = responseMergingData.getCheckCoinsStatusData().getStatus();
                String msg = responseMergingData.getCheckCoinsStatusData().getMsg();
                MyLogger.println("MergingResponse>>>>>>1>" + responseTag + "===========" + status + "===" + msg);
                if (status.equalsIgnoreCase("1") && msg.equalsIgnoreCase("Updated today")) {
                    fitSharedData.setShowingWheel(false);
                } else
                    fitSharedData.setShowingWheel(true);
            }
            if (responseMergingData.getGetCurrentWeatherData() != null) {
                try {
                    final String title = responseMergingData.getGetCurrentWeatherData().getResponse().getText();
                    final String temp = responseMergingData.getGetCurrentWeatherData().getResponse().getTemperature();
                    final String temp1 = responseMergingData.getGetCurrentWeatherData().getResponse().getMinTemperature();
                    final String temp2 = responseMergingData.getGetCurrentWeatherData().getResponse().getMaxTemperature();
                    MyLogger.println("Weater>>>check>>>>>2>>" + title + "=======" + temp);
                    // Only the number before the first space is used and then truncated: "31.6 C"
                    // gives 31.6, then 31. Any parse error skips the rest of the weather handling.
                    float value = Float.parseFloat(temp.split(" ")[0]);
                    int f = (int) value;
                    MyLogger.println("MergingResponse>>>>>>2>" + responseTag + "===========" + title + "=======" + f);
                    fitSharedData.setWeaterLatest(f);
                    fitSharedData.setWeaterTitle(title);
                    fitSharedData.setWeaterTitleInt(setWeatherTypeIwon(title));
                    // Band types 1, 7, 6 and 5 get the coarse code from setWeatherType with min
                    // and max; other types except 4 get the finer code from setWeatherTypeIwon;
                    // type 4 gets nothing. Both sends happen five seconds later and only if the
                    // band is connected then.
                    if (Util.getBandType(this) == 1 || Util.getBandType(this) == 7 || Util.getBandType(this) == 6 || Util.getBandType(this) == 5) {
                        MyLogger.println("Weater>>>check>>>>>3>>" + BandConnectionStatusImpl.isConnected());
                        final int finalF = f;
                        Handler mHandler = new Handler(Looper.getMainLooper());
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (BandConnectionStatusImpl.isConnected()) {
                                    setWeatherOtherBand(MainWristActivity.this, setWeatherType(title), finalF, temp1, temp2);
                                    MyLogger.println("Weater>>>check>>>>>4>>" + BandConnectionStatusImpl.isConnected());
                                }
                            }
                        }, 5000);
                    } else {
                        if (Util.getBandType(this) != 4) {
                            final int finalF = f;
                            Handler mHandler = new Handler(Looper.getMainLooper());
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (BandConnectionStatusImpl.isConnected()) {
                                        BandConnectionStatusImpl.setTempratureOnBand(MainWristActivity.this, setWeatherTypeIwon(title), finalF, temp1, temp2);
                                    }
                                }
                            }, 5000);
                        }

                    }
                } catch (Exception e) {

                }

            }
            MyLogger.println("CheckCoinsStatus>>>check>>>>>1>>>>>>>" + responseTag + "===============" + sharedData.getTotalCoins());

        }

    }

    /**
     * Formats the epoch milliseconds in the default time zone with the given SimpleDateFormat
     * pattern.
     */
    public String getRealDate(long milliseconds, String format) {
        SimpleDateFormat todayDate = new SimpleDateFormat(format);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        return todayDate.format(calendar.getTime());
    }


    /**
     * Reads the text, temperature, min_temperature and max_temperature fields, stores the
     * whole-degree temperature and title, and five seconds later sends them to a connected band
     * with the same band-type split as the merged response. Any parse error ends the method
     * silently.
     */
    private void setWeatherOnBand(String response) {

        try {
            JSONObject jobject = new JSONObject(response);
            MyLogger.println("Weater>>>check>>>>>1>>" + response);
            final String title = jobject.getString("text");
            final String temp = jobject.getString("temperature");
            final String temp1 = jobject.getString("min_temperature");
            final String temp2 = jobject.getString("max_temperature");
            MyLogger.println("Weater>>>check>>>>>2>>" + title + "=======" + temp);
            float value = Float.parseFloat(temp.split(" ")[0]);
            int f = (int) value;
            MyLogger.println("Weater>>>check>>>>>>>" + title + "=======" + f);
            fitSharedData.setWeaterLatest(f);
            fitSharedData.setWeaterTitle(title);
            fitSharedData.setWeaterTitleInt(setWeatherTypeIwon(title));
            if (Util.getBandType(this) == 1 || Util.getBandType(this) == 7 || Util.getBandType(this) == 6 || Util.getBandType(this) == 5) {
                MyLogger.println("Weater>>>check>>>>>3>>" + BandConnectionStatusImpl.isConnected());
                final int finalF = f;
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (BandConnectionStatusImpl.isConnected()) {
                            setWeatherOtherBand(MainWristActivity.this, setWeatherType(title), finalF, temp1, temp2);
                            MyLogger.println("Weater>>>check>>>>>4>>" + BandConnectionStatusImpl.isConnected());
                        }
                    }
                }, 5000);
            } else {
                if (Util.getBandType(this) != 4) {
                    final int finalF = f;
                    Handler mHandler = new Handler(Looper.getMainLooper());
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (BandConnectionStatusImpl.isConnected()) {
                                BandConnectionStatusImpl.setTempratureOnBand(MainWristActivity.this, setWeatherTypeIwon(title), finalF, temp1, temp2);
                            }
                        }
                    }, 5000);
                }

            }
        } catch (Exception e) {
        }
    }


    /**
     * Maps a weather title to codes 0 to 9, with 0 also as the default for unknown titles. Order
     * matters: "Rain and Snow" is tested before plain rain and gives 4, while "Light Snow Showers"
     * contains no "rain" and so reaches the showers test and gives 6.
     */
    private int setWeatherTypeIwon(String title) {
        int type = 0;
        if (title.toLowerCase().contains("sunny") || title.equalsIgnoreCase("Hot") || title.equalsIgnoreCase("Clear")) {
            type = 0;

        } else if (title.toLowerCase().contains("cloud")) {
            type = 1;
        } else if (title.toLowerCase().contains("overcast")) {
            type = 2;
        } else if (title.toLowerCase().contains("rain and snow")) {
            type = 4;
        } else if (title.toLowerCase().contains("freezing rain")) {
            type = 5;
        } else if (title.toLowerCase().contains("rain") || title.equals("Sleet")) {
            type = 3;
        } else if (title.toLowerCase().contains("showers")) {
            type = 6;
        } else if (title.toLowerCase().contains("snow") || title.toLowerCase().contains("fog") || title.equalsIgnoreCase("Flurries")
                || title.equalsIgnoreCase("Ice") || title.equalsIgnoreCase("Cold")) {
            type = 7;
        } else if (title.toLowerCase().contains("haz")) {
            type = 8;
        } else if (title.toLowerCase().contains("storms") || title.equalsIgnoreCase("Windy")) {
            type = 9;
        }
        return type;
    }

    /**
     * Collapses titles to the codes 0 to 3 used by setWeatherOtherBand; any title containing
     * "rain", including "Rain and Snow", already gives 2 at the rain test, and unknown titles give
     * 0.
     */
    private int setWeatherType(String title) {
        int type = 0;
        if (title.toLowerCase().contains("sunny") || title.equalsIgnoreCase("Hot") || title.equalsIgnoreCase("Clear")) {
            type = 0;

        } else if (title.toLowerCase().contains("cloud")) {
            type = 1;
        } else if (title.toLowerCase().contains("overcast")) {
            type = 2;
        } else if (title.toLowerCase().contains("rain") || title.equals("Sleet")) {
            type = 2;
        } else if (title.toLowerCase().contains("Rain and Snow")) {
            type = 2;
        } else if (title.toLowerCase().contains("Freezing Rain")) {
            type = 2;
        } else if (title.toLowerCase().contains("showers")) {
            type = 3;
        } else if (title.toLowerCase().contains("snow") || title.toLowerCase().contains("fog") || title.equalsIgnoreCase("Flurries")
                || title.equalsIgnoreCase("Ice") || title.equalsIgnoreCase("Cold")) {
            type = 3;
        } else if (title.toLowerCase().contains("haz")) {
            type = 3;
        } else if (title.toLowerCase().contains("storms") || title.equalsIgnoreCase("Windy")) {
            type = 3;
        }
        return type;
    }

    @Override
    public void onServerResponseError(String responseTag, String errorMessage) {
        MyLogger.println("Weater>>>check>>>>>1>>>>>onServerResponseError>>" + responseTag + "===========" + errorMessage);
        // Only a PeriodData failure is acted on: it clears the server-data flag; errors for other
        // tags are only logged.
        if (responseTag.equalsIgnoreCase("PeriodData")) {
            new SettingSharedData(this).setServerdata(false);

        }

    }

    //insert SleepData To DataBase

    public void sleepdummy(HealthSleep healthSleep) {
        // Stores one sleep record under the saved device name. Band types 0 and 3 use
        // getStartDateFromMinute for the start; every other type uses getStartTimeSpace.
        BandSleepDaoImpl bandSleepDao = new BandSleepDaoImpl(this);
        BandSleepEntity bandSleepEntity = new BandSleepEntity();

        bandSleepEntity.setBandId(PrefUtil.getString(this, "com.melsavia.app.ACTION_DEVICE_NAME"));
        if (Util.getBandType(this) == 0 || Util.getBandType(this) == 3) {
            bandSleepEntity.setStartTime(Utils.getStartDateFromMinute(healthSleep, 0));
        } else if (Util.getBandType(this) == 5) {
            bandSleepEntity.setStartTime(Utils.getStartTimeSpace(healthSleep, 0));
        } else {
            bandSleepEntity.setStartTime(Utils.getStartTimeSpace(healthSleep, 0));
        }
        bandSleepEntity.setEndTime(Utils.getEndStartDateFromMinute(healthSleep));
        // Minutes are stored as seconds: 90 light-sleep minutes become 5400.
        bandSleepEntity.setLightSleeTime(healthSleep.getLightSleepMinutes() * 60);
        bandSleepEntity.setDeepSleep(healthSleep.getDeepSleepMinutes() * 60);
        bandSleepEntity.setStartTimeactual(Utils.getStartTime(healthSleep, 0));
        MyLogger.println("MainWristActivity.sleepdummy check value>>>>>>>>>>>> " + bandSleepEntity.toString());
        // Every record written here gets sleep type 5.
        bandSleepEntity.setSleepType(5);
        bandSleepDao.insertSleepData(bandSleepEntity, true, "connectionservice");
    }

    private void askPermission(boolean isM) {

        // With isM true the system overlay-permission screen for this package opens; otherwise the
        // manufacturer-specific screens in initOPPO are tried. Both use request code 2084, which
        // onActivityResult handles only in its general branch.
        if (isM) {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + this.getPackageName())), 2084);
        } else {
            initOPPO();
        }

    }

    private void initOPPO() {

        // Tries three manufacturer-specific floating-window screens in turn;
        // startActivityForResult throws when no activity matches, and each failure moves on to the
        // next. If all three fail, nothing opens.
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName comp = new ComponentName("com.oppo.safe", "com.oppo.safe.permission.floatwindow.FloatWindowListActivity");
            intent.setComponent(comp);
            startActivityForResult(intent, 2084);

        } catch (Exception e) {
            e.printStackTrace();
            try {
                Intent intent = new Intent("action.coloros.safecenter.FloatWindowListActivity");
                ComponentName comp = new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.floatwindow.FloatWindowListActivity");
                intent.setComponent(comp);
                startActivityForResult(intent, 2084);
            } catch (Exception ed) {
                ed.printStackTrace();
                try {
                    Intent intent = new Intent("com.coloros.safecenter");
                    ComponentName comp = new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity");
                    intent.setComponent(comp);
                    startActivityForResult(intent, 2084);
                } catch (Exception ef) {
                    ef.printStackTrace();
                }
            }
        }
    }

    /**
     * Only pages 1, 2 and 3 are logged.
     */
    private void AnalyticclickTab(final int i) {
        switch (i) {
            case 1:
                MyLogger.println("<<<< open quiz AnalyticclickTab community 1: " + i);
                try {
                    analytcsManager.sentEvent("HOME", "Bandly Community");

                } catch (Exception e) {
                }
                break;
            case 2:
                MyLogger.println("<<<< open quiz AnalyticclickTab coach 2: " + i);
                try {
                    analytcsManager.sentEvent("HOME", "Bandly Coach");

                } catch (Exception e) {
                }
                break;
            case 3:
                MyLogger.println("<<<< open quiz AnalyticclickTab Challenge 3: " + i);
                try {
                    analytcsManager.sentEvent("HOME", "Bandly Challenges");
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * Refreshes the fragment of the page just selected, fetched through instantiateItem for the
     * current item; each case calls the refresh only if the page has the expected type. Case 4
     * refreshes the device page's battery unless the user is signed in with Google.
     */
    private void refreshTab(int i) {
        switch (i) {
            case 1:
                if (pager.getAdapter().instantiateItem(pager, pager.getCurrentItem()) instanceof PagerFragment)
                {
                    ((PagerFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).setViews();
                }
                break;
            case 2:
                if (pager.getAdapter().instantiateItem(pager, pager.getCurrentItem()) instanceof ForumDetailRecycler)
                {
                    ((ForumDetailRecycler) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).initView();
                }
                break;
            case 3:
                if (pager.getAdapter().instantiateItem(pager, pager.getCurrentItem()) instanceof ChallengesViewPagerFragment)
                    ((ChallengesViewPagerFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).setChallengeData();
                break;
            case 4:
                if (!fitSharedData.getGoogle_login()) {
                    if (pager.getAdapter().instantiateItem(pager, pager.getCurrentItem()) instanceof DeviceFragmentNew) {
                        DeviceFragmentNew deviceFragmentNew = ((DeviceFragmentNew) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem()));
                        // Band type 4 with no stored battery reading stops all sync and, ten
                        // seconds later, queues a battery request; the page shows the stored value
                        // meanwhile.
                        if (Util.getBandType(MainWristActivity.this) == 4) {
                            int battery_status = PrefUtil.getInt(this, "battery_data", 0);
                            MyLogger.println("DeviceFragmentNew.onGetBasicInfo check call mian >>>> 2==" + "inner" + battery_status);
                            /*
                             * No battery status stored yet: stop all sync and request the battery level from the band
                             * */
                            if (battery_status == 0 && Util.getBandType(MainWristActivity.this) == 4) {
                                SyncDataNew.getInstance().stopSyncDataAll();
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The command bytes come from the band SDK and are written
                                        // through BackgroundThreadManager's write queue, not sent
                                        // directly.
                                        byte bytes[] = SuperBleSDK.getSDKSendBluetoothCmdImpl(MainWristActivity.this).getBattery();
                                        BackgroundThreadManager.getInstance().addWriteData(MainWristActivity.this, bytes);
                                        MyLogger.println("DeviceFragmentNew.onGetBasicInfo check call mian >>>> 4==" + "inner");
                                    }
                                }, 10000);
                                MyLogger.println("DeviceFragmentNew.onGetBasicInfo check call mian >>>> 3==" + "inner" + battery_status);

                            }
                            deviceFragmentNew.setBatteryValues("refreshTab_pelmenex");
                        } else
                            deviceFragmentNew.setBatteryValues("refreshTab_other");
                    }
                }
                break;
        }
    }

    /**
     * Runs insertHartData off the main thread; AsyncTask.execute uses one serial executor, so
     * these tasks run one at a time in the order they were started.
     */
    class HeartDataAsync extends AsyncTask {
        private ArrayList<BandHeartEntity> bandsleepntitylist;

        public HeartDataAsync(ArrayList<BandHeartEntity> bandsleepntitylist) {
            this.bandsleepntitylist = bandsleepntitylist;

        }

        @Override
        protected Object doInBackground(Object[] objects) {
            insertHartData(bandsleepntitylist);
            return null;
        }
    }

    /**
     * Runs insertSportAndSleepData off the main thread with the type and records it was given;
     * onGetSleepData passes type 1 and a null sport.
     */
    class SleepDataAsync extends AsyncTask {
        private HealthSleep sleepEntity;
        private HealthSport totalSportData;
        int type;

        public SleepDataAsync(HealthSleep sleepEntity, HealthSport totalSportData, int type) {
            this.sleepEntity = sleepEntity;
            this.totalSportData = totalSportData;
            this.type = type;

        }

        @Override
        protected Object doInBackground(Object[] objects) {
            insertSportAndSleepData(sleepEntity, totalSportData, type);
            return null;
        }
    }

    /**
     * Stores the day total first, then each detailed item in list order, all on one worker thread;
     * a null or empty item list stores only the total.
     */
    class SportDataAsync extends AsyncTask {
        private HealthSport sport;
        private List<HealthSportItem> sportItems;

        public SportDataAsync(HealthSport sport, List<HealthSportItem> sportItems) {
            this.sport = sport;
            this.sportItems = sportItems;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            insertSportAndSleepData(null, sport, 2);
            if (sportItems != null && sportItems.size() > 0) {
                for (int i = 0; i < sportItems.size(); i++) {
                    insertSportAndSleepDataData(null, sportItems.get(i), 2);
                }
            }
            return null;
        }
    }

    /**
     * Stores one detailed sport item off the main thread; used for band history items and for
     * five-minute data in SyncAllData.
     */
    public class SprtsDataListSync extends AsyncTask {
        private HealthSportItem item;

        public SprtsDataListSync(HealthSportItem item) {
            this.item = item;

        }

        @Override
        protected Object doInBackground(Object[] objects) {
            insertSportAndSleepDataData(null, item, 2);
            return null;
        }
    }

    /**
     * Stores one sleep record through the sleep branch of insertSportAndSleepData.
     */
    class SleepDataListSync extends AsyncTask {
        private HealthSleep sleep;

        public SleepDataListSync(HealthSleep sleep) {
            this.sleep = sleep;

        }

        @Override
        protected Object doInBackground(Object[] objects) {
            insertSportAndSleepData(sleep, null, 1);
            return null;
        }
    }

    /**
     * Only for band type 2: reads sleep data through VPOperateManager, stores each record through
     * sleepdummy, and eight seconds after the request starts SyncAllData for step and heart data.
     */
    private void checkdata() {
        if (Util.getBandType(this) == 2) {
            VPOperateManager.getMangerInstance(this).readSleepDataFromDay(new IBleWriteResponse() {
                @Override
                public void onResponse(int i) {
                    MyLogger.println("readSleepDataFromDay>>>>>" + i);
                }
            }, new ISleepDataListener() {
                @Override
                public void onSleepDataChange(SleepData sleepData) {
                    String sleepString = "readSleepDataFromDay onSleepDataChange: " + sleepData.toString();

                    HealthSleep sleep = new HealthSleep();
                    // Total sleep is light plus deep minutes; awake time is not added. For
                    // example, 300 light and 120 deep give 420.
                    sleep.setTotalSleepMinutes(sleepData.getLowSleepTime() + sleepData.getDeepSleepTime());
                    sleep.setLightSleepMinutes(sleepData.getLowSleepTime());
                    sleep.setAwakeCount(sleepData.getWakeCount());
                    sleep.setDeepSleepMinutes(sleepData.getDeepSleepTime());

                    sleep.setSleepStartedTimeH(sleepData.getSleepDown().getHour());
                    sleep.setSleepStartedTimeM(sleepData.getSleepDown().getMinute());
                    sleep.setSleepEndedTimeH(sleepData.getSleepUp().getHour());
                    sleep.setSleepEndedTimeM(sleepData.getSleepUp().getMinute());

                    // The record is dated by the wake-up time, so a night that crosses midnight is
                    // stored under the morning's day.
                    sleep.setDay(sleepData.getSleepUp().getDay());
                    sleep.setYear(sleepData.getSleepUp().getYear());
                    sleep.setMonth(sleepData.getSleepUp().getMonth());
                    sleepdummy(sleep);
                    MyLogger.println(sleepString);
                }

                @Override
                public void onSleepProgress(float v) {
                    MyLogger.println("readSleepDataFromDay onSleepProgress:progress=" + v);
                }

                @Override
                public void onSleepProgressDetail(String data, int movtype) {
                    MyLogger.println("readSleepDataFromDay onSleepProgressDetail:day=" + data + ",packagenumber=" + movtype);
                }

                @Override
                public void onReadSleepComplete() {
                    MyLogger.println("readSleepDataFromDay onReadSleepComplete");
                }
            }, 2, 2);
            // The eight-second delay is counted from the request, not from onReadSleepComplete, so
            // the two reads may overlap.
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SyncAllData();
                }
            }, 8 * 1000);
        }
    }


    /**
     * Public entry that stores one detailed sport item off the main thread.
     */
    public void callSyncData(final HealthSportItem item) {
        new SprtsDataListSync(item).execute();
    }

    /**
     * Band type 2 reads all health data through VPOperateManager: five-minute step data becomes
     * sport items and half-hour heart rates become heart records, each saved on its own AsyncTask.
     * Band type 1 sends sync commands to a connected band. Other types do nothing.
     */
    private void SyncAllData() {
        if (Util.getBandType(this) == 2) {
            VPOperateManager.getMangerInstance(this).readAllHealthData(new IAllHealthDataListener() {
                @Override
                public void onProgress(float v) {
                    MyLogger.println("READ_HEALTH 1 onAllProgress:" + v);
                }

                @Override
                public void onOringinFiveMinuteDataChange(OriginData originData) {

                    MyLogger.println("READ_HEALTH 2 onOringinFiveMinuteDataChange:" + originData);
                    // Five-minute blocks with zero steps are skipped.
                    if (originData != null && originData.getStepValue() != 0) {
                        HealthSportItem sportItem = new HealthSportItem();
                        sportItem.year = originData.getmTime().getYear();
                        sportItem.month = originData.getmTime().getMonth();
                        sportItem.day = originData.getmTime().getDay();
                        sportItem.stepCount = originData.getStepValue();
                        sportItem.caloriesDouble = originData.getCalValue();

                        // Distance is kept in three forms: 0.75 becomes distance 0 after
                        // truncation, distanceDouble 750.0 after multiplying by 1000, and calories
                        // are truncated the same way into calory.
                        sportItem.distance = (int) originData.getDisValue();
                        sportItem.calory = (int) originData.getCalValue();
                        sportItem.distanceDouble = originData.getDisValue() * 1000;
                        // The timestamp is the block's own time with milliseconds cleared, so the
                        // same block read twice gets the same key and is updated instead of
                        // duplicated.
                        sportItem.timeStamp = getMiliseconds(originData.getmTime().getYear(), originData.getmTime().getMonth(),
                                originData.getmTime().getDay(), originData.getmTime().getHour(), originData.getmTime().getMinute(),
                                originData.getmTime().getSecond());
                        new SprtsDataListSync(sportItem).execute();

                    }

                }

                @Override
                public void onOringinHalfHourDataChange(OriginHalfHourData originHalfHourData) {

                    MyLogger.println("READ_HEALTH 3 onOringinHalfHourDataChange:" + originHalfHourData);
                    // Each half-hour rate becomes one heart record; the batch is stored by one
                    // HeartDataAsync task.
                    if (originHalfHourData != null && originHalfHourData.getHalfHourRateDatas() != null && originHalfHourData.getHalfHourRateDatas().size() > 0) {
                        ArrayList<BandHeartEntity> arrayList = new ArrayList();
                        List<HalfHourRateData> gethalflist = originHalfHourData.getHalfHourRateDatas();
                        for (int i = 0; i < gethalflist.size(); i++) {
                            Calendar calendar = Calendar.getInstance();
                            TimeData timeData = gethalflist.get(i).getTime();
                            calendar.set(Calendar.DATE, timeData.day);
                            calendar.set(Calendar.YEAR, timeData.year);
                            // Band months run 1 to 12, so one is subtracted for Calendar.
                            // Milliseconds are not set and keep the current value.
                            calendar.set(Calendar.MONTH, timeData.month - 1);
                            calendar.set(Calendar.HOUR_OF_DAY, timeData.hour);
                            calendar.set(Calendar.MINUTE, timeData.minute);
                            calendar.set(Calendar.SECOND, timeData.second);
                            BandHeartEntity bandHeartEntity = new BandHeartEntity();
                            bandHeartEntity.setHeartDate(calendar.getTimeInMillis() + "");
                            bandHeartEntity.setBandId(PrefUtil.getString(MainWristActivity.this, "com.melsavia.app.ACTION_DEVICE_NAME"));

                            bandHeartEntity.setHeartData(String.valueOf(gethalflist.get(i).getRateValue()));
                            bandHeartEntity.setHearttime(String.valueOf(calendar.getTimeInMillis()));
                            MyLogger.println("MainActivityBandDataImpl.onOringinHalfHourDataChange check vslue >>>>>>>>>>>>>>>>" + calendar.getTimeInMillis());
                            arrayList.add(bandHeartEntity);
                        }
                        new HeartDataAsync(arrayList).execute();
                    }
                }

                @Override
                public void onReadOriginComplete() {
                    MyLogger.println("READ_HEALTH 4 onReadOriginComplete");

                }

                @Override
                public void onSleepDataChange(SleepData sleepData) {
                    MyLogger.println("READ_HEALTH 5 onSleepDataChange:" + sleepData);
                }

                @Override
                public void onReadSleepComplete() {
                    MyLogger.println("READ_HEALTH 6 onReadSleepComplete");

                }
            }, 2);
        } else if (Util.getBandType(this) != 0 && Util.getBandType(this) == 1) {
            MyLogger.println("MainWristActivity.SyncAllData SYNERGYBAND ");
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            // Commands are sent only when the band manager reports connection state 0x03;
            // otherwise nothing is sent.
            if (KCTBluetoothManager.getInstance().getConnectState() == (byte) 0x03) {
                // The first command carries the current time as yyyy-MM-dd-HH-mm-ss; the loop
                // below sends two more commands for each earlier day.
                SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                byte[] cmd1 = BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(3, df1.format(new Date()));
                KCTBluetoothManager.getInstance().sendCommand_a2d(cmd1);
                MyLogger.println("SYNERGYBAND>>>>>>>>>>bandcheck>>process>>>> run_pack ");

                // Request heart and sleep data for each of the previous two days
                for (int g = 1; g < 3; g++) {
                    // The offset is g whole days in milliseconds: g = 2 gives 172,800,000, which
                    // fits in an int.
                    long longValue = g * (24 * 60 * 60 * 1000);
                    byte[] cmd2 = BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(2,
                            df1.format(new Date(System.currentTimeMillis() - longValue)));
                    if (cmd2 != null) {
                        KCTBluetoothManager.getInstance().sendCommand_a2d(cmd2);
                        MyLogger.println("SYNERGYBAND>>>>>>>>>>bandcheck>>process>>>> heart_pack ");
                    }


                    byte[] cmd3 = BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(1,
                            df.format(new Date(System.currentTimeMillis() - longValue)) + "-00-00-00");
                    if (cmd3 != null) {
                        KCTBluetoothManager.getInstance().sendCommand_a2d(cmd3);
                        MyLogger.println("SYNERGYBAND>>>>>>>>>>bandcheck>>process>>>> sleep_pack ");
                    }

                }

            }

        }
    }

    //get MilliSeconds
    private String getMiliseconds(int year, int month, int day, int hour, int min, int second) {
        // Calendar.getInstance starts from the current time, so every field is set explicitly;
        // month is 1-based and 1 becomes January (index 0). Returns the epoch milliseconds as a
        // string.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, second);
        // Milliseconds are cleared so equal inputs give equal timestamps.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() + "";
    }

    /**
     * Static, so the value is shared by every instance and set through shouldRefreshDrawerTrue
     * without an instance.
     */
    private static boolean shouldRefreshDrawer;

    public static void shouldRefreshDrawerTrue(boolean shouldRefresh, String from) {
        MyLogger.println("<<<< shouldRefreshDrawerTrue : " + shouldRefresh + " from : " + from);
        shouldRefreshDrawer = shouldRefresh;

    }

    /**
     * Back is handled in steps: dismiss the update dialog when allowed, close the dashboard
     * slider, return the outer pager to page 0, return the inner pager to page 0, and only then
     * ask to exit. Confirming shows the permission notification when PermissionNotiFication
     * reports missing permissions, cancels all queued network requests and finishes.
     */
    @Override
    public void onBackPressed() {
        if (is_prompt_cancel && dialogUpdate != null) {
            dialogUpdate.dismiss();
        } else {

            if (getInstanceLatest() != null) {
                getInstanceLatest().setPullToRefresh(false);
            }
            MyLogger.println("<<<< shouldonBackPressed======== : ");
            if (getInstanceTabListFragment() != null && getInstanceTabListFragment().isSliderOpen()) {
                getInstanceTabListFragment().closeView();
            } else if (pager.getCurrentItem() != 0) {
                pager.setCurrentItem(0);
            } else if (getInstanceTabListFragment().viewPager != null && getInstanceTabListFragment().viewPager.getCurrentItem() != 0) {
                getInstanceTabListFragment().viewPager.setCurrentItem(0);

            } else {
                AlertDialog ad = new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(Util.getBandFullName(this))
                        .setMessage("Are you sure you want to exit?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PermissionNotiFication permissionNotiFication = new PermissionNotiFication(MainWristActivity.this);

                                // An empty status string means no permission is missing and no
                                // notification is posted.
                                if (permissionNotiFication.getPermissionStatus().toString().equalsIgnoreCase("")) {
                                    MyLogger.println("Permission>>>>Values check>>>true==" + permissionNotiFication.getPermissionStatus().toString());
                                } else {
                                    showAppExitNotification(permissionNotiFication.getPermissionStatus().toString());
                                    MyLogger.println("Permission>>>>Values check>>>false==" + permissionNotiFication.getPermissionStatus().toString());
                                }

                                try {
                                    // finish() is called whether or not cancelling the requests
                                    // throws.
                                    BleApplication.context.getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {

                                        @Override
                                        public boolean apply(Request<?> request) {
                                            MyLogger.println("all getting cannceclll");
                                            return true;
                                        }
                                    });
                                    finish();
                                } catch (Exception e) {
                                    MyLogger.println("all getting cannceclll" + e);
                                    finish();
                                }
                            }
                        })
                        .setNegativeButton("No", null)
                        .show();
            }
        }
    }

    /**
     * Default EventBus thread mode, so this runs on the posting thread. Sport data id 1 is stored
     * through SportDataAsync; any other record updates today's totals row directly on that thread
     * with band id "Bandly Drive". Both paths set progressStatus to 110.
     */
    @Subscribe
    public void onEvent(HealthSport sport) {
        MyLogger.println("check>>>>HealthSports>>>Values>>>>" + sport);
        if (sport.getSportDataId() == 1)
            new SportDataAsync(sport, null).execute();
        else {
            BandDaoImpl bandDao = new BandDaoImpl(this);
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, sport.getYear());
            calendar.set(Calendar.MONTH, sport.getMonth());
            calendar.set(Calendar.DATE, sport.getDay());
            long[] dateLong = MevoCalendar2.getInitialTime(calendar.getTimeInMillis(), 1, 0, "Graph");
            BandSyncDataEntity dataEntity = bandDao.getWristDetailByDate(dateLong);
            if (dataEntity == null)
                dataEntity = new BandSyncDataEntity();
            dataEntity.setDistance(String.valueOf(sport.getTotalDistance()));
            dataEntity.setSteps(String.valueOf(sport.getTotalStepCount()));
            dataEntity.setCalories(String.valueOf(sport.getTotalCalory()));
            dataEntity.setStepDate(dateLong[0] + "");
            dataEntity.setBandId("Bandly Drive");
            MyLogger.println("Connection service logs Data Sync issue ====222==");
            // As in insertSportAndSleepData, 0 means no row for this day key, so a new row is
            // inserted.
            long teId = bandDao.isWristDetailExist(Long.parseLong(dataEntity.getStepDate()));
            try {
                if (teId != 0) {
                    dataEntity.setId(teId);
                    bandDao.updateWristDetail(dataEntity, true, "MainWristActivity");
                } else {
                    bandDao.insertBandEntity(dataEntity, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        NewScanActivity.progressStatus = 110;
    }

    /**
     * Receives every posted event, because EventBus also delivers to subscribers of a supertype,
     * and with sticky true it also receives the latest sticky event of each type when registering.
     * Types not checked here, such as HealthSport, are only logged.
     */
    @Subscribe(sticky = true)
    public void onEvent(Object object) {
        MyLogger.println("EventBusStatus>>>>>>12345>>>>>MAinWristActivity>" + object);
        if (object instanceof ConnectionStatusEvent) {
            final ConnectionStatusEvent event = (ConnectionStatusEvent) object;
            // The event object must be an Integer: 1 and 3 are both treated as connected, 2 as
            // connecting, and every other value as failed or disconnected.
            switch ((Integer) event.getObject()) {
                case 1:
                    onConnectSuccess();
                    onConnectSuccessPelmenex(true);
                    if (getInstanceLatest() != null) {
                        getInstanceLatest().setConnectedStatusEvent(true, "onConnectSuccess");
                    }
                    break;
                case 2:
                    onConnectConnecting();
                    break;
                case 3:
                    onConnectSuccess();
                    onConnectSuccessPelmenex(true);
                    if (getInstanceLatest() != null) {
                        getInstanceLatest().setConnectedStatusEvent(true, "onConnectSuccess");
                    }
                    break;
                default:
                    onConnectSuccessPelmenex(false);
                    onConnectFailed();
                    if (getInstanceLatest() != null) {
                        getInstanceLatest().setConnectedStatusEvent(false, "onConnectFailed");
                    }
                    break;

            }
        } else if (object instanceof GetBatteryStatus) {
            getBatteryStatus(((GetBatteryStatus) object).getStatus());
        } else if (object instanceof GetHeartRate) {
            getHeartRate(((GetHeartRate) object).getRate());
        } else if (object instanceof GetHeartRateData) {
            onGetHeartRateData(((GetHeartRateData) object).getObject());
        } else if (object instanceof FailedData) {
            onFailedData();
        } else if (object instanceof GetProgress) {
            onProgress(((GetProgress) object).getProgress());
        } else if (object instanceof GetSleepData) {
            onGetSleepData(((GetSleepData) object).getObject());
        } else if (object instanceof GetSportData) {
            GetSportData g = (GetSportData) object;
            onGetSportData(g.getSport(), g.getSportItems());
        } else if (object instanceof LiveDataEvent) {
            Object data = ((LiveDataEvent) object).getObject();
            if (getInstanceLatest() != null) {
                getInstanceLatest().onLiveData(data);
            }
        } else if (object instanceof OnFindDevice) {
            onFindDevice();
        } else if (object instanceof StartData) {
            onStartData();
        } else if (object instanceof StopData) {
            onStopData();
        } else if (object instanceof SuccessData) {
            onSuccessData(" LBH");
        } else if (object instanceof LiveDataBpBandData) {
            LiveDataBpBandData l = (LiveDataBpBandData) object;
            int highvalue = l.getHighvalue();
            int lowvalue = l.getLowvalue();
            if (getInstanceLatest() != null) {
                getInstanceLatest().onLiveData(highvalue, lowvalue);
            }
        } else if (object instanceof ConnectionInform) {
            // ConnectionInform is posted by onConnectSuccess and onConnectFailed themselves; here
            // it is only logged.
            ConnectionInform connectionInform = (ConnectionInform) object;
            MyLogger.println("ConnectionInform>>>>>>>>>>>1>" + connectionInform.isIsconnect());

        } else if (object instanceof GetSynergyHistorySportData) {
            // History items from the band are stored one by one through SprtsDataListSync.
            GetSynergyHistorySportData s = (GetSynergyHistorySportData) object;
            HealthSportItem historyData = s.getHealthSportItem();
            new SprtsDataListSync(historyData).execute();
        }else if(object instanceof TroubleShootProblem){
            if (getInstanceLatest() != null) {
                getInstanceLatest().setTroubleShootProblemOccured();
            }
        }else if(object instanceof TroubleShootProblemReboot){
            if (getInstanceLatest() != null) {
                getInstanceLatest().setTroubleShootProblemReboot();
            }
        }

    }

    public void onStopData() {

    }

    public void onConnectConnecting() {
    }

    public void onConnectBreak() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataReceiver(Event event) {
        switch (event.getAction()) {
            case "com.melsavia.app.BleConnectStatue":
                MyLogger.println("eventcheck for sync data=====Ble_Connect_Statue" + event.getDataMap().get("com.melsavia.app.BleConnectStatue"));
                // The value is compared as the string "true", not as a Boolean; a missing key
                // throws when equals is called on null.
                if (event.getDataMap().get("com.melsavia.app.BleConnectStatue").equals("true")) {
                    goneHandler.sendEmptyMessage(0);
                }
                break;
            case "com.melsavia.app.Ble_Data_Total":
                MyLogger.println("eventcheck for sync data=====Ble_Data_Total");
                break;
            case "com.melsavia.app.Ble_Data_Unbind":
                MyLogger.println("eventcheck for sync data=====Ble_Data_Unbind");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SyncDataEvent eventSyncData) {
        if (eventSyncData.getProgress() > 0 && !eventSyncData.isStop()) {
            if (SuperBleSDK.isIown(this)) {
                if (getInstanceLatest() != null) {
                    getInstanceLatest().setTextOnProgress(String.format(getString(R.string.sync_progress_text), String.valueOf(eventSyncData.getProgress())));
                }
                MyLogger.println("eventcheck for sync data====1=" + String.format(getString(R.string.sync_progress_text), String.valueOf(eventSyncData.getProgress())));
            } else {
                if (SuperBleSDK.isZG(this)) {
                    int progress = eventSyncData.getProgress();
                    DateUtil dateUtil = new DateUtil(progress, true);
                    if (getInstanceLatest() != null) {
                        getInstanceLatest().setTextOnProgress(String.format(getString(R.string.sync_progress_text), dateUtil.getyyyyMMddDate()));
                    }
                    MyLogger.println("eventcheck for sync data====2=" + String.format(getString(R.string.sync_progress_text), dateUtil.getyyyyMMddDate()));
                }
            }
        } else {
            if (eventSyncData.isStop()) {
                MyLogger.println("eventcheck for sync data====3=" + getString(R.string.sync_progress_text_over));
                MyLogger.println("eventcheck for sync data====4=" + getString(R.string.sync_progress_text_over) + "=====" + AppConstants.IssetWeather);
                // AppConstants.IssetWeather makes the weather send happen once until something
                // else clears the flag; empty strings are passed for min and max.
                if (!AppConstants.IssetWeather) {
                    BandConnectionStatusImpl.setTempratureOnBand(this, setWeatherTypeIwon(fitSharedData.getWeaterTitle()), fitSharedData.getWeaterLatest(), "", "");
                    AppConstants.IssetWeather = true;
                }
                if (getInstanceLatest() != null) {
                    getInstanceLatest().setTextOnProgress("Sync Over");
                    getInstanceLatest().progress.setVisibility(View.GONE);
                    getInstanceLatest().pullToRefresh.setRefreshing(false);
                }
            }
        }
    }

    /**
     * Posts, on the UI thread, a Bluetooth reconnect three seconds later and then marks the
     * dashboard connected if goneHandler still exists.
     */
    private void bluetoothHnadler() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Handler handler1 = new Handler();
                handler1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BluetoothUtil.connect();
                        if (goneHandler != null) {
                            goneHandler.sendEmptyMessage(0);
                        }
                    }
                }, 3 * 1000);
            }
        });
    }


    /**
     * Sends an empty JSON body; the reply arrives under tag PeriodData and fills the period
     * settings in onServerResponseSuccess.
     */
    private void setDalnoLorData() {
        JSONObject jsonObject = new JSONObject();
        client.makeRequest("https://srv.healthapi.example/api/v3.0/getDalnoLorDetail", jsonObject.toString(), "PeriodData", false, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_FETCHING);

    }

    /**
     * On the first of the month it sets the static isCheck; on other days, while isCheck is still
     * false, it clears isFirstCheck. Once isCheck is true it stays true for the process, so the
     * method keeps returning true on later days, and isFirstCheck alone then blocks repeat
     * requests.
     */
    private boolean checkPerformanceOfTheMonth() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DATE);
        MyLogger.println("check>>>>>>>>>>>>>values>>2>" + day + "=====" + !isCheck + "====" + isFirstCheck);
        if (day == 1) {
            isCheck = true;
        } else {
            if (!isCheck)
                isFirstCheck = false;
        }
        return isCheck;

    }

    /**
     * Requests the top-performer data. The tag depends on from: "ratingreviewbyhit" only refreshes
     * the cache, any other value also opens the leaderboard popup. JSON errors are printed and no
     * request is sent.
     */
    public void hitForPerformanceOfYear(String from) {
        MyLogger.println("hitForPerformanceOfYear>>>>>>>>1>>" + from);
        // A new client replaces the field on every call; replies still come back to this activity.
        client = new VolleyClient(MainWristActivity.this, MainWristActivity.this);
        AuthorisedPreference authorisedPreference = new AuthorisedPreference(MainWristActivity.this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "TopPerformer");
            jsonObject.put("encryption_status", "0");
            jsonObject.put("email", UserDetailEntity.getInstance(MainWristActivity.this).getEmail());
            jsonObject.put("mewardid", authorisedPreference.getMewardId());
            jsonObject.put("tokenkey", authorisedPreference.getTokenKey());
            jsonObject.put("countrycode", "IN");
            if (from.equalsIgnoreCase("ratingreviewbyhit"))
                client.makeRequest("https://secure.rewardsapi.example/me_users/MeUser/meuser", jsonObject.toString(), "ratingreviewbyhit", true, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
            else
                client.makeRequest("https://secure.rewardsapi.example/me_users/MeUser/meuser", jsonObject.toString(), "ratingreview", true, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Truncates the min and max strings to whole degrees before sending: "24.8" becomes 24. A
     * string that is not a number, including an empty one, makes Float.parseFloat throw.
     */
    private void setWeatherOtherBand(Context context, int type, int temp, String minvalue, String maxvalue) {
        MyLogger.println("<<<<<<<<,setWeatherOtherBand<<<<<<1=" + type + "=====" + temp + "===" + minvalue + "=====" + maxvalue);
        int min = (int) Float.parseFloat(minvalue);
        int max = (int) Float.parseFloat(maxvalue);
        MyLogger.println("<<<<<<<<,setWeatherOtherBand<<<<<<2=" + type + "=====" + temp + "===" + min + "=====" + max);
        BandConnectionStatusImpl.setTempratureOnBand(context, type, temp, "" + min, "" + max);
    }

    /**
     * Requests read access to cumulative and delta step counts and write access to delta step
     * counts. If access is missing, Google Sign-In asks for it and onActivityResult calls
     * subscribe() with the OAuth code; otherwise subscribe() runs at once.
     */
    public void setSubscribe() {
        FitnessOptions fitnessOptions = FitnessOptions.builder()
                .addDataType(DataType.TYPE_STEP_COUNT_CUMULATIVE, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_WRITE)
                .build();
        if (!GoogleSignIn.hasPermissions(
                GoogleSignIn.getLastSignedInAccount(this),
                fitnessOptions)) {
            GoogleSignIn.requestPermissions(
                    this,
                    REQUEST_OAUTH_REQUEST_CODE,
                    GoogleSignIn.getLastSignedInAccount(this),
                    fitnessOptions);
            MyLogger.println("check>>>>>>NewBAndDevicevalusetSubscribe======" + true);
        } else {
            subscribe();
            MyLogger.println("check>>>>>>NewBAndDevicevalusetSubscribe======" + false);
        }
    }

    public void subscribe() {
        // To create a subscription, invoke the Recording API. As soon as the subscription is
        // active, fitness data will start recording.
        Fitness.getRecordingClient(this, GoogleSignIn.getLastSignedInAccount(this))
                .subscribe(DataType.TYPE_STEP_COUNT_CUMULATIVE)
                .addOnCompleteListener(
                        new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                // The result is only logged; setSubscribe runs again on the next
                                // onCreate for Google users.
                                if (task.isSuccessful()) {
                                    MyLogger.println("google fit Start: " + "===Successfully subscribed!");
                                } else {
                                    MyLogger.println("google fit Start: " + "===There was a problem subscribing."
                                            + task.getException());
                                }
                            }
                        });
    }

    /**
     * Builds the device name used for the band id: band type 3 becomes "Thrust" when the name
     * contains it, band type 4 uses the device flags through setNameDevice, and other types go
     * through Util.getBandNameShare.
     */
    private String setNameSDevice() {
        DummyItem deviceData = ViewData.getDeviceDataLocal(this);
        String deviceName = deviceData.deviceName;
        if (Util.getBandType(this) == 3) {
            if (deviceName.contains("Thrust")) {
                deviceName = "Thrust";
            } else {
                deviceName = deviceData.deviceName;
            }
        } else if (Util.getBandType(this) == 4) {
            deviceName = setNameDevice();
        } else {
            deviceName = Util.getBandNameShare(this, deviceName);
        }
        return deviceName;
    }

    /**
     * Checks the flags in order Drive, Slim, Slim HR, Bold HR and returns null when none is set.
     */
    private String setNameDevice() {

        String deviceName = null;
        if (fitSharedData.isDriveDevice())
            deviceName = "Drive";
        else if (fitSharedData.isSlimDevice())
            deviceName = "Slim";
        else if (fitSharedData.isSlimHRDevice())
            deviceName = "Slim HR";
        else if (fitSharedData.isBoldDevice())
            deviceName = "Bold HR";
        return deviceName;
    }

    /**
     * Posts a custom-layout notification whose text opens the band setup screen with by_from
     * "navigate". On Android 8 and above the channel is created first. Any failure is swallowed
     * and nothing is posted.
     */
    public void showAppExitNotification(String description) {
        try {
            MyLogger.println("check>>>Notification>>>>>showNotification1==" + description);
            RemoteViews collapsedView = new RemoteViews(getPackageName(),
                    R.layout.notification_permission_alert);
            collapsedView.setTextViewText(R.id.text_disc, "ALERT: The permissions required for smoother connection between the device and the app are not enabled. Enable them now? ");
            Intent nintentDone = new Intent(this, WelcomeBandSetUp.class);
            nintentDone.putExtra("by_from", "navigate");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channelcreate("my_channel_01");
            }
            // A random request code gives each notification its own PendingIntent instead of
            // reusing an earlier one.
            PendingIntent pnintentDone = PendingIntent.getActivity(this, UUID.randomUUID().hashCode(), nintentDone, PendingIntent.FLAG_UPDATE_CURRENT);
            collapsedView.setOnClickPendingIntent(R.id.text_disc,
                    pnintentDone);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.small_icon_noti)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setChannelId("my_channel_01")
                    .setAutoCancel(true)
                    .setContent(collapsedView);
            Notification n = mBuilder.build();

            n.flags |= Notification.FLAG_AUTO_CANCEL;

            n.defaults |= Notification.DEFAULT_SOUND;
            n.defaults |= Notification.DEFAULT_VIBRATE;

            NotificationManager mNotificationManager =
                    (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

            // The fixed id 1212 means a new exit notification replaces the previous one instead of
            // stacking.
            mNotificationManager.notify(1212, n);
        } catch (Exception e) {
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public void channelcreate(String id) {
        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(
                Context.NOTIFICATION_SERVICE
        );
        CharSequence name = "exit";
        String description = "ExitApp";
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel mChannel = new NotificationChannel(id, name, importance);

        // Configure the notification channel.
        mChannel.setDescription(description);

        mChannel.enableLights(true);
        // Sets the notification light color for notifications posted to this
        // channel, if the device supports this feature.
        mChannel.setLightColor(Color.RED);

        mNotificationManager.createNotificationChannel(mChannel);
    }

    // Returns false (and stores the current time) once two hours have passed since the last run.
    public boolean runOnceADay() {
        // The first call has no stored time, so the default 0 makes the difference at least two
        // hours: it stores now and returns false. A call one hour later returns true and stores
        // nothing.
        long diffrence;
        SharedPreferences sharedPreferences = getSharedPreferences(AppConstants.GENERAL_SHP_MAIN,
                MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        long prevTime = sharedPreferences.getLong(AppConstants.ONCE_A_DAY_MAIN, 0);
        long now = System.currentTimeMillis();
        diffrence = now - prevTime;
        // 7,200,000 ms is two hours; the time is stored with commit(), so it is on disk before the
        // method returns.
        if (diffrence >= 7200000) {
            editor.putLong(AppConstants.ONCE_A_DAY_MAIN, now);
            editor.commit();
            MyLogger.println("Difference in number of days after 6 hour" + " Test");
            return false;
        } else {
            MyLogger.println("Difference in number of days" + " Too Early");
            return true;
        }
    }

    /**
     * Walks the outer pager, the TabListFragment's inner pager and the MainWristFragment's pager,
     * each at its current item, and returns the dashboard list fragment only if every level has
     * the expected type. Any other page, a null pager or adapter, or an exception gives null, so
     * every caller checks for null.
     */
    private WristMainItemListFragmentLatest getInstanceLatest() {
        WristMainItemListFragmentLatest wristMainItemListFragmentLatest = null;
        try {
            // instantiateItem on the current item returns the fragment the adapter already holds
            // for that position, which is how these helpers find live fragments.
            if (pager != null && pager.getAdapter() != null && pager.getAdapter().instantiateItem(pager, pager.getCurrentItem()) instanceof TabListFragment) {
                TabListFragment tabListFragment = (TabListFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
                if (tabListFragment.viewPager != null && tabListFragment.viewPager.getAdapter() != null && tabListFragment.viewPager.getAdapter().instantiateItem(tabListFragment.viewPager, tabListFragment.viewPager.getCurrentItem()) instanceof MainWristFragment) {
                    MainWristFragment mainWristFragment = (MainWristFragment) tabListFragment.viewPager.getAdapter().instantiateItem(tabListFragment.viewPager, tabListFragment.viewPager.getCurrentItem());
                    if (mainWristFragment.pager != null && mainWristFragment.pager.getAdapter() != null && mainWristFragment.pager.getAdapter().instantiateItem(mainWristFragment.pager, mainWristFragment.pager.getCurrentItem()) instanceof WristMainItemListFragmentLatest) {
                        wristMainItemListFragmentLatest = (WristMainItemListFragmentLatest) mainWristFragment.pager.getAdapter().instantiateItem(mainWristFragment.pager, mainWristFragment.pager.getCurrentItem());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wristMainItemListFragmentLatest;
    }


    /**
     * Same walk as getInstanceLatest but stops at the MainWristFragment; unlike that method it has
     * no try, so exceptions reach the caller.
     */
    private MainWristFragment getInstanceMainWristFrag() {
        if (pager != null && pager.getAdapter() != null && pager.getAdapter().instantiateItem(pager, pager.getCurrentItem()) instanceof TabListFragment) {
            TabListFragment tabListFragment = (TabListFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
            if (tabListFragment.viewPager != null && tabListFragment.viewPager.getAdapter() != null && tabListFragment.viewPager.getAdapter().instantiateItem(tabListFragment.viewPager, tabListFragment.viewPager.getCurrentItem()) instanceof MainWristFragment) {
                return (MainWristFragment) tabListFragment.viewPager.getAdapter().instantiateItem(tabListFragment.viewPager, tabListFragment.viewPager.getCurrentItem());
            }

        }
        return null;
    }

    private TabListFragment getInstanceTabListFragment() {
        // Returns the first page's fragment only while the outer pager shows page 0; on any other
        // page it returns null.
        if (pager != null && pager.getAdapter() != null && pager.getAdapter().instantiateItem(pager, pager.getCurrentItem()) instanceof TabListFragment) {
            return (TabListFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        }
        return null;
    }

    private void deleteRecordedDataFromNoti() {
        // Deletes recorded notification data when everyFourDays returns false; errors are ignored.
        try {
            BandNotificationDaonImp bandNotificationDaon = new BandNotificationDaonImp(this);
            if (!everyFourDays()) {
                bandNotificationDaon.deleteRecordData();
            }
        } catch (Exception e) {
        }
    }

    // Returns false (and stores the current time) once four days have passed since the last run.
    public boolean everyFourDays() {
        // The first call has no stored time, so it stores now and returns false, and the data is
        // deleted; calls during the next four days return true.
        long diffrence;
        SharedPreferences sharedPreferences = getSharedPreferences(AppConstants.FOUR_DAYS_MAIN_LOGS,
                MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        long prevTime = sharedPreferences.getLong(AppConstants.FOUR_MAIN_LOGS, 0);
        long now = System.currentTimeMillis();
        diffrence = now - prevTime;
        MyLogger.println("everyFourDays " + now + "====" + prevTime + "====" + diffrence);
        // 4 * 86400000 is 345,600,000 ms, four days, and still fits in an int.
        if (diffrence >= 4 * 86400000) {
            editor.putLong(AppConstants.FOUR_MAIN_LOGS, now);
            editor.commit();
            MyLogger.println("everyFourDays in number of days after 4 days" + " Test everyFourDays");
            return false;
        } else {
            MyLogger.println("everyFourDays everyFourDays");
            return true;
        }
    }

    /**
     * Sends the CheckCoinsStatus request with the user's reward credentials;
     * onServerResponseSuccess sets the wheel flag from the reply. If building the JSON fails, the
     * request is still sent with the fields added so far.
     */
    public void hitForShowWheel(String from) {
        MyLogger.println("coinssetting>>>>>>>>1>>" + from);
        AuthorisedPreference authorisedPreference = new AuthorisedPreference(MainWristActivity.this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "CheckCoinsStatus");
            jsonObject.put("email", UserDetailEntity.getInstance(MainWristActivity.this).getEmail());
            jsonObject.put("mewardid", authorisedPreference.getMewardId());
            jsonObject.put("tokenkey", authorisedPreference.getTokenKey());
            jsonObject.put("encryption_status", "0");
        } catch (JSONException e) {
            MyLogger.println("coinssetting>>>>>>>>1JSONException>>" + e.toString());

            e.printStackTrace();
        }
        client.makeRequest("https://secure.rewardsapi.example/MasterService/service", jsonObject.toString(), "CheckCoinsStatus", true, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
    }

    /*
     *
     * Method for setting the Runtime permission !!!
     * */
    private void setLocationPermission() {
        // Shares request code 111 with openLocationPermission, so a grant of the first storage
        // permission goes through the same Bluetooth branch in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}
                ,
                111
        );
    }

    /*
     *
     * Method to create Dialog from Notifications
     * */
    public Dialog showDialogFromNoti() {
        // Builds, without showing, the full-width battery troubleshooting dialog: the battery
        // button opens battery settings through callBettaryOpt, and OK shows the Bluetooth restart
        // dialog.
        Dialog dialog = new Dialog(MainWristActivity.this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_troubleshoot_battery);
        dialog.setTitle("");
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        TextView text_battery_opt = dialog.findViewById(R.id.battery_button);
        TextView button_ok = dialog.findViewById(R.id.ok_button);
        text_battery_opt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBettaryOpt();
                dialog.dismiss();
            }
        });
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blueToothOff().show();
                dialog.dismiss();
            }
        });
        return dialog;
    }


    /*
     *
     * Method to create Dialog when Bluetooth is OFF !!!
     * */
    public Dialog blueToothOff() {
        // Builds, without showing, the Bluetooth restart dialog: OK turns Bluetooth off if it is
        // on and asks for it to be turned back on four seconds later through setBluetoothON.
        Dialog dialogmi = new Dialog(MainWristActivity.this);
        dialogmi.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogmi.setContentView(R.layout.dialog_bluetooth_off);
        dialogmi.setTitle("");
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialogmi.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogmi.getWindow().setAttributes(layoutParams);
        dialogmi.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        TextView button_ok = dialogmi.findViewById(R.id.ok_button);
        TextView button_cancel = dialogmi.findViewById(mig.mebase.handler.R.id.cancel_button);
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter
                        .getDefaultAdapter();
                if (bluetoothAdapter.isEnabled()) {
                    bluetoothAdapter.disable();
                }
                setBluetoothON();
                dialogmi.dismiss();
            }
        });
        return dialogmi;
    }

    public void setBluetoothON() {
        // After four seconds, runs BluetoothUtil.checkBluetooth with request code 1235, which
        // onActivityResult has no specific branch for.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BluetoothUtil.checkBluetooth(MainWristActivity.this, 1235);
            }
        }, 4000);
    }

    /*
     *
     * Method to redirect to Battery setting Opt. according to the device manufacturer
     * */
    private void callBettaryOpt() {
        // For the manufacturer matched here, API 26 and below opens a vendor power screen, and
        // newer versions or a failure go to openPowerSettingsOppo. Other manufacturers on API 22
        // and above first try a vendor power-saving action, then fall back to this app's details
        // screen on API 28 and above or the battery-optimisation list below. Below API 22 nothing
        // opens. Every failed startActivity is caught.
        MyLogger.println("click Battery2  " + Build.MANUFACTURER + "====" + Build.VERSION.SDK_INT);
        if (Build.MANUFACTURER.equalsIgnoreCase("OPPO")) {
            try {
                if (Build.VERSION.SDK_INT <= 26) {
                    Intent intent = new Intent();
                    intent.setClassName("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerConsumptionActivity");
                    startActivity(intent);
                } else {
                    openPowerSettingsOppo();
                }
            } catch (Exception e) {
                try {
                    openPowerSettingsOppo();
                } catch (Exception d) {
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= 22) {
                MyLogger.println("version1 " + Build.VERSION.SDK_INT);
                try {
                    startActivity(new Intent("miui.intent.action.POWER_HIDE_MODE_APP_LIST").addCategory(Intent.CATEGORY_DEFAULT));
                    MyLogger.println("click Battery2  version2 " + Build.VERSION.SDK_INT + "===try");
                } catch (Exception ez) {
                    ez.printStackTrace();
                    MyLogger.println("click Battery2  version3 " + Build.VERSION.SDK_INT + "====" + ez.toString());
                    try {
                        if (Build.VERSION.SDK_INT >= 28) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + this.getPackageName()));
                            startActivity(intent);
                        } else {
                            startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MyLogger.println("click Battery2  version6 " + Build.VERSION.SDK_INT + "====" + ez.toString() + "==" + e.toString());
                    }
                }
            }
        }
    }

    //Set Permission For Battery according to version
    private void openPowerSettingsOppo() {
        // Without the battery-optimisation permission it requests it with code 123;
        // onRequestPermissionsResult opens the settings after a grant. With the permission, it
        // opens this app's details on API 28 and above or the battery-optimisation list on API 23
        // to 27.
        if (ContextCompat
                .checkSelfPermission(MainWristActivity.this,
                        Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS) != PackageManager.PERMISSION_GRANTED) {
            setBatteryPermission();
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                if (Build.VERSION.SDK_INT >= 28) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + this.getPackageName()));
                    startActivity(intent);
                } else {
                    startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
                }
            }
        }
    }

    private void setBatteryPermission() {
        // Requests the battery-optimisation exemption permission with code 123.
        ActivityCompat
                .requestPermissions(
                        MainWristActivity.this,
                        new String[]{Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS}
                        , 123);
    }


    //Hit for set the User Version
    private void setUserVersion() {
        // Sends the token, reward id, a fixed version string and e-mail to the user-version
        // endpoint without a progress prompt. A separate VolleyClient with its own listener is
        // used, so the reply is parsed here and not in onServerResponseSuccess.
        JSONObject jobject = new JSONObject();
        AuthorisedPreference authorisedPreference = new AuthorisedPreference(MainWristActivity.this);
        try {
            jobject.put("tokenkey", authorisedPreference.getTokenKey());
            jobject.put("mewardid", authorisedPreference.getMewardId());
            jobject.put("apk_version", "5.7");

            jobject.put("email", UserDetailEntity.getInstance(MainWristActivity.this).getEmail());
        } catch (Exception e) {
            MyLogger.println("checkVersion.DEBUG: App version: " + e.toString());
        }
        VolleyClient volleyClient = new VolleyClient(MainWristActivity.this, new IResponseUpdater() {
            @Override
            public void onServerResponseSuccess(String responseTag, String response) throws Exception {
                MyLogger.println("checkVersion.DEBUG: App version:onServerResponseSuccess1 " + responseTag + "=====" + response);
                JSONObject jsonObject = new JSONObject(response);
                JSONObject jsonVersion = jsonObject.getJSONObject("response");
                String version = jsonVersion.getString("apk_version");
                MyLogger.println("checkVersion.DEBUG: App version:onServerResponseSuccess2 " + responseTag + "=====" + version);
                // The apk_version string is stored as a float, so "5.7" becomes 5.7f; a
                // non-numeric value throws before anything is stored.
                settingData.setUserVersionRegister(Float.parseFloat(version));
            }

            @Override
            public void onServerResponseError(String responseTag, String errorMessage) {

            }
        });
        volleyClient.makeRequest("https://srv.healthapi.example/api/v3.0/GetUserApkVersion", jobject.toString(), "SETUSERVERSION", false, VolleyClient.PromptTypes.None, "");
    }

    /**
     * Sends the merged-services request with the reward credentials and request time; the reply
     * has no dedicated tag branch, so onServerResponseSuccess reads it as a MergingResponse.
     */
    public void mergeServiceHit(String from) {
        MyLogger.println("coinssetting>>>>>>>>1>>" + from);
        AuthorisedPreference authorisedPreference = new AuthorisedPreference(MainWristActivity.this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "MergeServices");
            jsonObject.put("mewardid", authorisedPreference.getMewardId());
            jsonObject.put("tokenkey", authorisedPreference.getTokenKey());
            jsonObject.put("encryption_status", "0");
            jsonObject.put("user_type", "developer");
            long time = System.currentTimeMillis();
            jsonObject.put("requestTime", time);
            Address currentLocation = AppUtils.getLocation(MainWristActivity.this);
            MyLogger.println("my>>>>>currentLocation>>>>" + AppUtils.getLocation(MainWristActivity.this));
            // Location fields are added only when AppUtils.getLocation returns an address;
            // otherwise the request goes without them.
            if (currentLocation != null) {
                jsonObject.put("countrycode", currentLocation.getCountryCode());
                jsonObject.put("country", currentLocation.getCountryName());
                jsonObject.put("timezone", currentLocation.getAdminArea());
                jsonObject.put("cityCntry", currentLocation.getLocality());
                jsonObject.put("location", currentLocation.getLatitude() + "," + currentLocation.getLongitude());
            }
        } catch (JSONException e) {
            MyLogger.println("coinssetting>>>>>>>>1JSONException>>" + e.toString());

            e.printStackTrace();
        }
        client.makeRequest("https://secure.rewardsapi.example/MasterService/service", jsonObject.toString(), "MergeServices", true, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
    }


    public void StopsyncDataBLE() {
    }

    public void getHeartRate(String rate) {
    }

}
