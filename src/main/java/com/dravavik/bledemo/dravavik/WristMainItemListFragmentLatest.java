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

/**
 * This is the home dashboard fragment. It shows band data cards, lets the user pull to refresh,
 * and toggles live-mode labels according to band type and firmware.
 */
public class WristMainItemListFragmentLatest extends Fragment implements View.OnClickListener {
    private static final int REQUEST_OAUTH = 1;
    /**
     * These fields are static, so they are shared by every instance of this fragment and keep
     * their values when the fragment is recreated.
     */
    public static long dateValue;
    public static boolean isAutoRefreshRunning = false;
    public static boolean sleepProgress = true;
    public static boolean stepprogress = true;
    public static boolean isFiretimeECG = false;
    /**
     * Like the flags above, this value is shared across all instances.
     */
    private static boolean shouldRefreshDrawer = false;
    public static int progresshit = 0;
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
    SettingSharedData newSharedData;
    AppSharedData appSharedData;
    FitSharedPrefreces fitSharedData;
    FrameLayout stepsLayout;
    ImageView ivLeft, ivRight, id_card_sync, ivShare, graph, chartback, tvSleep_info, new_graphview, water_id_bottle;
    LinearLayout id_connect_pop;
    private LinearLayout bp_live, heart_live, bloodOxy_live;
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
    int diffInDays, fragmentId;
    SharedPreferences sharedPreferences;
    long lastperiodate, nextperiodate;
    WeakReference<Context> context;
    private View v;
    private Gson gson;
    private boolean isRequestingforBluetooth = false;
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
    private SyncDatatoDb syncDatatoDb;
    public LinearLayout nestedScrollView;
    Context mcontext;
    AnalytcsManager analytcsManager;
    private ProgressBar progressBarSteps, progress_blood_oxy, progressBarSleep, progressBarBp, progressBarHeart;
    /**
     * SimpleDateFormat is not thread-safe. This per-instance formatter should only be used from
     * one thread at a time.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    private BandConnectionStatusImpl bandConnectionStatus;
    LinearLayout llContainer;
    private WeakReference<WristMainItemListFragmentLatest> mInstance;
    Paint paint;
    int canvaswidth, canvasheight;
    ModuleAnalyzer moduleAnalyzer;
    private MevoBlogManager blogManager;
    public Blogs bloggs;
    GoogleApiClient mClient;
    String string;
    public boolean from_start = true;
    String date = "";
    private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            MyLogger.println("EvnoMex<<<<<<<checking DeviceCallBack.connectStatue initial onrecieve " + action);
            // Only Bluetooth adapter state changes are handled. Intermediate states such as
            // turning on or off fall through the switch without any effect.
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing extra defaults to ERROR, which matches no case, so the intent is
                // ignored.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    // Turning Bluetooth off only logs the state. The icon is left as it was.
                    case BluetoothAdapter.STATE_OFF:
                        MyLogger.println("Evnomex>>>>>BroadcastReceiver>2==== " + state);
                        break;

                    // When Bluetooth comes back on, the troubleshooting icon reflects whether the
                    // band is connected. It is made non-clickable in both cases.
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
    BandHeartEntity bandHeartEntity = null;
    AlertDialog alertDialog;
    Animation rotation, dotAnimation;
    BlogOfTheDay blogOfTheDay;

    static {
        // These are static fields of the refresh header, so setting them here changes the labels
        // of every ClassicsHeader in the process once this class loads. They do not apply per
        // instance.
        ClassicsHeader.REFRESH_HEADER_PULLDOWN = "pull to scan";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "Syncing Your Data";
        ClassicsHeader.REFRESH_HEADER_LOADING = "loading...";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "Syncing";
        ClassicsHeader.REFRESH_HEADER_FINISH = "Syncing Successful";
        ClassicsHeader.REFRESH_HEADER_FAILED = "syncing fail";
        // This is a date pattern for the last refresh time, month-day then 24-hour time. For
        // example, the seventh of March at 14:05 shows as "3-7 14:05".
        ClassicsHeader.REFRESH_HEADER_LASTTIME = "M-d HH:mm";
    }

    /**
     * This returns null once the fragment has been garbage collected, so callers must check the
     * result. The reference is only set in onCreate.
     */
    public synchronized WristMainItemListFragmentLatest getInstance() {
        return mInstance.get();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mcontext = context;
        // Both a strong and a weak reference to the attaching context are kept. onAttach runs
        // before onCreate and onCreateView, so both are set by the time initViews reads
        // context.get().
        this.context = new WeakReference<Context>(context);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance reference is weak so that holding it does not keep a destroyed fragment in
        // memory.
        mInstance = new WeakReference<>(this);
        MyLogger.println("WristMainItemListFragmentLatest>>>check>>>>fragment>>>refresh>>onCreate");

    }


    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The base layout is inflated first and a feature block is then added to llContainer:
        // layout_six when the band reports heart rate support, otherwise layout_five. This has to
        // happen before initViews, because initViews looks up every view field through v, and
        // views in the added block are only found once it is attached.
        v = inflater.inflate(getActivity().getResources().getLayout(R.layout.dummy_home), container, false);
        llContainer = v.findViewById(R.id.ll_container);
        if (!BandConnectionStatusImpl.hasHeartRate(getActivity())) {
            View view = inflater.inflate(R.layout.layout_five, null);
            llContainer.addView(view);
        } else {
            View view = inflater.inflate(R.layout.layout_six, null);
            llContainer.addView(view);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
        }else {
            EventBus.getDefault().register(this);
        }
        // The "appInfo" preferences are private to this app and are loaded before initViews and
        // the later setup calls.
        sharedPreferences = mcontext.getSharedPreferences("appInfo", Context.MODE_PRIVATE);
        initViews();
        setListener();
        setAfterListnerView("onCreateView");
        // isBlogHit is an instance field. The blog of the day is therefore requested at most once
        // per fragment instance, even if the view is created again. A new fragment instance starts
        // at false and requests it again.
        if (isBlogHit == false) {
            getBlogsOftheday();
            isBlogHit = true;
        }
        setGpsView(v);
        MyLogger.println("WristMainItemListFragmentLatest>>>check>>>>fragment>>>refresh>>onCreateView");
        // An automatic sync starts only when the band is already connected at the moment the view
        // is built. Otherwise nothing is synced here.
        if (BandConnectionStatusImpl.isConnected()) {

            SyncAutoForConnectDevice();


        }
        return v;
    }

    boolean isBlogHit = false;

    private boolean authInProgress = false;



    /**
     * initViews builds the shared-data helpers from the attached context and binds every view
     * field from v. It must run after v is inflated and the feature block has been added, or the
     * lookups return null.
     */
    private void initViews() {
        moduleAnalyzer = new ModuleAnalyzer(this.context.get());
        newSharedData = new SettingSharedData(this.context.get());
        appSharedData = new AppSharedData(this.context.get());
        fitSharedData = new FitSharedPrefreces(getActivity());
        MyLogger.println("Finishcall>>>>>WristMAin=reinitializing");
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

        // The live heart rate and live blood oxygen labels are set both ways. This way their
        // visibility always follows the current band's capabilities rather than the layout
        // default.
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


        // Band type 4 shows live blood pressure only for a bold device whose stored firmware
        // version is at least the required one. Types 2, 6, 1, 7 and 5 always show it with no
        // firmware check. Every other type hides it.
        if (Util.getBandType(getActivity()) == 4 && fitSharedData.isBoldDevice()) {
            try {
                String version = PrefUtil.getString(context.get(), "com.melsavia.app.Action_device_FirmwareInfo");
                // If reading or comparing the firmware string throws anything, the catch swallows
                // it and tvLivemodeBp keeps whatever visibility it already had from the layout.
                VersionCheck requiredVersion = new VersionCheck("1.0.9.10");
                VersionCheck firmwareVersion = null;
                if (version != null) {
                    firmwareVersion = new VersionCheck(version);
                }
                // The check below accepts only a compareTo result of exactly 1 or an equal
                // version. Any other positive value from VersionCheck would therefore hide the
                // label.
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

}
