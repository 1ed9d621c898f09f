/*
 * Application subclass that, at process start, reads the stored band type and starts only the
 * wristband SDK or service that matches it, then installs a listener on SuperBleSDK that turns
 * each callback into a local broadcast and saves sent and received commands as BleLog rows. It
 * keeps shared static state that other classes read directly: the bound BleService and its IBle,
 * connection flags, and the timestamp that throttles CRPBleClient connects. The CRP path runs
 * through getBleClient, getBleDevice and connect; connection changes come back to
 * onConnectionStateChange and go out as EventBus ConnectionStatusEvent posts. Two
 * ServiceConnection objects bind BleService and ZhBraceletService, and sObject lets callers wait
 * until BleService is bound. It also provides a lazy Volley RequestQueue and ImageLoader and four
 * static asset typefaces.
 */
package com.dravavik.bledemo;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.IBinder;
import android.support.multidex.MultiDex;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.com.android.eventpackage.ConnectionStatusEvent;
import com.crrepa.ble.CRPBleClient;
import com.crrepa.ble.conn.CRPBleConnection;
import com.crrepa.ble.conn.CRPBleDevice;
import com.crrepa.ble.conn.listener.CRPBleConnectionStateListener;
import com.facebook.stetho.Stetho;
import com.ido.ble.BLEManager;
import com.valbelia.bluetooth.KCTBluetoothManager;
import com.syrofen.megoauth.imageloader.LruBitmapCache;
import com.dravavik.KCTBluetoothService;
import com.dravavik.Utility;
import com.dravavik.bledemo.bean.sql.BleLog;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.presenterinterface.application.MevoApplication;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.dravavik.bledemo.utils.BluetoothUtil;
import com.dravavik.bledemo.utils.MyLifecycleHandler;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.utilRunWx1.MainService;
import com.oplayer.wdblibrary.sdk.WDBBluetoothManager;
import com.socks.library.KLog;
import com.squareup.picasso.Picasso;
import com.melsavia.blemidautumn.bean.WristBand;
import com.melsavia.blemidautumn.bluetooth.IBle;
import com.melsavia.blemidautumn.bluetooth.IDataReceiveHandler;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.bluetooth.impl.AbsBle;
import com.melsavia.blemidautumn.bluetooth.impl.BleService;
import com.melsavia.blemidautumn.utils.ByteUtil;
import com.zjw.zhbraceletsdk.application.ZhbraceletApplication;
import com.zjw.zhbraceletsdk.service.ZhBraceletService;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;
import org.litepal.exceptions.GlobalException;

/**
 * Implementing CRPBleConnectionStateListener lets connect() register this instance on each new
 * CRPBleConnection, so CRP state changes arrive in onConnectionStateChange.
 */
public class BleApplication extends ZhbraceletApplication implements CRPBleConnectionStateListener {

    /**
     * Set to this at the start of onCreate; getInstance, the broadcast listeners and the CRP
     * helpers all read it, so it must be assigned before callInitSdk runs.
     */
    public static BleApplication context;
    public static boolean isAppForground=false;
    public static boolean isProgress=false;
    private static MainService mainService = null;

    /**
     * Returns the static mBle, which stays null until mServiceIwaon has received the BleService
     * binder.
     */
    public IBle getIBle() {
        return mBle;
    }

    /**
     * If no ZhBraceletService is held yet, a bind is requested; bindService returns at once and
     * mServiceConnection_ sets isDigilinkConnected only later, so the call that starts the bind
     * still returns the old flag value.
     */
    public boolean isZhBracletServiceNotNull() {
        if (getZhBraceletService() == null) {
            Intent ooi = new Intent(this, ZhBraceletService.class);
            bindService(ooi,  mServiceConnection_, Context.BIND_AUTO_CREATE);
        }
        return isDigilinkConnected;
    }

    /**
     * Static helper for the BleService path: when no IBle exists yet it stops BleService, binds it
     * again through mServiceIwaon and calls initMTK_BLE4. The bind completes asynchronously, so
     * the call that starts it normally returns false and a later call returns true once
     * onServiceConnected has set mBle.
     */
    public static boolean isIBleNotNull() {


        if (BleApplication.getInstance().getIBle()==null) {
            Intent ooi = new Intent(BleApplication.context.getApplicationContext(), BleService.class);
            getInstance().stopService(ooi);
            getInstance().bindService(ooi,  mServiceIwaon, Context.BIND_AUTO_CREATE);
            BleApplication.initMTK_BLE4();

        }

        // True only when mBle is set; the bind requested above cannot have completed by this point
        // unless the connection callback already ran on another thread.
        return BleApplication.getInstance().getIBle() == null ? false : true;

    }

    /*
    *  Initializes the SDK that matches the stored band type.
    * */

    public void callInitSdk(final Application mApplication) {
        // A stored band type survives only if either the "scan_complete" or the "need_call_init"
        // flag is true; otherwise it is reset. Example: band_type 4, both flags false, so
        // band_type is saved as -1, the re-read below gives -1 and none of the branches starts an
        // SDK.
        if (Util.getBandType(mApplication) != -1) {
            if (!PrefUtil.getBoolean(mApplication.getApplicationContext(), "scan_complete")
                    && !PrefUtil.getBoolean(mApplication.getApplicationContext(), "need_call_init"))
                PrefUtil.save(BleApplication.context, "band_type", -1);
        }
        // Re-read after the possible reset above; this value alone selects the single branch that
        // runs.
        int local_band_types = Util.getBandType(mApplication);
        MyLogger.println("BleApplication.callInitSdk check aplication call >>>>> " +
                local_band_types);
        //check the different type of devices

                if(local_band_types == 1 ) {

                    // Initialization for types 1 and 7 runs only while mKCTBluetoothService is
                    // null, so a repeated call after that service exists does nothing;
                    // isKctInitialzed records that the KCT manager was set up.
                    if (mKCTBluetoothService == null) {
                        KCTBluetoothManager.getInstance().init(BleApplication.getInstance());
                        isKctInitialzed = true;
                        initBlueTooth();
                    }


                }else {

                    if (local_band_types == 4) {

                        // LitePal is initialized here as well because onCreate calls
                        // LitePal.initialize only after callInitSdk returns, and the BleService
                        // path can save LitePal records before that.
                        LitePal.initialize(BleApplication.context);
                        Intent ii = new Intent(mApplication.getApplicationContext(),BleService.class);
                        BleApplication.getInstance().stopService(ii);

                        BleApplication.getInstance().bindService(ii, mServiceIwaon, Context.BIND_AUTO_CREATE);
                        initMTK_BLE4();

                    } else if (local_band_types == 6) {

                        wdbBluetoothManager = WDBBluetoothManager.getInstance();
                        wdbBluetoothManager.init(BleApplication.context);
                        initService();
                    }
                    else if(local_band_types == 5) {
                        MyLogger.println("init is called");
                        // The only place mBleClient is assigned, so getBleClient, getBleDevice,
                        // isConnect and connect work only when the stored band type is 5.
                        mBleClient = CRPBleClient.create(BleApplication.context);

                    } else if (local_band_types == 7) { // KCT band

                        // Type 7 takes exactly the same guarded KCT setup as type 1.
                        if (mKCTBluetoothService == null) {
                            System.out.println("98989 going for init sdk ");
                            KCTBluetoothManager.getInstance().init(BleApplication.getInstance());
                            isKctInitialzed = true;
                            initBlueTooth();
                        }
                    } else if (local_band_types == 0) {
                        // Type 0 hands the Application to BLEManager.onApplicationCreate and does
                        // nothing else here.
                        BLEManager.onApplicationCreate(mApplication);

                    }

                }

    }


    /**
     * Static so the static ServiceConnection mServiceIwaon can fill them; both are shared by every
     * caller of getIBle and getmService.
     */
    private static IBle mBle;
    private static BleService mService ;


    @Override
    public void onCreate() {

        super.onCreate();

        MyLogger.println("oncreate of application is called");
        // Must come before callInitSdk, which reaches this instance through BleApplication.context
        // and getInstance(); getInstance throws GlobalException while context is null.
        context = this;
        //------------------------------
        callInitSdk(this);
        //------------------------------
        MultiDex.install(this);
        LitePal.initialize(this);
        Stetho.initializeWithDefaults(this);

        Picasso.with(getApplicationContext()).setLoggingEnabled(true);
        //------------------------------
        mMyLifecycleHandler = new MyLifecycleHandler();

        registerActivityLifecycleCallbacks(mMyLifecycleHandler);

        MyLogger.println("BleApplication.onCreate");
        // Every callback from SuperBleSDK is relayed as a LocalBroadcastManager broadcast with its
        // own action and extras, so receivers in the app need no direct reference to the SDK;
        // broadcasts stay inside this process.
        SuperBleSDK.addBleListener(this, new IDataReceiveHandler() {

            @Override
            public void onDataArrived(int whichSdk, int type, String json) {

                KLog.e("sync---data", json);
                // The SDK id, data type and JSON payload travel as three separate extras on one
                // broadcast.
                Intent sendIntent = new Intent("com.melsavia.app.ON_DATA_ARRIVED");
                sendIntent.putExtra("com.melsavia.app.BLE_SDK_TYPE", whichSdk);
                sendIntent.putExtra("com.melsavia.app.BLE_DATA_TYPE", type);
                sendIntent.putExtra("com.melsavia.app.BLE_ARRIVED_DATA", json);
                LocalBroadcastManager.getInstance(context).sendBroadcast(sendIntent);
            }

            @Override
            public void onScanResult(WristBand wristBand) {
                KLog.i(wristBand.toString());
                Intent sendIntent = new Intent("com.melsavia.app.ON_SCAN_RESULT");
                sendIntent.putExtra("com.melsavia.app.BLE_SCAN_RESULT_DEVICE", wristBand);
                LocalBroadcastManager.getInstance(context).sendBroadcast(sendIntent);
            }

            @Override
            public void onBluetoothInit() {
                KLog.i("===onBluetoothInit===true");
                Intent sendIntent = new Intent("com.melsavia.app.ON_BLUETOOTH_INIT");
                LocalBroadcastManager.getInstance(context).sendBroadcast(sendIntent);
            }


            @Override
            public void connectStatue(boolean isConnected) {
                KLog.i("连接状态：" + isConnected);
                MyLogger.println("Iwown>>BoldConnection>>>call>>(callback)"+isConnected);

                Intent sendIntent = new Intent("com.melsavia.app.ON_CONNECT_STATUE");
                sendIntent.putExtra("com.melsavia.app.BLE_CONNECT_STAUE", isConnected);
                LocalBroadcastManager.getInstance(context).sendBroadcast(sendIntent);
            }


            @Override
            public void onDiscoverService(String services) {
                MyLogger.println("Pelmenex>>BoldConnection>>>call>>(onDiscoverService)"+services);

                Intent sendIntent = new Intent("com.melsavia.app.ON_DISCOVER_SERVICE");
                sendIntent.putExtra("com.melsavia.app.BLE_SERVICE_UUID", services);
                LocalBroadcastManager.getInstance(context).sendBroadcast(sendIntent);
            }

            @Override
            public void onDiscoverCharacter(String characterss) {
                MyLogger.println("Pelmenex>>BoldConnection>>>call>>(onDiscoverCharacter)"+characterss);

                Intent sendIntent = new Intent("com.melsavia.app.ON_DISCOVER_CHARACTER");
                sendIntent.putExtra("com.melsavia.app.CHARACTER_UUID",characterss);
                LocalBroadcastManager.getInstance(context).sendBroadcast(sendIntent);
            }

            @Override
            public void onCommonSend(byte[] value) {
                // value must be non-null because its length is logged first; the broadcast carries
                // the raw bytes and a BleLog row keeps a string copy.
                MyLogger.println("Iwown>>BoldConnection>>>call>>(onCommonSend)"+value.length);

                Intent sendIntent = new Intent("com.melsavia.app.ON_COMMON_SEND");
                sendIntent.putExtra("com.melsavia.app.BLE_COMMON_SEND", value);
                LocalBroadcastManager.getInstance(context).sendBroadcast(sendIntent);


                /*
                 * save a log entry of the sent command
                 * */
                BleLog mBleLog=new BleLog();
                // Type 1 marks a command sent to the band; onCmdReceive stores the same fields
                // with type 2, so the two kinds share one table and differ only in type.
                mBleLog.setTime(System.currentTimeMillis());
                // The source is the device name saved in PrefUtil at connect time, not a value
                // from the callback.
                mBleLog.setDataFrom(PrefUtil.getString(context, "com.melsavia.app.ACTION_DEVICE_NAME"));
                mBleLog.setType(1);
                mBleLog.setCmd(ByteUtil.bytesToString(value));
                mBleLog.save();
            }

            @Override
            public void onCmdReceive(byte[] value) {
                MyLogger.println("Iwown>>BoldConnection>>>call>>(onCmdReceive)"+value.length);

                Intent sendIntent = new Intent("com.melsavia.app.ON_COMMON_RECEIVER");
                sendIntent.putExtra("com.melsavia.app.ON_COMMON_RECEIVER", value);
                LocalBroadcastManager.getInstance(context).sendBroadcast(sendIntent);

                // Received bytes are logged the same way, with type 2 and the current time in
                // milliseconds.
                BleLog mBleLog=new BleLog();
                mBleLog.setTime(System.currentTimeMillis());
                mBleLog.setDataFrom(PrefUtil.getString(context, "com.melsavia.app.ACTION_DEVICE_NAME"));
                mBleLog.setType(2);
                mBleLog.setCmd(ByteUtil.bytesToString(value));
                mBleLog.save();

            }

            @Override
            public void onCharacteristicChange(String address) {
                MyLogger.println("Pelmenex>>BoldConnection>>>call>>(onCharacteristicChange)"+address);

                Intent sendIntent = new Intent("com.melsavia.app.ON_CHARACTERISTIC_CHANGE");
                sendIntent.putExtra("com.melsavia.app.BLE_BLUETOOTH_ADDRESS", address);
                LocalBroadcastManager.getInstance(context).sendBroadcast(sendIntent);
            }

            @Override
            public void onBluetoothError() {
                MyLogger.println("Pelmenex>>BoldConnection>>>call>>(onBluetoothError)");

                Intent sendIntent = new Intent("com.melsavia.app.ON_BLUETOOTH_ERROR");
                LocalBroadcastManager.getInstance(context).sendBroadcast(sendIntent);
            }

            @Override
            public void onPreConnect() {
                MyLogger.println("Iwown>>BoldConnection>>>call>>(onPreConnect)");

                Intent sendIntent = new Intent("com.melsavia.app.BLE_PRE_CONEECT");
                LocalBroadcastManager.getInstance(context).sendBroadcast(sendIntent);

            }

            @Override
            public void noCallback() {
                MyLogger.println("Iwown>>BoldConnection>>>call>>(noCallback)");

                Intent sendIntent = new Intent("com.melsavia.app.BLE_NO_CALLBACK");
                LocalBroadcastManager.getInstance(context).sendBroadcast(sendIntent);
            }


            @Override
            public void onConnectionStateChanged(int status, int newState) {

                // Unlike the other callbacks, this and onSdkAutoReconnectTimesOut only log and
                // send no broadcast.
                MyLogger.println("Pelmenex>>BoldConnection>>>call>>(onConnectionStateChanged)state/newState" + " " + status + "/" + newState);

            }

            @Override
            public void onSdkAutoReconnectTimesOut() {
                MyLogger.println("Pelmenex>>BoldConnection>>>call>>(onSdkAutoReconnectTimesOut)");

            }

        });
        MyLogger.println("oncreate of application is finished");
    }

    /**
     * Casts the static context; throws LitePal's GlobalException when it is still null, that is
     * before onCreate has run.
     */
    public static BleApplication getInstance() {
        BleApplication application = (BleApplication) context;

        if (application == null){
            throw new GlobalException("Application context is null. Maybe you neither configured your application name "
                    + "with \"org.litepal.LitePalApplication\" in your AndroidManifest.xml, nor called LitePal.initialize(Context) method.");
        }
        return application;
    }

    /**
     * Null until mServiceIwaon connects, and set back to null when that service disconnects.
     */
    public BleService getmService() {
        return mService;
    }

    public MyLifecycleHandler getmMyLifecycleHandler() {
        return mMyLifecycleHandler;
    }

    private MyLifecycleHandler mMyLifecycleHandler;

    private int numRunningActivities = 0;
    /**
     * Shared monitor: mServiceIwaon calls notifyAll on it after BleService is bound, so code that
     * waits on this object inside synchronized(getObject()) wakes once mBle is available.
     */
    private static final Object sObject = new Object();
    public static Object getObject() {
        return sObject;
    }
    //전역 쓰레드 예외처리를 위한 핸들러
    private Thread.UncaughtExceptionHandler handleAppCrash = new Thread.UncaughtExceptionHandler() {

        @Override
        public void uncaughtException(Thread t, Throwable e) {

            e.printStackTrace();
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            String strException = sw.toString();
            MyLogger.println(strException);
            Utility.writeHeartData_("BleApplication 2 "+strException);

        }

    };


    /**
     * Time in milliseconds of the last CRP connect attempt; it starts at 0, so the first connect()
     * always passes the 8-second check.
     */
    public static long isConnectioCall;
    /**
     * Globally available RequestQueue
     */
    private RequestQueue mRequestQueue;

    /**
     * Globally available ImageLoader
     */
    private com.android.volley.toolbox.ImageLoader mImageLoader;
    public static String tokenkey_values = "YOUR_TOKEN_KEY";
    public static boolean isKctInitialzed = false;
    private static WDBBluetoothManager wdbBluetoothManager;
    public static KCTBluetoothService mKCTBluetoothService;
    public static boolean isDigilinkConnected = false;
    public static boolean isLiveData = false;
    public CRPBleClient mBleClient;
    public CRPBleConnection mBleConnection;
    CRPBleDevice mBleDevice;

    public RequestQueue getRequestQueue() {
        // Created lazily on first use with the application context and then reused for all
        // requests.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        // Called first so mRequestQueue is non-null before the field is passed directly to the
        // ImageLoader constructor.
        getRequestQueue();
        if (mImageLoader == null) {
            mImageLoader = new com.android.volley.toolbox.ImageLoader(this.mRequestQueue, new LruBitmapCache());
        }
        return this.mImageLoader;
    }



    public <T> void addToRequestQueue(Request<T> request, String tag) {
        // A null or empty tag is replaced by a fixed default tag, so requests added without a tag
        // can still be cancelled together through cancelPendingRequests with that same tag.
        request.setTag(TextUtils.isEmpty(tag) ? "TimeZoneFilterTypeAdapter" : tag);
        getRequestQueue().add(request);
    }

    public void cancelPendingRequests(Object tag) {
        // Does nothing if no request was ever queued, because the queue is only created on demand.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }


    static Typeface monoMed_font,monoBold,monoReg_font,monoLight_font;

    public void createFont()
    {
        // Loads four typefaces from assets into static fields; the getters below return null until
        // this method has run at least once.
        monoMed_font = Typeface.createFromAsset(getApplicationContext().getAssets(), "font/Poppins-Medium.ttf");
        monoBold = Typeface.createFromAsset(getApplicationContext().getAssets(), "font/Poppins-SemiBold.ttf");
        monoReg_font = Typeface.createFromAsset(getApplicationContext().getAssets(), "font/Poppins-Regular.ttf");
        monoLight_font = Typeface.createFromAsset(getApplicationContext().getAssets(), "font/Poppins-Light.ttf");


    }
    /**
     * Returns the cached medium typeface, or null before createFont.
     */
    public static Typeface getMonoMediumTypeface()
    {
        return monoMed_font;
    }
    public static Typeface getMonoBoldTypeface()
    {
        return monoBold;
    }
    public static Typeface getMonoregularTypeface()
    {
        return monoReg_font;
    }

    public static String getDeviceType(Context context) {
        // For band type 4 the name comes from FitSharedPrefreces flags checked in order DRIVE,
        // BOLD, SLIM, SLIM_HR, and the first true flag wins; if none is set the method falls
        // through to return null.
        int BandType=Util.getBandType(context);
        if (BandType==4) {
            FitSharedPrefreces sharedFit=new FitSharedPrefreces(context);
            if (sharedFit.isDriveDevice())
            {
                return "DRIVE";
            }
            else if (sharedFit.isBoldDevice())
            {
                return "BOLD";
            }
            else if (sharedFit.isSlimDevice())
            {
                return "SLIM";
            }
            else if (sharedFit.isSlimHRDevice())
            {
                return "SLIM_HR";
            }
        } else {
            // Every other band type returns the device name saved in PrefUtil under the
            // device-name key.
            String deviceName="";
            deviceName= PrefUtil.getString(context, "com.melsavia.app.ACTION_DEVICE_NAME");
            return deviceName;
        }
        // Reached only for band type 4 when none of the four device flags is set.
        return null;
    }

    public static String getUserName(Context context)
    {
        FitSharedPrefreces fitSharedPrefreces=new FitSharedPrefreces(context);
        return fitSharedPrefreces.getUserName();
    }

    public void openBleService() {
        // Same bind as isZhBracletServiceNotNull, without reporting a result; a bind is requested
        // only while no ZhBraceletService is held.
        if (getZhBraceletService() == null) {
            Intent ooi = new Intent(this, ZhBraceletService.class);
            bindService(ooi, mServiceConnection_, Context.BIND_AUTO_CREATE);
        }
    }

    public static CRPBleClient getBleClient(Context context) {
        // Casts the given context's application context to this class, so it works from any
        // Activity or Service; the client is null unless callInitSdk ran with band type 5.
        BleApplication application = (BleApplication) context.getApplicationContext();
        MyLogger.println("returning device is here client "+application.mBleClient);
        return application.mBleClient;
    }

    public CRPBleDevice getBleDevice(String address) {
         // Looks the device up again on every call and overwrites mBleDevice, so disconnect() acts
         // on the device from the most recent lookup.
         mBleDevice = getBleClient(context).getBleDevice(address);
         MyLogger.println("returning device is here device "+mBleDevice);
        return mBleDevice;
    }

    public boolean isConnect(String address) {
        // Any exception, including a null client or a null device, is reported as not connected
        // instead of being thrown.
        try {
            return getBleDevice(address).isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    public CRPBleConnection connect(final String address, String advName) {

        final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean BT_Status = mBluetoothAdapter.isEnabled();
        // When Bluetooth is off nothing is attempted and the connection from an earlier call,
        // possibly null, is returned unchanged.
        if (!BT_Status) return mBleConnection;

        // A connect is tried only for a known device that is not already connected; each
        // getBleDevice call repeats the lookup.
        if (getBleDevice(address) != null && getBleDevice(address).isConnected() == false) {

            // at most one connection attempt every 8 seconds
            if (System.currentTimeMillis() - isConnectioCall > 8 * 1000) {

                // Throttle: with the last attempt at 100000 ms, a call at 105000 gives 5000, not
                // over 8000, so it is skipped and the old connection returned; a call at 109000
                // gives 9000 and goes ahead, storing 109000 as the new time.
                isConnectioCall = System.currentTimeMillis();

                mBleConnection = getBleDevice(address).connect();
                if (mBleConnection != null) {
                    MyLogger.println("connection listener is executed 1 " );
                    // Clearing and then setting the listener leaves this instance as the only
                    // state listener on the new connection.
                    mBleConnection.setConnectionStateListener(null);
                    mBleConnection.setConnectionStateListener(this);

                }
            }

        } else if (mBleConnection != null) {
            // Device missing or already connected: only a log line, and the existing connection is
            // returned.
            MyLogger.println("connection listener is executed 2" );
        }

        return mBleConnection;
    }

    public void disconnect() {
        MyLogger.println("ApiMAnager>>>>>>call0000>>>>>>disconnect"+mBleDevice );
        // Does nothing until getBleDevice has stored a device; afterwards it disconnects,
        // broadcasts ON_SUCCESS with false and clears both C500 status flags.
        if(mBleDevice!=null){
        mBleDevice.disconnect();
            Intent intent = new Intent("ON_SUCCESS");
            intent.putExtra("ON_SUCCESS", false);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            BandConnectionStatusImpl.C500Status = false;
            BandConnectionStatusImpl.C500ConnectingStatus = false;
        }
    }

    @Override
    public void onConnectionStateChange(int i) {

        MyLogger.println("ApiMAnager>>>>>>call0000>>>>>>connect==2==" + " "+i);
        // Maps platform connection states to ConnectionStatusEvent codes: disconnected posts 4,
        // connecting posts 2, connected posts 3; any other value posts nothing.
        switch (i) {
            case BluetoothProfile.STATE_DISCONNECTED:
                MyLogger.println("ApiMAnager>>>>>>call0000-postingggg 4");
                BandConnectionStatusImpl.C500Status = false;

                EventBus.getDefault().post(new ConnectionStatusEvent("connect_status", 4));
                break;
            case BluetoothProfile.STATE_CONNECTING:

                MyLogger.println("ApiMAnager>>>>>>call0000-postingggg 2");
                EventBus.getDefault().post(new ConnectionStatusEvent("connect_status", 2));

                break;
            case BluetoothProfile.STATE_CONNECTED:
                BandConnectionStatusImpl.C500Status = true;
                BandConnectionStatusImpl.C500ConnectingStatus = false;
                // On connect the connecting flag is cleared and the success time is recorded in
                // milliseconds in BandConnectionStatusImpl.
                BandConnectionStatusImpl.connectionAttemptSuccessMillis = System.currentTimeMillis();
                if (mBleConnection != null) {
                    // The ApiManager listener is registered only when connect() has stored a
                    // CRPBleConnection.
                    ApiManager.getInstance().registerListener();
                }
                MyLogger.println("ApiMAnager>>>>>>call0000-postingggg 3");

                EventBus.getDefault().post(new ConnectionStatusEvent("connect_status", 3));

                break;
            default:
                break;
        }
    }


    private void setListner(){
        if(PrefUtil.getString(context,
                "com.melsavia.app.ACTION_DEVICE_ADDRESS") != null) {
            if(isConnect(PrefUtil.getString(context,
                    "com.melsavia.app.ACTION_DEVICE_ADDRESS")))
            {
                if(mBleConnection != null)
                {
                    ApiManager.getInstance().registerListener();

                }

            }

        }
    }
    //--------------------------------------------------------------------------------------------

    private static final ServiceConnection mServiceIwaon = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                MyLogger.println("<<<< new device found onServiceConnected1 : " + name.getClassName());
                // The binder is cast to BleService.LocalBinder to reach the service and its IBle;
                // these fill the static mService and mBle read by getIBle, getmService and
                // isIBleNotNull.
                mService = ((BleService.LocalBinder) service).getService();
                mBle = mService.getBle();
                MyLogger.println("<<<< new device found onServiceConnected : " + name.getClassName());

                // The saved wristband is restored on the IBle only when both the stored name and
                // address are non-empty; it is read through BluetoothUtil.context, not this
                // class's context.
                if(!TextUtils.isEmpty(PrefUtil.getString(BluetoothUtil.context, "com.melsavia.app.ACTION_DEVICE_NAME"))
                        && !TextUtils.isEmpty(PrefUtil.getString(BluetoothUtil.context, "com.melsavia.app.ACTION_DEVICE_ADDRESS"))) {
                    ((AbsBle) mBle).setWristBand(new WristBand(PrefUtil.getString(BluetoothUtil.context, "com.melsavia.app.ACTION_DEVICE_NAME"),
                            PrefUtil.getString(BluetoothUtil.context, "com.melsavia.app.ACTION_DEVICE_ADDRESS")));

                }
                // Wakes every thread waiting on sObject, once the static fields above have been
                // set; any exception earlier in this method is only logged.
                synchronized (BleApplication.getObject()) {
                    BleApplication.getObject().notifyAll();
                }
            } catch (Exception e) {

                MyLogger.println("<<<< new device found onServiceConnectedException : " + e.toString());

            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            MyLogger.println("<<<< new device found onServiceDisconnected : " + name.toString());
            // Only mService is cleared here.
            mService = null;
        }

    };
    /**
     * Binding for ZhBraceletService: connect stores the service and sets isDigilinkConnected,
     * disconnect clears both.
     */
    public ServiceConnection mServiceConnection_ = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            MyLogger.println("on service disconnectedd ");
            setZhBraceletService(null);
            isDigilinkConnected=false;

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MyLogger.println("on service connected");
            isDigilinkConnected=true;

            setZhBraceletService(
                    ((ZhBraceletService.LocalBinder) service).getService());
            // After binding, BandConnectionStatusImpl first runs its scan callback and then
            // connects only if it reports no connection, passing "initsdkbleapplication" as the
            // connect argument.
            BandConnectionStatusImpl.getinstance(BleApplication.context,null,1,1).scanDevicesCallback();

            if (!BandConnectionStatusImpl.getinstance(BleApplication.context,null,1,1).isConnected()) {

                BandConnectionStatusImpl.getinstance(BleApplication.context,null,1,1).connect("initsdkbleapplication");

            }

        }
    };

    private MevoApplication mevoApplication;
    private int counter = 0;

    public static void initBlueTooth() {

    }

    static private void initMTK_BLE4() {

    }

    public void initService() {


    }

}
