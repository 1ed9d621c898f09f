/*
 * Hosts the five-page main screen of a wristband companion app and drives the band's background
 * work around it. onCreate wires the bottom tabs to a ViewPager, queues startup BLE commands
 * (sedentary, gesture and light options, weather) and starts one-shot and repeating timers.
 * onResume and onPause start and stop the 50 s sync timer and the 500 ms connection monitor, so
 * both run only while the screen is in front. A lost connection flows from the monitor through the
 * rate-limited invokeBleerror path into handler2, while EventBus events and server responses
 * arrive on the main thread and either push data to the band or refresh the first page.
 */
package com.melsavia.bledemo.dravavik;

import com.dravavik.bledemo.dravavik.ShadowActionbarCoins;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.dravavik.MyLogger;
import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.defaultsetting.DefaultSetting;
import com.google.gson.Gson;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.merchandising.transaction.ICoinsInfo;
import com.syrofen.merchandising.utility.IABManager;
import com.syrofen.messagecenter.MessageCenterSDK;
import com.syrofen.messagecenter.MessageCountApp;
import com.melsavia.Utility;
import com.melsavia.bledemo.BleApplication;
import com.melsavia.bledemo.ConnectionService;
import com.melsavia.bledemo.R;
import com.melsavia.bledemo.bean.sql.BraceletSetting;
import com.melsavia.bledemo.data.sync.SyncData;
import com.melsavia.bledemo.eventbus.Event;
import com.melsavia.bledemo.eventbus.SyncDataEvent;
import com.melsavia.bledemo.mevolife.IResponseUpdater;
import com.melsavia.bledemo.utils.BluetoothUtil;
import com.melsavia.bledemo.utils.DateUtil;
import com.dravavik.bledemo.utils.PrefUtil;
import com.melsavia.bledemo.utils.SqlBizUtils;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;
import com.melsavia.blemidautumn.task.BleWriteDataTask;
import com.melsavia.challengesnew.ChallengesAllFragment;
import com.melsavia.more.NewDashboardMe;
import com.melsavia.reminder.MevoReminderService;
import com.melsavia.reminder.ReminderSynch;
import com.melsavia.social.ForumDetailRecycler;
import com.melsavia.social.MevoEventTrigger;
import com.melsavia.userlogin.BlueToothDeviceOnOff;
import com.melsavia.userlogin.SignUpActivity;
import com.melsavia.userlogin.SyncingService;
import com.melsavia.userlogin.UserDetailEntity;
import com.melsavia.userlogin.VolleyClient;
import com.melsavia.water.DashboardSettingsInside;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;

/**
 * Acts as the single main screen: its instance is exposed through getInstance and its run state
 * through public static flags. It receives action bar callbacks, coin results from IABManager and
 * server callbacks from VolleyClient, all of which land on this object.
 */
public class MainWristActivity extends ActivityManagePermission implements ActionBarClicks, ICoinsInfo, IResponseUpdater {

    /**
     * Request code passed to BluetoothUtil.checkBluetooth; onActivityResult matches on it to warn
     * when the user cancels and no band is connected.
     */
    public static final int TROUBLESHOOTERRPR=1000;
    /**
     * True from onCreate or onResume until onPause, onStop or onDestroy; invokeBleerror and the
     * connection monitor raise the troubleshooting toast only while it is true.
     */
    public static boolean isAppRunning=false;
    /**
     * Set to true by MySynchTimer each time it fires while a band is connected; nothing in this
     * class sets it back to false.
     */
    public static boolean isScheduleSyns=false;
    /**
     * Last created instance, assigned in onCreate and not cleared anywhere in this class.
     */
    private static MainWristActivity mInstance;
    public ViewPager pager;
    /**
     * Used only by StartTimer, which reposts handlerTask on this handler every 2 s.
     */
    private Handler handlerpager;
    private Runnable handlerTask;
    RelativeLayout llStats, llDevice, tabLayout4, tabLayout2, tabLayout5;
    LinearLayout connectLayout;
    ImageView icon_tab1, icon_tab2, icon_tab3, icon_tab4, icon_tab5;
    TextView day, connect;
    public static final int CMD_DEVICE_MESSAGE = 0;
    public static final int CMD_DEVICE_POWER = 1;
    public static final int CMD_DIALY_CURR_DATA = 41;

    /**
     * Non-null only while the 500 ms connection monitor is scheduled; the null check in
     * startConnectMonitorTimer keeps repeated onResume calls from stacking a second timer.
     */
    private Timer connectiontimer;

    protected boolean connectionStatus=false;
    IABManager iabManager;
    /**
     * Counts consecutive 500 ms monitor ticks without a connection; it is written from the Timer
     * thread and reset to 0 on any connected tick.
     */
    private  int connectioWaitTimer=0;

    ShadowActionbarCoins actionBar;
    private Context mContext;
    private MessageCountApp messageCountApp;

    boolean isRefreshing=false;
    int currentSelection=5;

    ArrayList<WristMainItemListFragmentLatest> fragmentArrayList;
    AppPreference appPreference;
    int currentVolume;
    AudioManager audio;
    MediaPlayer mpLayer;
    public static boolean isShowPopUp=false;

    public static final int PERMISSION_REQUEST_CONTACT = 79;

    MevoEventTrigger eventTrigger;
    SharedPreferences  mySharedPreferences;
    FitSharedPrefreces fitSharedData;
    SettingSharedData settingData;
    /**
     * Non-null while the 50 s auto-sync task is scheduled; tab clicks, screen-on, onPause and
     * onStop cancel it, and onResume creates it again.
     */
    private Timer synctimer;
    /**
     * Runs the sleep-data TimerTask scheduled by getSleepdata; onDestroy cancels it.
     */
    private Timer timer;
    AppSharedData sharedData;
    private boolean onResumedFromOncreate=false;
    /**
     * Set when onCreate has already asked for the contact, phone and SMS permissions, so the first
     * onResume skips askForContactPermission; onResume sets it too, so that method runs at most
     * once per instance.
     */
    private boolean contactPermissionRequested=false;
    /**
     * Created with the activity; it is registered for screen on and off in each onResume and
     * unregistered in onDestroy.
     */
    MyScreenBroadCastReceiver myScreenBroadCastReceiver=new MyScreenBroadCastReceiver();
    int counter=0;

    /**
     * 获取主Activity实例
     * @return 主Activity
     */
    public static synchronized MainWristActivity getInstance() {
        // Returns null until onCreate has run; afterwards it returns the most recently created
        // activity, even after that activity is destroyed.
        return mInstance;
    }

    /**
     * Created in onCreate; calling notifyDataSetChanged on it recreates every page, because
     * getItemPosition always answers POSITION_NONE.
     */
    BootstrapPagerAdapter pagerAdapter;

    /**
     * Order matters here: the preference objects are built before the device-type checks that read
     * them, the adapter is set before setCurrentItem(0), and EventBus registration comes last, so
     * events arrive only once the pager and fields exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.band_mainwristouteractivity);
        mInstance=this;
        mContext=this;
        appPreference=AppPreference.getInstance(this);
        fitSharedData=new FitSharedPrefreces(getApplicationContext());
        // Counts launches; onStart applies default settings when the count is 1, 3 or 5, and
        // onResume offers notification access when it is 2.
        appPreference.setBatteryPromptShow(appPreference.getBatteryPromptShow()+1);
        if(fitSharedData.isDriveDevice()){
            // Drive devices switch the BLE service to SDK type 1 before any command below is sent.
            BleApplication.getInstance().getmService().setSDKType(getApplicationContext(), 1);
        }
        onResumedFromOncreate=true;
        activityOnresume=true;
        isAppRunning=true;
        Utils.setstatusBarColor(R.color.mealplan_header_status,this);
        // Clears the flag that blocks invokeBleerror, so a troubleshooting state left over from an
        // earlier run cannot suppress new prompts.
        BlueToothDeviceOnOff.isTroubleShotingRunning = false;
        sharedData=new AppSharedData(getApplicationContext());

        // May start an activity for result under TROUBLESHOOTERRPR; the outcome arrives in
        // onActivityResult.
        BluetoothUtil.checkBluetooth(this,TROUBLESHOOTERRPR);
        iabManager=new IABManager((Activity) mContext);
        // The coin total comes back asynchronously through totalCoins.
        iabManager.getTotalCoinsInfo(this);

        // Resets the troubleshooting timestamp to the "none" marker, so isTroubleShootRequired
        // allows the next prompt at once.
        appPreference.setLastTroubleFrontScreen("none");

        pager = (ViewPager) findViewById(R.id.pager);
        llStats= (RelativeLayout) findViewById(R.id.llStats);
        llDevice = (RelativeLayout) findViewById(R.id.tabLayout3);
        tabLayout4 = (RelativeLayout) findViewById(R.id.tabLayout4);
        tabLayout2= (RelativeLayout) findViewById(R.id.tabLayout2);
        tabLayout5= (RelativeLayout) findViewById(R.id.tabLayout5);
        icon_tab1= (ImageView) findViewById(R.id.icon_tab1);
        icon_tab2= (ImageView) findViewById(R.id.icon_tab2);
        icon_tab3= (ImageView) findViewById(R.id.icon_tab3);
        icon_tab4= (ImageView) findViewById(R.id.icon_tab4);
        icon_tab5= (ImageView) findViewById(R.id.icon_tab5);
        eventTrigger=new MevoEventTrigger(this);

        // Tabs map to pages as follows: llStats 0, tabLayout2 1, llDevice (tabLayout3) 2,
        // tabLayout4 3, tabLayout5 4. Every tab except the first also stops the auto-sync timer,
        // whose refresh only acts while page 0 is showing.
        llStats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(0);
            }
        });

        llDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stopTimerSync();
                pager.setCurrentItem(2);
                // Refreshes the coin count each time this tab is opened.
                iabManager.getTotalCoinsInfo(MainWristActivity.this);
            }
        });

        tabLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopTimerSync();
                pager.setCurrentItem(1);
            }
        });

        tabLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopTimerSync();
                pager.setCurrentItem(3);
            }
        });

        tabLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopTimerSync();
                pager.setCurrentItem(4);
            }
        });

        pagerAdapter = new BootstrapPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        // A limit of 5 is at least the page count minus one (4), so all five page fragments stay
        // attached once they are created.
        pager.setOffscreenPageLimit(5);

        if(WristMainItemListFragmentLatest.getInstance()!=null&&pager.getCurrentItem() == 0) {

        }
        System.out.println("auto refresh is called from activity oncreate");

        // Keeps the tab icons in step with swipes as well as taps: all five are cleared, then the
        // icon for the new page is selected; pages 1, 2 and 4 also update the header title.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                MyLogger.println("<<<< open quiz 2222 : "+position);

                icon_tab1.setSelected(false);
                icon_tab2.setSelected(false);
                icon_tab3.setSelected(false);
                icon_tab4.setSelected(false);
                icon_tab5.setSelected(false);

                if (position == 0) {
                    icon_tab1.setSelected(true);
                } else if (position == 1) {

                    icon_tab2.setSelected(true);
                    changeHeaderTitle(false, 3, "Social");
                } else if (position == 3) {

                    icon_tab4.setSelected(true);

                } else if (position == 2) {

                    icon_tab3.setSelected(true);
                    changeHeaderTitle(false, 11, "Challenges");

                } else if (position == 4) {

                    icon_tab5.setSelected(true);
                    changeHeaderTitle(false,3,"More");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // On a fresh pager, item 0 is already current, so this call does not trigger
        // onPageSelected; the first icon is therefore selected by hand.
        pager.setCurrentItem(0);
        icon_tab1.setSelected(true);

        //check for permission in 6.0
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
            // Uses request code 100, which differs from the PERMISSION_REQUEST_CONTACT code that
            // askForContactPermission uses.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS}, 100);
            contactPermissionRequested=true;
        }

        // Both band timestamps are reset at launch, before the first sync timer runs.
        sharedData.setBandUpdatedTime();
        sharedData.setBandNextSyncUpdatedTime();

        // Schedules a single adapter refresh 10 s from now.
        startTimer();
        Handler handler =new Handler();
        // After 4 s, if the band is still not connected and the list fragment exists, that
        // fragment is asked to sync.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!SuperBleSDK.createInstance(getApplicationContext()).isConnected()&&WristMainItemListFragmentLatest.getInstance()!=null)
                {
                    WristMainItemListFragmentLatest.getInstance().syncData();
                }
            }
        },4000);

        settingData = new SettingSharedData(this);

        try{

            // Bold devices request the current weather and, if sedentary reminders are off,
            // receive a long-sit alarm with all zeros. Other devices have every schedule cleared
            // and three sedentary slots (0, 1, 2) written with zero times and 30. Commands are
            // sent only while connected, and any exception silently skips the rest of this block.
            if(fitSharedData.isBoldDevice()){

                setWeatherinBold();

                if(!settingData.isSedenryEnable()&&SuperBleSDK.createInstance(getApplicationContext()).isConnected())
                {
                    SuperBleSDK.getSDKSendBluetoothCmdImpl(this).setLongSitAlarm(this, 0, 0, 0);
                }
                else
                {
                    MyLogger.println("check>>>>>");
                }
            }
            else {
                if (!settingData.isSedenryEnable()&&SuperBleSDK.createInstance(getApplicationContext()).isConnected()) {
                    SuperBleSDK.getSDKSendBluetoothCmdImpl(this).clearAllSchedule(this);
                    byte[] data10 = SuperBleSDK.getSDKSendBluetoothCmdImpl(this).setSedentary(0, 0, 0, 0, 0, 30);
                    byte[] data11 = SuperBleSDK.getSDKSendBluetoothCmdImpl(this).setSedentary(1, 0, 0, 0, 0, 30);
                    byte[] data12 = SuperBleSDK.getSDKSendBluetoothCmdImpl(this).setSedentary(2, 0, 0, 0, 0, 30);

                    // Each slot goes out as its own BleWriteDataTask, queued in order on the
                    // shared background writer.
                    BleWriteDataTask task0 = new BleWriteDataTask(this,data10);
                    BleWriteDataTask task1 = new BleWriteDataTask(this,data11);
                    BleWriteDataTask task2 = new BleWriteDataTask(this,data12);
                    BackgroundThreadManager.getInstance().addTask(task0);
                    BackgroundThreadManager.getInstance().addTask(task1);
                    BackgroundThreadManager.getInstance().addTask(task2);
                }
                else
                {
                    MyLogger.println("check>>>>>");
                }
            }
        }
        catch(Exception e)
        {

        }

        TextView message_count = (TextView) findViewById(R.id.message_count);
        LinearLayout layout = (LinearLayout) findViewById(R.id.fab_container);
        RelativeLayout main_buttonfab = (RelativeLayout) findViewById(R.id.main_buttonfab);
        // The badge and the floating button stay hidden until the message center answers: a
        // successful initialization shows the button, and the count call shows the badge only when
        // the count is above 0.
        message_count.setVisibility(View.GONE);
        main_buttonfab.setVisibility(View.GONE);

        final FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab_new);
        final AuthorisedPreference megoAuthorizer = new AuthorisedPreference(this);
        MessageCenterSDK.initMessageCenter(this, new MessageCenterSDK.MessageCenterInterface() {
            @Override
            public void success(String color) {
                // A valid server colour paints the button directly; otherwise the stored theme
                // colour is applied through the SDK helper.
                if (com.syrofen.messagecenter.utility.Utility.isValid(color))
                    fab.setBackgroundColor(Color.parseColor(color));
                else
                    com.syrofen.messagecenter.utility.Utility.getDrawableTheme(fab, Color.parseColor(megoAuthorizer.getThemeColor()));
                main_buttonfab.setVisibility(View.VISIBLE);
            }

            @Override
            public void failure(String msg) {

            }
        });
        messageCountApp = new MessageCountApp(this);

        messageCountApp.getMessageCenterCount(new MessageCountApp.MessageCenter() {
            @Override
            public void success(int count) {
                System.out.println("DummyActivity.success get success main ");
                System.out.println("DummyActivity.success get success main " + count);
                if (count > 0) {
                    message_count.setText(String.valueOf(count));
                    message_count.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void faiuler(String msg) {

            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the message center hides the unread badge at once.
                message_count.setVisibility(View.GONE);
                MessageCenterSDK.startMessageCenterUser(MainWristActivity.this, true);
            }
        });

        // After 2 s, reminder login and the reminder services start on a new worker thread, off
        // the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        delayInitilize();
                    }
                });
                thread.start();
            }
        },2000);

        // Sends the stored gesture, light, unit and format settings to the band on every launch.
        sendCmdOnLounch();

        // Starts the 5 s sleep-data timer, which triggers four syncs; onDestroy cancels it.
        getSleepdata();

        if(!fitSharedData.isMevoBandConnected()&&fitSharedData.isDontHaveDevice()){

        }

        // Shows the welcome dialog once after sign-up, then clears the static flag so a recreated
        // activity does not show it again.
        if(SignUpActivity.showwelcomedialog){
            showConnectBandDialog();
            SignUpActivity.showwelcomedialog=false;
        }
        // Logs the signing-key hashes of a fixed package.
        setvalueHere();


        // Registered last and unregistered in onDestroy; onDataReceiver and onEventMainThread both
        // receive their events on the main thread.
        EventBus.getDefault().register(this);


    }


     /**
      * Fires once, after 10 s: a worker thread immediately hands notifyDataSetChanged back to the
      * UI thread, since adapter changes must run there, and every page fragment is rebuilt.
      */
     private void startTimer(){

         Handler handlerr=new Handler();
         handlerr.postDelayed(new Runnable() {
             @Override
             public void run() {
                 Thread thread=new Thread(new Runnable() {
                     @Override
                     public void run() {
                         runOnUiThread(new Runnable() {
                             @Override
                             public void run() {
                                 pagerAdapter.notifyDataSetChanged();
                             }
                         });
                     }
                 });
                 thread.start();
             }
         },10000);

     }


    /**
     * Runs after onCreate and on every return to the foreground. It restarts what onPause stops:
     * the screen receiver, the 50 s sync timer and, for users with a band, the 500 ms connection
     * monitor together with ConnectionService.
     */
    protected void onResume() {

        super.onResume();

        activityOnresume=true;

        IntentFilter screenStateFilter=new IntentFilter();
        screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
        isAppRunning=true;
        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
        System.out.println("value is herere "+getIntent().getPackage());
        // The receiver is registered on every resume; it reacts only to screen-on, where it stops
        // the sync timer.
        registerReceiver(myScreenBroadCastReceiver,screenStateFilter);

        startTimerSync();

        if(fitSharedData.isMevoBandConnected()&&!fitSharedData.isDontHaveDevice()){
            startConnectMonitorTimer();
            Intent serviceIntent=new Intent(this,ConnectionService.class);
            startService(serviceIntent);
        }

        // Connects automatically when no band is connected and a band address has been saved.
        if(!SuperBleSDK.createInstance(getApplicationContext()).isConnected()&& PrefUtil.getString(BluetoothUtil.context,"com.melsavia.app.ACTION_DEVICE_ADDRESS")!=null) {

            BluetoothUtil.connect();

            // When the stored error state reports more than one occurrence, the twenty-two error
            // counter and flag are reset, then a dialog is offered that opens the Bluetooth
            // settings.
            if(appPreference.getLastTwentyErrorCode()&&appPreference.getLastTwentyErrorCodeCount()>1){
                appPreference.setTwentytwoErrorCounter(0);
                appPreference.setTwentytwoError(false);
                onDialogPromptConnection().show();
            }

        }


        try {
            // Each tracking action fires once. A new registration sends one code; otherwise the
            // first launch of a non-anonymous user sends another. Both paths clear the
            // first-launch flag, and any failure here is logged without stopping the resume.
            if (SignUpActivity.isNewReg) {
                eventTrigger.sendAction("Complete", "RL0D36VQM");
                SignUpActivity.isNewReg = false;
                sharedData.setFirstLaunch(false);
            }
            else if(!SignUpActivity.isNewReg&&sharedData.isFirstLaunch()&&!settingData.isAnonymous()){
                eventTrigger.sendAction("Complete", "HP94GAAC7");
                sharedData.setFirstLaunch(false);
            }

            // While the in-memory user is named Guest, the profile is rebuilt from the JSON saved
            // in sharedData.
            if (UserDetailEntity.getInstance(this).getName().equalsIgnoreCase("Guest")) {
                UserDetailEntity.setUserDetailData(new Gson().fromJson(sharedData.getMeUserDetail(), ProfileDetailsResponse.class), "DashBoardDemoNew1");
            }
        }
        catch (Exception e){
            System.out.println("on resume is called Exception"+e.toString());
        }



        // batteryPromptShow equals 2 only on the second launch counted in onCreate;
        // openNotificationAccess also clears the setting, so this dialog appears at most once.
        if(settingData.isNotificatioEnable()&&appPreference.getBatteryPromptShow()==2){
            openNotificationAccess();
        }

        System.out.println("78979 on resume is called heree ");
        if(!contactPermissionRequested) {
            contactPermissionRequested=true;
            askForContactPermission();
        }


    }

    @Override public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        System.out.println("78979 on resume is called onAttachFragment ");
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Whenever the activity returns from the stopped state, the list fragment is marked as
        // paused and the Bluetooth state is checked again.
        WristMainItemListFragmentLatest.isOnPause=true;
        BluetoothUtil.checkBluetooth(this,TROUBLESHOOTERRPR);
        System.out.println("value is herere onnew intent onRestart");
        if(WristMainItemListFragmentLatest.getInstance()!=null&&SuperBleSDK.createInstance(getApplicationContext()).isConnected()) {
            if (pager.getCurrentItem() == 0) {   }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        System.out.println("value is herere onnew intent ");
        System.out.println("value is herere onnew intent "+intent.getAction());
    }

    @Override
    public void totalCoins(int coins) {
        if(actionBar!=null)
            actionBar.updateCoins(coins);
    }

    @Override
    public void fetchError(String tag, String message) {

    }

    @Override
    public void onBackClick() {
        finish();
    }


    @Override
    public void onFilterClick() {

    }

    @Override
    public void onSearchClick() {
        // Selects the water settings type in the shared AppConstants field, then opens the
        // settings screen.
        AppConstants.CurrentSetting = DashboardSettingsInside.settingsType.water;
        startActivity(new Intent(mContext, DashboardSettingsInside.class));
    }

    @Override
    public void onPremiumClick() {

    }

    /**
     * Stops both timers and clears the run flags; onResume brings them back.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isAppRunning=false;
        stopTimerSync();
        stopConnectMonitorTimer();
        activityOnresume=false;
    }

    /**
     * Fires immediately and then every 500 ms on the Timer's own thread; the null guard makes
     * repeated calls harmless.
     */
    public void startConnectMonitorTimer()
    {
        if(connectiontimer==null)
        {
            connectiontimer = new Timer();
            ConnectionMonitoringTimer synchMyTimer = new ConnectionMonitoringTimer();

            connectiontimer.schedule(synchMyTimer, 0, 500);
        }
    }


    /**
     * Cancelling and then nulling lets the next startConnectMonitorTimer build a new Timer,
     * because a cancelled Timer cannot schedule again.
     */
    public void stopConnectMonitorTimer()
    {
        if(connectiontimer!=null)
        {
            connectiontimer.cancel();
            connectiontimer = null;
        }
    }


    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {


        WristMainItemListFragmentLatest.getInstance().setClickRefreshBanddata();

    }

    /**
     * Only the TROUBLESHOOTERRPR result is acted on: a cancel while the band is not connected
     * produces a toast asking the user to connect manually.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==TROUBLESHOOTERRPR)
        {
            if(resultCode==RESULT_CANCELED&&!SuperBleSDK.createInstance(getApplicationContext()).isConnected())
                Toast.makeText(this, "Connection not established Attempt connection manually.", Toast.LENGTH_SHORT).show();
        }
        else
        {
            BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBtAdapter.isEnabled())
            {
            }
        }
    }

    public void changeHeaderTitle(boolean filterenabled, int value, String title) {

    }

    /**
     * is_First advances from "1" to "2" to "3" to "4" across successive onStart calls of one
     * instance, and the sequence is skipped entirely for users without a device. In the first two
     * steps, default settings are applied when batteryPromptShow is 1, 3 or 5. At "3", the
     * notification prompt shows if this app is not an enabled listener. Example: a fresh launch
     * with count 1 applies the defaults and sets "2"; the next return applies them again and sets
     * "3".
     */
    @Override
    protected void onStart() {
        super.onStart();

        // Paired with unRegisterCountBroadcast in onStop.
        messageCountApp.registerCountBroadcast();

        BluetoothAdapter.getDefaultAdapter();

        System.out.println("MainWristActivity.onStart check value "+appPreference.getBatteryPromptShow()+"\t\t"+is_First);
       if (fitSharedData.isDontHaveDevice()) {

       }
       else {
           if(is_First.equalsIgnoreCase("1")||is_First.equalsIgnoreCase("2")) {
               if(appPreference.getBatteryPromptShow()==1||appPreference.getBatteryPromptShow()==3||appPreference.getBatteryPromptShow()==5){
                   DefaultSetting.getInstance(this).setDafaultSetting(appPreference.getBatteryPromptShow());
                   Utility.writeBatteryPromtLogs("open==" + appPreference.getBatteryPromptShow() + "==" + is_First);
               }
               if(is_First.equalsIgnoreCase("2")){
                   is_First="3";
               }
               else
               is_First = "2";


           }
           else if(is_First.equalsIgnoreCase("3")){
               if(!isEnabled()){
                   onDialogPromptNotificationBycount().show();
               }
               is_First="4";
           }else{

           }
       }
    }


    @Override
    protected void onStop() {
        super.onStop();
        stopTimerSync();
        isAppRunning=false;
        messageCountApp.unRegisterCountBroadcast();
    }

    /**
     * Tears down in a fixed order: the timers first so that no task fires during teardown, then
     * the screen receiver, then a final server sync through SyncingService and the reminder setup
     * on the main thread, and EventBus last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimerSync();
        stopTimerConnection();
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
        isAppRunning=false;
        unregisterReceiver(myScreenBroadCastReceiver);
        syncData();
        delayInitilize();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Creates the sync timer only if none exists; it first runs after 50 s and then every 50 s.
     * When page 0 is showing, the next-sync time is stamped and pushed to the list fragment before
     * scheduling.
     */
    public void startTimerSync() {
        if (synctimer == null) {
            if(WristMainItemListFragmentLatest.getInstance()!=null&&pager.getCurrentItem() == 0) {
                sharedData.setBandNextSyncUpdatedTime();
                WristMainItemListFragmentLatest.getInstance().updatenextSyncTime();
            }
            synctimer = new Timer();
            MySynchTimer synchMyTimer = new MySynchTimer();
            synctimer.schedule(synchMyTimer, 50000, 50000);
        }

    }

    public void stopTimerSync() {
        if (synctimer != null) {
            synctimer.cancel();
            synctimer = null;
        }
    }

    /**
     * Only cancels the timer; a new sync timer is created at the next startTimerSync call, such as
     * the one in onResume.
     */
    public void reschuduleSyncTimerSync() {
        stopTimerSync();
    }


    /**
     * Runs on the Timer thread and moves all work onto the UI thread. While connected, it marks a
     * scheduled sync, auto-refreshes the list fragment if page 0 is showing and no default-setting
     * prompt is open, and closes BoldBandConnecting if it is open. In both the connected and
     * disconnected cases, the next-sync time is stamped again.
     */
    class MySynchTimer extends TimerTask {
        public void run() {
            System.out.println("46464 insideeee syncmonitiroring  monitoring screenss");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BluetoothAdapter.getDefaultAdapter();
                    if (SuperBleSDK.createInstance(getApplicationContext()).isConnected()) {
                        isScheduleSyns = true;

                        if(WristMainItemListFragmentLatest.getInstance()!=null&&pager.getCurrentItem() == 0&&!com.app.defaultsetting.Utility.Utility.checkPromptStatus) {
                            WristMainItemListFragmentLatest.getInstance().autorefresh();
                        }
                            System.out.println("auto refresh is called from synctimer");
                            sharedData.setBandNextSyncUpdatedTime();
                            if(BoldBandConnecting.getInstance() !=null){
                                BoldBandConnecting.getInstance().finish();
                            }
                    }
                    else{
                        sharedData.setBandNextSyncUpdatedTime();
                    }
                }
            });
        }
    }



    public void refreshPagerAdapter(){
        pagerAdapter.notifyDataSetChanged();
    }



    /**
     * getItemPosition returns POSITION_NONE for every object, so each notifyDataSetChanged drops
     * all pages and recreates them through getItem.
     */
    public class BootstrapPagerAdapter extends FragmentStatePagerAdapter {
        public BootstrapPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 5;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {

            // Pages are 0 MainWristFragment, 1 ForumDetailRecycler, 2 ChallengesAllFragment and 3
            // DeviceFragmentNew; any other index, including 4, falls through to NewDashboardMe.
            if (position == 0) {

                return new MainWristFragment();
            } else if (position == 1) {

                return new ForumDetailRecycler();
            } else if (position == 3) {

                return new DeviceFragmentNew();

            } else if (position == 2) {

                return new ChallengesAllFragment();
            }

            return new NewDashboardMe();


        }
    }

    public void startConnectionTimer() {
    }


    public void stopTimerConnection() {
    }


    /**
     * Starts SyncingService with from=DashBoard only for a real account: the email must be
     * non-empty and must not equal the default placeholder address.
     */
    private void syncData() {

        if (UserDetailEntity.getInstance(this).getEmail().length() > 0 && !UserDetailEntity.getInstance(this).getEmail().equalsIgnoreCase("default@default.com")) {
            Intent syncService = new Intent(this, SyncingService.class);
            syncService.putExtra("from", "DashBoard");
            startService(syncService);
        }

    }

    /**
     * Screen-on cancels the 50 s sync timer; screen-off is ignored.
     */
    class MyScreenBroadCastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String strAction = intent.getAction();
            if(strAction.equals(Intent.ACTION_SCREEN_OFF)) {

            }else if(strAction.equals(Intent.ACTION_SCREEN_ON)){
                reschuduleSyncTimerSync();
                if(WristMainItemListFragmentLatest.getInstance()!=null&&pager.getCurrentItem() == 0){

                }
                System.out.println("auto refresh is called from activity MyScreenBroadCastReceiver");
            }



        }

    }

    /**
     * Runs every 500 ms off the main thread. A connected tick closes BoldBandConnecting and resets
     * the counter, while each disconnected tick adds one. Past 500000 ticks (500000 × 0.5 s =
     * 250000 s, about 69.4 hours without a connection), the counter resets and the troubleshooting
     * toast path is posted to the main looper, behind the same guards as invokeBleerror.
     */
    class ConnectionMonitoringTimer extends TimerTask {
        public void run() {
            System.out.println("46464 insideeee connection monitoring screenss"+connectioWaitTimer);
            if(SuperBleSDK.createInstance(getApplicationContext()).isConnected()) {

                if(BoldBandConnecting.getInstance()!=null){
                    BoldBandConnecting.getInstance().finish();
                }

                connectioWaitTimer=0;
            }else{
                connectioWaitTimer++;
                if (connectioWaitTimer > 500000)
                {
                    connectioWaitTimer = 0;
                    System.out.println("46464 inside error code is here send handler");

                    // Toast and a plain Handler need a thread with a Looper, which the Timer
                    // thread lacks, so the work is posted to the main looper.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!BlueToothDeviceOnOff.isTroubleShotingRunning && isTroubleShootRequired() && isAppRunning) {
                                AppPreference appPreference = AppPreference.getInstance(MainWristActivity.this);
                                appPreference.setLastTroubleFrontScreen("" + Calendar.getInstance().getTimeInMillis());
                                System.out.println("46464 inside error code is here ");
                                BlueToothDeviceOnOff.isTroubleShotingRunning = true;

                                final Toast toast = Toast.makeText(MainWristActivity.this, "Connetion not found attempt to connect", Toast.LENGTH_LONG);
                                toast.show();
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toast.cancel();
                                        handler2.sendEmptyMessage(0);
                                    }
                                }, 2000);

                            }

                        }
                    });

                }
                System.out.println("Band connecting from Mainwristactivity ");
            }



        }
    }

    /**
     * Forgets the band: it removes the system bond for the saved address, blanks the saved name
     * and address, then disconnects and unbinds through BluetoothUtil. An IllegalStateException
     * during the adapter lookup skips the unpair step but not the cleanup that follows.
     */
    private void bandUnbindInMain() {
        try {

            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            if (PrefUtil.getString(BluetoothUtil.context, "com.melsavia.app.ACTION_DEVICE_ADDRESS") != null) {
                BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(PrefUtil.getString(BluetoothUtil.context, "com.melsavia.app.ACTION_DEVICE_ADDRESS"));
                unpairDevice(device);
            }

        } catch (IllegalStateException e) {
        }
        PrefUtil.save(mContext, "com.melsavia.app.ACTION_DEVICE_NAME", "");
        PrefUtil.save(mContext, "com.melsavia.app.ACTION_DEVICE_ADDRESS", "");//MAC Address
        BluetoothUtil.disconnect(false);
        BluetoothUtil.unbindDevice(false);
        MyLogger.println("disconnect>>>>value>>>for>>>"+SuperBleSDK.isMtk(BluetoothUtil.context));
    }

    /**
     * removeBond is not public API on BluetoothDevice, so it is invoked by reflection; any failure
     * is only logged.
     */
    private void unpairDevice(BluetoothDevice device) {
        try {
            Method m = device.getClass().getMethod("removeBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
        } catch (Exception e) {
            Log.e("test", e.getMessage());
        }
    }

    /**
     * Any message sent to hand runs invokeBleerror on the thread that created this activity.
     */
    Handler hand = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            invokeBleerror();
            System.out.println("46464 inside error code is here handleMessage");

        }



    };
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if(WristMainItemListFragmentLatest.getInstance()!=null&&SuperBleSDK.createInstance(getApplicationContext()).isConnected()&&pager.getCurrentItem()==0) {
            }

        }
    };

    /**
     * Reads the stored time of the last prompt. The "none" marker means no prompt yet, so the
     * answer is true; otherwise the value is a millisecond timestamp, and the answer is true only
     * when more than 100 s have passed. Example: stored 1,000,000 with now 1,080,000 gives 80 s,
     * so false; now 1,150,000 gives 150 s, so true. A stored value that is neither "none" nor a
     * number throws NumberFormatException.
     */
    public boolean isTroubleShootRequired() {
        boolean isRequired = true;
        System.out.println("inside troubleshoot screen ");
        AppPreference appPreference = AppPreference.getInstance(this);
        System.out.println("inside troubleshoot screen " + appPreference.getLastTroubleFrontScreen());
        if (appPreference.getLastTroubleFrontScreen().equalsIgnoreCase("none")) {
            System.out.println("inside troubleshoot screen returning true");
            return isRequired;
        } else {
            long time = Long.parseLong(appPreference.getLastTroubleFrontScreen());
            long currentTime = Calendar.getInstance().getTimeInMillis();
            long dailyTime = currentTime - time;
            long timeSend = dailyTime / 1000;
            System.out.println("inside troubleshoot screen returning " + time + " and " + currentTime + " and " + dailyTime + " and " + timeSend);
            if (timeSend <= 100) {
                return false;
            }
            return true;
        }
    }


    /**
     * Logs into reminder sync with the user's email, then starts the reminder service for ids 1001
     * to 1005. An exception is swallowed, so a failure at one step leaves the later ids unstarted.
     */
    private void delayInitilize() {
        try {
            ReminderSynch reminderSynch = ReminderSynch.getReminderSynchInstance(this);
            reminderSynch.doLogin(UserDetailEntity.getInstance(this).getEmail(), "android", "1.0");
            MevoReminderService.startMevoReminderService(this, 1001);
            MevoReminderService.startMevoReminderService(this, 1002);
            MevoReminderService.startMevoReminderService(this, 1003);
            MevoReminderService.startMevoReminderService(this, 1004);
            MevoReminderService.startMevoReminderService(this, 1005);
        } catch (Exception e) {

        }

    }

    /**
     * Three guards must hold: no troubleshooting is already running, more than 100 s have passed
     * since the last prompt, and the app is in front. The current time is stored and the running
     * flag is set before the toast appears, so repeat calls within the window do nothing. After 2
     * s the toast is cancelled and handler2 is sent a message.
     */
    public void invokeBleerror() {
        System.out.println("46464 inside error code is here invokeBleerror");
        if (!BlueToothDeviceOnOff.isTroubleShotingRunning && isTroubleShootRequired() && isAppRunning) {
            AppPreference appPreference = AppPreference.getInstance(this);
            appPreference.setLastTroubleFrontScreen("" + Calendar.getInstance().getTimeInMillis());
            System.out.println("46464 inside error code is here ");
            BlueToothDeviceOnOff.isTroubleShotingRunning = true;

            final Toast toast = Toast.makeText(MainWristActivity.this, "Connetion not found attempt to connect", Toast.LENGTH_LONG);
            toast.show();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toast.cancel();
                    handler2.sendEmptyMessage(0);
                }
            }, 2000);

        }
    }

    /**
     * Acts only when a band is expected (connected flag set and a device owned) but is currently
     * disconnected.
     */
    Handler handler2 = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (fitSharedData.isMevoBandConnected()&&!fitSharedData.isDontHaveDevice()){
                if(!SuperBleSDK.createInstance(getApplicationContext()).isConnected()){
                    System.out.println("Band connecting from Mainwristactivity from handler");
                }

            }
        }
    };


    /**
     * Turns each enabled flag in PrefUtil (anti-light, roll, auto-sleep) into a stored
     * BraceletSetting value of 1. It then reads eight settings back and packs them into a
     * twelve-entry option array for one gesture-and-light command.
     */
    private void sendCmdOnLounch(){

        if (PrefUtil.getInt(this, "com.melsavia.app.Action_Setting_AntiLight") == 1) {
            com.melsavia.bledemo.bean.sql.BraceletSetting setting = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_AntiLight_Time");
            setting.setKey("com.melsavia.app.Action_Setting_AntiLight_Time");
            setting.setValue(1);
            SqlBizUtils.saveBraceletSetting(setting);
        }
        if (PrefUtil.getInt(this, "com.melsavia.app.Action_Setting_Roll") == 1) {
            com.melsavia.bledemo.bean.sql.BraceletSetting setting = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Roll_Time");
            setting.setKey("com.melsavia.app.Action_Setting_Roll_Time");
            setting.setValue(1);
            SqlBizUtils.saveBraceletSetting(setting);
        }

        if (PrefUtil.getIntAutoSleep(this, "com.melsavia.app.Action_Setting_AutoSleep") == 1) {
            com.melsavia.bledemo.bean.sql.BraceletSetting setting = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_AutoSleep_Time");
            setting.setKey("com.melsavia.app.Action_Setting_AutoSleep_Time");
            setting.setValue(1);
            SqlBizUtils.saveBraceletSetting(setting);
        }

        com.melsavia.bledemo.bean.sql.BraceletSetting bs1 = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Roll_Time");
        com.melsavia.bledemo.bean.sql.BraceletSetting bs2 = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Unit");
        com.melsavia.bledemo.bean.sql.BraceletSetting bs3 = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Time_Format");
        com.melsavia.bledemo.bean.sql.BraceletSetting bs4 = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Language");
        com.melsavia.bledemo.bean.sql.BraceletSetting bs5 = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Date_Format");
        com.melsavia.bledemo.bean.sql.BraceletSetting bs6 = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Hand");
        com.melsavia.bledemo.bean.sql.BraceletSetting bs7 = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_AutoSleep_Time");
        com.melsavia.bledemo.bean.sql.BraceletSetting bs8 = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_AntiLight_Time");

        int gesture=bs1.getValue();
        int start=bs1.getStartTime();
        int end=bs1.getEndTime();
        int unit=bs2.getValue();
        int timeFormat=bs3.getValue();
        int language=bs4.getValue();
        int dateFormat=bs5.getValue();
        int hand=bs6.getValue();
        int autosleep = bs7.getValue();
        int lightgesture=bs8.getValue();

        MyLogger.println("<<<<<<<<<<<<<autosleep===6=MainWristActivity= "+autosleep);

        // Index 3 inverts the stored value: it is true when timeFormat is anything but 1. Entries
        // 5 and 9 are fixed at false, and entries 7 and 10 are fixed at true.
        SparseBooleanArray option=new SparseBooleanArray();
        try {
            option.put(0,lightgesture==1);
            option.put(1,gesture==1);
            option.put(2,unit==1);
            option.put(3,timeFormat!=1);
            option.put(4,autosleep==1);
            option.put(5,false);
            option.put(6,language==1);
            option.put(7,true);
            option.put(8,dateFormat==1);
            option.put(9,false);
            option.put(10,true);
            option.put(11,hand==1);

            byte[] data=SuperBleSDK.getSDKSendBluetoothCmdImpl(this).setWristBandGestureAndLight(option,0,23,language,dateFormat,start,end);
            // the command is written in packets of at most 20 bytes
            int cmd_nums;
            // This is the ceiling of length/20: 45 bytes gives 45/20 = 2 plus one for the
            // remainder of 5, so 3 packets; 40 bytes gives exactly 2.
            if (data.length % 20 == 0) {
                cmd_nums = data.length / 20;
            } else {
                cmd_nums = data.length / 20 + 1;
            }
            for (int j = 0; j < cmd_nums; j++) {
                // The end index is clamped to data.length, so for 45 bytes the last packet covers
                // bytes 40 to 45; each packet is queued in order.
                byte[] cmd = java.util.Arrays.copyOfRange(data, j * 20,
                        (j + 1) * 20 > data.length ? data.length : (j + 1) * 20);

                BleWriteDataTask task1 = new BleWriteDataTask(this,cmd);
                BackgroundThreadManager.getInstance().addTask(task1);

            }
        }catch (Exception e){
            // Failures while building or queuing the command are logged; any packets already
            // queued stay queued.
            MyLogger.println("Myband>>>>>>>issues>>>>>"+e.toString());
        }



    }


    /**
     * Fires immediately and then every 5 s at a fixed rate.
     */
    private void getSleepdata() {
        timer = new Timer();
        timer.scheduleAtFixedRate(timerTask, 0, 5000);
        MyLogger.println("check>>>>>>>>>>>>sleepdata2>>>" + count);
    }


    /**
     * Shared with timerTask; getSleepdata logs it right after scheduling, when it may still be 0.
     */
    int count = 0;
    /**
     * The check count <= 3 admits counts 0 through 3, so four syncs run within the first 15 s;
     * each one stops any running sync before requesting type 1. Later ticks keep firing until
     * onDestroy cancels the timer.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if (count <= 3) {
                count++;
                Utility.writeSleepHitLogs("getSleepdata====" + count);
                MyLogger.println("check>>>>>>>>>>>>sleepdata1>>>" + count);
                SyncData.getInstance().stopSyncDataAll();
                SyncData.getInstance().syncData(1);
            }
        }
    };


    /**
     * Acts only on API 23 and later, and only when any of the four permissions is missing. If the
     * system says a rationale is due for any of them, a dialog explains first and the request goes
     * out when it is dismissed; otherwise the permissions are requested at once under
     * PERMISSION_REQUEST_CONTACT.
     */
    public void askForContactPermission() {

        if (Build.VERSION.SDK_INT >= 23)//ANDROID MARSHMALLOW
        {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {

                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.READ_CONTACTS)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.READ_PHONE_STATE)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.READ_SMS)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.RECEIVE_SMS)) {

                    // Show an explanation; the permissions are requested again once the dialog is dismissed.
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                    alertBuilder.setTitle("Contacts access needed");
                    alertBuilder.setPositiveButton(android.R.string.ok, null);
                    alertBuilder.setMessage("please confirm Contacts access");

                    alertBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        // Activity.requestPermissions exists only from API 23, which matches the
                        // version check above.
                        @TargetApi(Build.VERSION_CODES.M)
                        public void onDismiss(DialogInterface dialog) {
                            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS}, PERMISSION_REQUEST_CONTACT);

                        }
                    });
                    alertBuilder.show();

                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS}, PERMISSION_REQUEST_CONTACT);
                }
            }
        }


    }


    /**
     * Computes a SHA-1 digest (the JDK name "SHA") of each signing certificate of a fixed package
     * and logs it Base64-encoded; a missing package or algorithm only prints a stack trace.
     */
    private void setvalueHere() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo("fitness.evnomex.fitnesstracker.bestfitnessbands.fitnesstrackerforwalkingandjogging", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                MyLogger.println("KeyHash>>>>>>>>>>" + keyHash);
                Log.d("KeyHash:", keyHash);
                }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } }

    /**
     * Posts the user's email, OS and app version to the weather endpoint under the WEATHER_DETAIL
     * tag, and the answer comes back in onServerResponseSuccess. Errors while building the request
     * are swallowed.
     */
    private void setWeatherinBold() {

        VolleyClient client = new VolleyClient(this, this);
        JSONObject jsonObj = new JSONObject();

        try {


            jsonObj.put("email", UserDetailEntity.getInstance(this).getEmail());
            jsonObj.put("clientOS", "android");
            jsonObj.put("appversion", "1.0");

            client.makeRequest("https://srv.weather-api.example/api/v3.0/getCurrentWeather", jsonObj.toString(), "WEATHER_DETAIL", true, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);


        } catch (Exception e) {
        }
    }



    /**
     * Handles only WEATHER_DETAIL. It reads text and temperature, keeps the part of the
     * temperature before the first space and truncates it toward zero ("23.7 C" gives 23, "-3.5 C"
     * gives -3), then sends the mapped weather type and that value to the band. JSON or number
     * errors propagate as the declared Exception.
     */
    @Override
    public void onServerResponseSuccess(String reqTag, String response) throws Exception {

        if (response != null &&reqTag.equalsIgnoreCase("WEATHER_DETAIL")) {

            JSONObject codeObject = new JSONObject(response);
            MyLogger.println("Weater>>>check>>>>>1>>"+response);
            String title = codeObject.getString("text");
            String temp = codeObject.getString("temperature");
            MyLogger.println("Weater>>>check>>>>>2>>" + title + "=======" + temp);
            String[] tempstr = temp.split(" ");
            int tempvalue = (int) Float.parseFloat(tempstr[0]);
            MyLogger.println("Weater>>>check>>>>>>>" + title + "=======" + tempvalue);

            byte[] bytes = SuperBleSDK.getSDKSendBluetoothCmdImpl(BluetoothUtil.context).setTimeAndWeather(setWeatherType(title), tempvalue);
            BackgroundThreadManager.getInstance().addWriteData(BluetoothUtil.context, bytes);
        }


    }

    /**
     * Tests mostly case-insensitive substrings from top to bottom; the first hit wins, and
     * unmatched text maps to 0. Order matters: "rain and snow" (4) and "freezing rain" (5) are
     * tested before plain "rain" (3), and "rain" before "showers" (6) and "snow" (7). Examples:
     * "Partly Cloudy" gives 1, "Snow Showers" gives 6, "Rain Showers" gives 3 and "Thunderstorms"
     * gives 9. Sleet matches only with that exact case.
     */
    private int setWeatherType(String weatherType) {
        int weathervalue = 0;

        if (weatherType.toLowerCase().contains("sunny")||weatherType.equalsIgnoreCase("Hot")||weatherType.equalsIgnoreCase("Clear")) {
            weathervalue = 0;
        } else if (weatherType.toLowerCase().contains("cloud")) {
            weathervalue = 1;
        } else if (weatherType.toLowerCase().contains("overcast")) {
            weathervalue = 2;
        } else if (weatherType.toLowerCase().contains("rain and snow")) {
            weathervalue = 4;
        } else if (weatherType.toLowerCase().contains("freezing rain")) {
            weathervalue = 5;
        } else if (weatherType.toLowerCase().contains("rain")||weatherType.equals("Sleet")) {
            weathervalue = 3;
        } else if (weatherType.toLowerCase().contains("showers")) {
            weathervalue = 6;
        }
        else if (weatherType.toLowerCase().contains("snow")||weatherType.toLowerCase().contains("fog")||weatherType.equalsIgnoreCase("Flurries")||weatherType.equalsIgnoreCase("Ice")||weatherType.equalsIgnoreCase("Cold")) {
            weathervalue = 7;
        }
        else if (weatherType.toLowerCase().contains("haz")) {
            weathervalue = 8;
        }
        else if (weatherType.toLowerCase().contains("storms")||weatherType.equalsIgnoreCase("Windy")||weatherType.equalsIgnoreCase("Windy")) {
            weathervalue = 9;
        }
        return weathervalue;
    }



    /**
     * Clears the notification setting before showing the dialog, so the check in onResume cannot
     * raise it again. The dialog cannot be dismissed with back or an outside touch, and confirming
     * opens the notification listener settings.
     */
    private void openNotificationAccess() {
        settingData.setNotificatioEnable(false);
        AlertDialog.Builder deleteDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.DialogTheme));
        deleteDialog.setTitle(R.string.alert_title);
        deleteDialog.setIcon(R.drawable.app_icon);
        deleteDialog.setMessage(R.string.alert_content_notification);
        deleteDialog.setPositiveButton(R.string.alert_content_comfirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
            }
        });
        deleteDialog.setNegativeButton(R.string.common_cacel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        deleteDialog.setCancelable(false).create();
        deleteDialog.show();
    }


    /**
     * Runs handlerTask once right away on the calling thread; each run reposts itself 2 s later
     * and refreshes MainWristFragment's pager whenever that fragment exists.
     */
    void StartTimer() {
        handlerpager = new Handler();
        handlerTask = new Runnable() {
            @Override
            public void run() {

                if(MainWristFragment.getInstance()!= null)
                    MainWristFragment.getInstance().refreshPager();
                handlerpager.postDelayed(handlerTask, 2000);
            }
        };
        handlerTask.run();

    }

    /**
     * Shows a full-width welcome dialog on a transparent window; it closes on the done button,
     * back or an outside touch.
     */
    public void showConnectBandDialog(){
        final Dialog dialog = new Dialog(MainWristActivity.this, R.style.DialogSlideAnim);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(R.layout.welcome_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        TextView btn_notNow = (TextView) dialog.findViewById(R.id.btn_done);

        btn_notNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    @Override
    public void onServerResponseError(String reqTag, String errorMessage) {

    }

    /**
     * True from onCreate or onResume until onPause; it is static, so it can be read without the
     * instance.
     */
    public static boolean activityOnresume=false;

    /**
     * Main-thread EventBus handler: a connection-status event refreshes MainWristFragment's pager
     * when that fragment exists, while total-data and unbind events are only logged.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onDataReceiver(Event event){
        switch (event.getAction()){
            case "com.melsavia.app.BleConnectStatue":
                MyLogger.println("itemFragment>>>>>1>Ble_Connection");
                if(MainWristFragment.getInstance()!= null)
                    MainWristFragment.getInstance().refreshPager();
                break;
            case "com.melsavia.app.Ble_Data_Total":
            case "com.melsavia.app.Ble_Data_Unbind":
                MyLogger.println("itemFragment>>>>>2>Ble_Data_Unbind");
                break;
            default:
                break;
        }
    }

    /**
     * Only logs sync progress. A positive progress is a plain number for Iown devices; for ZG
     * devices it is a time value shown as a yyyyMMdd date. A zero or negative progress with the
     * stop flag set logs the completion text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SyncDataEvent events) {

        if (events.getProgress() > 0) {
            if (SuperBleSDK.isIown(BleApplication.getInstance())) {
                MyLogger.println("itemFragment>>>>>3>" + String.format(getString(R.string.sync_progress_text), String.valueOf(events.getProgress())));
            } else if (SuperBleSDK.isZG(BleApplication.getInstance())) {
                int time = (events.getProgress());
                DateUtil dateUtil = new DateUtil(time, true);
                MyLogger.println("itemFragment>>>>>4>"+String.format(getString(R.string.sync_progress_text),dateUtil.getyyyyMMddDate()));
            }

        } else {
            if(events.isStop())
                MyLogger.println("itemFragment>>>>>5>"+getString(R.string.sync_progress_text_over));

        }


    }

    /**
     * Builds the dialog without showing it; onStart calls show. requestFeature must come before
     * setContentView, because Android rejects window features once content is set. OK opens the
     * notification listener settings and dismisses; cancel and an outside touch only dismiss.
     */
    protected Dialog onDialogPromptNotificationBycount() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.open_notification_prompt);
        dialog.setTitle("");


        // Copying the current attributes and overriding only width and height keeps the window's
        // other settings while stretching it to full width.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        TextView txtOk = (TextView) dialog.findViewById(R.id.ok_button);
        TextView cancel_button = (TextView) dialog.findViewById(R.id.cancel_button);

        System.out.println("<<<< onCreateDialog 3333");

        dialog.setCanceledOnTouchOutside(true);


        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                dialog.dismiss();
            }
        });


        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog1) {
                dialog.dismiss();
            }
        });

        return dialog;

    }

    /**
     * Parses the colon-separated list of enabled notification listeners from secure settings, and
     * returns true when any entry unflattens to a component in this app's package. A missing or
     * empty list, or entries that do not parse, give false.
     */
    private boolean isEnabled() {
        String pkgName = getPackageName();
        final String flat = Settings.Secure.getString(getContentResolver(),
                "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Instance state for onStart's prompt sequence; a recreated activity starts again at "1".
     */
    public String is_First="1";

    /**
     * Built here and shown by onResume. OK dismisses first and then tries to open the system
     * Bluetooth settings, ignoring any failure to start them.
     */
    protected Dialog onDialogPromptConnection() {
        final Dialog dialog = new Dialog(mContext);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.open_new_prompt);
        dialog.setTitle("");


        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        Button txtOk = (Button) dialog.findViewById(R.id.btn_ok);

        System.out.println("<<<< onCreateDialog 3333");

        dialog.setCanceledOnTouchOutside(true);

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                try {
                    Intent intentOpenBluetoothSettings = new Intent();
                    intentOpenBluetoothSettings.setAction(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
                    startActivity(intentOpenBluetoothSettings);

                } catch (Exception e) {

                }


            }
        });


        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog1) {
                dialog.dismiss();
            }
        });

        return dialog;

    }

}
