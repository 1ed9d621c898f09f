/*
 * Shows one day of wristband or phone health data as cards (steps, distance, calories, heart rate,
 * blood oxygen, blood pressure, temperature, sleep, water, period and the latest GPS workout), and
 * drives band syncing from the same screen. The 'date' argument ('Today', 'Yesterday' or a
 * day/month/year label) becomes dateCalendar in setAfterListnerView, and every card reader takes
 * that calendar. Band data reaches the screen in two steps. First, sync paths (SyncDatatoDb
 * running setDataInDB, setHistoryData commands and the SyncAutoForConnectDevice timer) write into
 * local DAOs; then invokeBandSdkData, setIntialSleepTime and setSleepDataByInternelDb read those
 * tables back. onStart reposts the whole setup through setAllTextRefresh, while connection changes
 * arrive as EventBus ConnectionInform events and Bluetooth state broadcasts. initViews must run
 * before setListener and setAfterListnerView, because both use the views and preference helpers it
 * assigns.
 */
package com.dravavik.bledemo.dravavik;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.AnalytcsManager;
import com.example.mevoblogs.MevoBlogManager;
import com.github.mikephil.charting.charts.BarChart;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.dao.BandHeartEntity;
import com.dravavik.dao.BandSleepEntity;
import com.dravavik.graphnew.Graphpoints;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.fenririx.app.bean.incoming.Blogs;
import com.fenririx.app.blogoftheday.BlogOfTheDay;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import com.com.android.eventpackage.SetFragmentPager;
import com.com.android.eventpackage.SetFragmentWithoutPager;
import com.com.android.eventpackage.SetFragmentWithoutSetDate;
import com.telvetia.EcgViewActivity;
import com.example.mevoblogs.MevoBlogDescriptionActivity;
import com.example.pagerprompt.HomeLauncherDia;
import com.syrofen.messagecenter.MessageCenterSDK;
import com.dravavik.Utility;
import com.dravavik.bledemo.ApiManager;
import com.dravavik.dao.BandHeartDaoImpl;
import com.dalnolor.newperiodtrac.PeriodHomeActivityNew;
import com.dalnolor.newperiodtrac.PeriodTrackNewActivity;
import android.app.Activity;
import android.widget.CompoundButton;
import com.dravavik.bledemo.utils.BluetoothUtil;
import com.dravavik.userlogin.UserDetailEntity;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.zjw.zhbraceletsdk.bean.UserCalibration;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import com.valbelia.bluetooth.KCTBluetoothManager;
import com.valbelia.command.BLEBluetoothManager;
import com.dravavik.bledemo.bean.data.DummyItem;
import com.dravavik.bledemo.bp.AppHalfHourBpData;
import com.dravavik.bledemo.data.viewData.ViewData;
import com.dravavik.bledemo.sync.SyncDataNew;
import com.dravavik.dao.BandBloodOxygenModel;
import com.dravavik.dao.BandDaoImpl;
import com.dravavik.dao.BandSyncDataEntity;
import com.dravavik.dao.SyenrgyBandTemperature;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import android.graphics.Color;
import com.com.android.eventpackage.ConnectionInform;
import com.mibebex.MibeBexPrompt;
import com.github.mikephil.charting.data.BarEntry;
import com.milatro.NewDashboardMeNewGraphP;
import com.dravavik.water.WaterDaoImpl;
import com.dravavik.water.WaterLogsEntity;
import java.sql.Timestamp;
import java.util.TimeZone;
import org.greenrobot.eventbus.Subscribe;
import android.content.IntentFilter;
import com.checkgoogle_fit.common.GoogleFit;
import com.ido.ble.LocalDataManager;
import com.ido.ble.data.manage.database.HealthHeartRate;
import com.ido.ble.data.manage.database.HealthHeartRateItem;
import com.ido.ble.data.manage.database.HealthSleep;
import com.ido.ble.data.manage.database.HealthSport;
import com.dravavik.bledemo.bean.banddata.model.heart.AppHealthHeartRateItem;
import com.dravavik.dao.BandSleepDaoImpl;
import com.dravavik.dao.SportsDataImpl;
import com.dravavik.dao.SportsDataSyncEntity;
import com.dravavik.homesynch.effects.LiveData;
import com.veepoo.protocol.model.datas.HeartData;
import android.support.v4.content.ContextCompat;
import android.text.style.ForegroundColorSpan;
import com.dravavik.autosteps.AutoStepsEntity;
import com.dravavik.autosteps.AutoStepsImpl;
import com.fenririx.app.blogoftheday.TodayBlogCallback;
import java.text.ParseException;
import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RemoteViews;
import com.checkgoogle_fit.common.GoogleFitEntity;
import com.checkgoogle_fit.common.GoogleFit_Api;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.eldaren.GPSDataList;
import com.eldaren.GPSTrackerSummeryActivity;
import com.eldaren.SportsGPSDataImpl;
import com.caltalio.PermissionNotiFication;
import com.caltalio.WelcomeBandSetUp;
import java.util.Timer;
import java.util.TimerTask;
import android.os.AsyncTask;

public class WristMainItemListFragmentLatest extends Fragment implements View.OnClickListener {
    private static final int REQUEST_OAUTH = 1;
    public static long dateValue;
    /**
     * Static, so all instances see one value. setAfterListnerView sets it back to false each time
     * it runs while the band is connected, and setWristLatestConnectionInformatin reads it on a
     * connect event to decide whether to finish the open NewScanActivity.
     */
    public static boolean isAutoRefreshRunning = false;
    public static boolean sleepProgress = true;
    public static boolean stepprogress = true;
    /**
     * Static flag set to true in setActivationForBP when a type 3 band finishes blood pressure
     * activation, at the same moment ECG is allowed in fitSharedData.
     */
    public static boolean isFiretimeECG = false;
    /**
     * Static, and assigned only through shouldRefreshDrawerTrue, so one call changes it for every
     * instance of this fragment.
     */
    private static boolean shouldRefreshDrawer = false;
    /**
     * Tick index of the auto-sync timer, passed to startSyncAutoapre as days back from today: 0 is
     * today, 1 yesterday, and so on. It is incremented after each tick and returned to 0 when a
     * run ends or in onDestroy.
     */
    public static int progresshit = 0;
    /**
     * Timer of the last SyncAutoForConnectDevice run; onDestroy cancels it so that no further tick
     * fires after the fragment is destroyed.
     */
    private Timer autoSyncTimer;
    /**
     * Sleep rows for the shown day, filled by setSleepDataByInternelDb from moduleAnalyzer, then
     * cleared and set to null in onDestroy.
     */
    ArrayList<BandSleepEntity> allDataList;
    SwitchButton dont_device_switchbtn, dont_device_switchbtn_googleFit;
    ImageView refresh_id;
    TextView bandName, tvAwakeTimeValue, tvWakeUpValue, tvFallSleepValue, tvDeepSleepValue, day;
    public TextView progress;
    TextView tvLightSleepValue, tvSleepValue, tvUpdated, id_sync_time;
    public TextView tvheartrate;
    TextView caloriePace, datees, distance;
    BarChart barChart;
    ArrayList<String> list;
    ArrayList<Graphpoints> graphpoints;
    Bitmap bitmap, graphbitmap;
    /**
     * Preference helpers built in initViews and released in onDestroy. newSharedData supplies the
     * step goal and period settings, appSharedData the sync times, coins and Google Fit counts,
     * and fitSharedData the device-mode flags that decide which data source the cards use.
     */
    SettingSharedData newSharedData;
    AppSharedData appSharedData;
    FitSharedPrefreces fitSharedData;
    FrameLayout stepsLayout;
    ImageView ivLeft, ivRight, id_card_sync, ivShare, graph, chartback, tvSleep_info, new_graphview, water_id_bottle;
    LinearLayout id_connect_pop;
    private LinearLayout bp_live, heart_live, bloodOxy_live;
    /**
     * The day shown by this page. setAfterListnerView derives it from the 'date' argument.
     * onResume, setWaterValume, setGpsView and saveAutoStepsDetail all read it, so it must be set
     * before they run.
     */
    Calendar dateCalendar;
    TextView tvSteps, tvDistance, tvCalories, tvSleep, sportsMode, time, id_nexttime_sync;
    private TextView tvLivemodeBp, tvLivemodeHeart, tvLivemodeECG;
    public SwipeRefreshLayout pullToRefresh;
    LinearLayout linearr_devi_new, linearr_devi_new_googleFit;
    private LinearLayout ll_help_desk;
    TextView x1, x2, x3, troubletextview, sync_text;
    ProgressBar progressbar_dis, pb_calories, progressbar_calories, progressbar_period;
    private TextView distance_unit, calories_unit;
    TextView txt_dont_have, txt_dont_have_googleFit, txt_warning, id_period_txt, head_period_txt;
    RelativeLayout rl_popup_window, llSteps, llCalories, llDistance;
    LinearLayout layoutsports;
    CardView id_refresh, card_heartrate, id_heart_view_nodata;
    CardView id_sleep_view, id_sleep_view_nodata, id_period_data, id_period_setup;
    Button id_setup_period;
    /**
     * diffInDays holds the last day count computed by nextPeriodDate; fragmentId is copied from
     * the 'fragmentId' argument in setAfterListnerView.
     */
    int diffInDays, fragmentId;
    SharedPreferences sharedPreferences;
    /**
     * Millisecond bounds of the current period window, set by nextPeriodDate. lastperiodate is the
     * stored start as saved; nextperiodate is that start plus the period length in days, truncated
     * to midnight.
     */
    long lastperiodate, nextperiodate;
    /**
     * Weak reference to the attached context. onDestroyView clears it and sets it to null, and
     * onCreateView builds a new one from mcontext when it finds it null, so a recreated view works
     * again.
     */
    WeakReference<Context> context;
    private View v;
    private Gson gson;
    private boolean isRequestingforBluetooth = false;
    /**
     * Connection state as last reported to setWristLatestConnectionInformatin or
     * setConnectionImageChange.
     */
    private boolean isConnected = false;
    private LinearLayout llCardCalories, llCardBloodPressure, llCardECG, llCardShop;
    private LinearLayout llCardHeartRate, llCardSleep, llCardSteps, llCarddistace, llCardGlass;
    private TextView tvCardHeartRate, tvCardSleep, tvCardSteps, tvCardCalories, tvCarddistace, tvCardGlass, tvBloodOxygen;
    private TextView tvCardBloodPressure, credits_id, tv_live_mode_bdoxy, txt_blog;
    private LinearLayout ll_card_blog;
    private FrameLayout ln_gift_view;
    private LinearLayout llBloodOxygen, ll_blood_temp, bp_live_temp;
    private TextView tv_blood_pressure_temp;
    private ImageView gift;
    private LinearLayout ll_blog;
    private ImageView troubleShooterImageview;
    /**
     * Most recent SyncDatatoDb task. Both setAfterListnerView and startSyncAutoapre replace it,
     * and onDestroy cancels whichever task it holds at that time.
     */
    private SyncDatatoDb syncDatatoDb;
    public LinearLayout nestedScrollView;
    Context mcontext;
    AnalytcsManager analytcsManager;
    private ProgressBar progressBarSteps, progress_blood_oxy, progressBarSleep, progressBarBp, progressBarHeart;
    /**
     * Formats the target day for band history commands in setHistoryData as year, month, day,
     * hour, minute and second joined by dashes. SimpleDateFormat is not thread-safe; here it is
     * used only from main-thread code.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    private BandConnectionStatusImpl bandConnectionStatus;
    LinearLayout llContainer;
    /**
     * Weak self-reference created in onCreate and cleared in destroy(); getInstance hands it out.
     */
    private WeakReference<WristMainItemListFragmentLatest> mInstance;
    Paint paint;
    int canvaswidth, canvasheight;
    ModuleAnalyzer moduleAnalyzer;
    private MevoBlogManager blogManager;
    /**
     * Blog returned by the blog-of-the-day callback. It stays null until that callback succeeds,
     * and the blog card passes it as the 'blog_list_key' extra.
     */
    public Blogs bloggs;
    GoogleApiClient mClient;
    String string;
    public boolean from_start = true;
    /**
     * Label of the shown day from the 'date' argument. The arrow handlers parse it back into year,
     * month and day, so it must stay 'Today', 'Yesterday' or day/month/year separated by slashes.
     */
    String date = "";
    /**
     * Receives Bluetooth adapter state broadcasts once bluetoothRegister has run. Only the
     * turned-on state changes the UI. The troubleshoot icon then shows the connected or
     * disconnected image according to BandConnectionStatusImpl, and is made non-clickable in both
     * cases; the turned-off state only logs.
     */
    private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            MyLogger.println("EvnoMex<<<<<<<checking DeviceCallBack.connectStatue initial onrecieve " + action);
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        MyLogger.println("Evnomex>>>>>BroadcastReceiver>2==== " + state);
                        break;

                    case BluetoothAdapter.STATE_ON:
                        if (BandConnectionStatusImpl.isConnected()) {

                            troubleShooterImageview.setImageResource(R.drawable.bluetooth_deactive);
                            MyLogger.println("ForSynergy>>>>>2>>>> " + BandConnectionStatusImpl.isConnected());
                            troubleShooterImageview.setClickable(false);

                        } else {
                            troubleShooterImageview.setImageResource(R.drawable.blue_active);
                            troubleShooterImageview.setClickable(false);
                        }
                        MyLogger.println("Evnomex>>>>>BroadcastReceiver>1==== " + state);

                        break;
                }
            }

        }
    };
    /**
     * Last live heart reading captured by onLiveData(Object). The live heart button's 20 second
     * callback stores it when it is not null, and it keeps its value after being stored.
     */
    BandHeartEntity bandHeartEntity = null;
    AlertDialog alertDialog;
    Animation rotation, dotAnimation;
    BlogOfTheDay blogOfTheDay;

    static {
        // Runs once when the class loads and overwrites static label texts of the library's
        // ClassicsHeader, so every such header in the process shows these texts, not only this
        // fragment's. The last value is a date pattern: month-day and 24-hour time.
        ClassicsHeader.REFRESH_HEADER_PULLDOWN = "pull to scan";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "Syncing Your Data";
        ClassicsHeader.REFRESH_HEADER_LOADING = "loading...";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "Syncing";
        ClassicsHeader.REFRESH_HEADER_FINISH = "Syncing Successful";
        ClassicsHeader.REFRESH_HEADER_FAILED = "syncing fail";
        ClassicsHeader.REFRESH_HEADER_LASTTIME = "M-d HH:mm";
    }

    /**
     * Returns the fragment held by the weak self-reference made in onCreate. After destroy() has
     * run, the reference field itself is null.
     */
    public synchronized WristMainItemListFragmentLatest getInstance() {
        return mInstance.get();
    }

    /**
     * Keeps both a strong context (mcontext) and a weak one. The strong one survives
     * onDestroyView, which lets onCreateView rebuild the weak reference after the view is
     * recreated.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mcontext = context;
        this.context = new WeakReference<Context>(context);
    }


    /**
     * Creates the weak self-reference that getInstance returns.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = new WeakReference<>(this);
        MyLogger.println("WristMainItemListFragmentLatest>>>check>>>>fragment>>>refresh>>onCreate");

    }


    /**
     * Inflates the home layout, picks the card block by band capability and registers for
     * EventBus. It then runs the full setup: initViews, setListener and setAfterListnerView, in
     * that order. The blog is fetched once per instance and the GPS summary is filled. When the
     * band is already connected, the multi-day auto sync starts immediately.
     */
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (context == null) {
            context = new WeakReference<Context>(mcontext);
        }

        v = inflater.inflate(R.layout.dummy_home, container, false);
        llContainer = v.findViewById(R.id.ll_container);
        // Bands without heart rate get layout_five, the others layout_six. Both go into
        // ll_container, and initViews later looks up every card view by id in the combined tree.
        if (!BandConnectionStatusImpl.hasHeartRate(getActivity())) {
            View view = inflater.inflate(R.layout.layout_five, null);
            llContainer.addView(view);
        } else {
            View view = inflater.inflate(R.layout.layout_six, null);
            llContainer.addView(view);
        }
        // onCreateView can run again for the same instance after its view is destroyed, and
        // EventBus throws when an already registered subscriber registers again, so registration
        // is checked first. It is undone only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        sharedPreferences = mcontext.getSharedPreferences("appInfo", Context.MODE_PRIVATE);
        initViews();
        setListener();
        setAfterListnerView("onCreateView");
        // isBlogHit keeps the network fetch to one per instance even when the view is created
        // again; onDestroy resets it.
        if (isBlogHit == false) {
            getBlogsOftheday();
            isBlogHit = true;
        }
        setGpsView(v);
        MyLogger.println("WristMainItemListFragmentLatest>>>check>>>>fragment>>>refresh>>onCreateView");
        // When the band is already connected at creation, SyncAutoForConnectDevice starts the
        // timer that syncs each day missed since the last band sync.
        if (BandConnectionStatusImpl.isConnected()) {

            SyncAutoForConnectDevice();


        }
        return v;
    }

    boolean isBlogHit = false;

    /**
     * Set when a Google Fit connection failure starts its resolution screen, so further failures
     * while that screen is up do not start a second one.
     */
    private boolean authInProgress = false;



    /**
     * Builds the preference helpers, the analytics manager and the shared
     * BandConnectionStatusImpl, then looks up every view. Its last part decides whether the live
     * heart, live oxygen and live blood pressure labels are shown. That choice depends on band
     * capability, band type and, for type 4 bold bands, firmware version.
     */
    private void initViews() {
        moduleAnalyzer = new ModuleAnalyzer(this.context.get());
        newSharedData = new SettingSharedData(this.context.get());
        appSharedData = new AppSharedData(this.context.get());
        fitSharedData = new FitSharedPrefreces(getActivity());
        MyLogger.println("Finishcall>>>>>WristMAin=reinitializing");
        // The connection helper is obtained with the application context, not the fragment's, and
        // onDestroy calls destroy() on it.
        bandConnectionStatus = BandConnectionStatusImpl.getinstance(BleApplication.context, null, 1, 7);
        analytcsManager = new AnalytcsManager();
        analytcsManager.getInstanse(context.get());
        refresh_id = (ImageView) v.findViewById(R.id.refresh_id);
        rl_popup_window = (RelativeLayout) v.findViewById(R.id.rl_popup_window);
        troubletextview = (TextView) v.findViewById(R.id.textviewtrouble);

        sync_text = (TextView) v.findViewById(R.id.sync_text);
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
        tvUpdated = (TextView) v.findViewById(R.id.tvUpdated);
        ivShare = (ImageView) v.findViewById(R.id.ivShare);
        new_graphview = (ImageView) v.findViewById(R.id.new_graphview);

        day = (TextView) v.findViewById(mig.mebase.handler.R.id.day);
        ivLeft = (ImageView) v.findViewById(R.id.ivLeft);
        ivRight = (ImageView) v.findViewById(R.id.ivRight);
        progress = (TextView) v.findViewById(R.id.sync_progress);
        tvSleepValue = (TextView) v.findViewById(R.id.tvSleepValue);
        tvDeepSleepValue = (TextView) v.findViewById(R.id.tvDeepSleepValue);
        tvLightSleepValue = (TextView) v.findViewById(R.id.tvLightSleepValue);
        tvAwakeTimeValue = (TextView) v.findViewById(R.id.tvAwakeTimeValue);
        tvFallSleepValue = (TextView) v.findViewById(R.id.tvFallSleepValue);
        tvWakeUpValue = (TextView) v.findViewById(R.id.tvWakeUpValue);
        id_card_sync = (ImageView) v.findViewById(R.id.id_card_sync);
        id_sync_time = (TextView) v.findViewById(R.id.id_sync_time);

        troubleShooterImageview = v.findViewById(R.id.id_troubleshooting);
        id_sleep_view = (CardView) v.findViewById(R.id.id_sleep_view);
        id_sleep_view_nodata = (CardView) v.findViewById(R.id.id_sleep_view_nodata);
        nestedScrollView = (LinearLayout) v.findViewById(R.id.nested_scroll_view);

        id_period_data = (CardView) v.findViewById(R.id.id_period_data);
        id_period_setup = (CardView) v.findViewById(R.id.id_period_setup);

        progressbar_period = (ProgressBar) v.findViewById(R.id.progressbar_period);
        id_period_txt = (TextView) v.findViewById(R.id.id_period_txt);
        head_period_txt = (TextView) v.findViewById(R.id.head_period_txt);
        id_setup_period = (Button) v.findViewById(R.id.id_setup_period);
        id_connect_pop = (LinearLayout) v.findViewById(R.id.id_connect_pop);

        bandName = (TextView) v.findViewById(R.id.bandName);
        llSteps = (RelativeLayout) v.findViewById(R.id.llSteps);
        llCalories = (RelativeLayout) v.findViewById(R.id.llCalories);
        llDistance = (RelativeLayout) v.findViewById(R.id.llDistance);
        id_refresh = (CardView) v.findViewById(R.id.id_refresh);
        card_heartrate = (CardView) v.findViewById(R.id.card_heartrate);
        id_heart_view_nodata = (CardView) v.findViewById(R.id.id_heart_view_nodata);
        tvheartrate = (TextView) v.findViewById(R.id.tvheartrate);
        dont_device_switchbtn = (SwitchButton) v.findViewById(R.id.dont_device_switchbtn);
        dont_device_switchbtn_googleFit = (SwitchButton) v.findViewById(R.id.dont_device_switchbtn_googleFit);
        linearr_devi_new = (LinearLayout) v.findViewById(R.id.linearr_devi_new);
        linearr_devi_new_googleFit = (LinearLayout) v.findViewById(R.id.linearr_devi_new_googleFit);
        txt_dont_have = (TextView) v.findViewById(R.id.txt_dont_have);
        txt_dont_have_googleFit = (TextView) v.findViewById(R.id.txt_dont_have_googleFit);
        txt_warning = (TextView) v.findViewById(R.id.txt_warning);

        llCardCalories = (LinearLayout) v.findViewById(R.id.ll_card_calories);
        llCarddistace = (LinearLayout) v.findViewById(R.id.ll_card_distance);
        llCardGlass = (LinearLayout) v.findViewById(R.id.ll_card_glass);
        llCardHeartRate = (LinearLayout) v.findViewById(R.id.ll_card_heart_rate);
        llCardSleep = (LinearLayout) v.findViewById(R.id.ll_card_sleep);
        llCardSteps = (LinearLayout) v.findViewById(R.id.ll_card_step);
        llCardBloodPressure = (LinearLayout) v.findViewById(R.id.ll_blood_presure);
        ll_blood_temp = (LinearLayout) v.findViewById(R.id.ll_blood_temp);
        llCardShop = (LinearLayout) v.findViewById(R.id.ll_card_shop);
        ll_help_desk = (LinearLayout) v.findViewById(R.id.ll_help_desk);
        llCardECG = (LinearLayout) v.findViewById(R.id.ll_card_ecg);
        ll_blog = (LinearLayout) v.findViewById(R.id.ll_blog);
        llBloodOxygen = (LinearLayout) v.findViewById(R.id.ll_blood_oxygen);
        bp_live = (LinearLayout) v.findViewById(R.id.bp_live);
        bloodOxy_live = (LinearLayout) v.findViewById(R.id.bloodOxy_live);
        heart_live = (LinearLayout) v.findViewById(R.id.heart_live);
        water_id_bottle = (ImageView) v.findViewById(R.id.water_id_bottle);
        tvCardCalories = (TextView) v.findViewById(R.id.tv_card_calories);
        tvCarddistace = (TextView) v.findViewById(R.id.tv_card_distance);
        distance_unit = (TextView) v.findViewById(R.id.distance_unit);
        calories_unit = (TextView) v.findViewById(R.id.calories_unit);
        tvCardGlass = (TextView) v.findViewById(R.id.tv_card_glass);
        tvCardHeartRate = (TextView) v.findViewById(R.id.tv_card_heart_rate);
        tvCardSleep = (TextView) v.findViewById(R.id.tv_card_sleep);
        tvCardSteps = (TextView) v.findViewById(R.id.tv_card_step);
        tvCardBloodPressure = (TextView) v.findViewById(R.id.tv_blood_pressure);
        credits_id = (TextView) v.findViewById(R.id.credits_id);
        tvBloodOxygen = (TextView) v.findViewById(R.id.tv_blood_oxygen);
        progressBarSteps = v.findViewById(R.id.progress_steps);
        progressBarSleep = v.findViewById(R.id.progress_sleep);
        progressBarHeart = v.findViewById(R.id.progress_heart);
        progressBarBp = v.findViewById(R.id.progress_blood);
        progress_blood_oxy = v.findViewById(R.id.progress_blood_oxy);
        tvLivemodeHeart = (TextView) v.findViewById(R.id.tv_live_mode);
        tvLivemodeBp = (TextView) v.findViewById(R.id.tv_live_mode_bp);
        tv_live_mode_bdoxy = (TextView) v.findViewById(R.id.tv_live_mode_bdoxy);
        tvLivemodeECG = (TextView) v.findViewById(R.id.tv_live_ecgmode);
        txt_blog = (TextView) v.findViewById(R.id.txt_blog);
        gift = (ImageView) v.findViewById(R.id.gift);
        ln_gift_view = v.findViewById(R.id.ln_gift_view);
        id_nexttime_sync = (TextView) v.findViewById(R.id.id_nexttime_syncnew);
        pullToRefresh = (SwipeRefreshLayout) v.findViewById(R.id.pullToRefresh);

        // Each live label is shown only when BandConnectionStatusImpl reports the matching live
        // capability for the current band.
        if (BandConnectionStatusImpl.hasLiveHr(getActivity())) {
            tvLivemodeHeart.setVisibility(View.VISIBLE);
        } else {
            tvLivemodeHeart.setVisibility(View.GONE);
        }
        if (BandConnectionStatusImpl.hasLiveBloodOxygen(getActivity())) {
            tv_live_mode_bdoxy.setVisibility(View.VISIBLE);
        } else {
            tv_live_mode_bdoxy.setVisibility(View.GONE);
        }


        // For a type 4 bold band the live blood pressure label depends on the stored firmware
        // string. If none is stored, firmwareVersion stays null and the log call on it throws. The
        // empty catch then leaves the label's visibility as the layout or an earlier call set it.
        if (Util.getBandType(getActivity()) == 4 && fitSharedData.isBoldDevice()) {
            try {
                String version = PrefUtil.getString(context.get(), "com.melsavia.app.Action_device_FirmwareInfo");
                VersionCheck requiredVersion = new VersionCheck("1.0.9.10");
                VersionCheck firmwareVersion = null;
                if (version != null) {
                    firmwareVersion = new VersionCheck(version);
                }
                MyLogger.println("FirmWare<<<<<<<FirmWare" + ">>" + "2" + ">" + firmwareVersion.compareTo(requiredVersion) + "=====" + requiredVersion.compareTo(firmwareVersion));
                // live blood pressure needs firmware 1.0.9.10 or newer
                if (firmwareVersion.compareTo(requiredVersion) == 1 || requiredVersion.equals(firmwareVersion)) {
                    tvLivemodeBp.setVisibility(View.VISIBLE);
                } else {
                    tvLivemodeBp.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
        } else if (Util.getBandType(getActivity()) == 2 || Util.getBandType(getActivity()) == 6 || Util.getBandType(getActivity()) == 1 || Util.getBandType(getActivity()) == 7 || Util.getBandType(getActivity()) == 5) {
            tvLivemodeBp.setVisibility(View.VISIBLE);
        } else {
            tvLivemodeBp.setVisibility(View.GONE);
        }


    }




    /**
     * Attaches every click and refresh listener. setAllTextRefresh calls it again on each refresh.
     * setOnClickListener and setOnRefreshListener replace the earlier listener, so handlers do not
     * pile up.
     */
    private void setListener() {

        refresh_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLogger.println("checck>>>>>onclickListner>>>>>"+!fitSharedData.getGoogle_login() );

                // The sync source follows the Google login flag: when it is off the band is synced
                // over Bluetooth, when it is on Google Fit is queried instead.
                if (!fitSharedData.getGoogle_login()) {
                    MyLogger.println("checck>>>>>onclickListner>>>>>"+ BandConnectionStatusImpl.isConnected());

                    try {
                        analytcsManager.sentEvent("Main_Home", "Syn Button");
                    } catch (Exception e) {

                    }
                    // While a pull-to-refresh sync is already running, this tap does nothing, so
                    // one screen cannot start two band syncs at once.
                    if (!pullToRefresh.isRefreshing()) {
                        if (BandConnectionStatusImpl.isConnected()) {
                            MyLogger.println("auto refresh is called from activity connection" + Daybetween(System.currentTimeMillis(), fitSharedData.getSyncDifferentStamp()) + "====" + System.currentTimeMillis());
                            MyLogger.println("auto refresh is called from activity connection");
                            // Type 4 bold bands fetch their history through SyncDataNew; every
                            // other connected band goes through the host activity's syncDataBLE
                            // via syncData.
                            if (Util.getBandType(context.get()) == 4) {
                                if (fitSharedData.isBoldDevice()) {
                                    getPreviousDataFromBold();//getting the history data wit ble
                                } else
                                    syncData("on click refresh pelmenex");
                            } else
                                syncData("on click refresh");


                            MyLogger.println("RunWx>>>>>>>click>>>>" + AppConstants.isResume + "====" + BandConnectionStatusImpl.isConnected());
                            // The scan progress screen is opened with its progress reset to 0, and
                            // only while AppConstants.isResume is set and the band is still
                            // connected.
                            NewScanActivity.progressStatus = 0;
                            if (AppConstants.isResume && BandConnectionStatusImpl.isConnected()) {
                                Intent i = new Intent(getActivity(), NewScanActivity.class);
                                getActivity().startActivity(i);
                            }
                        } else {
                            troubleShooterImageview.setImageResource(R.drawable.blue_active);
                            troubleShooterImageview.setClickable(false);
                            Toast.makeText(getActivity(), "Band is not connected. Can't sync.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                else {
                    sync_google_Fit();
                }
            }
        });

        // Opens the two-button dialog activity in help mode with the sleep information type.
        tvSleep_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TwoButtonDialog.infoTypes sleep_info = TwoButtonDialog.infoTypes.sleep_info;
                Intent i = new Intent(getActivity(), TwoButtonDialog.class);
                i.putExtra("promptTypes", TwoButtonDialog.promptTypes.Help);
                i.putExtra("currentInfoTypes", sleep_info);
                startActivity(i);
            }
        });
        card_heartrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        id_heart_view_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Opens the troubleshoot dialog. View.setOnClickListener also makes the view clickable, so
        // each run of setListener enables taps on the icon until a later setClickable(false) call.
        troubleShooterImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogtroubleshoot().show();
            }
        });


        // Moves the page one day back. The current label is turned into year, 0-based month and
        // day of month, and an event for the day before is posted. For band types 6, 1, 7 and 5
        // the band is also asked for that day's history.
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int r_year=0;
                int r_mon=0;
                int r_day=0;
                int bandtype = Util.getBandType(context.get());
                // Type 6 bands refuse the step while a run-mode operation is in progress
                // (isRunClick) and show a wait message instead.
                if (bandtype == 6) {
                    if (!bandConnectionStatus.isRunClick) {

                        if (date.equalsIgnoreCase(getResources().getString(R.string.band_today)))
                        {
                            Calendar calendar = Calendar.getInstance();
                            r_year = calendar.get(Calendar.YEAR);
                            r_mon = calendar.get(Calendar.MONTH);
                            r_day = calendar.get(Calendar.DAY_OF_MONTH);
                        }
                        else if(date.equalsIgnoreCase(getResources().getString(R.string.band_yesterday)))
                        {
                            // 'Yesterday' yields today's day minus one, so on the first of a month
                            // r_day becomes 0. daysBackFromToday passes r_day - 1 to Calendar.set,
                            // whose lenient fields roll such values back into the previous month.
                            Calendar calendar = Calendar.getInstance();
                            r_year = calendar.get(Calendar.YEAR);
                            r_mon = calendar.get(Calendar.MONTH);
                            r_day = calendar.get(Calendar.DAY_OF_MONTH)-1;
                        }
                        else
                        {
                            // A dated label is split on '/' as day, month and year, and the month
                            // is reduced by one to match Calendar's 0-based months. '12/3/yyyy'
                            // gives day 12 and month index 2. A label without '/' leaves all three
                            // at 0.
                            if(date.contains("/"))
                            {
                                String split[]=date.split("/");
                                r_day= Integer.parseInt(split[0]);
                                r_mon= Integer.parseInt(split[1])-1;
                                r_year= Integer.parseInt(split[2]);
                            }


                        }
                        // SetFragmentWithoutSetDate carries the previous day: the same year and
                        // month with r_day - 1.
                        EventBus.getDefault().post(new SetFragmentWithoutSetDate(r_year, r_mon, r_day-1));



                        try {
                            Calendar calendar = Calendar.getInstance();
                            int currentday = calendar.get(Calendar.DAY_OF_MONTH);
                            // index counts days back from today to the newly shown day, r_day - 1.
                            // On the 15th, "Today" gives r_day 15 and index 1, "Yesterday" gives
                            // r_day 14 and index 2, and a label for day 10 gives index 6. The full
                            // date is compared, so the count also holds across months and years.
                            int index = daysBackFromToday(r_year, r_mon, r_day - 1);

                            MyLogger.println("Iwon>>>>bold previousdata>>>try>" + index+"====="+date+"===="+r_day);

                            // Requests that day's history from the band; setHistoryData only logs
                            // type 6 requests that are six or more days back.
                            setHistoryData(index,"backclick");

                        } catch (Exception e) {
                            MyLogger.println("Iwon>>>>bold previousdata>>>catch>" + e.toString());
                        }
                    } else {
                        Toast.makeText(context.get(), "Please Wait, Sync is already in process.", Toast.LENGTH_LONG).show();
                    }

                } else {

                    if (date.equalsIgnoreCase(getResources().getString(R.string.band_today)))
                    {
                        Calendar calendar = Calendar.getInstance();
                        r_year = calendar.get(Calendar.YEAR);
                        r_mon = calendar.get(Calendar.MONTH);
                        r_day = calendar.get(Calendar.DAY_OF_MONTH);
                    }
                    else if(date.equalsIgnoreCase(getResources().getString(R.string.band_yesterday)))
                    {
                        Calendar calendar = Calendar.getInstance();
                        r_year = calendar.get(Calendar.YEAR);
                        r_mon = calendar.get(Calendar.MONTH);
                        r_day = calendar.get(Calendar.DAY_OF_MONTH)-1;
                    }
                    else
                    {
                        if(date.contains("/"))
                        {
                            String split[]=date.split("/");
                            r_day= Integer.parseInt(split[0]);
                            r_mon= Integer.parseInt(split[1])-1;
                            r_year= Integer.parseInt(split[2]);
                        }


                    }
                    EventBus.getDefault().post(new SetFragmentWithoutSetDate(r_year, r_mon, r_day-1));

                    // Other band types only navigate; types 1, 7 and 5 also request history for
                    // the new day.
                    if(Util.getBandType(context.get()) == 1 || Util.getBandType(context.get()) == 7 || Util.getBandType(context.get()) == 5)
                    {
                        try {
                            Calendar calendar = Calendar.getInstance();
                            int currentday = calendar.get(Calendar.DAY_OF_MONTH);
                            int index = daysBackFromToday(r_year, r_mon, r_day - 1);

                            MyLogger.println("Iwon>>>>bold previousdata>>>try>" + index+"====="+date+"===="+r_day);
                            setHistoryData(index,"backclick");

                        } catch (Exception e) {
                            MyLogger.println("Iwon>>>>bold previousdata>>>catch>" + e.toString());
                        }
                    }

                }
            }
        });

        // Moves one day forward by posting the next date. 'Today' posts today itself
        // (setAfterListnerView hides the right arrow for today). 'Yesterday' posts today's date. A
        // dated label posts its day plus one, so '12/3/yyyy' posts day 13 with month index 2.
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int r_year=0;
                int r_mon=0;
                int r_day=0;
                if (date.equalsIgnoreCase(getResources().getString(R.string.band_today)))
                {
                    Calendar calendar = Calendar.getInstance();
                    r_year = calendar.get(Calendar.YEAR);
                    r_mon = calendar.get(Calendar.MONTH);
                    r_day = calendar.get(Calendar.DAY_OF_MONTH);
                }
                else if(date.equalsIgnoreCase(getResources().getString(R.string.band_yesterday)))
                {
                    Calendar calendar = Calendar.getInstance();
                    r_year = calendar.get(Calendar.YEAR);
                    r_mon = calendar.get(Calendar.MONTH);
                    r_day = calendar.get(Calendar.DAY_OF_MONTH);
                }
                else
                {
                    if(date.contains("/"))
                    {
                        String split[]=date.split("/");
                        r_day= Integer.parseInt(split[0])+1;
                        r_mon= Integer.parseInt(split[1])-1;
                        r_year= Integer.parseInt(split[2]);
                    }



                }
                EventBus.getDefault().post(new SetFragmentWithoutSetDate(r_year, r_mon, r_day));
            }
        });

        // Tapping the date label posts a SetFragmentWithoutPager event tagged
        // 'MainWristFragment_setDateHere'; nothing else happens here.
        day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SetFragmentWithoutPager("MainWristFragment_setDateHere"));
            }
        });

        // Sync card tap: the same band sync as the refresh icon, but without the pull-to-refresh
        // check, the type 4 bold path or the Google Fit branch.
        id_card_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BandConnectionStatusImpl.isConnected()) {
                    MyLogger.println("auto refresh is called from activity connection");
                    syncData("id_card_sync");

                    NewScanActivity.progressStatus = 0;
                    if (AppConstants.isResume && BandConnectionStatusImpl.isConnected()) {
                        Intent i = new Intent(getActivity(), NewScanActivity.class);
                        getActivity().startActivity(i);
                    }
                } else {
                    troubleShooterImageview.setImageResource(R.drawable.blue_active);
                    troubleShooterImageview.setClickable(false);
                }
            }
        });

        id_period_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context.get(), PeriodTrackNewActivity.class);
                startActivity(intent);
            }
        });

        id_setup_period.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context.get(), PeriodHomeActivityNew.class);
                startActivity(intent);
            }
        });


        // Steps, calories and distance panels all post SetFragmentPager page 1 with tag 'NA'.
        llSteps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SetFragmentPager(1, "NA"));
            }
        });

        llCalories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SetFragmentPager(1, "NA"));
            }
        });

        llDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SetFragmentPager(1, "NA"));
            }
        });
        // Live blood oxygen. Only band type 5 sends start and stop commands through ApiManager;
        // for other bands the label is just dimmed and the panel blinks. The label comes back
        // after 20 seconds whether or not a reading arrived.
        tv_live_mode_bdoxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (bandConnectionStatus != null) {
                    if (Util.getBandType(context.get()) == 5) {
                        ApiManager.getInstance().startBloodOxygenRate();
                    }
                    MyLogger.println("Synergy 0x41 = WristMainItemFragmentLatest call");

                    tv_live_mode_bdoxy.setAlpha(.5f);
                    tv_live_mode_bdoxy.setEnabled(false);
                    Animation animation = AnimationUtils.loadAnimation(context.get(), R.anim.blink_anim);
                    bloodOxy_live.startAnimation(animation);
                }
                // The restore is posted in both cases, 20 seconds after the tap.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (Util.getBandType(mcontext) == 5) {
                            ApiManager.getInstance().stopBloodOxygenRate();
                        }
                        tv_live_mode_bdoxy.setAlpha(1.0f);
                        tv_live_mode_bdoxy.setEnabled(true);
                        bloodOxy_live.clearAnimation();
                    }
                }, 20000);


            }
        });

        // Live heart rate needs a connected band. Type 5 bands start the measurement through
        // ApiManager; others register a callback on bandConnectionStatus under this class's tag.
        // After 20 seconds the label is restored, a type 5 measurement is stopped, and the last
        // reading captured by onLiveData(Object) is stored.
        tvLivemodeHeart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (BandConnectionStatusImpl.isConnected()) {

                if (bandConnectionStatus != null) {
                    if (Util.getBandType(context.get()) == 5) {
                        ApiManager.getInstance().startHeartRate();
                    } else {
                        bandConnectionStatus.registerBatteryCallback("WristMainItemFragmentLatest");
                    }
                    MyLogger.println("Synergy 0x41 = WristMainItemFragmentLatest call");

                    tvLivemodeHeart.setAlpha(.5f);
                    tvLivemodeHeart.setEnabled(false);
                    Animation animation = AnimationUtils.loadAnimation(context.get(), R.anim.blink_anim);
                    heart_live.startAnimation(animation);
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (Util.getBandType(mcontext) == 5) {
                            ApiManager.getInstance().stopHeartRate();
                        }
                        tvLivemodeHeart.setAlpha(1.0f);
                        tvLivemodeHeart.setEnabled(true);
                        heart_live.clearAnimation();
                        // bandHeartEntity holds the most recent HeartData above 2 bpm seen by
                        // onLiveData(Object); it is written through BandHeartDaoImpl only when one
                        // exists.
                        if (bandHeartEntity != null) {
                            new BandHeartDaoImpl(getActivity()).insertHeartDataItem(bandHeartEntity, false);
                        }
                    }
                }, 20000);


                }
                else{

                    Toast.makeText(getActivity(), "Band is not connected.", Toast.LENGTH_LONG).show();

                }

            }
        });

        // The blood pressure label text decides what a tap does. 'Activate' opens the activation
        // screen HomeLauncherDia, whose result returns to onActivityResult with request code 297.
        // 'Live Mode' runs a 35 second live measurement. Any other text, such as the empty string
        // setOnStartViews may set, does nothing.
        tvLivemodeBp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (BandConnectionStatusImpl.isConnected()) {
                    if (tvLivemodeBp.getText().toString().equalsIgnoreCase("Activate")) {

                        Intent intent = new Intent(mcontext, HomeLauncherDia.class);
                        intent.putExtra("BandType", Util.getBandType(mcontext));
                        intent.putExtra("BandName", bandName.getText().toString());

                        if (Util.isDaskTheme(context.get())) {
                            intent.putExtra("theme", "dark");
                        } else {
                            intent.putExtra("theme", "light");
                        }

                        // onActivityResult matches request code 297, and only result code 300
                        // there applies the activation.
                        startActivityForResult(intent, 297);
                    } else if (tvLivemodeBp.getText().toString().equalsIgnoreCase("Live Mode")) {

                        if (bandConnectionStatus != null) {
                            if (Util.getBandType(mcontext) == 5) {
                                ApiManager.getInstance().startBloodPressureRate();
                            } else {
                                bandConnectionStatus.registerBpCallback();
                            }
                            tvLivemodeBp.setAlpha(.5f);
                            tvLivemodeBp.setEnabled(false);
                            Animation animation = AnimationUtils.loadAnimation(context.get(), R.anim.blink_anim);
                            bp_live.startAnimation(animation);
                        }
                        // Live blood pressure gets 35 seconds, not the 20 used for heart rate and
                        // oxygen, before the label is restored and a type 5 measurement is
                        // stopped.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if (context != null) {
                                    if (Util.getBandType(mcontext) == 5) {
                                        ApiManager.getInstance().stopBloodPressureRate();
                                    }
                                }
                                tvLivemodeBp.setAlpha(1.0f);
                                tvLivemodeBp.setEnabled(true);
                                bp_live.clearAnimation();
                            }
                        }, 35000);

                    }
                }
                else
                {
                    Toast.makeText(getActivity(), "Band is not connected", Toast.LENGTH_LONG).show();
                }




            }
        });

        // Pull-to-refresh. Without Google login it syncs the connected band; with it, Google Fit.
        // A disconnected band hides the progress label and closes the spinner at once, and type 6
        // bands refuse while isRunClick is set. In every case the spinner is cleared 20 seconds
        // later.
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {


                if (!fitSharedData.getGoogle_login()) {


                    if (BandConnectionStatusImpl.isConnected()) {

                        try {
                            MyLogger.println("pull to refersh true");

                            if (Util.getBandType(context.get()) != 6) {
                                setPullToRefresh(true);

                                if (fitSharedData.isBoldDevice()) {
                                    progress.setVisibility(View.GONE);
                                }

                                MyLogger.println("auto refresh is called from activity connection");
                                syncData("pullToRefresh");
                                NewScanActivity.progressStatus = 0;
                            } else {
                                // For type 6, a pull during a run-mode operation only closes the
                                // spinner.
                                if (!bandConnectionStatus.isRunClick) {
                                    setPullToRefresh(true);
                                    syncData("pullToRefresh_run");
                                    NewScanActivity.progressStatus = 0;
                                } else {
                                    setPullToRefresh(false);
                                }
                            }

                        } catch (Exception e) {
                            MyLogger.println("pull to refersh Exception" + e.toString());
                        }
                    } else {
                        progress.setVisibility(View.GONE);
                        setPullToRefresh(false);
                        MyLogger.println("pull to refersh false");
                    }
                }
                else{sync_google_Fit();}


                // Clears the spinner 20 seconds after every pull, whether or not the sync has
                // finished.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {

                        setPullToRefresh(false);
                    }
                }, 20000);


            }
        });


        llCardCalories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SetFragmentPager(1, "NA"));
            }
        });

        // ECG card. When ECG is already allowed it opens the ECG viewer. Otherwise it opens the
        // same activation screen as the blood pressure label, with band type, band name and theme
        // extras and request code 297.
        llCardECG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fitSharedData.isAllowECG()){
                    startActivity(new Intent(getActivity(), EcgViewActivity.class));
                }
                else{
                    Intent intent = new Intent(context.get(), HomeLauncherDia.class);
                    intent.putExtra("BandType", Util.getBandType(context.get()));
                    intent.putExtra("BandName", bandName.getText().toString());

                    if (Util.isDaskTheme(context.get())) {
                        intent.putExtra("theme", "dark");
                    } else {
                        intent.putExtra("theme", "light");
                    }

                    startActivityForResult(intent, 297);
                }
            }
        });

        llCarddistace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SetFragmentPager(1, "NA"));
            }
        });

        // The water card's pager page depends on the band: page 3 without heart rate, page 5 with
        // heart rate and blood pressure allowed, page 4 with heart rate only.
        llCardGlass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BandConnectionStatusImpl.hasHeartRate(context.get())) {
                    if (fitSharedData.isAllowBp()) {
                        EventBus.getDefault().post(new SetFragmentPager(5, "NA"));
                    } else {
                        EventBus.getDefault().post(new SetFragmentPager(4, "NA"));
                    }

                } else {
                    EventBus.getDefault().post(new SetFragmentPager(3, "NA"));
                }
            }
        });

        llCardHeartRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SetFragmentPager(2, "HealthFrag"));
            }
        });

        llCardSleep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SetFragmentPager(2, "HealthFragMain"));
            }
        });

        llCardSteps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SetFragmentPager(1, "NA"));
            }
        });

        // Blood pressure card. While the label reads 'Activate' and is not gone, a tap starts
        // activation; when the label is gone or shows other text, the tap opens pager page 2. A
        // disconnected band only gets a toast.
        llCardBloodPressure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (BandConnectionStatusImpl.isConnected()) {
                    if (tvLivemodeBp.getText().toString().equalsIgnoreCase("Activate")) {

                        if (tvLivemodeBp.getVisibility() != View.GONE) {
                            Intent intent = new Intent(context.get(), HomeLauncherDia.class);
                            intent.putExtra("BandType", Util.getBandType(context.get()));
                            intent.putExtra("BandName", bandName.getText().toString());

                            if (Util.isDaskTheme(context.get())) {
                                intent.putExtra("theme", "dark");
                            } else {
                                intent.putExtra("theme", "light");
                            }

                            startActivityForResult(intent, 297);
                        } else {
                            EventBus.getDefault().post(new SetFragmentPager(2, "NA"));
                        }
                    } else {
                        EventBus.getDefault().post(new SetFragmentPager(2, "NA"));
                    }
                } else {
                    Toast.makeText(getActivity(), "Band is not connected.", Toast.LENGTH_LONG).show();
                }



            }
        });

        llCardShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    analytcsManager.sentEvent("Main_Home", "EvnoMex Shop");
                } catch (Exception e) {

                }
                Utility.hitToShop(context.get());

            }
        });

        ll_help_desk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageCenterSDK.startMessageCenterUser(context.get(),true);
            }
        });

        // Opens the blog detail with the blog received from the blog-of-the-day fetch; if that
        // fetch has not answered yet, the extra is null.
        ll_blog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mevoBlog=new Intent(context.get(), MevoBlogDescriptionActivity.class);
                mevoBlog.putExtra("blog_list_key",bloggs);
                context.get().startActivity(mevoBlog);

                try {
                    analytcsManager.sentEvent("Main_Home", "EvnoMex Blog");
                } catch (Exception e) {

                }
            }
        });

        llBloodOxygen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new SetFragmentPager(2, "HealthFragBloodOxygen"));
            }
        });

    }



    /**
     * initiating the views byz findviewbyid
     * setting the listnerson views
     */
    private void setAfterListnerView(String where) {
        // Runs the per-day setup: resets the cards to zero, shows sync times, reads the 'date' and
        // 'fragmentId' arguments, turns the date into dateCalendar, then fills the cards from the
        // source chosen by the device flags. It also applies the theme icons, period card, device
        // name, Bluetooth receiver and Google Fit switch. onCreateView calls it, and so does every
        // setAllTextRefresh.
        chartback = (ImageView) v.findViewById(R.id.chartback);
        graph = (ImageView) v.findViewById(R.id.graph);
        x1 = (TextView) v.findViewById(R.id.x1);
        x2 = (TextView) v.findViewById(R.id.x2);
        x3 = (TextView) v.findViewById(R.id.x3);
        // New 180 x 140 ARGB bitmaps are created on each run for the chart views; onDestroy
        // recycles the pair held at that time.
        canvasheight = 140;
        canvaswidth = 180;
        BandConnectionStatusImpl.isCheckingLive = false;
        bitmap = Bitmap.createBitmap(canvaswidth, canvasheight,
                Bitmap.Config.ARGB_8888);
        graphbitmap = Bitmap.createBitmap(canvaswidth, canvasheight,
                Bitmap.Config.ARGB_8888);
        graphpoints = new ArrayList<Graphpoints>();

        // Cards start at zero so that a day without stored data shows zeros rather than the
        // previous day's values.
        tvCardHeartRate.setText("" + 0 + " bpm");
        progressBarBp.setProgress(0);
        progressBarHeart.setProgress(0);
        progressBarSleep.setProgress(0);
        progressBarSteps.setProgress(0);
        progress_blood_oxy.setProgress(0);
        tvCardSleep.setText("" + 0 + "h" + " " + "00m");
        tvCarddistace.setText(convertStringToSpannableString("" + 0, "m"));
        tvCardGlass.setText(convertStringToSpannableString("" + 0, "ml"));
        tvCardBloodPressure.setText(convertStringToSpannableString("" + 0 + "/" + 0, "mmHg"));
        credits_id.setText("" + appSharedData.getTotalCoins());
        chartback.setImageBitmap(bitmap);
        graph.setImageBitmap(graphbitmap);


        // date header setting date to show
        if (appSharedData.getBandUpdatedTime() == 0) {
            tvUpdated.setVisibility(View.GONE);
        } else {
            tvUpdated.setVisibility(View.GONE);
        }
        // With a connected band, the last-sync time is stamped in appSharedData and the sync
        // labels are built from the stored times, which getDateCurrentTimeZone treats as seconds.
        // The static auto-refresh flag is cleared here too.
        if (getActivity() != null && BandConnectionStatusImpl.isConnected()) {
            appSharedData.setBandLastSyncTime();
            tvUpdated.setText("Last Synced: " + getDateCurrentTimeZone(appSharedData.getBandUpdatedTime()));
            id_nexttime_sync.setText("Next Sync: " + getDateCurrentTimeZone(appSharedData.getNextSyncTime()));
            MyLogger.println("MySynchTimer.run check call mian>>>>>>check  inner oncreate " + isAutoRefreshRunning);
            isAutoRefreshRunning = false;

            id_sync_time.setText("Synced at: " + getDateCurrentTimeZone(appSharedData.getBandUpdatedTime()));
        } else {
            tvUpdated.setText("Synced at: " + getDateCurrentTimeZone(appSharedData.getLastSyncTime()));
            id_sync_time.setText("Synced at: " + getDateCurrentTimeZone(appSharedData.getBandUpdatedTime()));

        }
        rotation = AnimationUtils.loadAnimation(context.get(),
                R.anim.rotatesync);
        rotation.setFillAfter(true);
        // The fragment must be created with arguments holding 'date' and 'fragmentId'. Without
        // 'date', date is null and the label comparisons below throw.
        date = getArguments().getString("date");
        appSharedData.setPreviousTime(date);
        fragmentId = getArguments().getInt("fragmentId");
        day.setText(date);
        // Without a band connection, the troubleshoot icon shows the disconnected image and the
        // popup window is hidden.
        if (!BandConnectionStatusImpl.isConnected()) {
            troubleShooterImageview.setImageResource(R.drawable.blue_active);
            troubleShooterImageview.setClickable(false);
            rl_popup_window.setVisibility(View.GONE);
        }


        // Turns the label into dateCalendar. Today, Yesterday and Tomorrow come from string
        // resources and shift from now by 0, -1 and +1 day; only Today hides the right arrow. A
        // 'd/m/yyyy' label sets day, 0-based month and year on a calendar that keeps the current
        // time of day. Any other text leaves it at now.
        dateCalendar = Calendar.getInstance();
        if (date.equalsIgnoreCase(getResources().getString(
                R.string.band_today))) {
            dateCalendar = Calendar.getInstance();

            tvUpdated.setVisibility(View.GONE);
            ivRight.setVisibility(View.GONE);

        } else if (date.equalsIgnoreCase(getResources().getString(
                R.string.band_yesterday))) {
            dateCalendar.add(Calendar.DATE, -1);
            tvUpdated.setVisibility(View.GONE);
            ivRight.setVisibility(View.VISIBLE);
        } else if (date.equalsIgnoreCase(getResources().getString(
                R.string.band_tomorrow))) {
            dateCalendar.add(Calendar.DATE, 1);
            tvUpdated.setVisibility(View.GONE);
        } else {
            tvUpdated.setVisibility(View.GONE);
            if (date.contains("/")) {
                String tempDate[] = date.split("/");
                dateCalendar.set(Calendar.DAY_OF_MONTH,
                        Integer.parseInt(tempDate[0]));
                dateCalendar.set(Calendar.MONTH,
                        Integer.parseInt(tempDate[1]) - 1);
                dateCalendar.set(Calendar.YEAR,
                        Integer.parseInt(tempDate[2]));
            }
        }

        // Chooses the data source. No band plus the don't-have-device flag uses the phone step
        // counter table, and a Google login uses the Google Fit table; otherwise band data is
        // used. For the band, a SyncDatatoDb task copies the band SDK's totals for that day into
        // the database in the background, while the cards are filled at once from what the
        // database holds now.
        if (!fitSharedData.isMevoBandConnected() && fitSharedData.isDontHaveDevice()) {
            updateSteps(dateCalendar);
            setPullToRefresh(false);

        } else if (fitSharedData.getGoogle_login()) {
            updateStepsGoogleFit(dateCalendar);
            setPullToRefresh(false);
        } else {

            id_sleep_view_nodata.setVisibility(View.GONE);
            id_refresh.setVisibility(View.GONE);
            syncDatatoDb = new SyncDatatoDb(dateCalendar, "onclick");
            syncDatatoDb.execute();
            MyLogger.println("WristMainItemListFragmentLatest.onResume check call >>>>>>>>>>>>>>>> ");

            // Both branches fill the cards through invokeBandSdkData. For any label other than the
            // literal 'Today', setIntialSleepTime then overwrites the step, distance and calorie
            // cards with its own meter and kilometre text and fills sleep.
            if (date.equalsIgnoreCase("Today")) {
                invokeBandSdkData(dateCalendar, "setAfterListnerView" + where);
            } else {
                invokeBandSdkData(dateCalendar, "setAfterListnerView" + where);
                setIntialSleepTime(dateCalendar);
            }

            // setLineChartData only toggles the heart views; it draws no chart.
            setLineChartData(dateCalendar, v);


        }
        MyLogger.println("WristMainItemListFragmentLatest.onCreateView check call multiple >>>" + date);
        // The icon set follows the theme: grey arrows with the white share icon for the dark
        // theme, white arrows with the black share icon for the light one.
        if (Util.isDaskTheme(getActivity())) {
            refresh_id.setImageResource(R.drawable.grey_sync);
            ivLeft.setImageResource(R.drawable.arrow_left_grey);
            ivRight.setImageResource(R.drawable.arrow_right_grey);
            ivShare.setImageResource(R.drawable.share_white_home);
        } else {
            refresh_id.setImageResource(R.drawable.white_sync);
            ivLeft.setImageResource(R.drawable.arrow_left_white);
            ivRight.setImageResource(R.drawable.arrow_right_white);
            ivShare.setImageResource(R.drawable.share_black_home);

        }
        ivShare.setOnClickListener(this);
        // The period card shows the prediction when a period login exists, otherwise the setup
        // card. setOnStartViews later hides both for bands that are neither slim nor slim HR.
        if (newSharedData.getPeriodLogin()) {
            id_period_setup.setVisibility(View.GONE);
            id_period_data.setVisibility(View.VISIBLE);
            nextPeriodDate(newSharedData.getTotalmenstrual());
        } else {
            id_period_setup.setVisibility(View.VISIBLE);
            id_period_data.setVisibility(View.GONE);
        }
        setNameDevice();
        // Without a Bluetooth connection, refresh stays enabled only in Google login mode, because
        // that refresh queries Google Fit instead of the band.
        if (BluetoothUtil.isConnected()) {
            troubletextview.setVisibility(View.INVISIBLE);
            refresh_id.setEnabled(true);
        } else {
            troubletextview.setVisibility(View.VISIBLE);
            if (fitSharedData.getGoogle_login()) {
                refresh_id.setEnabled(true);
            } else {
                refresh_id.setEnabled(false);
            }
        }
        // bluetoothRegister returns early after the first registration, so calling it on every
        // refresh registers the receiver only once.
        bluetoothRegister();
        // The Google Fit switch row is shown unless the direct Google flag is set. Checking the
        // switch turns on Google Fit mode, builds a Fitness client and connects it; unchecking
        // returns to band mode. Each change clears the direct flag and posts a refresh event to
        // the host.
        if (fitSharedData.isAllowDontHaveDeviceDirectForGoogle()) {

            linearr_devi_new_googleFit.setVisibility(View.GONE);
        } else {
            linearr_devi_new_googleFit.setVisibility(View.VISIBLE);
            if (fitSharedData.isAllowDontHaveDeviceForGoogle()) {
                dont_device_switchbtn_googleFit.setChecked(true);
                txt_dont_have_googleFit.setText("Already have a EvnoMex Device?");
            } else {
                txt_dont_have_googleFit.setText("Don't have EvnoMex Device?");
                dont_device_switchbtn_googleFit.setChecked(false);
            }

            dont_device_switchbtn_googleFit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    MyLogger.println("DeviceFragment>>>>>>SwitchButton>>>" + isChecked);
                    fitSharedData.setAllowDontHaveDeviceForGoogle(isChecked);
                    fitSharedData.setAllowDontHaveDeviceDirectForGoogle(false);
                    if (isChecked) {
                        fitSharedData.setMevoBandConnected(false);
                        fitSharedData.setGoogle_login(true);
                        buildFitnessClient();
                        mClient.connect();
                        MyLogger.println("DeviceFragment>>>>>>SwitchButton>>>" + "Don't have device open!");
                    } else {
                        fitSharedData.setGoogle_login(false);
                        fitSharedData.setMevoBandConnected(true);
                        MyLogger.println("DeviceFragment>>>>>>SwitchButton>>>" + "Band connected!");

                    }
                    EventBus.getDefault().post(new SetFragmentWithoutPager("MainWristFragment_setRefreshValues"));
                }
            });

        }
        if (fitSharedData.isAllowDontHaveDeviceDirect()) {

            linearr_devi_new.setVisibility(View.GONE);
        } else {
            linearr_devi_new.setVisibility(View.GONE);
        }

    }

    /**
     * for refresh values
     */
    public void setAllTextRefresh(final String where) {
        // Re-runs the whole page setup on the main thread, so it can be called from any thread.
        // setAfterListnerView sets dateCalendar before setSleepDataByInternelDb reads it. Any
        // exception is logged and the remaining steps are skipped.
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                MyLogger.println("check>>>>auto>>refresh>>2>>");
                try {
                    setListener();
                    setAfterListnerView("setAllTextRefresh" + where);
                    setOnStartViews();
                    setGpsView(v);
                    setSleepDataByInternelDb(dateCalendar, where);
                } catch (Exception e) {
                    MyLogger.println("check>>>>auto>>refresh>>0>>" + e.toString());

                }
            }
        });


    }

    /**
     * Applies a ConnectionInform event on the UI thread; context.get() must be an Activity. A
     * connect shows the connected icon and, during auto refresh, closes the scan screen. A
     * disconnect shows the disconnected icon and sets the scan progress to 95.
     */
    private void setWristLatestConnectionInformatin(final boolean isconnect) {
        ((Activity) context.get()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyLogger.println("value od fdaa is setWristLatestConnectionInformatin " + isconnect);
                if (isconnect) {
                    isConnected = true;
                    troubleShooterImageview.setImageResource(R.drawable.bluetooth_deactive);
                    MyLogger.println("ForSynergy>>>>>1>>>> " + BandConnectionStatusImpl.isConnected() + "=====");
                    troubleShooterImageview.setClickable(false);
                    if (isAutoRefreshRunning) {
                        if (NewScanActivity.getInstance() != null) {
                            NewScanActivity.getInstance().finish();
                        }
                    }
                } else {
                    isConnected = false;
                    NewScanActivity.progressStatus = 95;
                    troubleShooterImageview.setImageResource(R.drawable.blue_active);
                    troubleShooterImageview.setClickable(false);
                }
            }
        });
    }

    /**
     * resume with reacall for refreshLayout if false.
     */
    @Override
    public void onResume() {
        // Each resume re-checks the gift view, clears a spinner left from before the pause and
        // updates the connection icon. It also switches the cards between band, Google Fit and
        // phone-counter modes and rebuilds the permission warning.
        super.onResume();
        MyLogger.println("WristMainItemListFragmentLatest>>>check>>>>fragment>>>refresh>>onResume");
        MyLogger.println("check Wheel visiblity>>>>512>" + fitSharedData.getShowingWheel());
        // The gift button is shown and bounces only while the wheel flag is set; onClick handles
        // its tap.
        if (fitSharedData.getShowingWheel()) {
            ln_gift_view.setVisibility(View.VISIBLE);
            gift.setVisibility(View.VISIBLE);
            gift.setOnClickListener(this);
            Animation anim = AnimationUtils.loadAnimation(context.get(), R.anim.bounce);
            gift.startAnimation(anim);
        } else {
            ln_gift_view.setVisibility(View.INVISIBLE);
            gift.setVisibility(View.INVISIBLE);
        }
        if (pullToRefresh.isRefreshing()) {
            setPullToRefresh(false);
        }

        if (BandConnectionStatusImpl.isConnected()) {
            troubleShooterImageview.setImageResource(R.drawable.bluetooth_deactive);
            MyLogger.println("ForSynergy>>>>>3>>>> " + BandConnectionStatusImpl.isConnected());
            troubleShooterImageview.setClickable(false);
        } else {
            troubleShooterImageview.setImageResource(R.drawable.blue_active);
            troubleShooterImageview.setClickable(false);
        }
        MyLogger.println("MevoFit>>>>>Values>>>>>" + (!fitSharedData.isMevoBandConnected()) + "===" + (fitSharedData.isDontHaveDevice()) + "====" + (fitSharedData.getGoogle_login()));
        // Band mode shows the band name, sleep card and sync time. Google Fit mode and
        // phone-counter mode hide them and reload steps from their own tables for dateCalendar.
        if (fitSharedData.isMevoBandConnected() && !fitSharedData.isDontHaveDevice()) {
            bandName.setVisibility(View.VISIBLE);
            llCardSleep.setVisibility(View.VISIBLE);
            id_connect_pop.setVisibility(View.VISIBLE);
            id_sync_time.setVisibility(View.VISIBLE);
            id_refresh.setVisibility(View.GONE);
            refresh_id.setVisibility(View.VISIBLE);


        } else if (fitSharedData.getGoogle_login()) {
            refresh_id.setVisibility(View.VISIBLE);
            id_connect_pop.setVisibility(View.GONE);
            id_refresh.setVisibility(View.GONE);
            llCardSleep.setVisibility(View.GONE);
            bandName.setVisibility(View.INVISIBLE);
            id_sync_time.setVisibility(View.INVISIBLE);
            updateStepsGoogleFit(dateCalendar);

        } else {
            id_connect_pop.setVisibility(View.GONE);
            refresh_id.setVisibility(View.GONE);
            id_refresh.setVisibility(View.GONE);
            llCardSleep.setVisibility(View.GONE);
            bandName.setVisibility(View.INVISIBLE);
            id_sync_time.setVisibility(View.INVISIBLE);
            updateSteps(dateCalendar);
        }
        if (BluetoothUtil.isConnected()) {
            troubletextview.setVisibility(View.INVISIBLE);
            refresh_id.setEnabled(true);
        } else {
            troubletextview.setVisibility(View.VISIBLE);
            if (fitSharedData.getGoogle_login()) {
                refresh_id.setEnabled(true);
            } else {
                refresh_id.setEnabled(false);
            }
        }
        setWarning();

    }

    /**
     * setting activity result to resume method
     */
    public void setResultFromActivity(int requestCode, int resultCode, Intent data) {
        // Lets the host activity pass on an activity result; it applies blood pressure activation
        // from the intent without checking either code.
        MyLogger.println("check>>>>onActivityResult>>>>>>>>>>setResultFromActivity>>" + requestCode + "=====" + resultCode);
        setActivationForBP(data);
    }

    /**
     * Activation is applied only for request 297 answered with result 300; other results leave the
     * blood pressure settings unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLogger.println("check>>>>onActivityResult>>>>>>>>>>>>" + requestCode + "=====" + resultCode);
        if (requestCode == 297) {
            if (resultCode == 300) {
                setActivationForBP(data);

            }


        }
    }

    /**
     * Marks blood pressure as allowed, then applies the activation screen's values per band. Type
     * 4 bold writes them to the band and hides the live label. Type 3 sets a user calibration on
     * the bracelet service and also enables ECG. Types other than 1, 7, 5 and 6 switch the label
     * to 'Live Mode', and the rest hide it.
     */
    private void setActivationForBP(Intent data) {
        fitSharedData.allowBp(true);
        // For type 4 bold bands, a missing extra or a number that fails to parse is swallowed by
        // the catch; the label is hidden either way.
        if (Util.getBandType(getActivity()) == 4 && fitSharedData.isBoldDevice()) {
            try {
                setValuesForPelmenex(data.getStringExtra("diastolic"), data.getStringExtra("systilic"));
            } catch (Exception e) {

            }
            tvLivemodeBp.setVisibility(View.GONE);
        } else if (Util.getBandType(getActivity()) == 3) {
            // Type 3 needs both extras as integer strings. The calibration goes only to a running
            // bracelet service, with 60 as first argument and systolic before diastolic.
            String diastolic = data.getStringExtra("diastolic");
            String systilic = data.getStringExtra("systilic");
            if (BleApplication.getZhBraceletService() != null) {
                MyLogger.println("check>>>>digilink>>>>>syto===diao : " + Integer.parseInt(systilic) + "====" + Integer.parseInt(diastolic));
                BleApplication.getZhBraceletService().
                        setUserCalibration(new UserCalibration(60, Integer.parseInt(systilic), Integer.parseInt(diastolic)));
            }

            isFiretimeECG = true;
            fitSharedData.allowECG(true);
            tvLivemodeBp.setVisibility(View.GONE);
        } else if ((Util.getBandType(getActivity()) != 1) && (Util.getBandType(getActivity()) != 7) && (Util.getBandType(getActivity()) != 5) && (Util.getBandType(getActivity()) != 6)) {
            tvLivemodeBp.setText("Live Mode");
        } else {
            tvLivemodeBp.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the eight-value array that writeBloodAndEnable takes: slots 0-3 alternate loword and
     * hiword of the diastolic value, and slots 4-7 do the same for systolic. Diastolic 80 and
     * systolic 120 give 80, 0, 80, 0, 120, 0, 120, 0. Height is truncated to int, and gender is 1
     * only for 'Male' in any letter case.
     */
    private void setValuesForPelmenex(String diastolicValue, String silisticValue) {
        if (Util.getBandType(getActivity()) == 4 && fitSharedData.isBoldDevice()) {
            int diastolic = loword(Integer.parseInt(diastolicValue));
            int diastolic1 = hiword(Integer.parseInt(diastolicValue));
            int diastolic2 = loword(Integer.parseInt(diastolicValue));
            int diastolic3 = hiword(Integer.parseInt(diastolicValue));
            int silitolic = loword(Integer.parseInt(silisticValue));
            int silitolic1 = hiword(Integer.parseInt(silisticValue));
            int silitolic2 = loword(Integer.parseInt(silisticValue));
            int silitolic3 = hiword(Integer.parseInt(silisticValue));
            int[] bloodPressures = new int[8];
            bloodPressures[0] = diastolic;
            bloodPressures[1] = diastolic1;
            bloodPressures[2] = diastolic2;
            bloodPressures[3] = diastolic3;
            bloodPressures[4] = silitolic;
            bloodPressures[5] = silitolic1;
            bloodPressures[6] = silitolic2;
            bloodPressures[7] = silitolic3;
            int firewareHeight = (int) UserDetailEntity.getInstance(getActivity()).getHeight();
            MyLogger.println("FirmWare<<<<<<<Height>>>" + firewareHeight);
            int gebder = UserDetailEntity.getInstance(getActivity()).getGender().equalsIgnoreCase("Male") ? 1 : 0;
            MyLogger.println("FirmWare<<<<<<<Height>>>" + firewareHeight + "===gender==" + gebder + "====" + silisticValue + "==" + diastolicValue);
            SuperBleSDK.getSDKSendBluetoothCmdImpl(getActivity()).writeBloodAndEnable(getActivity(), "", 1, firewareHeight, gebder, bloodPressures);
        }
    }




    /**
     * Asks the band for one past day, dayCount days before now. Types 1 and 7 send two a2d sync
     * packets. Type 6 requests history at 23:59 of that day for up to five days back. Every other
     * type asks ApiManager to sync past steps whatever the day count. During auto sync it also
     * updates the progress label.
     */
    private void setHistoryData(int dayCount, String autoclick) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());

        cal.add(Calendar.DATE, -dayCount);
        Date date = cal.getTime();
        // Types 1 and 7 send the request only while the a2d Bluetooth manager reports connect
        // state 3; in any other state nothing is sent for that day, though the auto-sync progress
        // text below is still updated.
        if (Util.getBandType(context.get()) == 1) {
            if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
                byte byteSyncstart[] = BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(3, simpleDateFormat.format(date));
                KCTBluetoothManager.getInstance().sendCommand_a2d(byteSyncstart);
                byte byteSyncend[] = BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(1, simpleDateFormat.format(date) + "-00-00-00");
                if (byteSyncend != null) {

                    KCTBluetoothManager.getInstance().sendCommand_a2d(byteSyncend);
                }
            }
        } else if (Util.getBandType(context.get()) == 7) {
            if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
                byte byteSyncstart[] = BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(3, simpleDateFormat.format(date));
                KCTBluetoothManager.getInstance().sendCommand_a2d(byteSyncstart);
                byte byteSyncend[] = BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(1, simpleDateFormat.format(date) + "-00-00-00");
                if (byteSyncend != null) {

                    KCTBluetoothManager.getInstance().sendCommand_a2d(byteSyncend);
                }
            }
        } else if (Util.getBandType(context.get()) == 6) {
            // Type 6 history is limited to dayCount 0 through 5; a request further back is only
            // logged.
            if (dayCount < 6) {
                MyLogger.println("call>>>>>>>historydata==00=call=" + dayCount);
                // Hour 23, minute 59 points the type 6 request at the end of the target day.
                cal.set(Calendar.HOUR_OF_DAY, 23);
                cal.set(Calendar.MINUTE, 59);
                date = cal.getTime();
                MyLogger.println("callRunWXHistoryData>>>>>>>>>>>>>>>>0 " + date.getTime());
                // User taps go through the static isHistory flag: a tap while it is set sends
                // nothing, and a tap that sends also opens the sync progress screen. Auto-sync
                // ticks call the band directly without the flag.
                if (!autoclick.equalsIgnoreCase("autoclick")) {
                    if (!BandConnectionStatusImpl.isHistory) {
                        bandConnectionStatus.callRunWXHistoryData(date, "click_back" + dayCount);
                        BandConnectionStatusImpl.isHistory = true;
                        if (!autoclick.equalsIgnoreCase("autoclick")) {
                            callDialogSync();
                        }
                    }
                } else {
                    bandConnectionStatus.callRunWXHistoryData(date, "click_back" + dayCount);

                }

            } else {
                MyLogger.println("call>>>>>>>historydata==00=notcall=" + dayCount);
            }

        } else {
            ApiManager.getInstance().syncPastStep();

        }
        // During auto sync, a dayCount of 6 or more marks the last day: 'Synch completed' is shown
        // and hidden after one second. Lower counts show the progress text for that day, which is
        // 'Today' for 0.
        if (autoclick.equalsIgnoreCase("autoclick")) {
            if (dayCount >= 6) {
                //hide after 1sec
                setTextOnProgress("Synch completed");
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setTextOnProgressGone();
                    }
                }, 1000);

            } else {
                setTextOnProgress(String.format(getString(R.string.sync_progress_text), getDayString(cal.getTimeInMillis())));
            }
        }
        MyLogger.println("call>>>>>>>historydata==2==" + simpleDateFormat.format(date) + "======" + dayCount + "==" + getDayString(cal.getTimeInMillis()));


    }

    /**
     * Returns 'Today' when the given time has the same dd/MM/yyyy text as now; otherwise it
     * returns that text, so a time from yesterday gives yesterday's day/month/year string.
     */
    public String getDayString(long timeInMillis) {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
        Calendar cal = Calendar.getInstance();
        Date date = new Date(cal.getTimeInMillis());
        String firtdate = sdf.format(date);
        String latestDate = sdf.format(new Date(timeInMillis));
        if (firtdate.equalsIgnoreCase(latestDate)) {
            return "Today";

        } else {
            return latestDate;


        }
    }

    /**
     * Also disables and half-fades the content while refreshing, and restores it afterwards. After
     * destroy() has set pullToRefresh to null, this does nothing.
     */
    public void setPullToRefresh(boolean status) {

        if (pullToRefresh != null) {

            if (status) {
                pullToRefresh.setRefreshing(true);

                if (nestedScrollView != null) {
                    nestedScrollView.setEnabled(false);
                    nestedScrollView.setAlpha((float) 0.5);
                }
            } else {
                pullToRefresh.setRefreshing(false);
                if (nestedScrollView != null) {
                    nestedScrollView.setEnabled(true);
                    nestedScrollView.setAlpha((float) 1.0);
                }
            }
        }
    }

    /**
     * History path for type 4 bold bands: starts a SyncDataNew data sync and clears the
     * AppConstants weather flag.
     */
    private void getPreviousDataFromBold() {
        SyncDataNew.getInstance().syncDataInfo();
        AppConstants.IssetWeather = false;
    }

    /**
     * Whole days between now and the given date. target keeps the current time of day, so the gap
     * is a multiple of 24 hours except across a daylight-saving change, where 23 or 25 hours
     * rounds to one day. Calendar.set is lenient, so day 0 means the last day of the previous
     * month.
     */
    private int daysBackFromToday(int year, int month, int dayOfMonth) {
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.set(year, month, dayOfMonth);
        return (int) Math.round((today.getTimeInMillis() - target.getTimeInMillis()) / (24.0 * 60 * 60 * 1000));
    }

    /**
     * Returns false when serverDate lies more than 24 hours after presentdate, or exactly 24 hours
     * and at least one minute after. Otherwise it returns true, including when serverDate is
     * earlier. A 25-hour gap gives false and a 23-hour gap gives true.
     */
    public boolean Daybetween(long presentdate, long serverDate) {

        long different = serverDate - presentdate;

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedSeconds = different / secondsInMilli % 60;
        long elapsedMinutes = different / minutesInMilli % 60;
        long elapsedHours = different / hoursInMilli;

// Attention: presentdate and serverDate are already in milliseconds
        int days = (int) ((serverDate - serverDate) / daysInMilli);
        if (days > 1) {
            MyLogger.println("Difference in number of days (2) : " + days);
            return false;
        }
        if (elapsedHours > 24) {
            MyLogger.println("Difference in number of days (2) :>24");
            return false;
        } else if (elapsedHours == 24 && elapsedMinutes >= 1) {
            MyLogger.println("Difference in number of days (2) :minutes");
            return false;
        }

        return true;

    }

    /**
     * Returns the last four characters of names longer than four, and the name unchanged
     * otherwise: 'band1234' gives '1234'. A null name throws.
     */
    public String getNewName(String device_name) {
        MyLogger.println("getNewName>>>>>" + device_name);
        if (device_name.length() == 4) {
            return device_name;
        } else if (device_name.length() > 4) {
            return device_name.substring(device_name.length() - 4);
        }
        return device_name;

    }

    /**
     * Type 3 bands whose stored name contains a fixed word get a fixed display name; all others
     * show the stored device name as is.
     */
    private void setNameDevice() {

        DummyItem dummyItem = ViewData.getDeviceDataLocal(context.get());
        if (Util.getBandType(context.get()) == 3) {
            if (dummyItem.deviceName.contains("Thrust")) {
                bandName.setText("EvnoMex Thrust");

            } else {
                bandName.setText(dummyItem.deviceName);

            }
        } else {
            bandName.setText(dummyItem.deviceName);

        }


    }

    /**
     * For Synch Data
     * @param message
     */

    public void syncData(String message) {

        // Hands the sync to the host's syncDataBLE. The context must be a MainWristActivity,
        // otherwise the cast throws; message only labels the caller.
        MyLogger.println("GOING FOR SYNCHING DATA IS HERE ");
        ((MainWristActivity) context.get()).syncDataBLE(message);
    }

    /**
     * Fills the temperature, step, distance, calorie, water icon, heart, blood oxygen and blood
     * pressure cards for the calendar's day from the local database.
     */
    public void invokeBandSdkData(Calendar calendar, String device_name) {

        BandDaoImpl bandDao = new BandDaoImpl(context.get());
        long times[] = MevoCalendar2.getInitialTime(calendar.getTimeInMillis(), 13, 0, "Graph");
        bp_live_temp = (LinearLayout) v.findViewById(R.id.bp_live_temp);
        // Only band types 1 and 7 show the temperature card, with the latest stored temperature of
        // the day in Celsius; tapping it opens pager page 2.
        if (Util.getBandType(context.get()) == 1 || Util.getBandType(context.get()) == 7) {
            long timesAll[] = MevoCalendar2.getInitialTime(calendar.getTimeInMillis(), 1, 0, "Graph");
            SyenrgyBandTemperature syenrgyBandTemperature = new SyenrgyBandTemperature(mcontext);
            String temp = syenrgyBandTemperature.getLatestTempraature(timesAll);
            tv_blood_pressure_temp = (TextView) v.findViewById(R.id.tv_blood_pressure_temp);
            bp_live_temp.setVisibility(View.VISIBLE);
            MyLogger.println("SyenrgyBandTemperature>>>>>" + temp);
            tv_blood_pressure_temp.setText(temp + mcontext.getResources().getString(R.string.strcelcius));
            bp_live_temp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new SetFragmentPager(2, "NA"));

                }
            });


        } else {
            if (bp_live_temp != null) {
                bp_live_temp.setVisibility(View.GONE);
            }

        }


        BandSyncDataEntity bandSyncDataEntity = bandDao.getWristDetailByDate(times);
        // Bar maximums scale from the step goal. With a goal of 10000, pb_calories gets 10000,
        // progressbar_dis and progressBarSteps 7620, and progressbar_calories 500.
        pb_calories.setMax(newSharedData.getBandsGoal());

        progressbar_dis.setMax((int) (((double) newSharedData.getBandsGoal()) * 0.762));
        progressbar_calories.setMax((int) (((double) newSharedData.getBandsGoal()) * 0.050));

        progressBarSteps.setMax((int) (((double) newSharedData.getBandsGoal()) * 0.762));
        // Steps are stored as text. A negative count is shown as 0, and so is a missing row or
        // step value.
        if (bandSyncDataEntity != null && bandSyncDataEntity.getSteps() != null) {
            tvSteps.setText((Integer.parseInt(bandSyncDataEntity.getSteps()) < 0 ?
                    "0" : Integer.parseInt(bandSyncDataEntity.getSteps())) + "");
            tvCardSteps.setText((Integer.parseInt(bandSyncDataEntity.getSteps()) < 0 ?
                    "0" : Integer.parseInt(bandSyncDataEntity.getSteps())) + "");
            pb_calories.setProgress(Integer.parseInt(bandSyncDataEntity.getSteps()));
        } else {
            tvSteps.setText("0");
            tvCardSteps.setText("0");
            pb_calories.setProgress(0);
        }

        // The step text is the count plus a trailing space, with the digits at 1.1x and the space
        // at 0.6x; 8421 becomes '8421 ' with spans 0-4 and 4-5. This replaces the plain text set
        // just above.
        String stepsUi = "";
        if (bandSyncDataEntity != null && bandSyncDataEntity.getSteps() != null) {
            int value = Integer.parseInt(bandSyncDataEntity.getSteps());

            if (value < 0) {
                stepsUi = "0";

            } else {
                stepsUi = value + " ";

            }
            SpannableString spannableString = new SpannableString(stepsUi);
            spannableString.setSpan(new RelativeSizeSpan(1.1f), 0, String.valueOf(value).length(), 0);
            spannableString.setSpan(new RelativeSizeSpan(0.6f), String.valueOf(value).length(), stepsUi.length(), 0);
            tvSteps.setText(spannableString);
            tvCardSteps.setText(spannableString);
            MyLogger.println("checkSteps >>>>>>Value>1>>>" + spannableString);
            progressBarSteps.setProgress(value);
            pb_calories.setProgress(value);


        } else {
            MyLogger.println("checkSteps >>>>>>Value>1else>>>");
            progressBarSteps.setProgress(0);
            tvSteps.setText("0");
            tvCardSteps.setText("0");
            pb_calories.setProgress(0);

        }
        // Distance is parsed as a float and truncated to whole meters, with negatives shown as 0;
        // the distance bar gets the unclamped value.
        String distancevaule = "";
        String distanceUI = "";
        if (bandSyncDataEntity != null && bandSyncDataEntity.getDistance() != null) {
            int distanceValue = 0;
            if ((int) Float.parseFloat(bandSyncDataEntity.getDistance()) < 0) {
                distanceValue = 0;
            } else {
                distanceValue = (int) Float.parseFloat(bandSyncDataEntity.getDistance());

            }
            progressbar_dis.setProgress((int) Float.parseFloat(bandSyncDataEntity.getDistance()));
            // Types 3, 4, 5 and 6 follow the band's distance unit setting. In KM mode, values
            // under 1000 m show meters and larger ones kilometres with one decimal, so 12750 m
            // shows '12.8' KM. In mile mode both branches convert with Utility to one decimal.
            if (Util.getBandType(getActivity()) == 3 || Util.getBandType(getActivity()) == 4 || Util.getBandType(getActivity()) == 5 || Util.getBandType(getActivity()) == 6) {

                if (bandConnectionStatus.getDistanceUnit().equalsIgnoreCase("KM")) {
                    if (distanceValue < 1000) {
                        String btDistance = "" + distanceValue + AppConstants.M;
                        MyLogger.println("checkSteps >>>>>>Value>1else>>>");
                        tvDistance.setText(distanceValue + "");
                        tvCarddistace.setText(convertStringToSpannableString(distanceValue + "", AppConstants.M));
                        distance_unit.setText("METERS");
                    } else {
                        float a = ((float) (distanceValue)) / 1000;
                        distancevaule = String.format(Locale.US, "%.1f", a);
                        distanceUI = distancevaule + AppConstants.KM;
                        distance_unit.setText("KM");
                        tvDistance.setText(distancevaule + "");
                        tvCarddistace.setText(convertStringToSpannableString(distancevaule + "", AppConstants.KM));
                    }

                } else {
                    if (distanceValue < 1000) {
                        MyLogger.println("checkSteps >>>>>>Value>1else>>>");
                        double miles = Utility.meterTomiles(distanceValue);
                        distancevaule = String.format(Locale.US, "%.1f", miles);

                        tvDistance.setText(distancevaule + "");
                        tvCarddistace.setText(convertStringToSpannableString(distanceValue + "", AppConstants.M));
                        distance_unit.setText("Miles");
                    } else {

                        double f = (double) (distanceValue) / 1000.0;
                        double miles = Utility.kmTomiles(f);
                        distancevaule = String.format(Locale.US, "%.1f", miles);
                        distanceUI = distancevaule + AppConstants.KM;
                        distance_unit.setText("Miles");
                        tvDistance.setText(distancevaule + "");
                        tvCarddistace.setText(convertStringToSpannableString(distancevaule + "", AppConstants.KM));
                    }
                }


            } else {
                // Other band types always use meters below 1000 and kilometres with one decimal
                // from 1000 up: 950 m shows '950' METERS and 2300 m shows '2.3' KM.
                if (distanceValue < 1000) {
                    distanceUI = distanceValue + AppConstants.M;
                    MyLogger.println("checkSteps >>>>>>Value>1else>>>");
                    tvDistance.setText(distanceValue + "");
                    tvCarddistace.setText(convertStringToSpannableString(distanceValue + "", AppConstants.M));
                    distance_unit.setText("METERS");
                } else {


                    float a = ((float) (distanceValue)) / 1000;
                    distancevaule = String.format(Locale.US, "%.1f", a);
                    distanceUI = distancevaule + AppConstants.KM;
                    distance_unit.setText("KM");
                    tvDistance.setText(distancevaule + "");
                    tvCarddistace.setText(convertStringToSpannableString(distancevaule + "", AppConstants.KM));
                }


            }

        } else {

            progressbar_dis.setProgress(0);
            distanceUI = 0 + AppConstants.M;
            tvDistance.setText((0) + "");
            tvCarddistace.setText(convertStringToSpannableString((0) + "", AppConstants.M));
            distance_unit.setText("METERS");

        }
        String caloriesValue = "";

        String caloriesUI = "";

        // Calories are truncated to whole kcal, with negatives shown as 0. The card text is the
        // number at full size followed by 'kcal' at 0.7x.
        if (bandSyncDataEntity != null && bandSyncDataEntity.getCalories() != null) {
            if ((int) Float.parseFloat(bandSyncDataEntity.getCalories()) < 0) {
                caloriesValue = "0";
            } else {
                caloriesValue = (int) Float.parseFloat(bandSyncDataEntity.getCalories()) + "";

            }
            caloriesUI = caloriesValue + "kcal";
            progressbar_calories.setProgress((int) Float.parseFloat(bandSyncDataEntity.getCalories()));
            SpannableString spannableString = new SpannableString(caloriesUI);
            spannableString.setSpan(new RelativeSizeSpan(1f), 0, String.valueOf(caloriesValue).length(), 0);
            spannableString.setSpan(new RelativeSizeSpan(0.7f), String.valueOf(caloriesValue).length(), caloriesUI.length(), 0);
            tvCalories.setText(caloriesValue);
            calories_unit.setText("CALORIES");
            tvCardCalories.setText(spannableString);


        } else {
            progressbar_calories.setProgress(0);
            tvCalories.setText("0");
            calories_unit.setText("CALORIES");
            tvCardCalories.setText("0");
        }

        // The step, distance, calorie and graph views send taps to this fragment's onClick, which
        // has a case only for the graph view among them.
        tvDistance.setOnClickListener(this);
        tvSteps.setOnClickListener(this);
        tvCalories.setOnClickListener(this);
        new_graphview.setOnClickListener(this);
        // Water type 1 uses the water1 image; every other value uses the main bottle image.
        if (appSharedData.getWaterType() == 1) {
            water_id_bottle.setImageResource(R.drawable.water1);
        } else {
            water_id_bottle.setImageResource(R.drawable.main_bottle);
        }

        MyLogger.println("checklatest>>>heart>>" + fitSharedData.getBoldHeartLatest());
        // The heart card's source depends on the band. Type 4 bold shows the latest value kept in
        // fitSharedData, type 4 slim HR reads the value for the current hour of the day, and other
        // type 4 bands show 0. Every other type shows the last stored heart entry of the day. The
        // bar always runs to 150.
        if (Util.getBandType(context.get()) == 4) {
            if (fitSharedData.isBoldDevice()) {
                tvCardHeartRate.setText(fitSharedData.getBoldHeartLatest() + " bpm");
                progressBarHeart.setMax(150);
                progressBarHeart.setProgress(fitSharedData.getBoldHeartLatest());

            } else if (fitSharedData.isSlimHRDevice()) {
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int date = calendar.get(Calendar.DATE);
                int checkAMPM = calendar.get(Calendar.AM_PM);
                int hours = calendar.get(Calendar.HOUR);
                int slimDevicedata = 0;
                // HOUR runs 0-11, so PM hours get 12 added to form a 24-hour hour: 3 PM reads HOUR
                // 3 and asks for hour 15. A slim HR result of 0 leaves the card at the zero set
                // earlier.
                if (checkAMPM == 0) {
                    slimDevicedata = ViewData.getLatestSlimHRData(PrefUtil.getString(context.get(), "com.melsavia.app.ACTION_DEVICE_NAME"), year, month + 1, date,
                            hours);
                } else {
                    //hours+12 for manage PM values
                    slimDevicedata = ViewData.getLatestSlimHRData(PrefUtil.getString(context.get(), "com.melsavia.app.ACTION_DEVICE_NAME"), year, month + 1, date,
                            hours + 12);

                }
                if (slimDevicedata != 0) {

                    tvCardHeartRate.setText(slimDevicedata+ " bpm");
                    progressBarHeart.setMax(150);
                    progressBarHeart.setProgress(slimDevicedata);
                }



            } else {
                tvCardHeartRate.setText("0 bpm");
                progressBarHeart.setMax(150);
                progressBarHeart.setProgress(0);
            }
        } else {
            List<BandHeartEntity> bandHeartEntity = ViewData.getHeartDetail(calendar.getTimeInMillis(),
                    context.get(), PrefUtil.getString(getActivity(), "com.melsavia.app.ACTION_DEVICE_NAME"), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DATE));
            if (bandHeartEntity != null && bandHeartEntity.size() > 0) {
                tvCardHeartRate.setText(bandHeartEntity.get(bandHeartEntity.size() - 1).getHeartData() + " bpm");
                progressBarHeart.setMax(150);
                progressBarHeart.setProgress(Integer.parseInt(bandHeartEntity.get(bandHeartEntity.size() - 1).getHeartData()));


            } else {
                tvCardHeartRate.setText("0 bpm");
                progressBarHeart.setMax(150);
                progressBarHeart.setProgress(0);

            }
        }

        // Blood oxygen shows the last reading in the day's list as a percent; an empty or missing
        // list shows 0%.
        List<BandBloodOxygenModel> bloodOxygenModels = ViewData.getBloodOxygen(calendar.getTimeInMillis(),
                context.get(), PrefUtil.getString(getActivity(), "com.melsavia.app.ACTION_DEVICE_NAME"), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DATE));

        if (bloodOxygenModels != null && bloodOxygenModels.size() > 0) {
            tvBloodOxygen.setText(convertStringToSpannableString(bloodOxygenModels.get(bloodOxygenModels.size() - 1).getBloodOxygen(),
                    "%"));
            progress_blood_oxy.setProgress(Integer.parseInt(bloodOxygenModels.get(bloodOxygenModels.size() - 1).getBloodOxygen()));
        } else {
            tvBloodOxygen.setText(convertStringToSpannableString("0", "%"));
            progress_blood_oxy.setProgress(0);

        }

        // Blood pressure shows the last half-hour reading of the day as high/low mmHg, but only
        // once blood pressure is allowed; until then it stays at 0/0. The bar follows the high
        // value.
        BandHeartDaoImpl bandHeartDao = new BandHeartDaoImpl(context.get());
        ArrayList<AppHalfHourBpData> appHalfHourBpData = bandHeartDao.getBpDataByDate(MevoCalendar2.getInitialTime(calendar.getTimeInMillis(),
                1, 0, "Graph"), calendar.get(Calendar.DATE));

        if (appHalfHourBpData != null && appHalfHourBpData.size() > 0) {
            if (fitSharedData.isAllowBp()) {
                tvCardBloodPressure.setText(convertStringToSpannableString(appHalfHourBpData.get(appHalfHourBpData.size() - 1).getHighValue() + "/" + appHalfHourBpData.get(appHalfHourBpData.size() - 1).getLowValue()
                        , "mmHg"));
                progressBarBp.setProgress(appHalfHourBpData.get(appHalfHourBpData.size() - 1).getHighValue());
            } else {
                tvCardBloodPressure.setText(convertStringToSpannableString("0" + "/" + "0"
                        , "mmHg"));
                progressBarBp.setProgress(0);
            }


        } else {
            tvCardBloodPressure.setText(convertStringToSpannableString("0" + "/" + "0"
                    , "mmHg"));
            progressBarBp.setProgress(0);
        }

    }




    /**
     * Shows the water logged for dateCalendar's day, looked up by the first value MevoCalendar2
     * returns for it; no entry shows 0 ml.
     */
    public void setWaterValume() {
        long[] timer = MevoCalendar2.getInitialTime(dateCalendar.getTimeInMillis(), 1, 0, "Graph");
        WaterDaoImpl waterDaoImpl = new WaterDaoImpl(context.get());
        WaterLogsEntity.WaterEntity waterEntity = waterDaoImpl.getWaterDetailByDate(timer[0]);
        if (waterEntity != null) {

            tvCardGlass.setText(convertStringToSpannableString(String.valueOf(waterEntity.getWaterVolume()), "ml"));


        } else {
            tvCardGlass.setText(convertStringToSpannableString("0", "ml"));

        }

    }

    /**
     * Refreshes the water card, then loads the day's sleep rows and fills the sleep totals. Type 4
     * non-bold bands sum segment durations by sleep type; type 4 bold and all other bands sum the
     * stored deep and light seconds. With no rows, the no-data card is shown instead.
     */
    public void setSleepDataByInternelDb(Calendar calendar, String from) {
        MyLogger.println("Profilercpu>>>use<<<< 1 : " + from);

        setWaterValume();


        if (moduleAnalyzer != null) {
            allDataList = moduleAnalyzer.getAllWristSleepsDaily(calendar.getTimeInMillis());
        }
        MyLogger.println("<<<< all sleep data 0000 : " + allDataList.size());


        // For the type 4 non-bold case, yVals, colornew and xAxisValues collect one bar, one
        // colour and one start-hour label per segment; the two colours added here come before the
        // per-segment ones.
        ArrayList<BarEntry> yVals = new ArrayList<>();
        ArrayList<Integer> colornew = new ArrayList<>();
        ArrayList<String> xAxisValues = null;
        colornew.add(Color.rgb(104, 107, 195));

        colornew.add(Color.rgb(36, 37, 79));

        if (allDataList != null && allDataList.size() > 0) {
            long deep = 0, light = 0, Essential = 0;
            long deepsleep, lightSleep;
            xAxisValues = new ArrayList<>();

            long totalSleep = 0;

            if (Util.getBandType(context.get()) == 4) {
                if (!fitSharedData.isBoldDevice()) {
                    for (int i = 0; i < allDataList.size(); i++) {
                        int hour;
                        // Sleep types 3, 4 and 5 add to deep, light and Essential respectively.
                        // Start and end are in seconds, so a segment from 22:00 to 23:30 adds
                        // 5400. Segments of any other type are skipped.
                        if (allDataList.get(i).getSleepType() == 3) {

                            // x-axis label: start hour in 12-hour form
                            Calendar styleCalendar = Calendar.getInstance();
                            Timestamp stamp = new Timestamp(allDataList.get(i).getStartTime() * 1000L);
                            styleCalendar.setTime(new Date(stamp.getTime()));
                            hour = styleCalendar.get(Calendar.HOUR_OF_DAY);
                            // Start hour as a 12-hour label: hour 0 gives '0 am', 12 gives '12 pm'
                            // and 15 gives '3 pm'.
                            if (hour < 12) {
                                xAxisValues.add(hour + " am");
                            } else if (hour == 12) {
                                xAxisValues.add(hour + " pm");
                            } else if (hour > 12) {
                                xAxisValues.add(hour - 12 + " pm");
                            }
                            deep = deep + (allDataList.get(i).getEndTime() - allDataList.get(i).getStartTime());
                            colornew.add(Color.rgb(49, 13, 225));
                            yVals.add(new BarEntry(allDataList.get(i).getEndTime() - allDataList.get(i).getStartTime(), i));
                        } else if (allDataList.get(i).getSleepType() == 4) {

                            Calendar styleCalendar = Calendar.getInstance();
                            Timestamp stamp = new Timestamp(allDataList.get(i).getStartTime() * 1000L);
                            styleCalendar.setTime(new Date(stamp.getTime()));
                            hour = styleCalendar.get(Calendar.HOUR_OF_DAY);
                            if (hour < 12) {
                                xAxisValues.add(hour + " am");
                            } else if (hour == 12) {
                                xAxisValues.add(hour + " pm");
                            } else if (hour > 12) {
                                xAxisValues.add(hour - 12 + " pm");
                            }
                            colornew.add(Color.rgb(138, 47, 168));

                            yVals.add(new BarEntry(allDataList.get(i).getEndTime() - allDataList.get(i).getStartTime(), i));
                            light = light + (allDataList.get(i).getEndTime() - allDataList.get(i).getStartTime());


                        } else if (allDataList.get(i).getSleepType() == 5) {
                            Calendar styleCalendar = Calendar.getInstance();
                            Timestamp stamp = new Timestamp(allDataList.get(i).getStartTime() * 1000L);
                            styleCalendar.setTime(new Date(stamp.getTime()));
                            hour = styleCalendar.get(Calendar.HOUR_OF_DAY);
                            if (hour < 12) {
                                xAxisValues.add(hour + " am");
                            } else if (hour == 12) {
                                xAxisValues.add(hour + " pm");
                            } else if (hour > 12) {
                                xAxisValues.add(hour - 12 + " pm");
                            }
                            yVals.add(new BarEntry(allDataList.get(i).getEndTime() - allDataList.get(i).getStartTime(), i));
                            colornew.add(Color.rgb(49, 13, 225));
                            Essential = Essential + (allDataList.get(i).getEndTime() - allDataList.get(i).getStartTime());
                        }


                    }
                } else {
                    // Bold bands store deep and light totals on each row, so those fields are
                    // summed directly.
                    for (int i = 0; i < allDataList.size(); i++) {
                        BandSleepEntity bandSleepEntity = allDataList.get(i);
                        deepsleep = bandSleepEntity.getDeepSleep();
                        lightSleep = bandSleepEntity.getLightSleeTime();
                        deep = deep + deepsleep;
                        light = light + lightSleep;
                    }
                }


            } else {
                // Rows whose start is not before their end are left out of the totals.
                for (int i = 0; i < allDataList.size(); i++) {
                    if (allDataList.get(i).startTime < allDataList.get(i).endTime) {
                        BandSleepEntity bandSleepEntity = allDataList.get(i);
                        deepsleep = bandSleepEntity.getDeepSleep();
                        lightSleep = bandSleepEntity.getLightSleeTime();
                        deep = deep + deepsleep;
                        light = light + lightSleep;
                    }
                }
            }

            // Total seconds become hours and minutes: 27000 s gives '7 hr 30 min' and the card
            // text '7h 30m'. The sleep bar takes whole hours only.
            totalSleep = deep + light + Essential;
            long totalHr = totalSleep / 3600;
            long totalMin = (totalSleep % 3600) / 60;
            String strSleep = totalHr + " hr " + totalMin + " min";
            tvSleep.setText(strSleep);
            tvCardSleep.setText(String.valueOf(totalHr) + "h " + String.valueOf(totalMin) + "m");
            progressBarSleep.setProgress((int) totalHr);


            MyLogger.println("<<<< all sleep data sleepdata all>total:=2== " + totalSleep + "\t\t" + totalHr + " hr " + totalMin + " min");


            id_sleep_view_nodata.setVisibility(View.GONE);
            id_sleep_view.setVisibility(View.VISIBLE);

        } else {
            id_sleep_view_nodata.setVisibility(View.VISIBLE);
            id_sleep_view.setVisibility(View.GONE);
            MyLogger.println("WristMainItemListFragmentLatest.setSleepDataByInternelDb check else >>>>>>>");

        }
    }


    /**
     * Handles the share icon, the graph view and the gift button; any other view sent here matches
     * no case.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.ivShare:


                // Band types 7, 5 and 1 open the Synrgycall dialog of band notification commands
                // instead of the share screen; others open BandShareActivity with the page's date
                // label.
                if (Util.getBandType(context.get()) == 7 || Util.getBandType(context.get()) == 5 || Util.getBandType(context.get()) == 1) {
                    Synrgycall().show();
                } else {
                    Intent btnClick = new Intent(getActivity(), BandShareActivity.class);
                    btnClick.putExtra("date", date);
                    startActivity(btnClick);
                }

                try {
                    analytcsManager.sentEvent("Main_Home", "EvnoMex Share");
                } catch (Exception e) {

                }
                break;
            case R.id.new_graphview:
                Intent mIntent = new Intent(getActivity(), NewDashboardMeNewGraphP.class);
                mIntent.putExtra("frominitail", "NA");
                startActivity(mIntent);
                break;

            // Opening the gift screen hides the gift until the next onResume decides again.
            case R.id.gift:
                Intent i = new Intent(getActivity(), MibeBexPrompt.class);
                startActivity(i);
                ln_gift_view.setVisibility(View.INVISIBLE);
                gift.setVisibility(View.INVISIBLE);
                ((Activity) mcontext).overridePendingTransition(mig.mebase.handler.R.anim.fade_in, com.payu.payuui.R.anim.face_out);

                break;


        }


    }


    /**
     * Alternative card fill used for past days. It reads the day's band row and sets steps,
     * distance and calories with plain meter or kilometre text, ignoring the band's unit setting,
     * then calls setSleepDataByInternelDb.
     */
    private void setIntialSleepTime(Calendar calendar) {

        try {
            // The catch and the zero check only hide the label; the text below is set either way
            // from the stored time, read as seconds.
            if (appSharedData.getBandUpdatedTime() == 0) {
                tvUpdated.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            tvUpdated.setVisibility(View.GONE);
        }
        tvUpdated.setText("Last Updated: " + getDateCurrentTimeZone(appSharedData.getBandUpdatedTime()));
        long[] timer = MevoCalendar2.getInitialTime(calendar.getTimeInMillis(), 13, 0, "Graph");
        BandDaoImpl bandDaoImpl = new BandDaoImpl(context.get());
        BandSyncDataEntity entity = bandDaoImpl.getWristDetailByDate(timer);
        MyLogger.println("Band entity for date is " + timer[0] + "==" + timer[1] + "===" + calendar.getTimeInMillis());
        // Same goal scaling as invokeBandSdkData: a goal of 8000 gives maximums of 8000, 6096 and
        // 400.
        pb_calories.setMax(newSharedData.getBandsGoal());
        progressbar_dis.setMax((int) (newSharedData.getBandsGoal() * .762));
        progressbar_calories.setMax((int) (newSharedData.getBandsGoal() * .05));
        if (entity != null && entity.getSteps() != null) {
            tvSteps.setText((Integer.parseInt(entity.getSteps()) < 0 ? 0 : Integer.parseInt(entity.getSteps())) + "" + "");
            tvCardSteps.setText((Integer.parseInt(entity.getSteps()) < 0 ? 0 : Integer.parseInt(entity.getSteps())) + "" + "");
            pb_calories.setProgress(Integer.parseInt(entity.getSteps()));


        } else {
            tvSteps.setText("0");
            tvCardSteps.setText("0");
            pb_calories.setProgress(0);
        }


        // Negative step counts are shown as 0; no suffix is appended, so the second span is empty.
        if (entity != null && entity.getSteps() != null) {
            int steps = Integer.parseInt(entity.getSteps());
            String nonFormatSteps = "";
            if (steps < 0) {
                steps = 0;
                nonFormatSteps = steps + "";
            } else {
                nonFormatSteps = steps + "";
            }
            SpannableString src = null;
            src = new SpannableString(nonFormatSteps);

            src.setSpan(new RelativeSizeSpan(1.1F), 0, String.valueOf(steps).length(), 0);
            src.setSpan(new RelativeSizeSpan(0.6F), String.valueOf(steps).length(), nonFormatSteps.length(), 0);
            tvSteps.setText(src);
            tvCardSteps.setText(src);
            pb_calories.setProgress(steps);
        } else {
            tvSteps.setText("0");
            tvCardSteps.setText("0");
            pb_calories.setProgress(0);
        }

        // Distance is truncated to whole meters, with negatives shown as 0. 640 m reads '640'
        // METERS with the meter suffix at 0.7x on the card; 1530 m reads '1.5' KM.
        if (entity != null && entity.getDistance() != null) {
            int distanceInsteps = (int) Float.parseFloat(entity.getDistance());
            distanceInsteps = distanceInsteps < 0 ? 0 : distanceInsteps;
            progressbar_dis.setProgress((int) Float.parseFloat(entity.getDistance()));
            if (distanceInsteps < 1000) {
                String nonFormatDistance = distanceInsteps + AppConstants.M;
                SpannableString src = null;
                src = new SpannableString(nonFormatDistance);
                src.setSpan(new RelativeSizeSpan(1.0f), 0, String.valueOf(distanceInsteps).length(), 0);
                src.setSpan(new RelativeSizeSpan(0.7f), String.valueOf(distanceInsteps).length(), nonFormatDistance.length(), 0);
                tvDistance.setText("" + distanceInsteps);
                tvCarddistace.setText(src);
                distance_unit.setText("METERS");
            } else {
                float distanceInKm = (float) distanceInsteps / 1000f;
                String nonFormatDistanceInkm = String.format(Locale.US, "%.1f", (distanceInKm));
                String formatDistance = nonFormatDistanceInkm + AppConstants.KM;
                SpannableString src = null;
                src = new SpannableString(formatDistance);
                src.setSpan(new RelativeSizeSpan(1.0f), 0, nonFormatDistanceInkm.length(), 0);
                src.setSpan(new RelativeSizeSpan(0.7f), nonFormatDistanceInkm.length(), formatDistance.length(), 0);
                distance_unit.setText("KM");
                tvDistance.setText("" + nonFormatDistanceInkm);
                tvCarddistace.setText(src);
            }


        } else {
            progressbar_dis.setProgress(0);
            String nonFormatDistance = 0 + AppConstants.M;
            SpannableString src = null;
            src = new SpannableString(nonFormatDistance);
            src.setSpan(new RelativeSizeSpan(1.0f), 0, String.valueOf(0).length(), 0);
            src.setSpan(new RelativeSizeSpan(0.7f), String.valueOf(0).length(), nonFormatDistance.length(), 0);
            tvDistance.setText("" + 0);
            tvCarddistace.setText(src);
            distance_unit.setText("METERS");
        }
        // Calories as whole kcal, negatives shown as 0, with 'kcal' at 0.7x on the card; the bar
        // gets the unclamped value.
        if (entity != null && entity.getCalories() != null) {
            String nonFormatCalories = (((int) Float.parseFloat(entity.getCalories()) < 0 ? 0 : (int) Float.parseFloat(entity.getCalories())) + "kcal");
            progressbar_calories.setProgress((int) Float.parseFloat(entity.getCalories()));

            SpannableString src1 = new SpannableString(nonFormatCalories);

            src1.setSpan(new RelativeSizeSpan(1f), 0, String.valueOf(((int) Float.parseFloat(entity.getCalories()) < 0 ? 0 : (int) Float.parseFloat(entity.getCalories()))).length(), 0);
            src1.setSpan(new RelativeSizeSpan(0.7f), String.valueOf(((int) Float.parseFloat(entity.getCalories()) < 0 ? 0 : (int) Float.parseFloat(entity.getCalories()))).length(), nonFormatCalories.length(), 0);
            tvCardCalories.setText(src1);
            tvCalories.setText("" + ((int) Float.parseFloat(entity.getCalories()) < 0 ? 0 : (int) Float.parseFloat(entity.getCalories())));
            calories_unit.setText("CALORIES");
        } else {
            progressbar_calories.setProgress(0);
            tvCardCalories.setText("0");
            tvCalories.setText("0");
            calories_unit.setText("CALORIES");

        }


        setSleepDataByInternelDb(calendar, "setIntialSleepTime");
    }


    @Override
    public void onPause() {
        super.onPause();

        MyLogger.println("WristMainItemListFragmentLatest>>>check>>>>fragment>>>refresh>>onPause");


    }


    /**
     * Formats a time given in seconds, in the device's default time zone, as day/month/full year
     * with 12-hour time and an AM/PM marker. Any exception gives an empty string.
     */
    public String getDateCurrentTimeZone(long timestamp) {

        try {
            Calendar calendar = Calendar.getInstance();
            TimeZone tz = TimeZone.getDefault();
            calendar.setTimeInMillis(timestamp * 1000);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyy hh:mm a");
            return sdf.format(calendar.getTime());
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * setAllTextRefresh only posts its work, so setOnStartViews runs here first and then again
     * inside the posted refresh, after setAfterListnerView.
     */
    @Override
    public void onStart() {
        super.onStart();
        setAllTextRefresh("onStart");
        setOnStartViews();

        MyLogger.println("WristMainItemListFragmentLatest>>>check>>>>fragment>>>refresh>>onStart");
    }

    /**
     * Tears down in order: receiver, sleep list, pending sync task, analyzer, auto-sync timer,
     * preference helpers, connection helper, bitmaps, EventBus, then destroy(). Everything is
     * inside one try, so a throw stops the remaining steps.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            isBlogHit = false;
            // Unregistering comes before bluetoothReceiver is set to null below, because
            // unregisterReceiver needs the same object that was registered.
            blueToothUnregister();
            if (allDataList != null) {
                allDataList.clear();
                allDataList = null;
            }
            if (syncDatatoDb != null) {
                syncDatatoDb.cancel(true);
                syncDatatoDb = null;
            }
            moduleAnalyzer.destroy();
            moduleAnalyzer = null;
            bluetoothReceiver = null;
            // Cancelling the timer stops further ticks, and progresshit goes back to 0 for the
            // next run.
            if (autoSyncTimer != null) {
                autoSyncTimer.cancel();
                progresshit = 0;
            }
            appSharedData.destroy();
            if(bandConnectionStatus != null) {
                bandConnectionStatus.destroy();
            }
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }

            if (graphbitmap != null) {
                graphbitmap.recycle();
                graphbitmap = null;
            }
            if (appSharedData != null) {
                appSharedData.destroy();
            }
            if (newSharedData != null) {
                newSharedData.destroy();
            }
            if (fitSharedData != null) {
                fitSharedData.destroy();
            }




            EventBus.getDefault().unregister(this);   // unregister eventBus object
            MyLogger.println("WristMainItemListFragmentLatest>>>check>>>>fragment>>>refresh>>onDestroy");
            destroy();
        } catch (Exception e) {
        }
    }

    /**
     * Subscribes to every posted object but handles only ConnectionInform. With EventBus's default
     * posting thread mode this runs on the poster's thread, which is why the UI change is
     * forwarded through runOnUiThread.
     */
    @Subscribe
    public void onEvent(Object event){
        MyLogger.println("EventBusStatus>>>>>>>>>>>latest>"+event);
        if(event instanceof ConnectionInform){
            boolean isconnect=((ConnectionInform) event).isIsconnect();
            MyLogger.println("ConnectionInform>>>>>>>>>>>3>"+ isconnect);
            setWristLatestConnectionInformatin(isconnect);
        }
    }



   

    /**
     * Sets card visibility by device. Period cards follow the band model, blood pressure follows
     * capability and firmware, and the live blood pressure label follows whether blood pressure is
     * allowed. Blood oxygen follows capability, ECG appears for type 3 outside Google mode, and
     * the connection message follows the connection state. In don't-have-device mode all those
     * cards are hidden.
     */
    public void setOnStartViews(){

        if(!fitSharedData.isDontHaveDevice()) {
            // Period cards appear only for slim and slim HR bands: the prediction with a period
            // login, otherwise the setup card.
            if(!(fitSharedData.isSlimDevice() || fitSharedData.isSlimHRDevice() )) {
                id_period_setup.setVisibility(View.GONE);
                id_period_data.setVisibility(View.GONE);
            }
            else{
                if(newSharedData.getPeriodLogin())
                {
                    id_period_setup.setVisibility(View.GONE);
                    id_period_data.setVisibility(View.VISIBLE);
                    nextPeriodDate(newSharedData.getTotalmenstrual());
                }
                else{
                    id_period_setup.setVisibility(View.VISIBLE);
                    id_period_data.setVisibility(View.GONE);
                }
            }
            MyLogger.println("UserVersionCheck>>>>1>"+Float.compare(newSharedData.getUserVersionRegister(),5.7f) + "   "+Float.compare(0f,5.7f) + "   "+Float.compare(5.8f,5.7f)+"==="+newSharedData.getUserVersionRegister());
            if (BandConnectionStatusImpl.hasBloodPresure(getActivity())) {
                ll_blood_temp.setVisibility(View.GONE);
                if(Util.getBandType(getActivity())==4 && fitSharedData.isBoldDevice()) {
                    try {
                        // blood pressure needs firmware 1.0.9.10 or newer on this band
                        String firmwareInfo = PrefUtil.getString(context.get(), "com.melsavia.app.Action_device_FirmwareInfo");
                        VersionCheck newversion = new VersionCheck("1.0.9.10");
                        VersionCheck oldversion = null;
                        if(firmwareInfo!=null)
                            oldversion = new VersionCheck(firmwareInfo);

                        MyLogger.println("FirmWare<<<<<<<FirmWare>>2>"+oldversion.compareTo(newversion) +"====="+newversion.compareTo(oldversion));
                        if (oldversion.compareTo(newversion) == 1 || newversion.equals(oldversion)) {
                            llCardBloodPressure.setVisibility(View.VISIBLE);
                            llCardShop.setVisibility(View.VISIBLE);
                        } else {
                            llCardBloodPressure.setVisibility(View.GONE);
                        }
                    }
                    catch(Exception e){}
                } else {
                    llCardBloodPressure.setVisibility(View.VISIBLE);
                    llCardShop.setVisibility(View.VISIBLE);
                }
            } else {
                llCardBloodPressure.setVisibility(View.GONE);
                if(fitSharedData.getGoogle_login() || (fitSharedData.isDontHaveDevice()))
                {
                    tvLivemodeBp.setVisibility(View.GONE);
                }
                else{
                    tvLivemodeBp.setVisibility(View.GONE);
                }
            }

            // The label text set here is what the blood pressure handlers test. Once blood
            // pressure is allowed, type 2 reads 'Live Mode' and the other listed types clear and
            // hide the label. Before that it reads 'Activate', which makes label and card taps
            // open activation.
            if(fitSharedData.isAllowBp()){
                if(Util.getBandType(BleApplication.getInstance())==2)
                    tvLivemodeBp.setText("Live Mode");
                else if((Util.getBandType(getActivity())==4 && fitSharedData.isBoldDevice()) || Util.getBandType(getActivity())==3 || Util.getBandType(getActivity())==1 || Util.getBandType(getActivity())==7 || Util.getBandType(getActivity())==5 || Util.getBandType(BleApplication.getInstance())==6)
                {
                    tvLivemodeBp.setText("");
                    tvLivemodeBp.setVisibility(View.GONE);
                }
                else {
                    tvLivemodeBp.setText("");
                    tvLivemodeBp.setVisibility(View.GONE);
                }
            }
            else{
                tvLivemodeBp.setText("Activate");
                if(!BandConnectionStatusImpl.hasHeartRate(getActivity()))
                {
                    llCardShop.setVisibility(View.VISIBLE);
                }
                else{
                    llCardShop.setVisibility(View.VISIBLE);
                }
            }


            if (BandConnectionStatusImpl.hasBloodOxygen(getActivity())) {
                llBloodOxygen.setVisibility(View.VISIBLE);
            } else {
                llBloodOxygen.setVisibility(View.GONE);
            }
            // The ECG card appears only for type 3 bands, and is hidden in Google login mode.
            if (Util.getBandType(getActivity())==3) {
                if(fitSharedData.getGoogle_login())
                {
                    llCardECG.setVisibility(View.GONE);
                }
                else
                    llCardECG.setVisibility(View.VISIBLE);
            } else {
                llCardECG.setVisibility(View.GONE);
            }
            MyLogger.println("connection>>>>cgoogle>"+BandConnectionStatusImpl.isConnected() +"   "+fitSharedData.isMevoBandConnected());
            // While the band is not connected, the message reads 'Connection in progress'. For
            // type 5, the connection state is queried again after 15 seconds and the returned
            // value is discarded.
            if (!BandConnectionStatusImpl.isConnected()) {
                troubletextview.setVisibility(View.VISIBLE);
                if(fitSharedData.getGoogle_login())
                {
                    refresh_id.setEnabled(true);
                }
                else{
                    refresh_id.setEnabled(false);
                }
                troubletextview.setText("Connection in progress, please wait..");
                if(Util.getBandType(getActivity())==5) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BandConnectionStatusImpl.isConnected();
                        }
                    }, 1000*15);
                }
            }
            else{
                troubletextview.setVisibility(View.INVISIBLE);
                refresh_id.setEnabled(true);
            }
        }
        else{
            llCardECG.setVisibility(View.GONE);
            llBloodOxygen.setVisibility(View.GONE);
            llCardBloodPressure.setVisibility(View.GONE);
            id_period_setup.setVisibility(View.GONE);
            id_period_data.setVisibility(View.GONE);
            tvLivemodeBp.setVisibility(View.GONE);
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        from_start = false;
        MyLogger.println("WristMainItemListFragmentLatest>>>check>>>>fragment>>>refresh>>onStop");
    }

    /**
     * True between a successful bluetoothRegister and blueToothUnregister. It guards against
     * double registration and against unregistering a receiver that was never registered, which
     * Android rejects with an exception.
     */
    private boolean bluetoothRegistered;
    public void bluetoothRegister(){
        // Runs on every refresh (onCreateView, each onStart), so it registers only once until
        // blueToothUnregister; otherwise each state change would be handled once per start.
        if (bluetoothRegistered)
            return;
        IntentFilter bluetoothIntent = new IntentFilter();
        bluetoothIntent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        getActivity().registerReceiver(bluetoothReceiver, bluetoothIntent);
        bluetoothRegistered = true;
    }
    public void blueToothUnregister(){
        if (bluetoothRegistered) {
            getActivity().unregisterReceiver(bluetoothReceiver);
            bluetoothRegistered = false;
        }
    }
    /**
     * Only shows the heart-rate text and hides both heart cards.
     */
    private void setLineChartData(Calendar calendar, View view) {
        MyLogger.println("WristMainItemListFragmentLatest.setLineChartData >>>>>>>>>>>>>>>>>>>>1");
        tvheartrate.setVisibility(View.VISIBLE);
        id_heart_view_nodata.setVisibility(View.GONE);
        card_heartrate.setVisibility(View.GONE);
    }
    /**
     * Estimated calories as integer steps / 20: 4210 steps give 210.
     */
    private int caloriesBurnt(int step) {
        return (step / 20);
    }

    /**
     * Queries Google Fit through GoogleFit. The step count is stored in appSharedData on the UI
     * thread and then saved to the local table, which also redraws the cards; the calories
     * callback only saves what is already stored. A step callback arriving when no activity is
     * attached is dropped.
     */
    public void sync_google_Fit() {
        new GoogleFit(getActivity(), new GoogleFit.IGoogleStepsListner() {
            @Override
            public void onStep(final long count) {
                if(getActivity() == null)
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        appSharedData.setGoogleFitCount(count);
                        saveAutoStepsDetail();
                        MyLogger.println("google>>>>fit>>>Step>> " +count);
                    }
                });
            }

            @Override
            public void onCalories(final float calories) {
                MyLogger.println("google>>>>fit>>>calories>> " +calories);
                saveAutoStepsDetail();
            }
        });
    }
    /**
     * Live blood pressure result. The label is re-enabled, but the card changes only for systolic
     * above 30 and diastolic above 20, so 118/76 is shown and 0/0 is ignored.
     */
    public void onLiveData(int systolic, int diastolic) {
        tvLivemodeBp.setAlpha(1.0f);
        tvLivemodeBp.setEnabled(true);
        if(systolic > 30 && diastolic>20)
            tvCardBloodPressure.setText(convertStringToSpannableString(systolic+"/"+diastolic,"mmHg"));

    }

    /**
     * Runs on the SyncDatatoDb worker thread and copies one day from the band SDK into the local
     * tables. Type 0 bands read the SDK's day totals, sleep and heart rate; every other type sums
     * SportsDataImpl's records for the day. Day totals are inserted, or updated when a row for
     * that day start exists. Exceptions end the work silently.
     */
    private void setDataInDB(Calendar calendar) {
        try {
            BandDaoImpl bandDao = new BandDaoImpl(context.get());
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            if(Util.getBandType(context.get()) == 0) {
                BandSyncDataEntity data1 = null;
                long row = 0;
                try {
                    // Calendar months start at 0, and the value passed on is one higher, so March
                    // is 3.
                    month = month + 1;
                    MyLogger.println("checkvalues>>>>>>>>0===Sports==" + year + "====" + month + "====" + day);

                    // Without a stored device address nothing is read or written.
                    if (PrefUtil.getString(getActivity(), "com.melsavia.app.ACTION_DEVICE_ADDRESS").equalsIgnoreCase("")) {
                        return;
                    }
                    HealthSport healthSport1 = LocalDataManager.getHealthSportByDay(year, month, day);
                    if(healthSport1 != null) {
                        MyLogger.println("checkvalues>>>>>>>>1===Sports==" + healthSport1.getTotalCalory());
                        MyLogger.println("checkvalues>>>>>>>>2===Sports==" + healthSport1.getTotalStepCount());
                        MyLogger.println("checkvalues>>>>>>>>3===Sports==" + healthSport1.getTotalDistance());

                        // The first value of the day range keys the lookup and also becomes the
                        // row's step date.
                        long[] startdateandEndate = MevoCalendar2.getInitialTime(calendar.getTimeInMillis(), 1, 0, "Graph");
                        MyLogger.println("checkvalues>>>>>>>>5===Sports==" + startdateandEndate[0]);
                        data1 = bandDao.getWristDetailByDate(startdateandEndate);
                        if (data1 == null) {
                            data1 = new BandSyncDataEntity();
                        }
                        data1.setDistance(String.valueOf(healthSport1.getTotalDistance()));
                        data1.setSteps(String.valueOf(healthSport1.getTotalStepCount()));
                        data1.setCalories(String.valueOf(healthSport1.getTotalCalory()));
                        data1.setStepDate(startdateandEndate[0] + "");
                        data1.setBandId("echronics");

                        MyLogger.println("Connection service logs Data Sync issue ====222==");

                        // isWristDetailExist returns the row id for that day start, or 0 when none
                        // exists; that id decides between update and insert below.
                        row = bandDao.isWristDetailExist(Long.parseLong(data1.getStepDate()));
                    }
                    else
                        MyLogger.println("checkvalues>>>>>>>>6===Sports==" + healthSport1);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // day totals are stored only when the band returned sport data
                if (data1 != null) {
                    try {
                        if (row != 0) {
                            data1.setId(row);
                            bandDao.updateWristDetail(data1, true, "MainWristActivity");
                        } else {
                            bandDao.insertBandEntity(data1, true);
                        }
                    } catch (Exception e) {
                    }
                }

                // Sleep is stored as one row, with light and deep durations converted from minutes
                // to seconds (95 minutes becomes 5700) and sleep type 5.
                HealthSleep healthSleep = LocalDataManager.getHealthSleepByDay(year, month, day);
                if(healthSleep != null) {
                    com.dravavik.HealthSleep healthSleepData = new com.dravavik.HealthSleep(healthSleep.getSleepDataId(),
                            healthSleep.getDId(),
                            healthSleep.getYear(),
                            healthSleep.getMonth(),
                            healthSleep.getDay(),
                            healthSleep.getSleepEndedTimeH(),
                            healthSleep.getSleepEndedTimeM(),
                            healthSleep.getTotalSleepMinutes(),
                            healthSleep.getLightSleepCount(),
                            healthSleep.getDeepSleepCount(),
                            healthSleep.getAwakeCount(),
                            healthSleep.getLightSleepMinutes(),
                            healthSleep.getDeepSleepMinutes(),
                            healthSleep.getDate());

                    BandSleepDaoImpl bandSleepDao = new BandSleepDaoImpl(context.get());
                    BandSleepEntity sleepEntity = new BandSleepEntity();
                    sleepEntity.setBandId(PrefUtil.getString(context.get(), "com.melsavia.app.ACTION_DEVICE_NAME"));
                    sleepEntity.setStartTime(Utils.getStartDateFromMinute(healthSleepData, 0));
                    sleepEntity.setEndTime(Utils.getEndStartDateFromMinute(healthSleepData));
                    sleepEntity.setLightSleeTime(healthSleepData.getLightSleepMinutes() * 60);
                    sleepEntity.setDeepSleep(healthSleepData.getDeepSleepMinutes() * 60);
                    MyLogger.println("MainWristActivity.sleepdummy check value>>>>>>>>>>>> " + sleepEntity.toString());
                    sleepEntity.setSleepType(5);
                    bandSleepDao.insertSleepData(sleepEntity, true, "connectionservice");

                    // Heart-rate data for the day is read only when a sleep record came back.
                    HealthHeartRate healthHeartRate = LocalDataManager.getHealthHeartRateByDay(year, month, day);
                    List<HealthHeartRateItem> healthHeartRateItems = LocalDataManager.getHealthHeartRateItemByDay(year, month, day);
                    setHeartIdoData(healthHeartRate, healthHeartRateItems);
                }
            }
            else{
                // Other bands: the day's totals come from SportsDataImpl and are stored under a
                // fixed band id. A step text of '0' skips the write, so an earlier row for that
                // day is kept.
                SportsDataImpl sportsData = new SportsDataImpl(context.get());
                BandDaoImpl bandDao1 = new BandDaoImpl(context.get());
                long[] startdateandEndate = MevoCalendar2.getInitialTime(calendar.getTimeInMillis(), 1, 0, "Graph");
                SportsDataSyncEntity todaySteps = sportsData.getTodayTotalStepDistCalo(calendar.getTimeInMillis());
                BandSyncDataEntity dataSports = bandDao1.getWristDetailByDate(startdateandEndate);
                MyLogger.println("checkvalues>>>>>>>>5===Sports=hband=" + startdateandEndate[0]);
                BandSyncDataEntity data1 = bandDao.getWristDetailByDate(startdateandEndate);
                if (data1 == null) {
                    data1 = new BandSyncDataEntity();
                }
                data1.setDistance(String.valueOf(todaySteps.getDistance()));
                data1.setSteps(String.valueOf(todaySteps.getSteps()));
                data1.setCalories(String.valueOf(todaySteps.getCalories()));
                data1.setStepDate(startdateandEndate[0] + "");
                data1.setBandId("hband");
                if (dataSports != null) {
                    MyLogger.println("checkvalues>>>>>>>>1===Sports==" + data1.getCalories() + " " + dataSports.getCalories());
                    MyLogger.println("checkvalues>>>>>>>>2===Sports==" + data1.getDistance() + " " + dataSports.getDistance());
                    MyLogger.println("checkvalues>>>>>>>>3===Sports==" + data1.getSteps() + " " + dataSports.getSteps());
                    MyLogger.println("checkvalues>>>>>>>>5===Sports==" + data1.getBandId() + " " + dataSports.getBandId());
                    MyLogger.println("checkvalues>>>>>>>>6===Sports==" + data1.getStepDate() + " " + dataSports.getStepDate());
                }

                MyLogger.println("Connection service logs Data Sync issue ====222=hband=");
                long row = bandDao.isWristDetailExist(Long.parseLong(data1.getStepDate()));
                if (!data1.getSteps().equalsIgnoreCase("0")) {
                    if (row != 0) {
                        data1.setId(row);
                        bandDao.updateWristDetail(data1, true, "MainWristActivity");
                    } else {
                        bandDao.insertBandEntity(data1, true);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Turns the band's heart-rate record for one day into BandHeartEntity rows with absolute
     * timestamps. For today, only samples up to the current time of day are kept.
     */
    private void setHeartIdoData(HealthHeartRate healthHeartRate, List<HealthHeartRateItem> healthHeartRateItems) {
        com.dravavik.bledemo.bean.banddata.model.heart.HealthHeartRate healthHeartRateData = new com.dravavik.bledemo.bean.banddata.model.heart.HealthHeartRate();
        healthHeartRateData.year = healthHeartRate.getYear();
        healthHeartRateData.month = healthHeartRate.getMonth();
        healthHeartRateData.day = healthHeartRate.getDay();
        healthHeartRateData.startTime = healthHeartRate.getStartTime();
        healthHeartRateData.silentHeart = healthHeartRate.getSilentHeart();
        healthHeartRateData.burn_fat_threshold = healthHeartRate.getBurn_fat_threshold();
        healthHeartRateData.aerobic_threshold = healthHeartRate.getAerobic_threshold();
        healthHeartRateData.limit_threshold = healthHeartRate.getLimit_threshold();
        healthHeartRateData.burn_fat_mins = healthHeartRate.getBurn_fat_mins();
        healthHeartRateData.aerobic_mins = healthHeartRate.getStartTime();
        healthHeartRateData.limit_mins = healthHeartRate.getStartTime();
        healthHeartRateData.limit_threshold = healthHeartRate.getStartTime();
        healthHeartRateData.date = healthHeartRate.getDate();
        List<AppHealthHeartRateItem> appHealthHeartRateItems = new ArrayList<>();
        for (HealthHeartRateItem s : healthHeartRateItems) {
            AppHealthHeartRateItem tDatum = new AppHealthHeartRateItem();
            tDatum.heartRateDataId = s.getHeartRateDataId();
            tDatum.dId = s.getDId();
            tDatum.year = s.getYear();
            tDatum.month = s.getMonth();
            tDatum.day = s.getDay();
            tDatum.offsetMinute = s.getOffsetMinute();
            tDatum.HeartRaveValue = s.getHeartRaveValue();
            tDatum.date = s.getDate();
            appHealthHeartRateItems.add(tDatum);
        }
        // Offsets accumulate from the record's start minute: start 60 with item offsets 5 and 5
        // gives minutes 65 and 70, that is 01:05 and 01:10 on each item's own date.
        int offsetMinuteValue = healthHeartRateData.getStartTime();
        Calendar sCalendar = Calendar.getInstance();
        // sCalendar gets the record's date but keeps the current hour and minute, which the
        // cut-off below relies on.
        sCalendar.set(Calendar.YEAR, healthHeartRateData.getYear());
        sCalendar.set(Calendar.MONTH, healthHeartRateData.getMonth() - 1);
        sCalendar.set(Calendar.DAY_OF_MONTH, healthHeartRateData.getDay());
        sCalendar.set(Calendar.SECOND, 0);
        sCalendar.set(Calendar.MILLISECOND, 0);
        ArrayList<BandHeartEntity> bandHeartEntitiesList = new ArrayList<>();
        for (int i = 0; i < appHealthHeartRateItems.size(); i++) {
            if (appHealthHeartRateItems.get(i).getHeartRaveValue() == 0) {
                appHealthHeartRateItems.get(i).setHeartRaveValue(75);
            }
            // item offsets are relative, so accumulate them into minutes of the day
            offsetMinuteValue = (int) (offsetMinuteValue + appHealthHeartRateItems.get(i).getOffsetMinute());
            appHealthHeartRateItems.get(i).setOffsetMinute(offsetMinuteValue);
            // sCalendar keeps the current hour and minute because only the date, seconds and
            // milliseconds were set. So this is the clock time now in minutes, e.g. 14:30 gives
            // 870. For today, samples whose accumulated offset lies past that minute are not
            // stored; a past day keeps the whole day.
            int minuts = sCalendar.get(Calendar.HOUR_OF_DAY) * 60 + sCalendar.get(Calendar.MINUTE);
            if (sCalendar.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR) || sCalendar.get(Calendar.DAY_OF_YEAR) != Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
                minuts = 24 * 60;
            }
            if (appHealthHeartRateItems.get(i).getOffsetMinute() <= minuts) {
                Calendar sdkTimeCalendar = Calendar.getInstance();
                sdkTimeCalendar.set(Calendar.YEAR, appHealthHeartRateItems.get(i).year);
                sdkTimeCalendar.set(Calendar.MONTH, appHealthHeartRateItems.get(i).month - 1);
                sdkTimeCalendar.set(Calendar.DAY_OF_MONTH, appHealthHeartRateItems.get(i).day);
                sdkTimeCalendar.set(Calendar.HOUR_OF_DAY, (int) (appHealthHeartRateItems.get(i).getOffsetMinute() / 60));
                sdkTimeCalendar.set(Calendar.MINUTE, (int) (appHealthHeartRateItems.get(i).getOffsetMinute() % 60));
                sdkTimeCalendar.set(Calendar.SECOND, 0);
                sdkTimeCalendar.set(Calendar.MILLISECOND, 0);
                BandHeartEntity bandHeartEntity = new BandHeartEntity();
                bandHeartEntity.setHeartDate(sdkTimeCalendar.getTimeInMillis() + "");
                bandHeartEntity.setBandId(PrefUtil.getString(context.get(), "com.melsavia.app.ACTION_DEVICE_NAME"));
                bandHeartEntity.setHeartData(String.valueOf(appHealthHeartRateItems.get(i).getHeartRaveValue()));
                bandHeartEntity.setHearttime(String.valueOf(sdkTimeCalendar.getTimeInMillis()));
                bandHeartEntitiesList.add(bandHeartEntity);
            }
        }
        // The rows are stored in one batch, and only when at least one sample passed the cut-off.
        if (!bandHeartEntitiesList.isEmpty()) {
            insertHartData(bandHeartEntitiesList);
        }
    }

    /**
     * Batch insert of heart rows. When the app is not running, the batch is also written to the
     * background log file first.
     */
    public void insertHartData(ArrayList<BandHeartEntity> list) {
        BandHeartDaoImpl bandHeartDao = new BandHeartDaoImpl(context.get());
        if(!AppConstants.isAppRunning && list!=null) {
            Utility.writeBackgroundLogs("Heart data  "+Utility.getCurrentDateandTime());
            Utility.writeBackgroundLogs("Heart:" + list.toString());
        }
        bandHeartDao.insertHeartData(list, true, "connectionservice");
    }

    /**
     * Live reading from the band SDKs. HeartData above 2 bpm is shown on the card and kept in
     * bandHeartEntity with the current time, to be stored when the live heart timer ends. LiveData
     * above 2 is only shown.
     */
    public void onLiveData(Object o) {
        if (o != null) {
            long millis = System.currentTimeMillis();
            if (o instanceof HeartData) {
                HeartData heartData = (HeartData) o;
                MyLogger.println("WristMainItemListFragmentLatest.onLiveData check heart " + heartData.getData());
                if (heartData.getData() > 2) {
                    bandHeartEntity = new BandHeartEntity();
                    bandHeartEntity.setHeartData(String.valueOf(heartData.getData()));
                    bandHeartEntity.setHearttime(String.valueOf(millis));
                    bandHeartEntity.setHeartDate(String.valueOf(millis));
                    bandHeartEntity.setBandId(BleApplication.getDeviceType(getActivity()));
                    tvCardHeartRate.setText(String.valueOf(heartData.getData()) + " bpm");

                }
            } else if (o instanceof LiveData) {
                LiveData liveData = (LiveData) o;
                MyLogger.println("WristMainItemListFragmentLatest.onLiveData check heart " + liveData.heartRate);
                if (liveData.heartRate > 2) {
                    tvCardHeartRate.setText(String.valueOf(liveData.heartRate) + " bpm");
                    MyLogger.println("WristMainItemListFragmentLatest.onLiveData check heart inner >> ido" + liveData.heartRate);
                }
            }
        }
    }



    /**
     * Value followed by a unit at 0.6x size: ('72', '%') gives '72%', with characters 0-2 normal
     * and 2-3 small.
     */
    private SpannableString convertStringToSpannableString(String hours, String md) {

        String all = hours + md;
        SpannableString span = new SpannableString(all);
        span.setSpan(new RelativeSizeSpan(1f), 0, String.valueOf(hours).length(), 0);
        span.setSpan(new RelativeSizeSpan(0.6f), String.valueOf(hours).length(), all.length(), 0);

        return span;
    }
    /**
     * Two value-unit pairs separated by a space: ('7', 'h', '30', 'm') gives '7h 30m', with '7'
     * and '30' at full size and 'h ' and 'm' at 0.7x.
     */
    private SpannableString convertStringToSpannableStringSleep(String hours, String hours1,String md,String md1) {

        int xsg = 1;
        String all = hours + hours1 + " "+md+md1;
        SpannableString span = new SpannableString(all);
        span.setSpan(new RelativeSizeSpan(1f), xsg - 1, String.valueOf(hours).length(), 0);
        span.setSpan(new RelativeSizeSpan(0.7f), String.valueOf(hours).length(), String.valueOf(hours+hours1+" ").length(), 0);
        span.setSpan(new RelativeSizeSpan(1f), String.valueOf(hours+hours1+" ").length(), String.valueOf(hours+hours1+" "+md).length(), 0);
        span.setSpan(new RelativeSizeSpan(0.7f), String.valueOf(hours+hours1+" "+md).length(), all.length(), 0);

        return span;
    }

    //nextPeriod Date
    private void nextPeriodDate(int mb) {

        // Fills the period card. mb is the cycle length: the next period date is the stored last
        // period date plus mb days, compared with today at midnight. Depending on the logged time
        // and today's place in the cycle, the card shows days until the next period, the day of a
        // period, or days late. When gettrackprag() is true, ovulation text may replace it.
        progressbar_period.setMax(newSharedData.getTotalmenstrual());
        String str = "25";

        SpannableString ss = new SpannableString(str);

        RelativeSizeSpan s1 = new RelativeSizeSpan(2.3f);
        ss.setSpan(s1, 0, String.valueOf(str).length(), 0);

        ForegroundColorSpan fc = new ForegroundColorSpan(ContextCompat.getColor(context.get(), R.color.pink_background));
        ss.setSpan(fc, 0, String.valueOf(str).length(), 0);
//===========================next period date===============================//
        Date strDate = null;
        String myDatam = null;
        // Formatting to day precision and parsing back below turns both the next period date and
        // today into midnight values, so their differences are whole days.
        try {
            // The stored last period date is in milliseconds (as the period screens store it).
            strDate = new Date(newSharedData.getLastPeriodDate());
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(strDate.getTime());
            calendar.add(Calendar.DATE, mb);
            myDatam = new SimpleDateFormat("dd/MMM/yyyy").format(calendar.getTime());
            MyLogger.println("nextPeriodDate>>>>>>>datataa<< "+myDatam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Date currentDatem = Calendar.getInstance().getTime();
        MyLogger.println("Current time => " + currentDatem);

        long currenttime, nextPeimm;

        // today's date without the time of day
        String currentdatem = String.valueOf(new SimpleDateFormat("dd/MMM/yyyy").format(currentDatem));
        SimpleDateFormat sdfm = new SimpleDateFormat("dd/MMM/yyyy");
        Date currentDate = null;

        try {
            currentDate = sdfm.parse(currentdatem);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        currenttime = currentDate.getTime();

        String nextdatem = String.valueOf(myDatam);

        SimpleDateFormat sdf3m = new SimpleDateFormat("dd/MMM/yyyy");
        Date nextDate = null;

        try {
            nextDate = sdf3m.parse(nextdatem);
        } catch (ParseException e) {

            e.printStackTrace();
        }
        nextPeimm = nextDate.getTime();

        MyLogger.println("&&&mmillisnexttdate   " + nextPeimm);


        SimpleDateFormat sdfe = new SimpleDateFormat("dd/MM/yyyy");
        Date strDate1 = null;
        try {

            strDate1 = new Date(newSharedData.getLastPeriodDate());

        } catch (Exception e) {
            e.printStackTrace();

        }
        lastperiodate = strDate1.getTime();


        // nextperiodate is the end of the current period: the last period date plus the period
        // length, at midnight. With a 5-day length starting on day 0 it falls on day 5.
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdfe11 = new SimpleDateFormat("dd/MM/yyyy");
            calendar.setTimeInMillis(newSharedData.getLastPeriodDate());
            calendar.add(Calendar.DATE, newSharedData.getLengthBPeriod());
            String endOvelutionPeriodmm = sdfe11.format(calendar.getTime());
            Date date = sdfe11.parse(endOvelutionPeriodmm);
            nextperiodate = date.getTime();
            MyLogger.println("setcurrentdatepriod<<<<endOvelutionPeriod<<<<<1<" + endOvelutionPeriodmm);

        } catch (Exception e) {
        }

        // A logged time after the predicted start counts days from that start plus one: three days
        // after it shows 'Day 4'. The heading is 'Late for' while the count is within the period
        // length and 'Period' beyond it.
        long logperiodtimemm = newSharedData.getLogPeriodCurrentTime();
        if (logperiodtimemm > nextPeimm) {

            long secondsInMilli = 1000;
            long minutesInMilli = secondsInMilli * 60;
            long hoursInMilli = minutesInMilli * 60;
            long daysInMilli = hoursInMilli * 24;
            long difference = currenttime - nextPeimm;
            if (difference == 0) {
                diffInDays = 1;
            } else {
                diffInDays = (int) (difference / daysInMilli) + 1;
            }

            if (diffInDays <= newSharedData.getLengthBPeriod()) {
                String days4 = "Day " + String.valueOf(diffInDays);
                head_period_txt.setText("Late for");
                id_period_txt.setText(days4);
            } else {
                String days4 = "Day " + String.valueOf(diffInDays);
                head_period_txt.setText("Period");
                id_period_txt.setText(days4);
            }

        } else if (logperiodtimemm <= nextPeimm) {
            // Today inside the current period window: 'Day 1' on its first or last day, otherwise
            // days since the stored start plus one, so two days after the start reads 'Day 3'.
            if (lastperiodate <= currenttime && currenttime <= nextperiodate) {
                int totalDays1 = 0;
                if (lastperiodate == currenttime || currenttime == nextperiodate) {
                    totalDays1 = 1;
                    String days4 = "Day " + String.valueOf(totalDays1);
                    head_period_txt.setText("Period");
                    id_period_txt.setText(days4);
                } else if (currenttime > lastperiodate) {
                    long secondsInMilli = 1000;
                    long minutesInMilli = secondsInMilli * 60;
                    long hoursInMilli = minutesInMilli * 60;
                    long daysInMilli = hoursInMilli * 24;
                    long difference = currenttime - lastperiodate;

                    totalDays1 = (int) (difference / daysInMilli) + 1;
                    String days4 = "Day " + String.valueOf(totalDays1);
                    head_period_txt.setText("Period");
                    id_period_txt.setText(days4);

                }

            } else if (currenttime < nextPeimm) {
                long secondsInMilli = 1000;
                long minutesInMilli = secondsInMilli * 60;
                long hoursInMilli = minutesInMilli * 60;
                long daysInMilli = hoursInMilli * 24;
                // Before the predicted start: whole days remaining, rounded down, with the bar at
                // cycle length minus that. A 28-day cycle with 10 days left shows the bar at 18 of
                // 28 and the text '10 days'.
                long elapsedDays = nextPeimm - currenttime;

                long difference = elapsedDays;

                diffInDays = (int) (difference / daysInMilli);
                progressbar_period.setProgress(newSharedData.getTotalmenstrual() - diffInDays);
                String days3 = "";
                if (diffInDays == 1) {
                    days3 = String.valueOf(diffInDays) + " day";
                } else {
                    days3 = String.valueOf(diffInDays) + " days";
                }
                head_period_txt.setText("Your next period in");
                id_period_txt.setText(days3);

            } else if (currenttime >= nextPeimm) {
                // On or after the predicted start, the day number is days since that start plus
                // one. Up to the period length it reads 'Period Day n'; after that the count is
                // shown under 'Your next period in'.
                long secondsInMilli = 1000;
                long minutesInMilli = secondsInMilli * 60;
                long hoursInMilli = minutesInMilli * 60;
                long daysInMilli = hoursInMilli * 24;
                long difference = currenttime - nextPeimm;
                if (difference == 0) {
                    diffInDays = 1;
                } else {
                    diffInDays = (int) (difference / daysInMilli) + 1;
                }

                if (diffInDays <= newSharedData.getLengthBPeriod()) {
                    String days4 = "Day " + String.valueOf(diffInDays);
                    head_period_txt.setText("Period");
                    id_period_txt.setText(days4);
                } else {
                    String days4 = "";
                    if (diffInDays == 1) {
                        days4 = String.valueOf(diffInDays) + " day";
                    } else {
                        days4 = String.valueOf(diffInDays) + " days";
                    }

                    head_period_txt.setText("Your next period in");
                    id_period_txt.setText(days4);

                }
            }
        }
        // When gettrackprag() is true, ovulation text overwrites the period text. Before ovulation
        // starts it shows the days until then plus one, so 4 days and 3 hours ahead shows '5
        // days'. During the first six ovulation days, up to its end date, it shows 'Ovulation Day
        // n'.
        if (newSharedData.gettrackprag()) {
            int totalDays2 = 0;
            if (currenttime >= startOyolution(newSharedData.getTotalmenstrual())) {
                long secondsIncurrent = 1000;
                long minutesIncurrent = secondsIncurrent * 60;
                long hoursIncurrent = minutesIncurrent * 60;
                long daysIncurrent = hoursIncurrent * 24;
                long ooo = currenttime - startOyolution(newSharedData.getTotalmenstrual());
                if (ooo == 0) {
                    totalDays2 = 1;
                } else {
                    totalDays2 = (int) (ooo / daysIncurrent) + 1;
                }


            }
            if (currenttime < startOyolution(newSharedData.getTotalmenstrual())) {
                long secondsIncurrent = 1000;
                long minutesIncurrent = secondsIncurrent * 60;
                long hoursIncurrent = minutesIncurrent * 60;
                long daysIncurrent = hoursIncurrent * 24;
                long floo = startOyolution(newSharedData.getTotalmenstrual()) - currenttime;
                int cf = 0;
                if (floo == 0) {
                    cf = 1;
                } else {
                    cf = (int) (floo / daysIncurrent) + 1;
                }
                String str55 = "";
                if (cf == 1) {
                    str55 = String.valueOf(cf) + " day";
                } else {
                    str55 = String.valueOf(cf) + " days";
                }
                head_period_txt.setText("Ovulation in");
                id_period_txt.setText(str55);
            } else if (currenttime >= startOyolution(newSharedData.getTotalmenstrual()) && endOvelutionPeriod(newSharedData.getTotalmenstrual()) >= currenttime
                    && totalDays2 <= 6) {
                long secondsIncurrent = 1000;
                long minutesIncurrent = secondsIncurrent * 60;
                long hoursIncurrent = minutesIncurrent * 60;
                long daysIncurrent = hoursIncurrent * 24;
                long ooo = currenttime - startOyolution(newSharedData.getTotalmenstrual());
                if (ooo == 0) {
                    totalDays2 = 1;
                } else {
                    totalDays2 = (int) (ooo / daysIncurrent) + 1;
                }
                String days4 = "Day " + String.valueOf(totalDays2);
                head_period_txt.setText("Ovulation");
                id_period_txt.setText(days4);


            }
        }

    }


    /**
     * Ovulation start in millis. With cycle length 28 it is 10 days after the last period date (28
     * - 18). For cycles of 18 or less the offset is period length plus (cycle - 18), so cycle 15
     * with length 5 gives 2 days. A cycle of 0 or less returns 0.
     */
    private long startOyolution(int endOvelutionPeriod) {
        long dsa = 0;
        if (endOvelutionPeriod > 0) {
            int isd = endOvelutionPeriod - 18;


            if (isd > 0) {
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat sdfe11 = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    calendar.setTimeInMillis(newSharedData.getLastPeriodDate());
                    calendar.add(Calendar.DATE, isd);
                } catch (Exception e) {
                }
                dsa=calendar.getTimeInMillis();
                MyLogger.println("1==============startOyolution>" + sdfe11.format(calendar.getTime()) );
            } else {
                int days = newSharedData.getLengthBPeriod() + isd;
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat sdfe11 = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    calendar.setTimeInMillis(newSharedData.getLastPeriodDate());
                    calendar.add(Calendar.DATE, days);
                } catch (Exception e) {
                }
                dsa=calendar.getTimeInMillis();
                MyLogger.println("1==============startOyolution>" + sdfe11.format(calendar.getTime()) );
            }
        }

        return dsa;
    }

    /**
     * Ovulation end: cycle length minus 11 days after the last period date, so a 28-day cycle ends
     * it on day 17. Cycles of 11 or less return 0.
     */
    private long endOvelutionPeriod(int currentperiod) {
        long dsa = 0;
        if (currentperiod >= 11) {
            int days = currentperiod - 11;
            if (days > 0) {
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat sdfe11 = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    calendar.setTimeInMillis(newSharedData.getLastPeriodDate());
                    calendar.add(Calendar.DATE, days);
                    MyLogger.println("1==============endOvelutionPeriod>" + sdfe11.format(calendar.getTime()));
                } catch (Exception e) {
                }
                dsa=calendar.getTimeInMillis();
            }
        }
        return dsa;
    }

    /**
     * Sets the static flag shared by every instance; from only names the caller in the log.
     */
    public static void shouldRefreshDrawerTrue(boolean state, String from) {
        MyLogger.println("<<<< shouldRefreshDrawerTrue : " + state + " from : " + from);
        shouldRefreshDrawer = state;
    }

    public void setConnectionStatus() {
        troubletextview.setVisibility(View.VISIBLE);
        troubletextview.setText("Re-attempting connection, please wait..");
    }

    /**
     * Shows the reboot advice only while BluetoothUtil reports no connection, and keeps the icon
     * non-clickable.
     */
    public void setTroubleShootProblemReboot() {
        if (BluetoothUtil.isConnected()) {
        } else {
            troubletextview.setVisibility(View.VISIBLE);
            troubleShooterImageview.setClickable(false);
            troubletextview.setText("We have found some connection error. Kindly reboot your device for smoother connectivity!");
        }
    }

    /**
     * When not connected, shows the 'tap to resolve' message and makes the troubleshoot icon
     * clickable; its tap opens showDialogtroubleshoot.
     */
    public void setTroubleShootProblemOccured() {
        if (BluetoothUtil.isConnected()) {
        } else {
            troubletextview.setVisibility(View.VISIBLE);
            troubleShooterImageview.setClickable(true);
            troubletextview.setText("Connection issue found tap to resolve");
        }
    }

    /**
     * Posts setConnectionImageChange to the UI thread; context.get() must be an Activity.
     */
    public void setConnectedStatusEvent(final boolean istrue, final String componetname) {
        MyLogger.println("check>>>>connection>>>status>>" + componetname);
        ((Activity) context.get()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setConnectionImageChange(istrue, componetname);
            }
        });
    }

    public void setinitializeBluetoothe() {
        troubletextview.setVisibility(View.VISIBLE);
        troubletextview.setText("Initialize bluetooth, please wait..");
    }

    /**
     * Shows the progress label with the given text only when the label is gone. While it is
     * visible, later calls keep the first text until setTextOnProgressGone hides it.
     */
    public void setTextOnProgress(String componetname) {
        if (progress.getVisibility() == View.GONE) {
            progress.setVisibility(View.VISIBLE);
            progress.setText(componetname);
        }
    }

    /**
     * The null check is needed because onDestroyView sets progress to null.
     */
    public void setTextOnProgressGone() {
        if (progress != null) {
            if (progress.getVisibility() == View.VISIBLE) {
                progress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Connected: enables refresh, shows the connected icon and clears the trouble text.
     * Disconnected: shows the disconnected icon and leaves refresh as it is.
     */
    public void setConnectionImageChange(boolean istrue, String componetname) {
        if (istrue) {
            isConnected = true;
            refresh_id.setEnabled(true);
            troubleShooterImageview.setClickable(false);
            troubleShooterImageview.setImageResource(R.drawable.bluetooth_deactive);
            troubletextview.setVisibility(View.INVISIBLE);
            troubletextview.setText("");
            MyLogger.println("ForSynergy>>>>>4>>>> " + BandConnectionStatusImpl.isConnected() + "======" + componetname);

        } else {
            isConnected = false;
            troubleShooterImageview.setImageResource(R.drawable.blue_active);
            troubleShooterImageview.setClickable(false);
        }
    }

    /**
     * Fetches the blog of the day; type 6 bands request with the forTandT flag set. On success the
     * title goes on the blog card and bloggs keeps the blog for the detail screen; an error is
     * only logged.
     */
    private void getBlogsOftheday() {
        blogOfTheDay = new BlogOfTheDay();
        boolean forTandT;
        int bandType = Util.getBandType(context.get());
        if (bandType == 6) {
            forTandT = true;
        } else {
            forTandT = false;
        }
        blogOfTheDay.fetchHomeConfig(context.get(), forTandT, new TodayBlogCallback() {
            @Override
            public void SucessData(Blogs blogs) {
                bloggs = blogs;
                txt_blog.setText(bloggs.blogTitle);
                MyLogger.println("check>>>>>blogs>>>values>>>>" + blogs.blogTitle);
            }

            @Override
            public Void ErrorData() {
                MyLogger.println("check>>>>>blogs>>>values>>>>" + "empty" + ">>>>");
                return null;
            }
        });
    }

    /**
     * Phone step counter mode: reads the day's automatic step log and shows steps, distance at
     * half a meter per step and calories at steps / 20. 4210 steps give 2105 m, shown as '2.1' KM,
     * and 210 kcal. A missing log makes the first access throw, and the catch leaves the zeros set
     * by setAfterListnerView.
     */
    private void updateSteps(Calendar calendar) {
        tvUpdated.setText("Last Updated: " + Utils.GetGMTTimeAsString(calendar.getTimeInMillis()));
        appSharedData.setAcceloMeterUpdatedTime(Utils.GetGMTTimeAsString(calendar.getTimeInMillis()));
        AutoStepsEntity.AutoEntity autoCal = null;
        AutoStepsImpl autoDb = new AutoStepsImpl(getActivity());
        long[] fromDate = MevoCalendar2.getInitialTime(calendar.getTimeInMillis(), 1, 0, "Graph");
        autoCal = autoDb.getAllAutoStepsLogs(fromDate, "daily", "daily");
        progressBarSteps.setMax((int)(newSharedData.getBandsGoal() * 0.762));
        try {

            pb_calories.setMax(newSharedData.getBandsGoal());
            MyLogger.println("check>>>>steps====1=====" + autoCal.getAutoStepsNumber());
            // Zero steps set the step texts and bars to 0; the distance and calorie parts below
            // still run.
            if (autoCal.getAutoStepsNumber() == 0) {
                tvSteps.setText("0");
                tvCardSteps.setText("0");

                progressBarSteps.setProgress(0);
                pb_calories.setProgress(0);

            } else {
                String steps = autoCal.getAutoStepsNumber() + "";
                SpannableString span = new SpannableString(steps);
                span.setSpan(new RelativeSizeSpan(1.1f), 0, String.valueOf(autoCal.getAutoStepsNumber()).length(), 0);
                span.setSpan(new RelativeSizeSpan(0.6f), String.valueOf(autoCal.getAutoStepsNumber()).length(), steps.length(), 0);

                MyLogger.println("check>>>>steps==1==" + steps);

                pb_calories.setMax(newSharedData.getBandsGoal());
                progressbar_dis.setMax((int)(newSharedData.getBandsGoal() * 0.762));
                progressbar_calories.setMax((int)(newSharedData.getBandsGoal() * 0.05));
                tvSteps.setText("" + autoCal.getAutoStepsNumber() + "");
                tvCardSteps.setText(span);
                pb_calories.setProgress(autoCal.getAutoStepsNumber());
                progressBarSteps.setProgress(autoCal.getAutoStepsNumber());
                MyLogger.println("check>>>>steps==2==" + tvSteps.getText().toString() + "");
            }
            try {
                float jsg = 0;
                // distance in meters, half a meter per step
                int distance = autoCal.getAutoStepsNumber() * 50 / 100;

                int dsg = distance;
                // A distance of 0 shows '0' METERS. Non-zero values split at 1000 m into meters or
                // kilometres with one decimal.
                if (dsg != 0) {
                    //only if distance is not zero
                    if (dsg < 0) {
                        dsg = 0;
                    }
                    progressbar_dis.setProgress(distance);
                    if (dsg < 1000) {
                        //meter distance
                        String distanceText = dsg + AppConstants.M;
                        SpannableString str = new SpannableString(distanceText);
                        str.setSpan(new RelativeSizeSpan(1.1f), 0, String.valueOf(dsg).length(), 0);
                        str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context.get(), R.color.ovolutionBG)), 0, String.valueOf(dsg).length(), 0);

                        str.setSpan(new RelativeSizeSpan(0.6f), String.valueOf(dsg).length(), distanceText.length(), 0);
                        str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context.get(), R.color.ovolutionBG)), String.valueOf(dsg).length(), distanceText.length(), 0);

                        tvDistance.setText("" + dsg + "");
                        tvCarddistace.setText("" + str + "");
                        distance_unit.setText("METERS");

                    } else {
                        //KM distance
                        jsg = (float) dsg / 1000;
                        String distanceText = String.format(Locale.US, "%.1f", jsg) + AppConstants.KM;
                        SpannableString str = new SpannableString(distanceText);
                        str.setSpan(new RelativeSizeSpan(1.1f), 0, distanceText.length(), 0);

                        str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context.get(), R.color.ovolutionBG)), 0, String.valueOf(String.format(Locale.US, "%.1f", jsg)).length(), 0);
                        str.setSpan(new RelativeSizeSpan(0.6f), String.valueOf(String.format(Locale.US, "%.1f", jsg)).length(), distanceText.length(), 0);
                        str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context.get(), R.color.ovolutionBG)), String.valueOf(String.format(Locale.US, "%.1f", jsg)).length(), distanceText.length(), 0);
                        distance_unit.setText("KM");
                        tvDistance.setText(String.format(Locale.US, "%.1f", jsg));
                        tvCarddistace.setText("" + str + "");

                    }

                } else {

                    progressbar_dis.setProgress(0);
                    String distanceText = 0 + AppConstants.M;
                    SpannableString str = new SpannableString(distanceText);
                    str.setSpan(new RelativeSizeSpan(1.1f), 0, String.valueOf(0).length(), 0);
                    str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context.get(), mig.mebase.handler.R.color.deep_white)), 0, String.valueOf(0).length(), 0);

                    str.setSpan(new RelativeSizeSpan(0.6f), String.valueOf(0).length(), distanceText.length(), 0);
                    str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context.get(), mig.mebase.handler.R.color.deep_white)), String.valueOf(0).length(), distanceText.length(), 0);

                    tvDistance.setText("" + 0 + "");
                    tvCarddistace.setText("" + str + "");
                    distance_unit.setText("METERS");
                }


                // Calories are steps / 20, so fewer than 20 steps give 0 and the zero branch shows
                // '0'.
                if (caloriesBurnt(autoCal.getAutoStepsNumber()) != 0) {
                    String caloriess = null;
                    if (caloriesBurnt(autoCal.getAutoStepsNumber()) < 0) {
                        caloriess = "0";
                    } else {
                        caloriess = caloriesBurnt(autoCal.getAutoStepsNumber()) + "";
                    }

                    String caloriesText = caloriess + "kcal";
                    progressbar_calories.setProgress(caloriesBurnt(autoCal.getAutoStepsNumber()));
                    SpannableString span = new SpannableString(caloriesText);
                    span.setSpan(new RelativeSizeSpan(1.1f), 0, String.valueOf(caloriess).length(), 0);
                    span.setSpan(new RelativeSizeSpan(0.6f), String.valueOf(caloriess).length(), caloriesText.length(), 0);
                    tvCardCalories.setText("" + span + "");
                    tvCalories.setText(caloriess);
                    calories_unit.setText("CALORIES");
                } else {

                    progressbar_calories.setProgress(0);
                    tvCalories.setText("0");
                    tvCardCalories.setText("0");
                    calories_unit.setText("CALORIES");
                }
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
    }




    /**
     * Shows the most recent GPS workout from all stored records, not only the shown day: sport,
     * distance, calories, start date and duration. Tapping opens its summary. The card is hidden
     * in Google login mode, when no record exists, and on any exception.
     */
    private void setGpsView(View view) {
        try {
            layoutsports = view.findViewById(R.id.sports_rundata);
            sportsMode = view.findViewById(R.id.sports);
            distance = view.findViewById(R.id.distance);
            time = view.findViewById(R.id.time);
            caloriePace = view.findViewById(R.id.pace_calories);
            if (!fitSharedData.getGoogle_login()) {
                MevoCalendar2.getInitialTime(dateCalendar.getTimeInMillis(), 1, 0, "Graph");
                SportsGPSDataImpl gpsData = new SportsGPSDataImpl(context.get());
                ArrayList<GPSDataList> data = gpsData.getGPSListSingleSportsAll();
                if (data.size() > 0) {
                    layoutsports.setVisibility(View.VISIBLE);
                    datees = view.findViewById(R.id.date);
                    // Type 7 bands with the isSWNew flag store distance and calories as integers
                    // scaled by 1000, so '5230' shows '5.23 Km'. Other types hold plain numbers
                    // and are shown with two decimals. Type 7 without the flag leaves the distance
                    // and calorie texts unchanged.
                    if (Util.getBandType(context.get()) == 7) {
                        if (fitSharedData.isSWNew()) {
                            if (!data.get(data.size() - 1).getDistance().equalsIgnoreCase("")) {
                                float distance_in_km = (Integer.parseInt(data.get(data.size() - 1).getDistance())) / (float) (1000);
                                String str = String.format(Locale.US, "%.2f", distance_in_km);
                                distance.setText(str + " Km");
                                float calories = (Integer.parseInt(data.get(data.size() - 1).getCalories())) / (float) (1000);
                                String str_calorie = String.format(Locale.US, "%.2f", calories);
                                caloriePace.setText(str_calorie + " Kcal");
                            }
                        }
                    } else {
                        if (!data.get(data.size() - 1).getDistance().equalsIgnoreCase("")) {
                            float distance_in_km = Float.parseFloat(data.get(data.size() - 1).getDistance());
                            String str = String.format(Locale.US, "%.2f", distance_in_km);
                            distance.setText(str + " Km");
                            float calories = Float.parseFloat(data.get(data.size() - 1).getCalories());
                            String str_calorie = String.format(Locale.US, "%.2f", calories);
                            caloriePace.setText(str_calorie + " Kcal");
                        }
                    }
                    String startDate = data.get(data.size() - 1).getStartDate();
                    datees.setText(getDate(startDate));
                    sportsMode.setText(data.get(data.size() - 1).getSportModel());
                    // Duration is in seconds: 3725 becomes 01:02:05.
                    long hours = Long.parseLong(data.get(data.size() - 1).getTimeDuration()) / 3600;
                    long minutes = (Long.parseLong(data.get(data.size() - 1).getTimeDuration()) % 3600) / 60;
                    long seconds = Long.parseLong(data.get(data.size() - 1).getTimeDuration()) % 60;
                    String str = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                    time.setText(str);
                    // The listener keeps the list so a tap opens the summary of its last record.
                    final ArrayList<GPSDataList> finalData = data;
                    layoutsports.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context.get(), GPSTrackerSummeryActivity.class);
                            intent.putExtra("id", finalData.get(finalData.size() - 1).getId());
                            context.get().startActivity(intent);
                        }
                    });
                } else {
                    layoutsports.setVisibility(View.GONE);
                }
            } else {
                layoutsports.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            MyLogger.println("MainWristListFragmentlatest>>>>>>Exception>>" + e.toString());
        }
    }

    /**
     * The start date is in seconds and is shown as dd/MM/yyyy.
     */
    private String getDate(String startDate) {
        Long dateTs11 = Long.parseLong(startDate);
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(dateTs11 * 1000);
        return android.text.format.DateFormat.format("dd/MM/yyyy", cal).toString();
    }

    /**
     * Saves today's Google Fit totals into the local table, inserting a row for today's start or
     * updating the existing one. Calories are the stored value divided by 1000, and distance is
     * half a meter per step, so 6000 steps give 3000. The cards are then redrawn for dateCalendar,
     * which may be a day other than today.
     */
    public void saveAutoStepsDetail() {
        GoogleFit_Api googleFitApi = new GoogleFit_Api(getActivity());
        GoogleFitEntity fitEntity = new GoogleFitEntity();
        GoogleFitEntity.GoogleEntity fitBean = fitEntity.new GoogleEntity();
        String mDate = Utils.getTodayInitialDate(System.currentTimeMillis()) + "";
        fitBean.setDate(mDate);
        fitBean.setEmail(UserDetailEntity.getInstance(getActivity()).getEmail());
        long id1 = googleFitApi.isAutoStepsExist(Long.parseLong(fitBean.getDate()));
        MyLogger.println("StepService fragment saveAutoStepsDetail ==" + id1 + "===" + Utils.getTodayInitialDate(System.currentTimeMillis()) + "=====" + appSharedData.getAutoStepTime());
        if (id1 != 0) {
            fitBean.setGoogleStepsNumber((int) appSharedData.getGoogleFitCount());
            fitBean.setCalories(appSharedData.getGoogleFitCalories() / (float) 1000);
            fitBean.setDistance((appSharedData.getGoogleFitCount() * 50L) / 100L);
            fitBean.setId(id1);
            googleFitApi.updateAutoStepsDetail(fitBean, true, "StepService");
        } else {
            fitBean.setGoogleStepsNumber((int) appSharedData.getGoogleFitCount());
            fitBean.setCalories(appSharedData.getGoogleFitCalories() / (float) 1000);
            fitBean.setDistance((appSharedData.getGoogleFitCount() * 50L) / 100L);
            googleFitApi.insertAutoSteps(fitBean, true);
        }
        updateStepsGoogleFit(dateCalendar);
    }

    /**
     * Google Fit mode: reads the day's stored row and shows steps, distance in meters below 1000
     * and in one-decimal kilometres from 1000 up, and calories with one decimal. A missing row
     * throws on first use, and the catch leaves the cards as they were.
     */
    private void updateStepsGoogleFit(Calendar calendar) {
        try {
            tvUpdated.setText("Last Updated: " + Utils.GetGMTTimeAsString(calendar.getTimeInMillis()));
            appSharedData.setAcceloMeterUpdatedTime(Utils.GetGMTTimeAsString(calendar.getTimeInMillis()));
            long[] timeStamp = MevoCalendar2.getInitialTime(calendar.getTimeInMillis(), 1, 0, "Graph");
            GoogleFit_Api googleFitApi = new GoogleFit_Api(getActivity());
            GoogleFitEntity.GoogleEntity googleEntity = googleFitApi.getAllAutoStepsLogs(timeStamp, "daily", "daily");
            progressBarSteps.setMax(((int) (newSharedData.getBandsGoal() * 0.762)));
            pb_calories.setMax(newSharedData.getBandsGoal());
            MyLogger.println("updateStepsGoogleFitcheck>>>>steps====1=====" + googleEntity.getGoogleStepsNumber());
            if (googleEntity.getGoogleStepsNumber() == 0) {
                tvSteps.setText("0");
                tvCardSteps.setText("0");
                progressBarSteps.setProgress(0);
                pb_calories.setProgress(0);
            } else {
                pb_calories.setMax(newSharedData.getBandsGoal());
                progressbar_dis.setMax(((int) (newSharedData.getBandsGoal() * 0.762)));
                progressbar_calories.setMax(((int) (newSharedData.getBandsGoal() * 0.05)));
                int steps = googleEntity.getGoogleStepsNumber();
                String stepos = "" + steps;
                SpannableString spannableString = new SpannableString(stepos);
                spannableString.setSpan(new RelativeSizeSpan(1.1f), 0, String.valueOf(steps).length(), 0); //set size
                spannableString.setSpan(new RelativeSizeSpan(0.6f), String.valueOf(steps).length(), stepos.length(), 0);//set size

                tvSteps.setText(spannableString + "");
                tvCardSteps.setText(spannableString + "");
                progressBarSteps.setProgress(steps);
                pb_calories.setProgress(steps);
                MyLogger.println("updateStepsGoogleFitcheck>>>>steps==2==" + tvSteps.getText().toString());
            }

            int dis;

            dis = (int) googleEntity.getDistance();
            MyLogger.println("updateStepsGoogleFitcheck>>>>distance==3==" + (int) googleEntity.getDistance() + "====" + dis);

            // A distance of 0 shows '0' METERS. From 1000 m up it shows one-decimal kilometres, so
            // 2300 gives '2.3' KM.
            if (dis == 0) {
                progressbar_dis.setProgress(0);
                tvDistance.setText("" + 0);
                distance_unit.setText("METERS");
            } else {
                // negative distances are shown as zero
                int shownDis = dis;
                if (shownDis < 0) {
                    shownDis = 0;
                }
                progressbar_dis.setProgress(dis);
                MyLogger.println("updateStepsGoogleFitcheck>>>>distance==31==" + shownDis + "====" + dis);

                if (shownDis < 1000) {

                    tvDistance.setText("" + shownDis);

                    MyLogger.println("updateStepsGoogleFitcheck>>>>distance==311==" + shownDis + "====" + dis);

                    distance_unit.setText("METERS");
                } else {
                    float distanceKm = shownDis / (float) 1000;
                    String distances = String.format(Locale.US, "%.1f", distanceKm);
                    MyLogger.println("updateStepsGoogleFitcheck>>>>distance==3112==" + shownDis + "====" + distanceKm);
                    distance_unit.setText("KM");
                    tvDistance.setText(distances);
                }
            }


            String calorieBurn;
            MyLogger.println("updateStepsGoogleFitcheck>>>>calo==4==" + googleEntity.getCalories() + "====" + String.format(Locale.US, "%.1f", googleEntity.getCalories()));
            // Calories keep one decimal, so 152.46 shows '152.5'; the bar takes the truncated
            // integer 152.
            calorieBurn = String.format(Locale.US, "%.1f", googleEntity.getCalories());

            tvCalories.setText(calorieBurn);
            progressbar_calories.setProgress((int) googleEntity.getCalories());
        } catch (Exception e) {
            MyLogger.println("updateStepsGoogleFitcheck>>>>Exception>>>>" + e.toString());
        }
    }


    /**
     * Builds the Fitness client for Google Fit mode with the History and Sessions APIs and write
     * scopes for location and activity; the switch handler calls connect(). A failure without a
     * resolution shows a toast and the Play services error dialog. A failure with a resolution
     * starts the resolution activity once, with request code 1.
     */
    private void buildFitnessClient() {
        mClient = new GoogleApiClient.Builder((Activity) context.get())
                .addApi(Fitness.HISTORY_API)
                .addApi(Fitness.SESSIONS_API)
                .addScope(new Scope("https://www.googleapis.com/auth/fitness.location.write"))
                .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.write"))
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {

                    @Override
                    public void onConnected(Bundle bundle) {
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        MyLogger.println("<<<< connection suspended : " + i);
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    // Called whenever the API client fails to connect.
                    @Override
                    public void onConnectionFailed(ConnectionResult result) {
                        MyLogger.println("Connection failed. Cause: " + result.toString());
                        if (!result.hasResolution()) {
                            try {
                                Toast.makeText((Activity) context.get(), "Couldn't connect.. Try after some time", Toast.LENGTH_SHORT).show();
                                GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), (Activity) context.get(), 0).show();
                            } catch (Exception e) {
                            }
                            return;
                        }

                        if (!authInProgress) {
                            try {
                                authInProgress = true;
                                result.startResolutionForResult((Activity) mcontext, 1);
                            } catch (IntentSender.SendIntentException e) {
                                MyLogger.println("Exception while starting resolution activity" + e);
                            }
                        }
                    }
                })
                .build();
    }

    /**
     * Builds the warning line from the permission status text and the do-not-disturb flag. An
     * empty status shows only the do-not-disturb line when that flag is set, and hides the warning
     * otherwise. A non-empty status shows the permission alert, with the do-not-disturb line
     * appended when needed. A tap opens the band setup screen.
     */
    private void setWarning() {

        String txt_value = new PermissionNotiFication(context.get()).getPermissionStatus().toString();
        if (txt_value.equalsIgnoreCase("")) {
            txt_warning.setVisibility(View.GONE);
            if (BandConnectionStatusImpl.getNotDisturbPara()) {
                txt_warning.setVisibility(View.VISIBLE);
                txt_warning.setText("Do not disturb mode must be off?");
            } else {
                txt_warning.setVisibility(View.GONE);
            }


            MyLogger.println("Permission>>>>Values check>>>true==" + txt_value);
        } else {
            txt_warning.setVisibility(View.VISIBLE);
            String permissionAlert;
            if (BandConnectionStatusImpl.getNotDisturbPara()) {
                permissionAlert ="ALERT: The permissions required for smoother connection between the device and the app are not enabled. Enable them now? \n Do not disturb mode must be off?";

                txt_warning.setText(permissionAlert);
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    ContextCompat.checkSelfPermission(context.get(), Manifest.permission.ACCESS_COARSE_LOCATION);
                } else {

                    if ((ContextCompat.checkSelfPermission(context.get(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                        ContextCompat.checkSelfPermission(context.get(), Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                    }
                }
            } else {
                permissionAlert ="ALERT: The permissions required for smoother connection between the device and the app are not enabled. Enable them now? ";
                txt_warning.setText(permissionAlert);
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    ContextCompat.checkSelfPermission(context.get(), Manifest.permission.ACCESS_COARSE_LOCATION);
                } else {

                    if ((ContextCompat.checkSelfPermission(context.get(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                        ContextCompat.checkSelfPermission(context.get(), Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                    }
                }
            }

            MyLogger.println("get>>>Notification_text>>>>ALERT: The permissions required for smoother connection between the device and the app are not enabled. Enable them now? " + txt_value);
        }


        txt_warning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context.get(), WelcomeBandSetUp.class);
                intent.putExtra("by_from", "navigate");
                startActivity(intent);
            }
        });
    }

    /**
     * In the foreground, shows the troubleshoot dialog, whose OK and cancel both query the
     * connection and dismiss. In the background, posts notification id 1212 with the 'Manually
     * Connect device !' layout on channel 'my_channel_01', creating that channel first on Android
     * O and later.
     */
    public void showDialogTroubleShoot() {
        if (BleApplication.isAppForground) {
            final Dialog dialog = new Dialog(context.get());
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_troubleshoot_found);
            dialog.setTitle("");

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

            lp.copyFrom(dialog.getWindow().getAttributes());

            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            dialog.getWindow().setAttributes(lp);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView ok = (TextView) dialog.findViewById(R.id.ok_button);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BandConnectionStatusImpl.isConnected();
                    dialog.dismiss();
                }
            });

            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog1) {
                    BandConnectionStatusImpl.isConnected();
                    dialog.dismiss();
                }
            });

            dialog.show();
        } else {

            try {
                RemoteViews mContentView = new RemoteViews(context.get().getPackageName(), R.layout.notification_trouble_alert);
                mContentView.setTextViewText(R.id.text_disc, "Manually Connect device !");


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String CHANNEL_ID = "my_channel_01";
                    channelcreate(CHANNEL_ID);
                }
                final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context.get())
                        .setSmallIcon(R.drawable.small_icon_noti)
                        .setPriority(Notification.PRIORITY_DEFAULT)
                        .setChannelId("my_channel_01")
                        .setAutoCancel(true)
                        .setContent(mContentView);
                Notification notification = mBuilder.build();
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.defaults |= Notification.DEFAULT_SOUND;
                notification.defaults |= Notification.DEFAULT_VIBRATE;

                NotificationManager mNotificationManager =
                        (NotificationManager) context.get().getSystemService(Context.NOTIFICATION_SERVICE);
                // With a fixed id, a newer troubleshoot notification replaces the previous one
                // instead of stacking.
                mNotificationManager.notify(1212, notification);

            } catch (Exception e) {

            }

        }
    }

    /**
     * Creates or refreshes the low-importance channel. Creating a channel whose id already exists
     * does not duplicate it, so this can run before every notification.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void channelcreate(String id) {

        NotificationManager mNotificationManager = (NotificationManager) context.get().getSystemService(Context.NOTIFICATION_SERVICE);
        String CHANNEL_ID = id;// The id of the channel.
        CharSequence name = "exit";// The user-visible name of the channel.
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
        mChannel.setDescription("ExitApp");
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.RED);
        mNotificationManager.createNotificationChannel(mChannel);

    }

    /**
     * Opens the sync progress screen with progress 0, only while the resume flag is set and the
     * band is connected.
     */
    private void callDialogSync() {
        NewScanActivity.progressStatus = 0;
        if (AppConstants.isResume) {
            boolean isOn = BandConnectionStatusImpl.isConnected();
            if (isOn) {
                Intent intent = new Intent(getActivity(), NewScanActivity.class);
                getActivity().startActivity(intent);
            }
        }
    }

    /**
     * Starts the auto sync after a connection, with the days since the last band sync deciding the
     * run length. A timer fires at once and then every 6 seconds; each tick switches to the UI
     * thread and requests one day, progresshit days back. Types 1, 7 and 6 stop after seven ticks
     * and others after 'days' ticks, then reset the total days and stamp the last band sync. With
     * 0 days nothing starts.
     */
    public void SyncAutoForConnectDevice() {
        try {
            int days = setAutoSyncDataFrom();
            if (days > 0) {
                // The timer is also kept in autoSyncTimer so onDestroy can cancel a run still in
                // progress.
                final Timer timer = autoSyncTimer = new Timer();
                final int finalDays = days;
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        ((Activity) mcontext).runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                startSyncAutoapre(progresshit);
                                MyLogger.println("autosynch>>>check a Day Test22 " + progresshit + "======" + finalDays);
                                progresshit++;

                                // band types 1, 7 and 6 always sync seven days
                                if (Util.getBandType(context.get()) == 1 || Util.getBandType(context.get()) == 7 || Util.getBandType(context.get()) == 6) {
                                    if (progresshit >= 7) {
                                        if (timer != null) {
                                            timer.cancel();
                                            // progresshit is static, so it is shared by every
                                            // instance of this fragment. It goes back to 0 here,
                                            // when a run completes, and in onDestroy.
                                            progresshit = 0;
                                        }
                                        appSharedData.setTotaldays(0);
                                        appSharedData.setLastSyncTimeForBand();

                                    }
                                } else {
                                    // Example: a last band sync 3.5 days ago gives 3 days, so
                                    // ticks 0, 1 and 2 request today, yesterday and the day
                                    // before, and the third tick ends the run.
                                    if (progresshit >= finalDays) {
                                        if (timer != null) {
                                            timer.cancel();
                                            progresshit = 0;
                                        }
                                        appSharedData.setTotaldays(0);
                                        appSharedData.setLastSyncTimeForBand();
                                    }
                                }

                            }
                        });
                    }
                }, 0, 6000);
            }
        } catch (Exception e) {

        }
    }


	/**
	 * Whole days since the last band sync, which is stored in seconds: a sync 30 hours ago gives
	 * 1, and one under 24 hours ago gives 0. With no sync recorded yet it returns 1, and band
	 * types other than 1, 7 and 6 then sync only today. The result is also saved as the total
	 * days.
	 */
	private int setAutoSyncDataFrom() {
		long lastSyncTime = appSharedData.getLastSyncTimeForBand();

		long currentTime = System.currentTimeMillis();
		MyLogger.println("autosynch>>>check a Day Test1 "+currentTime+"  "+lastSyncTime);
		long timeDiff = 0;
		int days = 1;
		if(lastSyncTime !=0) {
			timeDiff = (currentTime / 1000) - lastSyncTime;
			days = (int) timeDiff / (24 * 60 * 60);
		}
		appSharedData.setTotaldays(days);
		MyLogger.println("autosynch>>>check a Day Test2???? "+timeDiff+"======"+days);
		return days;
	}


	/**
	 * One auto-sync tick, where daysSelected is days back from today. Types 1, 7, 6 and 5 request
	 * that day from the band through setHistoryData. All others start a SyncDatatoDb task for that
	 * day, which shows and hides the progress label around its database copy.
	 */
	public void startSyncAutoapre(int daysSelected) {
		try {
			// these band types load their history directly instead of syncing to the database
			if (Util.getBandType(context.get()) == 1 ||
					Util.getBandType(context.get()) == 7 ||
					Util.getBandType(context.get()) == 6 ||
					Util.getBandType(context.get()) == 5) {
				setHistoryData(daysSelected, "autoclick");
				MyLogger.println("autosynch>>>check a Day Test3 " + Util.getBandType(context.get()));

			} else {
				Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.DATE, -daysSelected);
				int todays = calendar.get(Calendar.DATE);
				MyLogger.println("autosynch>>>check a Day Test2!!!! " + getDayString(calendar.getTimeInMillis()) + "====== " + todays);
				syncDatatoDb = new SyncDatatoDb(calendar, "autoclick");
				syncDatatoDb.execute();
				MyLogger.println("autosynch>>>check a Day Test4 " + Util.getBandType(context.get()));
			}
		} catch (Exception e) {

		}
	}

	public void onBatteryStatus(int batterypercentage){

	}
	public void getTemerature(String  hexStringiga) {
	}

	public void setConnectionIcon(){

	}
	/**
	 * After this runs, setPullToRefresh does nothing, since it checks pullToRefresh for null.
	 */
	public void destroy(){
		if(pullToRefresh!=null){
			pullToRefresh.destroyDrawingCache();
			pullToRefresh = null;
		}
		if(mInstance!=null){
			mInstance.clear();
			mInstance = null;
		}
	}
	/**
	 * Releases view-related references: the weak context, the blog fetcher, the progress label and
	 * the scroll content's children. mcontext remains, so onCreateView can rebuild context if the
	 * view is created again.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
        if(context!=null){
			context.clear();
			context = null;
		}
        MyLogger.println("WristMainItemListFragmentLatest>>>check>>>>fragment>>>refresh>>onDestroyView  0 "+blogOfTheDay);
		if (blogOfTheDay != null) {
			blogOfTheDay.clearContect();
			blogOfTheDay = null;
		}
		if(progress!=null){
			progress = null;
		}

		if(nestedScrollView!=null) {
			nestedScrollView.removeAllViews();
			nestedScrollView = null;
		}
        MyLogger.println("WristMainItemListFragmentLatest>>>check>>>>fragment>>>refresh>>onDestroyView  1 "+blogOfTheDay);
	}

	/**
	 * Unsigned shift right by 8 bits: 300 gives 1, and 80 gives 0.
	 */
	public static int hiword(int dwValue)
	{
		return dwValue >>> 8;
	}

	/**
	 * Lowest 16 bits: 300 stays 300, and 70000 gives 4464.
	 */
	public static int loword(int dwValue)
	{
		return dwValue & 0xffff;
	}

	/**
	 * Runs setDataInDB for one day off the main thread. For the 'autoclick' caller it shows the
	 * sync progress text for that day before starting and hides it when done; other callers show
	 * nothing. It does not redraw the cards.
	 */
	class SyncDatatoDb extends AsyncTask<Object, Object, Object>{

		Calendar calendar;
		String where;
		public SyncDatatoDb(Calendar calendar, String where){
			this.calendar = calendar;
			this.where = where;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(where.equalsIgnoreCase("autoclick")) {
				setTextOnProgress(String.format(getString(R.string.sync_progress_text), getDayString(calendar.getTimeInMillis())));
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			setDataInDB(calendar);
			MyLogger.println("WristMainItemListFragmentLatest.onResume check call >>>>>>>>>>>>>>>>doInBackground ");
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if(where.equalsIgnoreCase("autoclick")) {
				setTextOnProgressGone();
			}
		}

	}

	/**
	 * Troubleshoot dialog. Cancel clears the trouble text and makes the icon non-clickable; OK
	 * replaces this dialog with the Bluetooth off dialog.
	 */
	public Dialog showDialogtroubleshoot(){
		final Dialog dialogmi=new Dialog(mcontext);
		dialogmi.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogmi.setContentView(R.layout.dialog_troubleshoot_found);
		dialogmi.setTitle("");
		final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.copyFrom(dialogmi.getWindow().getAttributes());
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogmi.getWindow().setAttributes(layoutParams);
		dialogmi.getWindow().setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));

		TextView okbutton=(TextView)dialogmi.findViewById(R.id.ok_button);
		TextView cancelbutton=(TextView)dialogmi.findViewById(mig.mebase.handler.R.id.cancel_button);

		cancelbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			    troubleShooterImageview.setClickable(false);
                troubletextview.setText("");
				dialogmi.dismiss();
			}
		});

		okbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Dialog dialog=blueToothOff();
				dialog.show();
                dialogmi.dismiss();
			}
		});

		return dialogmi;

	}
	/**
	 * Bluetooth reset dialog. OK turns the adapter off when it is on, then setBluetoothON asks to
	 * turn it on again three seconds later. BluetoothAdapter.disable() returns before the radio is
	 * off, and the delay leaves time for that.
	 */
	public Dialog blueToothOff(){
		final Dialog dialogmib=new Dialog(mcontext);
		dialogmib.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogmib.setContentView(R.layout.dialog_bluetooth_off);
		dialogmib.setTitle("");
		final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.copyFrom(dialogmib.getWindow().getAttributes());
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogmib.getWindow().setAttributes(layoutParams);
		dialogmib.getWindow().setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		final TextView okbutton=(TextView)dialogmib.findViewById(R.id.ok_button);
		TextView cancelbutton=(TextView)dialogmib.findViewById(mig.mebase.handler.R.id.cancel_button);

		okbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				if (mBluetoothAdapter.isEnabled()) {
					mBluetoothAdapter.disable();
					troubleShooterImageview.setClickable(false);
					troubletextview.setText("");
				}
				setBluetoothON();
				dialogmib.dismiss();
			}
		});
		return dialogmib;
	}

	/**
	 * After three seconds, calls BluetoothUtil.checkBluetooth on the host activity with request
	 * code 1234.
	 */
	public void setBluetoothON(){
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				BluetoothUtil.checkBluetooth(
						((Activity) mcontext), 1234);
			}
		}, 3000);

	}


	/**
	 * Dialog of 19 rows. Each row sends one notification packet with a fixed text to the band
	 * through the a2d Bluetooth manager, using type codes 1 to 10 and then 15 to 23, and closes
	 * the dialog. A null packet is not sent.
	 */
	public Dialog  Synrgycall(){

		final Dialog dialogmis=new Dialog(mcontext);
		dialogmis.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogmis.setContentView(R.layout.synchmanually);
		dialogmis.setTitle("");
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.copyFrom(dialogmis.getWindow().getAttributes());
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogmis.getWindow().setAttributes(layoutParams);

		LinearLayout callnotifi1=(LinearLayout)dialogmis.findViewById(R.id.synch1);
		LinearLayout callnotifi2=(LinearLayout)dialogmis.findViewById(R.id.synch2);
		LinearLayout callnotifi3=(LinearLayout)dialogmis.findViewById(R.id.synch3);
		LinearLayout callnotifi4=(LinearLayout)dialogmis.findViewById(R.id.synch4);
		LinearLayout callnotifi5=(LinearLayout)dialogmis.findViewById(R.id.synch5);
		LinearLayout callnotifi6=(LinearLayout)dialogmis.findViewById(R.id.synch6);
		LinearLayout callnotifi7=(LinearLayout)dialogmis.findViewById(R.id.synch7);
		LinearLayout callnotifi8=(LinearLayout)dialogmis.findViewById(R.id.synch8);
		LinearLayout callnotifi9=(LinearLayout)dialogmis.findViewById(R.id.synch9);

		LinearLayout callnotifi10=(LinearLayout)dialogmis.findViewById(R.id.synch10);
		LinearLayout callnotifi11=(LinearLayout)dialogmis.findViewById(R.id.synch11);
		LinearLayout callnotifi12=(LinearLayout)dialogmis.findViewById(R.id.synch12);
		LinearLayout callnotifi13=(LinearLayout)dialogmis.findViewById(R.id.synch13);
		LinearLayout callnotifi14=(LinearLayout)dialogmis.findViewById(R.id.synch14);
		LinearLayout callnotifi15=(LinearLayout)dialogmis.findViewById(R.id.synch15);
		LinearLayout callnotifi16=(LinearLayout)dialogmis.findViewById(R.id.synch16);
		LinearLayout callnotifi17=(LinearLayout)dialogmis.findViewById(R.id.synch17);
		LinearLayout callnotifi18=(LinearLayout)dialogmis.findViewById(R.id.synch18);

		LinearLayout callnotifi19=(LinearLayout)dialogmis.findViewById(R.id.synch19);

		callnotifi1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				byte[] data = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(1, "hello sir");
				if (data != null){
					KCTBluetoothManager.getInstance().sendCommand_a2d(data);
				}
				dialogmis.dismiss();
			}
		});

		callnotifi2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				byte[] data = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(2, "hello sir");
				if (data != null){
					KCTBluetoothManager.getInstance().sendCommand_a2d(data);
				}
				dialogmis.dismiss();
			}
		});

		callnotifi3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				byte[] data = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(3, "hello sir");
				if (data != null){
					KCTBluetoothManager.getInstance().sendCommand_a2d(data);
				}
				dialogmis.dismiss();
			}
		});

		callnotifi4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				byte[] data = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(4, "hello sir");
				if (data != null){
					KCTBluetoothManager.getInstance().sendCommand_a2d(data);
				}
				dialogmis.dismiss();
			}
		});

		callnotifi5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				byte[] data = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(5, "hello sir");
				if (data != null){
					KCTBluetoothManager.getInstance().sendCommand_a2d(data);
				}
				dialogmis.dismiss();
			}
		});

		callnotifi6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				byte[] data = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(6, "hello sir");
				if (data != null){
					KCTBluetoothManager.getInstance().sendCommand_a2d(data);
				}
				dialogmis.dismiss();
			}
		});

		callnotifi7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				byte[] data = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(7, "hello sir");
				if (data != null){
					KCTBluetoothManager.getInstance().sendCommand_a2d(data);
				}
				dialogmis.dismiss();
			}
		});

		callnotifi8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				byte[] data = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(8, "hello sir");
				if (data != null){
					KCTBluetoothManager.getInstance().sendCommand_a2d(data);
				}
				dialogmis.dismiss();
			}
		});

		callnotifi9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				byte[] data = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(9, "hello sir");
				if (data != null){
					KCTBluetoothManager.getInstance().sendCommand_a2d(data);
				}
				dialogmis.dismiss();
			}
		});

		callnotifi10.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				byte[] data = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(10, "hello sir");
				if (data != null){
					KCTBluetoothManager.getInstance().sendCommand_a2d(data);
				}
				dialogmis.dismiss();
			}
		});

		callnotifi11.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				byte[] data = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(15, "hello sir");
				if (data != null){
					KCTBluetoothManager.getInstance().sendCommand_a2d(data);
				}
				dialogmis.dismiss();
			}
		});

		callnotifi12.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				byte[] data = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(16, "hello sir");
				if (data != null){
					KCTBluetoothManager.getInstance().sendCommand_a2d(data);
				}
				dialogmis.dismiss();
			}
		});

		callnotifi13.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				byte[] data = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(17, "hello sir");
				if (data != null){
					KCTBluetoothManager.getInstance().sendCommand_a2d(data);
				}
				dialogmis.dismiss();
			}
		});

		callnotifi14.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				byte[] data = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(18, "hello sir");
				if (data != null){
					KCTBluetoothManager.getInstance().sendCommand_a2d(data);
				}
				dialogmis.dismiss();
			}
		});

		callnotifi15.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				byte[] data = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(19, "hello sir");
				if (data != null){
					KCTBluetoothManager.getInstance().sendCommand_a2d(data);
				}
				dialogmis.dismiss();
			}
		});

		callnotifi16.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				byte[] data = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(20, "hello sir");
				if (data != null){
					KCTBluetoothManager.getInstance().sendCommand_a2d(data);
				}
				dialogmis.dismiss();
			}
		});

		callnotifi17.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				byte[] data = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(21, "hello sir");
				if (data != null){
					KCTBluetoothManager.getInstance().sendCommand_a2d(data);
				}
				dialogmis.dismiss();
			}
		});

		callnotifi18.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				byte[] data = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(22, "hello sir");
				if (data != null){
					KCTBluetoothManager.getInstance().sendCommand_a2d(data);
				}
				dialogmis.dismiss();
			}
		});

		callnotifi19.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				byte[] data = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(23, "hello sir");
				if (data != null){
					KCTBluetoothManager.getInstance().sendCommand_a2d(data);
				}
				dialogmis.dismiss();
			}
		});


		return dialogmis;


	}

}
