/*
 * Runs a foreground service that shows a draggable overlay widget with the band connection icon
 * and today's heart rate, blood pressure, blood oxygen, steps, distance and calories. It also
 * keeps an ongoing notification that mirrors the connection state and drives reconnection to the
 * band. Input arrives three ways: sticky EventBus events dispatched by onEvent on the main thread,
 * a local broadcast carrying step, distance and calorie totals, and the system Bluetooth on/off
 * broadcast. Connection events flow into onConnectSuccess, onConnectFailed or onConnectConnecting,
 * which update the icon and notification and cancel or schedule mReconnectTask through the
 * Executor handler. The views are inflated and wired in onCreate, and every handler that touches
 * them relies on that having run first; handler1 and runnable1 form one shared slot for the
 * pending "stop spinner" callback.
 */
package com.dravavik.homesynch;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.com.android.eventpackage.ConnectionInform;
import com.com.android.eventpackage.ConnectionStatusEvent;
import com.com.android.eventpackage.FloatingWindowShow;
import com.com.android.eventpackage.LiveDataEvent;
import com.dravavik.TestActivity;
import com.dravavik.Utility;
import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.bean.data.BraceletData;
import com.dravavik.bledemo.bp.AppHalfHourBpData;
import com.dravavik.bledemo.data.viewData.ViewData;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MainWristActivity;
import com.dravavik.bledemo.dravavik.MevoCalendar2;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.dao.BandBloodOxygenModel;
import com.dravavik.dao.BandHeartDaoImpl;
import com.dravavik.dao.BandHeartEntity;
import com.dravavik.homesynch.effects.BaseEffects;
import com.dravavik.homesynch.effects.LiveData;
import com.dravavik.reminder.ReminderPreference;
import com.dravavik.reminder.ReminderStatusChecker;
import com.dravavik.reminder.ReminderTracker;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.oplayer.wdblibrary.sdk.WDBBluetoothManager;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Floatingwidget android service class.
 */
public class FloatingViewService extends Service implements View.OnClickListener {
    /**
     * Root of the overlay, inflated once in onCreate; setFloatingWindow and onDestroy remove it
     * from, and re-add it to, the window manager, while collapsedView and expandedView are
     * children inside it.
     */
    private View mFloatingView;
    private View collapsedView;
    private View expandedView;
    private WindowManager mWindowManager;

    private TextView distance_;
    private TextView connected;
    private TextView step;
    private TextView caleroy;
    private ImageView collapsed_iv;
    private ImageView collapsed_iv_progress;
    /**
     * Layout params of the overlay; the touch listener writes x and y into this same object, so
     * every later addView in setFloatingWindow puts the widget back where the user last dropped
     * it.
     */
    private WindowManager.LayoutParams params;
    private LinearLayout layoutExpandedconnected;
    private LinearLayout relativeLayoutParent;
    private Runnable runnable;
    /**
     * handler1 and runnable1 hold whichever delayed "hide spinner" callback was posted last;
     * callClick and showRotation both overwrite them, and removecallBack cancels only the one
     * currently referenced.
     */
    private Runnable runnable1;
    private Runnable runnableclose;
    private Handler handler1;
    private Handler handlerclose;
    private LinearLayout lay_heart;
    private TextView heartrate;
    AppSharedData appSharedData;
    private FitSharedPrefreces fitSharedPrefreces;
    private LinearLayout blodpressure_main;
    private TextView blodp;
    private TextView bloodOxygen;
    private AppSharedData sharedData;
    private BandHeartDaoImpl sleepDB;
    public static boolean isShowwindow;
    /**
     * Last live heart rate as text, written by setLiveDataFromBand when a reading above 10
     * arrives.
     */
    static String heartRatevalue = "";
    private Calendar cal;
    /**
     * Set to true by the showRotation timeout when it steps the icon from disconnected to the
     * troubleshoot image.
     */
    public static boolean isDisconnect;
    /**
     * Set to true by callClick when live data is requested and back to false by
     * setLiveDataFromBand once a live sample arrives.
     */
    public static boolean isLiveForIwonData;
    private BandConnectionStatusImpl bandConnectionStatus;
    /**
     * Set by callClick when the user taps the icon; setLiveDataFromBand expands the panel only
     * while it is true, and nothing in this class sets it back to false once it is true.
     */
    private boolean from_service;
    public static int HEARTVALUE;
    /**
     * Public static default of 30000 ms, exposed for other classes to read.
     */
    public static int floating_time = 30000;
    private int countervalue;
    int width;
    int height;
    private ReminderStatusChecker reminderStatusChecker;
    ReminderTracker reminderTracker;
    ReminderPreference preference;
    AudioManager audio;
    int currentVolume;
    /**
     * Mirrors the last argument given to setImageType: 0 for the connected image, 1 for the
     * disconnected image, 2 for the troubleshoot image, and -1 before the first call; callClick,
     * showRotation and onConnectBreak branch on it.
     */
    int image_type = -1;
    boolean isInForeground = false;
    private boolean isConnectionFailed = false;
    boolean shouldCheckConnection = true;
    private long initialTime = 2000L;
    private boolean connectionStatus = false;
    /**
     * Reacts to the system Bluetooth adapter turning on or off; registered in onCreate and
     * unregistered in onDestroy, and it only handles ACTION_STATE_CHANGED.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MyLogger.println("check>>>>>>>>>bluetooth" + intent.getAction());
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                MyLogger.println("BroadcastReceiver>forBlueTooth>>>>>>>>>>>>>>>>>>logs State change receiver == " + state);

                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        System.out.println("SYNERGYBAND band---  bluetooth is on here ");
                        // Records, in the public static millis field, when the adapter last came
                        // on.
                        millis = System.currentTimeMillis();
                        // Band type 3 goes straight to a connect call; every other type resets the
                        // application-wide isConnectioCall counter and goes through
                        // createConnection, which picks scanning or a direct connect per band
                        // type.
                        if (Util.getBandType(context) == 3) {
                            BandConnectionStatusImpl.getinstance(BleApplication.context, null, 1, 12).connect("Floatingview BTON");
                        } else {
                            BleApplication.isConnectioCall = 0;
                            createConnection("BTON");
                            Utility.writeBoldLogsConnectionLogs("cloick on");
                        }

                        // This service is itself a subscriber, so the event comes back through
                        // onEvent to setFloatingWindow(false), which re-adds the overlay when the
                        // widget preference is on and the app is not in the foreground.
                        EventBus.getDefault().post(new FloatingWindowShow(false));
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        // With the adapter off no connection can succeed, so pending timer work is
                        // cancelled and purged and the field cleared, making stopTimer a no-op
                        // afterwards.
                        if (timer != null) {
                            timer.cancel();
                            timer.purge();
                            timer = null;
                        }
                        BandConnectionStatusImpl.isScanning = false;
                        // Clears the scanning flag so the next STATE_ON can start a fresh scan in
                        // createConnection, and clears shouldCheckConnection, which
                        // createConnection sets back to true.
                        shouldCheckConnection = false;
                        // Band type 6 is left alone here; all other types are disconnected
                        // explicitly.
                        if (Util.getBandType(context) != 6) {
                            BandConnectionStatusImpl.disConnect("FloatingViewService");
                            Utility.writeBoldLogsConnectionLogs("cloick off");
                        }
                        // The foreground notification is rebuilt with isconnection false, so it
                        // reads "Disconnected" unless the connection layer still reports
                        // connecting.
                        showconnectednotification(false, "BToff", false);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            MyLogger.println("onConnectionFailed>>>>>>==mWakeLock=2==" + mWakeLock);
                            // Releases the partial wake lock taken in onConnectFailed, because
                            // onConnectFailed only acquires it while the adapter is on and nothing
                            // reconnects while it is off.
                            if (mWakeLock != null && mWakeLock.isHeld())
                                mWakeLock.release();
                        }
                        // Loops back through onEvent to setFloatingWindow(true), which removes the
                        // overlay.
                        EventBus.getDefault().post(new FloatingWindowShow(true));
                        break;
                }
            }
        }
    };

    private Timer timer;
    private TimerTask timerTask;
    private int counter = 0;
    /**
     * Reconnect delay in milliseconds, reset to 20 s by onConnectSuccess and passed to
     * executeDelayed by startTimer and onConnectFailed.
     */
    private int durationGap = 20 * 1000;
    /**
     * Failures since the last success; onConnectSuccess resets it, and onConnectFailed updates the
     * icon only while it is below 2, that is, on the first failure after a success.
     */
    private int failedAttempt = 0;
    /**
     * Created while the service object is constructed on the main thread, so the handler posts
     * reconnect attempts to the main looper.
     */
    private Executor mExecutor = new Executor(FloatingViewService.this);
    /**
     * Partial wake lock acquired in onConnectFailed on Android O and later; null until the first
     * failure and set back to null on success.
     */
    PowerManager.WakeLock mWakeLock = null;
    private String TAG = "PowerManager";

    /**
     * Refreshes the icon after a ConnectionInform event; it does nothing while the progress
     * spinner is showing, when the views are not built yet, or for band type 4.
     */
    private void setConnectionInform() {

        if (collapsed_iv_progress != null && collapsed_iv_progress.getVisibility() == View.GONE) {
            if (Util.getBandType(this) != 4) {
                if (!BandConnectionStatusImpl.isConnected()) {
                    // Disconnected with the adapter off shows the troubleshoot image (type 2);
                    // with the adapter on it shows the disconnected image (type 1), and the
                    // spinner and expanded panel are hidden either way.
                    if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) setImageType(2, "2");
                    else setImageType(1, "4");
                    showRotation(false);
                    expandedView.setVisibility(View.GONE);
                    System.out.println("FloatingViewService.onReceive check bootreceiver call mian onConnectFailed");
                } else {
                    setImageType(0, "1");
                }
                // Band type 3 also rebuilds the foreground notification so its text matches the
                // connection state.
                if (Util.getBandType(this) == 3) {
                    showconnectednotification(BandConnectionStatusImpl.isConnected(), "broadcastReceiver_conn", false);
                }
            }
        }
    }

    public static void stopService(Context context) {

        System.out.println("FloatingViewService.startService StopService> ");
    }

    /**
     * Starts the service unconditionally below API 23; from API 23 it starts only when overlay
     * permission is granted, otherwise it silently does nothing.
     */
    public static void startServiceMain(Context context, String from) {
        {
            MyLogger.println("FloatingViewService>>>1startServiceMain>>>>" + BandConnectionStatusImpl.isConnected() + "====" + from);
            if (Build.VERSION.SDK_INT >= 23) {
                System.out.println("FloatingView Service check service start where >>1> " + from);
                System.out.println("FloatingViewService.startService check service start form demo >> " + Settings.canDrawOverlays(context));
                if (Settings.canDrawOverlays(context)) {
                    Intent intent = new Intent(context, FloatingViewService.class);
                    // Lets the start intent reach the app even when the package is in the stopped
                    // state.
                    intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // On O and later a service started this way must call startForeground
                        // quickly; onStartCommand does that first through
                        // showconnectednotification.
                        context.startForegroundService(intent);
                    } else {
                        context.startService(intent);
                    }
                }

            } else {
                Intent intent = new Intent(context, FloatingViewService.class);
                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
            }
        }
    }

    /**
     * Start service.
     *
     * @param context the context
     * @param from    the from
     */
    public static void startService(Context context, String from) {
        // A null context makes the whole call a no-op.
        if (context != null) {

            MyLogger.println("FloatingViewService>>>1startService>>>>" + BandConnectionStatusImpl.isConnected() + "====" + from + "===" + Build.VERSION.SDK_INT);

            // No start unless a band name was saved and it is longer than three characters: "abc"
            // returns here, "Band1" goes on. The saved preference is read twice.
            if (PrefUtil.getString(context, "com.melsavia.app.ACTION_DEVICE_NAME") == null || PrefUtil.getString(context, "com.melsavia.app.ACTION_DEVICE_NAME").length() <= 3) {
                return;
            }

            Intent intent = new Intent(context, FloatingViewService.class);
            // Unlike startServiceMain there is no overlay-permission check here; the overlay code
            // in onCreate and setFloatingWindow checks permission on its own.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }


            System.out.println("12347 ConnectionService.startService check service start where >>> " + from);

        }
    }

    /**
     * Chooses how to reach the band: types other than 1, 6 and 7 reconnect to the saved address,
     * type 6 initialises the WDB manager and always starts a scan, and types 1 and 7 scan only
     * when no scan is already running.
     */
    public void createConnection(String from) {
        shouldCheckConnection = true;
        if ((1 != Util.getBandType(this)) && (7 != Util.getBandType(this)) && (6 != Util.getBandType(this))) {
            connectLastDevice("Broadcast1");

        } else {
            if (Util.getBandType(this) == 6) {
                WDBBluetoothManager.getInstance().init(BleApplication.getInstance());
                BandConnectionStatusImpl.getinstance(BleApplication.context, null, 1, 12).startScanDevices("Floawting view service");

            } else if (Util.getBandType(this) == 1) {
                if (!BandConnectionStatusImpl.isScanning) {
                    // The flag is raised before the scan call so a second trigger, such as another
                    // STATE_ON, does not start a parallel scan; the STATE_OFF branch of mReceiver
                    // clears it.
                    BandConnectionStatusImpl.isScanning = true;
                    System.out.println("invoke start scan 3");
                    BandConnectionStatusImpl.getinstance(BleApplication.context, null, 1, 12).startScanDevices("Floawting view service");
                }

            } else if (Util.getBandType(this) == 7) {
                System.out.println("98989 inside for scanning " + BandConnectionStatusImpl.isScanning);
                if (!BandConnectionStatusImpl.isScanning) {
                    BandConnectionStatusImpl.isScanning = true;
                    System.out.println("invoke start scan 4");
                    // Type 7 uses the scan variant that also receives this service as a context.
                    BandConnectionStatusImpl.getinstance(BleApplication.context, null, 1, 12).startScanDevicesWithContext("Floawting view service", this);
                }
            }


        }
    }

    /**
     * Can run many times for one service instance, once per start request, and returns
     * START_STICKY so the system recreates the service after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs first so startForeground is called promptly after a foreground-service start.
        showconnectednotification(BandConnectionStatusImpl.isConnected(), "onStartCommand", true);
        initialTime = 2000L;
        shouldCheckConnection = true;
        bandConnectionStatus = BandConnectionStatusImpl.getinstance(BleApplication.getInstance(), null, 1, 12);
        IntentFilter livefilter = new IntentFilter("custom-event-name");
        // Unregistering before registering keeps livereceiver registered once even when
        // onStartCommand runs repeatedly.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(livereceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(livereceiver, livefilter);
        // The reminder helpers are rebuilt on every start command and replace the previous
        // instances.
        reminderTracker = new ReminderTracker(getApplicationContext());
        preference = ReminderPreference.getInstance(getApplicationContext());
        reminderStatusChecker = new ReminderStatusChecker(getApplicationContext());
        System.out.println("FloatingViewService.onCreate >>>>>>>>>>>>>>>>>>>onStartCommand>>> " + ButtonCloseReceiver.from_noty);
        // The popup notification is skipped when the start came from the notification close
        // receiver.
        if (!ButtonCloseReceiver.from_noty) showNotification("onStart_command");
        MyLogger.println("FloatingViewService>>>1onStartCommand>>>1>" + BandConnectionStatusImpl.isConnected());
        return START_STICKY;
    }

    /**
     * Builds the ongoing foreground notification whose text reflects connection state and calls
     * startForeground with id 1, which replaces the previous one each time; any exception is
     * logged and swallowed, leaving the old notification shown.
     */
    public void showconnectednotification(boolean isconnection, String from, boolean fromuser) {
        try {
            String title = "Connected";

            // A true argument wins; otherwise the connection layer's isConnecting decides between
            // "Connecting" and "Disconnected".
            if (isconnection) {
                title = "Connected";
            } else if (BandConnectionStatusImpl.isConnecting()) {
                title = "Connecting";
            } else {
                title = "Disconnected";
            }

            MyLogger.println("FloatingViewService>>>1onStartCommand>>>2> " + from + "===" + title);
            MyLogger.println("check>>>>showconnectednotification>>try>>" + isconnection + "  " + from);
            String channelId = "my_channel_02";

            Intent i = new Intent(this, TestActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("fromPush", "false");
            i.putExtra("fromPush_noti", "connect");
            // A random request code gives each call its own PendingIntent, and FLAG_UPDATE_CURRENT
            // makes the extras current; tapping opens TestActivity with fromPush_noti set to
            // "connect".
            PendingIntent pendingIntent = PendingIntent.getActivity(this, UUID.randomUUID().hashCode(), i, PendingIntent.FLAG_UPDATE_CURRENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On O and later the channel must exist before the notification is posted;
                // channelcreate registers it with low importance.
                channelcreate(channelId);

                Notification notification = null;

                notification = new Notification.Builder(this)
                        .setContentTitle(Util.getBandFullName(this))
                        .setTicker(Util.getBandFullName(this))
                        .setContentText(title)
                        .setChannelId(channelId)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(false)
                        .setSmallIcon(R.drawable.app_icon_small_white)
                        .setColor(getResources().getColor(R.color.videos_blue))
                        .setVisibility(Notification.VISIBILITY_PUBLIC)
                        .setOngoing(true)
                        .build();
                NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                // Id 1 is reserved for this ongoing notification; the popup uses id 0 and the
                // troubleshoot notification id 4, so none replaces another.
                this.startForeground(1, notification);
            } else {
                Notification notification = new NotificationCompat.Builder(this)
                        .setPriority(Notification.PRIORITY_DEFAULT)
                        .setAutoCancel(true)
                        .setContentTitle(Util.getBandFullName(this))
                        .setTicker(Util.getBandFullName(this))
                        .setContentText(title)
                        .setAutoCancel(false)
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(R.drawable.app_icon_small)
                        .setOngoing(true)
                        .build();
                NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                this.startForeground(1, notification);
            }
        } catch (Exception e) {
            MyLogger.println("check>>>>showconnectednotification>>catch>>" + isconnection + "  " + from + "====" + e.toString());
        }
    }

    /**
     * Called once from onCreate; it caches the current music-stream volume and, on O and later,
     * registers the "my_channel_06" channel.
     */
    public void initConnectionCheck() {

        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelcreate("my_channel_06");
        }
    }

    /**
     * Cancelling first keeps at most one reconnect attempt pending; the durationGap argument goes
     * to executeDelayed.
     */
    private void startTimer(String from) {
        MyLogger.println("BleApplication.onConnectionStateChange----startTimer" + from);
        mExecutor.cancel(mReconnectTask);
        System.out.println("connection>>>Attempt>>>connect>> for startTimer  " + BandConnectionStatusImpl.isConnectionAttemptCount + "====" + durationGap);
        mExecutor.executeDelayed(mReconnectTask, durationGap);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Show or hide widget
     *
     * @param isHide true to hide the widget
     */
    private void setFloatingWindow(boolean isHide) {
        int action = PrefUtil.getInt(this, "com.melsavia.app.Action_widget", 1);
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        MyLogger.println("FloatingViewService.onReceive check value >>>>>1 " + action + "====" + defaultAdapter.isEnabled());
        if (action == 1 && defaultAdapter.isEnabled()) {
            MyLogger.println("FloatingViewService.onReceive check value >>>>>2 " + action + "=====" + isHide + "====" + BleApplication.isAppForground);
            try {
                if (mFloatingView != null) mWindowManager.removeView(mFloatingView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The widget is shown only while the app itself is in the background, and from API 23
            // only with overlay permission.
            if (!isHide && !BleApplication.isAppForground) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.canDrawOverlays(BleApplication.context)) {
                        mWindowManager.addView(mFloatingView, params);
                        mWindowManager.updateViewLayout(mFloatingView, params);
                    }
                } else {
                    mWindowManager.addView(mFloatingView, params);
                    mWindowManager.updateViewLayout(mFloatingView, params);
                }
            }
        } else {
            try {
                if (mFloatingView != null) mWindowManager.removeView(mFloatingView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * callback received for live data from band
     *
     * @param data the live data object
     */
    private void setLiveDataFromBand(Object data) {
        LiveData liveData = (LiveData) data;
        System.out.println("got data is herere " + liveData.totalCalories + "====" + String.valueOf(liveData.heartRate));
        BleApplication.isLiveData = false;
        isLiveForIwonData = false;
        if (liveData != null) {
            if (liveData.heartRate > 10) {
                if (heartrate != null) {
                    long currentTimeMillis = System.currentTimeMillis();
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(currentTimeMillis);
                    // Zeroing the seconds puts readings taken within the same minute on the same
                    // stored time.
                    cal.set(Calendar.SECOND, 0);
                    BandHeartEntity entity = new BandHeartEntity();
                    entity.setHeartData(String.valueOf(liveData.heartRate));
                    entity.setHearttime(String.valueOf(cal.getTimeInMillis()));
                    entity.setHeartDate(String.valueOf(cal.getTimeInMillis()));
                    entity.setBandId(PrefUtil.getString(BleApplication.context, "com.melsavia.app.ACTION_DEVICE_NAME"));
                    sleepDB.insertHeartDataItem(entity, false);
                    // Stored as value and time joined by an underscore, for example "72_" followed
                    // by the milliseconds; setValues reads it back by splitting on "_" and showing
                    // the first part.
                    sharedData.setHeartRate(liveData.heartRate + "_" + currentTimeMillis);
                    heartRatevalue = String.valueOf(liveData.heartRate);
                    heartrate.setText(String.valueOf(liveData.heartRate));
                }
            }
            setValues();
            setBloodPressure();
            setBloodOxygen();
            if (from_service) {
                // BraceletData takes the totals as strings; updateSteps later parses them back as
                // numbers.
                BraceletData braceletData = new BraceletData(getString(R.string.title_device_data), String.valueOf(liveData.totalStep), String.valueOf(liveData.totalDistances), String.valueOf(liveData.totalCalories));
                expandValue(braceletData, "setLiveDataFromBand" + from_service);

            } else {
                from_service = false;
            }


        }
    }

    private static long lastFetchTime;

    public static long millis;

    /**
     * onTaskRemoved callback. called when app closed
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    public void sendServerLogs() {

    }

    /**
     * Requests a connect only when no band is connected and a device address was saved; it returns
     * true in that case and false otherwise.
     */
    private boolean connectLastDevice(String from) {
        MyLogger.println("BandConnectionStatusImpl.connect-------- connectLastDevice() " + Util.getBandType(BleApplication.context) + "===" + from + "===" + BandConnectionStatusImpl.isConnected() + "==" + PrefUtil.getString(this, "com.melsavia.app.ACTION_DEVICE_ADDRESS"));
        if (!BandConnectionStatusImpl.isConnected() && PrefUtil.getString(this, "com.melsavia.app.ACTION_DEVICE_ADDRESS") != null) {

            Utility.writeBoldLogsConnectionLogs("cloick on 2" + Util.getBandType(BleApplication.context) + "===" + from + "===" + BandConnectionStatusImpl.isConnected() + "==" + PrefUtil.getString(this, "com.melsavia.app.ACTION_DEVICE_ADDRESS"));

            BandConnectionStatusImpl.getinstance(BleApplication.context, null, 1, 12).connect("Floatingview BT on/off");

        } else return false;
        return true;
    }

    /**
     * Fills the heart-rate field. It also assigns the shared cal field, which onCreate reads right
     * after calling it, so it must run before that blood-pressure lookup.
     */
    private void setValues() {
        MyLogger.println("FloatingView>>>>>service>>>>1=");

        cal = Calendar.getInstance();
        List<BandHeartEntity> bpBeanList;
        // Today's heart readings are loaded even when the shared-data value below makes them
        // unnecessary.
        bpBeanList = ViewData.getHeartDetail(cal.getTimeInMillis(), this, cal.get(Calendar.DATE));

        // Band type 4 shows the latest value kept in FitSharedPrefreces.
        if (Util.getBandType(this) == 4) {
            heartrate.setText(fitSharedPrefreces.getBoldHeartLatest() + " bpm");


        } else {
            MyLogger.println("FloatingView>>>>>service>>>>2=" + appSharedData.getHeartRate().split("_")[0]);
            // A stored "72_..." value is shown as "72 bpm"; only when nothing is stored does the
            // method fall back to the last database entry of the day, and only if that entry
            // parses to more than 0.
            if (!appSharedData.getHeartRate().equalsIgnoreCase("")) {
                heartrate.setText(appSharedData.getHeartRate().split("_")[0] + " bpm");
                MyLogger.println("FloatingView>>>>>service>>>>3=" + appSharedData.getHeartRate().split("_")[0]);

            } else {
                if (bpBeanList != null && bpBeanList.size() > 0) {
                    if (bpBeanList != null && bpBeanList.size() > 0 && Integer.parseInt(bpBeanList.get(bpBeanList.size() - 1).getHeartData()) > 0) {
                        heartrate.setText(bpBeanList.get(bpBeanList.size() - 1).getHeartData() + " bpm");


                    }

                    MyLogger.println("FloatingView>>>>>service>>>>4=" + bpBeanList.get(bpBeanList.size() - 1).getHeartData());

                }
            }
        }
    }

    /**
     * @return band type, total RAM, heap, battery, GPS state and time as one log line
     */
    public String getTotalRAM() {

        RandomAccessFile reader = null;
        String load = null;
        DecimalFormat twoDecimalForm = new DecimalFormat("#.##");
        double totRam = 0;
        String lastValue = "";
        try {
            reader = new RandomAccessFile("/proc/meminfo", "r");
            load = reader.readLine();

            // Get the Number value from the string
            Pattern p = Pattern.compile("(\\d+)");
            Matcher m = p.matcher(load);
            String value = "";
            // Keeps the last number found on the line, so the trailing "kB" text is ignored.
            while (m.find()) {
                value = m.group(1);
            }
            reader.close();

            totRam = Double.parseDouble(value);

            double mb = totRam / 1024.0;
            double gb = totRam / 1048576.0;
            double tb = totRam / 1073741824.0;

            if (tb > 1) {
                lastValue = twoDecimalForm.format(tb).concat(" TB");
            } else if (gb > 1) {
                lastValue = twoDecimalForm.format(gb).concat(" GB");
            } else if (mb > 1) {
                lastValue = twoDecimalForm.format(mb).concat(" MB");
            } else {
                lastValue = twoDecimalForm.format(totRam).concat(" KB");
            }
            // GPS state, heap and time are appended only when the RAM read succeeded, since they
            // sit inside the same try.
            LocationManager ms = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean enabled = ms.isProviderEnabled(LocationManager.GPS_PROVIDER);
            lastValue = lastValue + " /" + getAppHeapSize() + " /GPS ON-OFF=" + enabled + " /Time=" + Calendar.getInstance().getTimeInMillis();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return ("BandType" + Util.getBandType(this) + "/RAM=" + lastValue);
    }

    /**
     * Heap in use is the runtime's total minus its free memory, in bytes, followed by the battery
     * percentage.
     */
    private String getAppHeapSize() {
        Runtime rs = Runtime.getRuntime();
        return "Heap=" + (rs.totalMemory() - rs.freeMemory()) + " /Battry=" + getBatteryPercentage(this);
    }

    /**
     * From Lollipop the percentage comes straight from BatteryManager; earlier versions read the
     * sticky battery intent, whose registerReceiver call with a null receiver returns the last
     * broadcast without registering anything. With level 45 and scale 100 the result is 0.45 × 100
     * = 45.
     */
    public static int getBatteryPercentage(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            BatteryManager bm = (BatteryManager) context.getSystemService(BATTERY_SERVICE);
            return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

        } else {

            IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            Intent batteryStatus = context.registerReceiver(null, iFilter);

            int level = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
            int scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;

            double batteryPct = level / (double) scale;

            return (int) (batteryPct * 100);
        }
    }

    /**
     * Sets up everything the handlers depend on: the Bluetooth receiver, the EventBus
     * subscription, shared data and DAO objects, the inflated overlay and its window params, view
     * lookups, initial values and icon, and the drag listener. If no band is connected it also
     * schedules the first reconnect attempt.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broadcast_dive");

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        try {
            // Registration failures are only logged, so the service still starts.
            registerReceiver(mReceiver, filter);
        } catch (Exception e) {
            MyLogger.println("FloatingViewService>>>>>>>" + e.toString());
        }
        EventBus.getDefault().register(this);


        initConnectionCheck();
        isInForeground = false;
        // sharedData and appSharedData are two AppSharedData instances over the same app context;
        // live heart rates are written through the first and read back through the second.
        sharedData = new AppSharedData(this);
        sleepDB = new BandHeartDaoImpl(this);
        MyLogger.println("Synergy 0x41 = FloatingViewService call");

        MyLogger.println("78978 activity oncreate is called");
        System.out.println("ServiceTemp.showNotification check broadcast call>>> p" + BleApplication.isAppForground);
        System.out.println("FloatingViewService.onCreate >>>>>>>>>>>>>>>>>>>oncreate>>> " + ButtonCloseReceiver.from_noty);
        if (!ButtonCloseReceiver.from_noty) showNotification("oncreate");
        appSharedData = new AppSharedData(this);
        fitSharedPrefreces = new FitSharedPrefreces(this);
        // Screen size taken once here; height sets the initial y offset and width is the target of
        // the edge snap in the touch listener.
        DisplayMetrics displayMetricsNew = getApplicationContext().getResources().getDisplayMetrics();
        height = displayMetricsNew.heightPixels;
        width = displayMetricsNew.widthPixels;

        mFloatingView = LayoutInflater.from(this).inflate(R.layout.layout_floating_widget, null);
        //Add the view to the window.
        int LAYOUT_FLAG;
        // Overlay windows must use TYPE_APPLICATION_OVERLAY on O and later; older versions use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // FLAG_NOT_FOCUSABLE keeps key input going to whatever app is underneath the widget.
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // Starting position; on a 2000-pixel-tall screen y is -1000 + 350 = -650.
        params.x = 486;
        params.y = -height / 2 + 350;
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        MyLogger.println("RunBx>>>>>registerListenercheck inner>>>>>" + BleApplication.isAppForground + "=======" + ButtonCloseReceiver.from_noty);
        System.out.println("FloatingViewService.run check inner" + BleApplication.isAppForground);
        // A start from the notification close receiver adds the overlay at once (API 23 and above
        // with permission, when the app is in the background); otherwise a runnable doing the same
        // is only built here, in a try that swallows failures.
        if (ButtonCloseReceiver.from_noty) {
            if (!BleApplication.isAppForground) {
                System.out.println("FloatingViewService.run check inner" + BleApplication.isAppForground);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.canDrawOverlays(FloatingViewService.this)) {
                        mWindowManager.addView(mFloatingView, params);
                        mWindowManager.updateViewLayout(mFloatingView, params);
                    }
                }
            }
        } else {
            runnable = new Runnable() {
                @Override
                public void run() {
                    System.out.println("FloatingViewService.run check " + BleApplication.isAppForground);
                    try {
                        if (!BleApplication.isAppForground) {
                            System.out.println("FloatingViewService.run check inner" + BleApplication.isAppForground);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (Settings.canDrawOverlays(FloatingViewService.this)) {
                                    mWindowManager.addView(mFloatingView, params);
                                    mWindowManager.updateViewLayout(mFloatingView, params);
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }

            };
        }

        //Initialize the View objects
        collapsedView = mFloatingView.findViewById(R.id.layoutCollapsed);
        expandedView = mFloatingView.findViewById(R.id.layoutExpanded);
        distance_ = mFloatingView.findViewById(R.id.distance);
        connected = mFloatingView.findViewById(R.id.connected);
        heartrate = mFloatingView.findViewById(R.id.heartrate);
        lay_heart = mFloatingView.findViewById(R.id.lay_heart);
        relativeLayoutParent = mFloatingView.findViewById(R.id.relativeLayoutParent);
        // Band type 4 shows the heart row unless the saved device is a Drive or Slim model.
        if (Util.getBandType(this) == 4) {
            if (!fitSharedPrefreces.isDriveDevice() && !fitSharedPrefreces.isSlimDevice())
                lay_heart.setVisibility(View.VISIBLE);
            else lay_heart.setVisibility(View.GONE);
        }

        // The blood-pressure and blood-oxygen rows are shown only when the stored settings or the
        // band's capabilities allow them.
        if (fitSharedPrefreces.isAllowBp())
            mFloatingView.findViewById(R.id.blodpressure_main).setVisibility(View.VISIBLE);
        else mFloatingView.findViewById(R.id.blodpressure_main).setVisibility(View.GONE);
        if (BandConnectionStatusImpl.hasBloodOxygen(BleApplication.context))
            mFloatingView.findViewById(R.id.blodoxygen_main).setVisibility(View.VISIBLE);
        else mFloatingView.findViewById(R.id.blodoxygen_main).setVisibility(View.GONE);
        blodp = mFloatingView.findViewById(R.id.blodp);
        bloodOxygen = mFloatingView.findViewById(R.id.bloodOxygen);
        collapsed_iv_progress = mFloatingView.findViewById(R.id.collapsed_iv_progress);
        layoutExpandedconnected = mFloatingView.findViewById(R.id.layoutExpandedconnected);
        collapsed_iv = mFloatingView.findViewById(R.id.collapsed_iv);
        step = mFloatingView.findViewById(R.id.step);
        caleroy = mFloatingView.findViewById(R.id.caleroy);
        //Set the close button
        mFloatingView.findViewById(R.id.buttonClose).setOnClickListener(this);
        expandedView.setOnClickListener(this);
        setValues();
        // A stored value such as "120_80" is shown as "120/80"; without a stored value today's
        // last database reading is used, but only when both its high and low parts are above 0.
        if (!appSharedData.getBpData().equalsIgnoreCase("")) {
            String[] bpVaue = appSharedData.getBpData().split("_");
            if (bpVaue[0] != null && bpVaue[1] != null)
                blodp.setText(bpVaue[0] + "/" + bpVaue[1]);
            System.out.println("FloatingViewService.onCreate check bp in db  >> preference" + bpVaue[0] + "\t\t" + bpVaue[1]);
        } else {
            ArrayList<AppHalfHourBpData> bp_list;
            BandHeartDaoImpl sleepDB;
            sleepDB = new BandHeartDaoImpl(this);
            // Reads the cal field that setValues assigned a few lines above.
            bp_list = sleepDB.getBpDataByDate(MevoCalendar2.getInitialTime(cal.getTimeInMillis(), 1, 0, "Graph"), cal.get(Calendar.DATE));
            if (bp_list != null && bp_list.size() > 0) {
                AppHalfHourBpData hourBpData = bp_list.get(bp_list.size() - 1);
                if (hourBpData != null && hourBpData.getLowValue() > 0 && hourBpData.getHighValue() > 0) {
                    System.out.println("FloatingViewService.onCreate check bp in db  >> " + hourBpData.getHighValue() + "\t\t" + hourBpData.getLowValue());
                    blodp.setText(hourBpData.getHighValue() + "/" + hourBpData.getLowValue());
                }
            }
        }

        // Initial icon is the connected image or the disconnected image; the troubleshoot image is
        // set only later.
        if (BandConnectionStatusImpl.isConnected()) {
            setImageType(0, "8");
        } else {
            setImageType(1, "9");
        }
        //Drag and move floating view using user's touch action.
        mFloatingView.findViewById(R.id.relativeLayoutParent).setOnTouchListener(new View.OnTouchListener() {
            private static final int MAX_CLICK_DURATION = 200;
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;
            private long startClickTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startClickTime = Calendar.getInstance().getTimeInMillis();

                        //remember the initial position.
                        initialX = params.x;
                        initialY = params.y;

                        //get the touch location
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        // Any touch folds the panel back to the collapsed icon.
                        collapsedView.setVisibility(View.VISIBLE);
                        expandedView.setVisibility(View.GONE);
                        return true;

                    case MotionEvent.ACTION_UP:
                        // The press length is measured from ACTION_DOWN; a quick 120 ms tap
                        // triggers callClick, while a 400 ms drag only moves the widget.
                        long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
                        if (clickDuration < MAX_CLICK_DURATION) {
                            callClick();
                        }
                        // The sign of x picks the edge: on a 1080-pixel-wide screen x = 120 snaps
                        // to 540 and x = -3 snaps to -540.
                        if (params.x >= 0) {
                            params.x = width / 2;
                        } else {
                            params.x = -width / 2;
                        }
                        params.y = initialY + (int) (event.getRawY() - initialTouchY);
                        System.out.println("FloatingViewService.onTouch check value main >>> " + params.x + "\t\t" + params.y);
                        mWindowManager.updateViewLayout(mFloatingView, params);
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        //Calculate the X and Y coordinates of the view.
                        params.x = initialX + (int) (event.getRawX() - initialTouchX);
                        params.y = initialY + (int) (event.getRawY() - initialTouchY);
                        System.out.println("FloatingViewService.onTouch check value main >>> " + params.x + "\t\t" + params.y);
                        //Update the layout with new X & Y coordinate
                        mWindowManager.updateViewLayout(mFloatingView, params);
                        return true;
                }
                return false;
            }
        });
        // A start from the notification acts like a tap, then clears the flag so later starts
        // behave normally.
        if (ButtonCloseReceiver.from_noty) {
            callClick();
            ButtonCloseReceiver.from_noty = false;
        }
        MyLogger.println("FloatingViewService>>>1oncreate>>>>" + BandConnectionStatusImpl.isConnected());
        // Not connected at creation: any pending reconnect is cancelled and a new one is scheduled
        // through startTimer.
        if (!BandConnectionStatusImpl.isConnected()) {
            stopTimer();
            startTimer("onCreate");
        }

    }

    /**
     * Handles a tap on the icon and is ignored while the spinner is visible. Connected: it spins
     * the icon, requests live data and lets the live-data event expand the panel. Connecting: it
     * shows the "in progress" message. Otherwise, unless the icon already shows troubleshoot or
     * the adapter is off, it starts a connect with the spinner running.
     */
    private void callClick() {
        BleApplication.isLiveData = true;
        isLiveForIwonData = true;
        if (collapsed_iv_progress.getVisibility() == View.GONE) {
            from_service = true;
            if (BandConnectionStatusImpl.isConnected()) {
                collapsed_iv.setVisibility(View.GONE);
                collapsed_iv_progress.setVisibility(View.VISIBLE);
                removecallBack();
                // showRotation posts its own 10-second check into handler1 and runnable1, and the
                // lines below then replace that slot with a 9-second stop, so removecallBack later
                // reaches only the 9-second one.
                showRotation(true);
                handler1 = new Handler();
                runnable1 = new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("FloatingViewService.run check value main call>>>>iner animation ");
                        collapsed_iv_progress.clearAnimation();
                        collapsed_iv_progress.setVisibility(View.GONE);
                        collapsed_iv.setVisibility(View.VISIBLE);
                    }

                };
                // If no live data arrives, the spinner is hidden after 9 seconds.
                handler1.postDelayed(runnable1, 9000);
                BandConnectionStatusImpl.setDefaultTime();
                // Band type 6 asks the singleton for live data; other types use the instance saved
                // in onStartCommand, and nothing is requested if that has not run yet.
                if (Util.getBandType(this) == 6) {
                    BandConnectionStatusImpl.getinstance(BleApplication.getInstance(), null, 1, 12).getLiveDataCallback();
                } else if (bandConnectionStatus != null) {
                    bandConnectionStatus.getLiveDataCallback();
                }


                System.out.println("HomelauncherDataService.onStartCommand check Floatservice inner >>");
            } else if (BandConnectionStatusImpl.isConnecting()) {
                MyLogger.println("HomelauncherDataService.onStartCommand>>>>>>.Connection is already progress! ");
                showConnecting("Connecting");
            } else {
                BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                // An icon already showing troubleshoot (type 2) or an adapter that is off blocks
                // the connect; only the log line runs.
                if (image_type != 2 && defaultAdapter.isEnabled()) {
                    collapsed_iv.setVisibility(View.GONE);
                    collapsed_iv_progress.setVisibility(View.VISIBLE);
                    removecallBack();
                    BandConnectionStatusImpl.getinstance(BleApplication.context, null, 1, 12).connect("Floating callClick");
                    handler1 = new Handler();
                    runnable1 = new Runnable() {
                        @Override
                        public void run() {
                            System.out.println("FloatingViewService.run check value main call>>>>iner animation ");

                            collapsed_iv_progress.clearAnimation();
                            collapsed_iv_progress.setVisibility(View.GONE);
                            collapsed_iv.setVisibility(View.VISIBLE);
                        }

                    };
                    handler1.postDelayed(runnable1, 9000);
                    // Called after the 9-second runnable is set, so showRotation replaces it with
                    // its own 10-second check, which also steps the icon if the connect has not
                    // succeeded by then.
                    showRotation(true);
                }
                MyLogger.println("HomelauncherDataService.onStartCommand check Floatservice inner disconnected ");
            }
        }
    }

    /**
     * Posts the heads-up "tap to connect and sync" popup under id 0 with vibration and sound;
     * tapping the settings icon opens TestActivity with fromPush set to "true". It is called from
     * onCreate and onStartCommand unless the start came from the notification, and again on every
     * successful connect; any exception is swallowed.
     */
    public void showNotification(String from) {
        try {


            MyLogger.println("check>>>Notification>>>>>showNotification==" + from);
            RemoteViews mRemoteView = new RemoteViews(getPackageName(), R.layout.notification_custom_popup);

            mRemoteView.setTextViewText(R.id.title, "Dashboard popup!");
            mRemoteView.setTextViewText(R.id.text, "Tap to connect and sync");

            Intent i = new Intent(this, TestActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("fromPush", "true");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "my_channel_01";
                channelcreate(channelId);
            }

            PendingIntent pendingIntent = PendingIntent.getActivity(this, UUID.randomUUID().hashCode(), i, PendingIntent.FLAG_UPDATE_CURRENT);
            mRemoteView.setOnClickPendingIntent(R.id.setting_icon, pendingIntent);
            Notification notification = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.small_icon_noti)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setChannelId("my_channel_01")
                    .setContent(mRemoteView).build();

            // Auto-cancel removes the popup once it is tapped.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
// Add vibration

            notification.defaults |= Notification.DEFAULT_VIBRATE;
// Set the sound
            notification.defaults |= Notification.DEFAULT_SOUND;
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(0/* ID of notification */, notification);

        } catch (Exception e) {

        }
    }

    /**
     * Registers a channel by id with fixed name, description and low importance. On O and later
     * importance comes from the channel, so the PRIORITY_HIGH set on the popup builders matters
     * only below O, and re-creating an existing id does not raise its importance.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void channelcreate(String channelId) {
        String channelName = "sssss";
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
        mChannel.setDescription("connectioncreate");
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.RED);
        notificationManager.createNotificationChannel(mChannel);
    }

    /**
     * Undoes onCreate and onStartCommand: stops scan callbacks, unsubscribes from EventBus,
     * unregisters both receivers, cancels the timer, the spinner callbacks and the pending
     * reconnect, releases the wake lock and removes the overlay.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (bandConnectionStatus != null) bandConnectionStatus.stopScanDevicesCallback();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(mReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(livereceiver);
        // Cleared so a later start does not behave as if it came from the notification.
        ButtonCloseReceiver.from_noty = false;
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        removecallBack();
        mExecutor.cancel(mReconnectTask);
        if (mWakeLock != null && mWakeLock.isHeld()) mWakeLock.release();
        try {
            if (mFloatingView != null) mWindowManager.removeView(mFloatingView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("FloatingViewService.onReceive check value >>>>> destroy");
    }

    /**
     * Click listeners are set only on the close button and the expanded panel.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonClose:
                //closing the widget
                stopSelf();
                break;
            case R.id.relativeLayoutParent:
                collapsed_iv_progress.setVisibility(View.VISIBLE);
                break;
            // Tapping the expanded panel folds it back to the icon.
            case R.id.layoutExpanded:
                //switching views
                collapsedView.setVisibility(View.VISIBLE);
                expandedView.setVisibility(View.GONE);
                break;


        }
    }

    /**
     * Shows the totals after a tapped live-data request: it shakes and opens the expanded panel,
     * stops the spinner, hides the panel again after 3 seconds and fills in the values through
     * updateSteps.
     */
    public void expandValue(BraceletData braceletData, String from) {
        MyLogger.println("check>>>>>>>floatingwindow>>>>" + from);
        BaseEffects mEffect;
        mEffect = Effectstype.Shake.getAnimator();
        mEffect.setDuration(Math.abs(800));
        mEffect.start(expandedView);
        collapsed_iv_progress.setVisibility(View.GONE);
        showRotation(false);
        collapsed_iv.setVisibility(View.VISIBLE);
        expandedView.setVisibility(View.VISIBLE);
        layoutExpandedconnected.setVisibility(View.GONE);

        // The Handler is bound to the calling thread, which is the main thread for both callers:
        // EventBus delivers on MAIN and receivers run onReceive there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                expandedView.setVisibility(View.GONE);
            }
        }, 3000);

        updateSteps(braceletData);
    }

    /**
     * Formats the distance (metres, truncated and floored at 0), steps and calories into the
     * panel. Band types 3, 4, 5 and 6 follow the band's distance unit and switch to miles when it
     * is not "KM"; every other type always shows metres or kilometres.
     */
    private void updateSteps(BraceletData braceletData) {
        System.out.println("FloatingViewService.updateSteps check value >>>>>> " + braceletData.getDistance() + "\t\t" + braceletData.getSteps());
        int distance = (int) Float.parseFloat(braceletData.getDistance()) < 0 ? 0 : ((int) (Float.parseFloat(braceletData.getDistance())));
        if ((Util.getBandType(this) == 3) || (Util.getBandType(this) == 6)
                || (Util.getBandType(this) == 4) || (Util.getBandType(this) == 5)) {
            if (bandConnectionStatus.getDistanceUnit().equalsIgnoreCase("KM")) {
                if (braceletData != null && braceletData.getDistance() != null) {
                    if (distance < 1000) {
                        // Under 1000 m the one-decimal value gets the unit appended; for "850.4"
                        // the first 3 characters, "850", are enlarged and coloured, and the span
                        // from index 5 covers the space and the unit, leaving ".4" at normal size.
                        String cal = "" + String.format("%.1f", Float.parseFloat(braceletData.getDistance())) + " " + AppConstants.M;
                        SpannableString spanString = new SpannableString(cal);
                        spanString.setSpan(new RelativeSizeSpan(1.50f), 0, String.valueOf(distance).length(), 0);
                        spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)), 0, String.valueOf(distance).length(), 0);
                        spanString.setSpan(new RelativeSizeSpan(0.7f), String.valueOf(distance).length() + 2, cal.length(), 0);
                        spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.transprofilescreencolor)), String.valueOf(distance).length() + 2, cal.length(), 0);
                        distance_.setText(spanString);

                    } else {
                        // At 1000 m and above the value is in kilometres with one decimal: 2600 m
                        // gives 2.6, shown as "2.6" plus the kilometre unit, with its first 3
                        // characters enlarged.
                        float distin_km = (float) (distance / (float) 1000);
                        String cal = "" + String.format(Locale.US, "%.1f", distin_km) + " " + AppConstants.KM;
                        SpannableString spanString = new SpannableString(cal);
                        spanString.setSpan(new RelativeSizeSpan(1.50f), 0, String.valueOf(distin_km).length(), 0);
                        spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)), 0, String.valueOf(distin_km).length(), 0);
                        distance_.setText(spanString);

                    }
                } else {
                    String s = "0 " + AppConstants.M;
                    SpannableString spanString = new SpannableString(s);
                    spanString.setSpan(new RelativeSizeSpan(1.50f), 0, String.valueOf(0).length(), 0);
                    spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)), 0, String.valueOf(0).length(), 0);
                    spanString.setSpan(new RelativeSizeSpan(0.7f), String.valueOf(0).length() + 2, s.length(), 0);
                    spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.transprofilescreencolor)), String.valueOf(0).length() + 2, s.length(), 0);
                    distance_.setText(s);

                }
            } else {
                // Non-KM units go through Utility's converters: metres directly under 1000,
                // otherwise after dividing by 1000 as kilometres.
                if (distance < 1000) {
                    double res = Utility.meterTomiles(distance);
                    String result = String.format(Locale.US, "%.1f", res);
                    SpannableString spanString = new SpannableString(result);
                    spanString.setSpan(new RelativeSizeSpan(1.00f), 0, result.length(), 0);
                    distance_.setText(spanString + " Miles");
                } else {
                    double res = Utility.kmTomiles(distance / (double) 1000);
                    String result = String.format(Locale.US, "%.1f", res);
                    SpannableString spanString = new SpannableString(result);
                    spanString.setSpan(new RelativeSizeSpan(1.00f), 0, result.length(), 0);
                    distance_.setText(spanString + " Miles");
                }
            }
        } else {
            if (braceletData != null && braceletData.getDistance() != null) {
                if (distance < 1000) {
                    String cal = "" + String.format("%.1f", Float.parseFloat(braceletData.getDistance())) + " " + AppConstants.M;
                    SpannableString spanString = new SpannableString(cal);
                    spanString.setSpan(new RelativeSizeSpan(1.50f), 0, String.valueOf(distance).length(), 0);
                    spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)), 0, String.valueOf(distance).length(), 0);
                    spanString.setSpan(new RelativeSizeSpan(0.7f), String.valueOf(distance).length() + 2, cal.length(), 0);
                    spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.transprofilescreencolor)), String.valueOf(distance).length() + 2, cal.length(), 0);
                    distance_.setText(spanString);

                } else {
                    float distin_km = (float) (distance / (float) 1000);
                    String cal = "" + String.format(Locale.US, "%.1f", distin_km) + " " + AppConstants.KM;
                    SpannableString spanString = new SpannableString(cal);
                    spanString.setSpan(new RelativeSizeSpan(1.50f), 0, String.valueOf(distin_km).length(), 0);
                    spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)), 0, String.valueOf(distin_km).length(), 0);
                    distance_.setText(spanString);

                }
            } else {
                String s = "0 " + AppConstants.M;
                SpannableString spanString = new SpannableString(s);
                spanString.setSpan(new RelativeSizeSpan(1.50f), 0, String.valueOf(0).length(), 0);
                spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)), 0, String.valueOf(0).length(), 0);
                spanString.setSpan(new RelativeSizeSpan(0.7f), String.valueOf(0).length() + 2, s.length(), 0);
                spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.transprofilescreencolor)), String.valueOf(0).length() + 2, s.length(), 0);

                distance_.setText(s);

            }
        }

        if (braceletData != null && braceletData.getSteps() != null) {
            // A negative step count is shown as "0".
            step.setText((Integer.parseInt(braceletData.getSteps()) < 0 ? "0" : Integer.parseInt(braceletData.getSteps())) + "");
        } else step.setText("0");


        if (braceletData != null && braceletData.getCalorie() != null) {
            // Calories are truncated to whole kcal and a negative value becomes "0"; for 250.7 the
            // label reads "250 kcal" with "250" enlarged and coloured.
            String calories = (int) Float.parseFloat(braceletData.getCalorie()) < 0 ? "0" : ((int) (Float.parseFloat(braceletData.getCalorie())) + "");
            String cal = "" + calories + " kcal";
            SpannableString spanString = new SpannableString(cal);
            spanString.setSpan(new RelativeSizeSpan(1.50f), 0, String.valueOf(calories).length(), 0);
            spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)), 0, String.valueOf(calories).length(), 0);

            spanString.setSpan(new RelativeSizeSpan(0.7f), String.valueOf(calories).length() + 5, cal.length(), 0);
            spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.transprofilescreencolor)), String.valueOf(calories).length() + 5, cal.length(), 0);


            caleroy.setText(spanString);
        } else caleroy.setText("0");

    }

    /**
     * Picks the collapsed icon image for 0, 1 or 2 and always hides the spinner and records the
     * value in image_type; any other value keeps the current image, and nothing happens before the
     * views exist.
     */
    public void setImageType(int with, String from) {
        System.out.println("FloatingViewService.setImageType check i mage type>>> mian " + with + "\t\t" + from);
        if (collapsed_iv != null) {
            if (with == 0) {
                collapsed_iv.setImageResource(R.drawable.home_connected_);
            } else if (with == 1) {
                collapsed_iv.setImageResource(R.drawable.home_disconnected_);
            } else if (with == 2) {
                collapsed_iv.setImageResource(R.drawable.turbelshoot_new);
            }
            if (collapsed_iv_progress != null)
                collapsed_iv_progress.setVisibility(View.GONE);
            if (collapsed_iv != null)
                collapsed_iv.setVisibility(View.VISIBLE);
            image_type = with;
        }
    }

    /**
     * True starts an endless spin and a 10-second timeout; false cancels the pending callbacks and
     * clears the animation, with any failure ignored.
     */
    public void showRotation(boolean flag) {
        if (flag) {


            // Each 150 ms half-turn re-queues this runnable as its end action, so the icon keeps
            // turning 180 degrees at a time until the view's animation is changed.
            final Runnable rotationRunnable = new Runnable() {
                @Override
                public void run() {
                    if (collapsed_iv_progress != null)
                        collapsed_iv_progress.animate().rotationBy(180f).withEndAction(this)
                                .setDuration(150).setInterpolator(new LinearInterpolator()).start();
                }
            };

            if (collapsed_iv_progress != null)
                collapsed_iv_progress.animate().rotationBy(180f).withEndAction(rotationRunnable)
                        .setDuration(150).setInterpolator(new LinearInterpolator()).start();
            handler1 = new Handler(Looper.getMainLooper());
            runnable1 = new Runnable() {
                @Override
                public void run() {
                    System.out.println("FloatingViewService.run check value main call>>>>iner animation ");
                    if (collapsed_iv_progress != null) {
                        collapsed_iv_progress.clearAnimation();
                        collapsed_iv_progress.setVisibility(View.GONE);
                        collapsed_iv.setVisibility(View.VISIBLE);
                    }
                    // Still disconnected at the timeout moves the icon one step: disconnected (1)
                    // becomes troubleshoot (2) and sets isDisconnect, while any other type except
                    // troubleshoot becomes disconnected, so two failed timeouts in a row from
                    // connected end on troubleshoot.
                    if (!BandConnectionStatusImpl.isConnected()) {
                        if (image_type == 1) {
                            setImageType(2, "16");
                            isDisconnect = true;
                        } else if (image_type != 2) setImageType(1, "17");
                    }
                }

            };
            handler1.postDelayed(runnable1, 10000);
        } else {
            try {
                removecallBack();
                collapsed_iv_progress.clearAnimation();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Shows the "Connection is already progress!" row in place of the expanded panel for 2
     * seconds.
     */
    public void showConnecting(String from) {
        MyLogger.println("Floating>>>window>>>======" + from);
        layoutExpandedconnected.setVisibility(View.VISIBLE);
        expandedView.setVisibility(View.GONE);
        connected.setText("Connection is already progress!");
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutExpandedconnected.setVisibility(View.GONE);
            }
        }, 2000);
    }

    public void showConnected(boolean flag, String from) {
    }

    /**
     * Cancels and forgets the pending callback in each handler slot; a slot whose runnable is null
     * keeps its handler.
     */
    public void removecallBack() {
        if (handler1 != null) {
            if (runnable1 != null) {
                handler1.removeCallbacks(runnable1);
                handler1 = null;
            }
        }
        if (handlerclose != null) {
            if (runnableclose != null) {
                handlerclose.removeCallbacks(runnableclose);
                handlerclose = null;
            }
        }
    }

    /**
     * Returning null makes this a started-only service that nothing can bind to.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onBatteryStatus(int level) {
        System.out.println("MainWristActivity.onGetLiveData >>>>>>>>>>>> floating window-1-- " + level);
    }

    /**
     * Handles a success status: it stops reconnecting and resets backoff, counters and the wake
     * lock, rebuilds the notification, broadcasts ConnectionInform(true) (which this service also
     * receives), shows the connected icon, posts the popup and logs the diagnostics line.
     */
    public void onConnectSuccess() {
        isConnectionFailed = false;
        stopTimer();
        mExecutor.cancel(mReconnectTask);
        failedAttempt = 0;
        durationGap = 20 * 1000;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            MyLogger.println("onConnectionFailed>>>>>>==mWakeLock==3=" + mWakeLock);
            if (mWakeLock != null && mWakeLock.isHeld()) mWakeLock.release();
            // Dropping the reference makes the next failure create a fresh wake lock.
            mWakeLock = null;
        }
        BandConnectionStatusImpl.isConnectionAttemptCount = 0;
        System.out.println("connection going suceesss  ");

        showconnectednotification(true, "onConnectSuccess=", false);
        // This service receives the event too, so setConnectionInform runs and re-applies the
        // connected icon once the spinner is hidden.
        EventBus.getDefault().post(new ConnectionInform(true));

        System.out.println("FloatingViewService.onReceive onConnectSuccess");
        setImageType(0, "1");

        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                connectionStatus = true;
                showConnected(true, "onConnectSuccess");
            }
        }, 10);

        showNotification("onConnectSuccess");
        // getTotalRAM runs twice here, once for the log file and once for the console line.
        Utility.writeConnectionLogsData(getTotalRAM() + "/status=Success");
        MyLogger.println("Use device RAM >>>>>" + getTotalRAM() + "/status=Success");
    }

    /**
     * Handles a failure status: it keeps a wake lock on O and later, schedules the next reconnect,
     * rebuilds the notification, broadcasts ConnectionInform(false), hides the panel and, only on
     * the first failure since a success, shows the disconnected icon.
     */
    public void onConnectFailed() {
        failedAttempt++;
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        // On O and later a partial wake lock is taken, but only while the adapter is on. It has no
        // timeout. It stays held until onConnectSuccess, onDestroy or the STATE_OFF branch of
        // mReceiver releases it. A later failure reuses the same lock instead of creating another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (defaultAdapter.isEnabled()) {
                if (mWakeLock == null) {
                    PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                    mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
                    MyLogger.println("onConnectionFailed>>>>>>==mWakeLock===" + mWakeLock.isHeld());
                    mWakeLock.acquire();
                } else {
                    if (!mWakeLock.isHeld()) mWakeLock.acquire();
                }
            }
        }

        MyLogger.println("onConnectFailed.onReceive====" + defaultAdapter.isEnabled());
        // Band type 4 with the adapter on schedules a retry; devices that are not Bold are
        // throttled through everyTenSecond so at most one retry is scheduled per 10 seconds, while
        // Bold devices always get one.
        if (Util.getBandType(this) == 4) {
            if (defaultAdapter.isEnabled()) {
                if (!fitSharedPrefreces.isBoldDevice()) {
                    if (everyTenSecond()) {
                        mExecutor.cancel(mReconnectTask);
                        mExecutor.executeDelayed(mReconnectTask, 1000);
                    }
                } else {
                    mExecutor.cancel(mReconnectTask);
                    mExecutor.executeDelayed(mReconnectTask, 1000);
                }
            }
        } else if (defaultAdapter.isEnabled() && !MainWristActivity.isrequiredScanning) {
            mExecutor.cancel(mReconnectTask);
            mExecutor.executeDelayed(mReconnectTask, durationGap);
        }

        Utility.writeBackgroundLogs("inside run for bluetooh is enable o fail starting reconnect task" + durationGap);
        showconnectednotification(false, "onConnectFailed =", false);
        EventBus.getDefault().post(new ConnectionInform(false));

        expandedView.setVisibility(View.GONE);
        System.out.println("FloatingViewService.onReceive onConnectFailed");
        // failedAttempt is 1 on the first failure after a success, so later failures leave the
        // icon alone and only showRotation or onConnectBreak step it further.
        if (failedAttempt < 2) {
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    connectionStatus = false;
                    setImageType(1, "1FAil");
                    System.out.println("FloatingViewService.onReceive onConnectFailed" + !isConnectionFailed);
                    showConnected(false, "onConnectFailed");
                }
            }, 10);
        }
        Utility.writeConnectionLogsData(getTotalRAM() + "/status=Failed");
        MyLogger.println("Use device RAM >>>>>" + getTotalRAM() + "/status=Failed");
    }

    /**
     * Reports a connecting status by rebuilding the notification with isconnection false, so it
     * reads "Connecting" while the connection layer says so.
     */
    public void onConnectConnecting() {
        int type = Util.getBandType(BleApplication.context);
        System.out.println("connection going connection  ");
        showconnectednotification(false, "onConnectConnecting =", false);
    }

    /**
     * Preference handles reused by both throttle methods; each call replaces them with the file it
     * needs.
     */
    SharedPreferences shp;
    SharedPreferences.Editor editor;

    /**
     * Throttle backed by SharedPreferences, so it also holds across process restarts: it returns
     * true and saves the current time when at least 10 s have passed since the saved time, and
     * returns false without saving otherwise. With nothing saved the stored 0 makes the first call
     * true; a call 9 s after the last saved time returns false, one at 10 s returns true.
     */
    public boolean everyTenSecond() {
        boolean isIncrease = false;
        shp = getSharedPreferences(AppConstants.CONNECT_DEVICE, Context.MODE_PRIVATE);
        editor = shp.edit();
        long now = System.currentTimeMillis();
        long first = shp.getLong(AppConstants.CONNECT_DEVICE_MAIN, 0);
        long difference = now - first;
        long p = now - first;
        MyLogger.println("FloatingViewService Difference in number of min after 5 min Test" + difference);

        if (p >= (10 * 1000)) {
            editor.putLong(AppConstants.CONNECT_DEVICE_MAIN, now);
            editor.commit();
            isIncrease = true;
            return isIncrease;
        } else {
            System.out.println("FloatingViewService Difference in number of min Too Early");
            isIncrease = false;
            return isIncrease;
        }

    }

    /**
     * Always saves the current time; it returns true when the previous call was within 30 s and
     * otherwise returns false and resets flactuatecount. onEvent uses it to count connection
     * status changes that arrive in quick succession.
     */
    public boolean everyThirtySecond() {
        boolean isIncrease = false;
        shp = getSharedPreferences(AppConstants.CONNECT_DEVICE_THIRTY, Context.MODE_PRIVATE);
        editor = shp.edit();
        long now = System.currentTimeMillis();
        long first = shp.getLong(AppConstants.CONNECT_DEVICE_MAIN_THIRTY, 0);
        long difference = now - first;
        long p = now - first;
        MyLogger.println("everyThirtySecond>>>>>>>>>>>>>>>>>> Test " + difference);
        if (p <= (30 * 1000)) {
            editor.putLong(AppConstants.CONNECT_DEVICE_MAIN_THIRTY, now);
            editor.commit();
            isIncrease = true;
            return isIncrease;
        } else {
            editor.putLong(AppConstants.CONNECT_DEVICE_MAIN_THIRTY, now);
            editor.commit();
            flactuatecount = 0;
            System.out.println("everyThirtySecond>>>>>>>>>>>>>>>>>> Early");
            isIncrease = false;
            return isIncrease;
        }

    }

    public void onConnectSuccessPelmenex(boolean from) {
        System.out.println("FloatingViewService.onReceive onConnectSuccessPelmenex");
    }

    /**
     * Shows the broken link: the notification is rebuilt, the icon steps to troubleshoot when the
     * adapter is off or the icon already showed disconnected, otherwise to disconnected unless it
     * is already troubleshoot, and the spinner and panel are hidden.
     */
    public void onConnectBreak() {
        showconnectednotification(false, "onConnectBreak", false);
        System.out.println("FloatingViewService.onReceive check bootreceiver call mian onConnectBreak");
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            setImageType(2, "5");

        } else if (image_type == 1) {
            setImageType(2, "6");
        } else if (image_type != 2)
            setImageType(1, "7");
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showConnected(false, "onConnectBreak");
                connectionStatus = false;
            }
        }, 10);
        expandedView.setVisibility(View.GONE);
        showRotation(false);

    }

    /**
     * Receives the local "custom-event-name" broadcast registered in onStartCommand. Missing
     * extras default to 0, so a DISTANCE of 0 reaches updateSteps as "0.0". Unlike
     * setLiveDataFromBand it always expands the panel, with no tap required.
     */
    public BroadcastReceiver livereceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Get extra data included in the Intent
            Bundle bundle = intent.getExtras();
            int CALORIES = bundle.getInt("CALORIES", 0);
            int STEPS = bundle.getInt("STEPS", 0);
            double DISTANCE = bundle.getDouble("DISTANCE", 0);
            System.out.println("value is here is onliedataa " + CALORIES);
            System.out.println("value is here is onliedataa " + STEPS);
            System.out.println("value is here is onliedataa " + DISTANCE);
            setValues();
            BraceletData bracelet_data = new BraceletData(getString(R.string.title_device_data), "" + STEPS, DISTANCE + "", CALORIES + "");

            expandValue1State(bracelet_data);
        }
    };

    /**
     * Number of connection status changes that arrived within 30 s of each other; at 12 the
     * troubleshoot notification is posted and the count restarts.
     */
    int flactuatecount = 0;

    BroadcastReceiver mReceiverscreenonoff;

    /**
     * Handler for reconnect attempts that holds the service through a WeakReference, so pending
     * messages do not keep a destroyed service reachable.
     */
    private static class Executor extends Handler {

        private static final int RUN_RUNNABLE = 0;
        private WeakReference<FloatingViewService> mS;

        Executor(FloatingViewService reconnectService) {
            mS = new WeakReference<FloatingViewService>(reconnectService);
        }

        @Override
        public void handleMessage(Message msg) {
            // A message carrying a Runnable in obj with what RUN_RUNNABLE is run only while the
            // service is still reachable.
            final FloatingViewService service = mS.get();
            if (service == null) return;

            if (msg.what == RUN_RUNNABLE && msg.obj instanceof Runnable) {
                ((Runnable) msg.obj).run();
            }
        }

        // Always schedules the task 20 seconds ahead, whatever delay is passed in
        void executeDelayed(Runnable r, long delayMillis) {
            System.out.println("connection>>>Attemp value of runnable is " + (SystemClock.uptimeMillis() + 20 * 1000));
            postAtTime(r, SystemClock.uptimeMillis() + 20 * 1000);
        }

        /**
         * Removes every pending post of this exact Runnable instance.
         */
        void cancel(Runnable r) {
            removeCallbacks(r);
        }
    }

    /**
     * One connect attempt through the connection singleton; a thrown exception is logged so it
     * cannot crash the main thread. The task schedules nothing itself, and further attempts come
     * from onConnectFailed and startTimer.
     */
    private Runnable mReconnectTask = new Runnable() {
        @Override
        public void run() {
            try {
                System.out.println("connection>>>Attempt>>>connect>> for startTimer2 " + BandConnectionStatusImpl.isConnectionAttemptCount + "====" + durationGap);
                BandConnectionStatusImpl.getinstance(BleApplication.getInstance(), null, 1, 12).connect("Floatingview mReconnectTask");
            } catch (Exception e) {
                Log.e("KCT", "try reconnect", e);
            }
        }
    };
    int bgCount = 0;

    /**
     * Sticky main-thread subscriber taking Object, so it receives every posted event type,
     * including the latest sticky ones at registration, and dispatches them by instanceof.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Object message) {
        MyLogger.println("EventBusStatus>>>>>>>>>>>FloatingWindow>" + message);
        if (message instanceof ConnectionStatusEvent) {


            int connectStatus = (int) ((ConnectionStatusEvent) message).getObject();
            // Status 1 or 3 counts as success and 2 as connecting; any other value is treated as a
            // failure.
            if (connectStatus == 1 || connectStatus == 3) {

                onConnectSuccess();
                // A success within 30 s of the previous status increments the count and a later
                // one resets it; for a failure, a reset already happens inside everyThirtySecond.
                // Twelve successes and failures each within 30 s of the previous one therefore
                // reach 12 and trigger the troubleshoot notification, while connecting events
                // neither count nor reset.
                if (everyThirtySecond()) flactuatecount++;
                else
                    flactuatecount = 0;
            } else if (connectStatus == 2) {
                onConnectConnecting();
            } else {
                onConnectFailed();
                if (everyThirtySecond()) flactuatecount++;
            }
            if (flactuatecount >= 12) {
                flactuatecount = 0;
                showNotiTroubleShoot("coonection_troubleshoot");

            }
            Utility.writeSpaceConnction("FloatingView>>>  " + connectStatus + "=====" + flactuatecount + "====" + System.currentTimeMillis());
            MyLogger.println("EventBusStatus>>>>>>>>>>>ConnectionStatusEvent>" + connectStatus + "====" + flactuatecount);
        } else if (message instanceof LiveDataEvent) {
            setLiveDataFromBand(((LiveDataEvent) message).getObject());
        } else if (message instanceof FloatingWindowShow) {
            // The event value is passed on as the hide flag: true removes the overlay and false
            // may show it.
            setFloatingWindow(((FloatingWindowShow) message).isShow());
        } else if (message instanceof ConnectionInform) {
            MyLogger.println("ConnectionInform>>>>>>>>>>>2>" + ((ConnectionInform) message).isIsconnect());
            setConnectionInform();
        }
    }

    /**
     * Posts the troubleshoot notification under id 4 on its own channel; tapping it opens
     * TestActivity with fromPush_noti set to "trouble", and any exception is swallowed.
     */
    public void showNotiTroubleShoot(String from) {
        try {


            MyLogger.println("check>>>Notification>>>>>showNotification==" + from);
            RemoteViews mRemoteView = new RemoteViews(getPackageName(), R.layout.notification_custom);

            mRemoteView.setViewVisibility(R.id.title, View.GONE);
            mRemoteView.setTextViewText(R.id.text, "As observed some connection issues have been found tap to continue with troubleshoot");

            Intent i = new Intent(this, TestActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("fromPush", "false");
            i.putExtra("fromPush_noti", "trouble");
            PendingIntent pendingIntent = PendingIntent.getActivity(this, UUID.randomUUID().hashCode(), i, PendingIntent.FLAG_UPDATE_CURRENT);
            String channelId = "my_trouble_shoot";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                channelcreate(channelId);

            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.small_icon_noti)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setChannelId(channelId)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setContent(mRemoteView).build();

            notification.flags |= Notification.FLAG_AUTO_CANCEL;
// Add vibration

            notification.defaults |= Notification.DEFAULT_VIBRATE;
// Set the sound
            notification.defaults |= Notification.DEFAULT_SOUND;

            notificationManager.notify(4/* ID of notification */, notification);

        } catch (Exception e) {

        }
    }

    /**
     * Cancels the troubleshoot notification by its id 4.
     */
    private void removeNoti() {
        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(4);
    }

    /**
     * Shows the last of today's blood-pressure readings as "high/low", for example "120/80", or
     * "0/0" when there is none; a new DAO is created on each call.
     */
    private void setBloodPressure() {
        Calendar cal = Calendar.getInstance();
        BandHeartDaoImpl sleepDB = new BandHeartDaoImpl(BleApplication.context);
        ArrayList<AppHalfHourBpData> bp_list = sleepDB.getBpDataByDate(MevoCalendar2.getInitialTime(cal.getTimeInMillis(), 1, 0, "Graph"), cal.get(Calendar.DATE));
        if (bp_list != null && bp_list.size() > 0) {
            MyLogger.println("check>>>>>>>floatingwindow>>setBloodPressure>>" + bp_list.get(bp_list.size() - 1).getHighValue());
            blodp.setText(bp_list.get(bp_list.size() - 1).getHighValue() + "/" + bp_list.get(bp_list.size() - 1).getLowValue());
        } else blodp.setText("0/0");
    }

    /**
     * Shows the last of today's blood-oxygen values as stored, or "0" when there are none.
     */
    private void setBloodOxygen() {
        Calendar cal = Calendar.getInstance();
        BandHeartDaoImpl sleepDB = new BandHeartDaoImpl(BleApplication.context);
        ArrayList<BandBloodOxygenModel> oxygenBeanList = sleepDB.getBloodOxygenByDate(MevoCalendar2.getInitialTime(cal.getTimeInMillis(), 1, 0, "Graph"));
        if (oxygenBeanList != null && oxygenBeanList.size() > 0) {
            MyLogger.println("check>>>>>>>floatingwindow>>setBloodOxygen>>" + oxygenBeanList.get(oxygenBeanList.size() - 1).getBloodOxygen());
            bloodOxygen.setText(oxygenBeanList.get(oxygenBeanList.size() - 1).getBloodOxygen());
        } else bloodOxygen.setText("0");
    }

    /**
     * Same display sequence as expandValue, used for the local step, distance and calorie
     * broadcast.
     */
    public void expandValue1State(BraceletData braceletData) {
        BaseEffects mEffect;
        mEffect = Effectstype.Shake.getAnimator();
        mEffect.setDuration(Math.abs(800));
        mEffect.start(expandedView);
        collapsed_iv_progress.setVisibility(View.GONE);
        showRotation(false);
        collapsed_iv.setVisibility(View.VISIBLE);
        expandedView.setVisibility(View.VISIBLE);
        layoutExpandedconnected.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                expandedView.setVisibility(View.GONE);
            }
        }, 3000);
        updateSteps(braceletData);
    }
}
