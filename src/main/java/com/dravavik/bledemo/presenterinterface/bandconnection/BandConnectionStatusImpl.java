/*
 * Routes band operations through a switch on the stored band type, which most methods read afresh
 * from Util.getBandType, so a newly picked model applies without rebuilding the singleton. Screens
 * get the one instance from getinstance, which also installs their BandSearchingCallback. Scan
 * hits, scan end and connection outcomes come back through that callback. Connection results also
 * go out as ConnectionStatusEvent, and day totals go out as sticky HealthSport events. Scans of
 * SDKs that report no finish are closed by a timeout on the main thread. Data from the KCT, zjw
 * and type 4 SDKs arrives through listener fields that store sleep, heart, temperature and
 * battery, and most setters save to preferences before sending to a connected band.
 */
package com.dravavik.bledemo.presenterinterface.bandconnection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.com.android.eventpackage.BatteryStatusLive;
import com.com.android.eventpackage.ConnectionStatusEvent;
import com.com.android.eventpackage.SuccessData;
import com.crrepa.ble.CRPBleClient;
import com.crrepa.ble.conn.bean.CRPPeriodTimeInfo;
import com.crrepa.ble.scan.bean.CRPScanDevice;
import com.crrepa.ble.scan.callback.CRPScanCallback;
import com.dravavik.bledemo.ApiManager;
import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.bean.banddata.model.AlarmApp;
import com.dravavik.bledemo.bean.banddata.model.NewMessageInfoApp;
import com.dravavik.bledemo.bean.banddata.model.sport.HealthSport;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.UserConfig;
import com.dravavik.bledemo.receiver.BluetoothCallbackReceiver;
import com.dravavik.bledemo.utils.BaseActionUtils;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.dao.BandHeartDaoImpl;
import com.dravavik.dao.BandHeartEntity;
import com.dravavik.dao.BandSleepDaoImpl;
import com.dravavik.dao.BandSleepEntity;
import com.dravavik.dao.SyenrgyBandTemperature;
import com.dravavik.dao.TemeratureModel;
import com.dravavik.userlogin.UserDetailEntity;
import com.ido.ble.BLEManager;
import com.ido.ble.LocalDataManager;
import com.ido.ble.bluetooth.device.BLEDevice;
import com.ido.ble.callback.ScanCallBack;
import com.ido.ble.protocol.model.Alarm;
import com.ido.ble.protocol.model.DisplayMode;
import com.ido.ble.protocol.model.NotDisturbPara;
import com.ido.ble.protocol.model.Units;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.melsavia.blemidautumn.bean.WristBand;
import com.melsavia.blemidautumn.bluetooth.IBle;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.bluetooth.model.FMdeviceInfo;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;
import com.oplayer.wdblibrary.callback.WDBDataCallback;
import com.oplayer.wdblibrary.callback.WDBScanCallback;
import com.oplayer.wdblibrary.sdk.WDBBluetoothManager;
import com.oplayer.wdblibrary.sdk.WDBCommandManager;
import com.valbelia.bluetooth.KCTBluetoothManager;
import com.valbelia.bluetooth.bean.BluetoothLeDevice;
import com.valbelia.bluetooth.callback.IConnectListener;
import com.valbelia.command.BLEBluetoothManager;
import com.valbelia.command.IReceiveListener;
import com.valbelia.command.KCTBluetoothCommand;
import com.veepoo.protocol.VPOperateManager;
import com.veepoo.protocol.listener.base.IBleWriteResponse;
import com.veepoo.protocol.listener.data.ICustomSettingDataListener;
import com.veepoo.protocol.listener.data.IDeviceFuctionDataListener;
import com.veepoo.protocol.listener.data.IPwdDataListener;
import com.veepoo.protocol.listener.data.ISocialMsgDataListener;
import com.veepoo.protocol.listener.data.ISportDataListener;
import com.veepoo.protocol.model.datas.FunctionDeviceSupportData;
import com.veepoo.protocol.model.datas.FunctionSocailMsgData;
import com.veepoo.protocol.model.datas.PwdData;
import com.veepoo.protocol.model.datas.SportData;
import com.veepoo.protocol.model.settings.CustomSettingData;
import com.zjw.zhbraceletsdk.application.ZhbraceletApplication;
import com.zjw.zhbraceletsdk.bean.BleDeviceWrapper;
import com.zjw.zhbraceletsdk.bean.MotionInfo;
import com.zjw.zhbraceletsdk.linstener.SimplePerformerListener;
import com.zjw.zhbraceletsdk.service.ZhBraceletService;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The band layer the screens talk to: scanning, connecting, the connection state and the band's
 * settings. It works on the band model the user picked ("band_type") through that model's SDK:
 * 0 ido ({@link BLEManager}), 1 and 7 KCT ({@link KCTBluetoothManager}), 2 veepoo
 * ({@link VPOperateManager}), 3 zjw ({@link ZhBraceletService}), 4 the SDK behind
 * {@link BleApplication#getIBle} (its results come as the local broadcasts of
 * {@link BaseActionUtils}), 5 the C500 ({@link BleApplication#connect}, {@link ApiManager}) and
 * 6 WDB ({@link WDBBluetoothManager}). A connection result reaches the screens as the
 * ConnectionStatusEvent the C500's listener posts (3 connected, 4 not); a day's count as the
 * HealthSport event of ApiManager. The settings the screens read back (units, time format,
 * display mode, ...) are kept in the app's preferences so they survive a reconnect.
 */
public class BandConnectionStatusImpl {

    /** Callbacks of a scan and of the connection it leads to. */
    public interface BandSearchingCallback {
        /**
         * Called by startScanDevices only after Bluetooth is found on, and before the model's SDK
         * scan is started.
         */
        void onSearchStart();

        /**
         * The argument is the SDK's own scan object (CRPScanDevice, BLEDevice, SearchResult,
         * BleDeviceWrapper, WristBand or either BluetoothLeDevice class); read it through
         * getDeviceAddress, getDeviceName and getDeviceRssi rather than casting.
         */
        void onFindDevice(Object device);

        /**
         * Also called when the adapter is missing or off, in which case no onSearchStart came
         * before it.
         */
        void onSearchStopped();

        void onConnectDevice();

        /**
         * Fired by connect(String) only after its early exits, so a missing address, an existing
         * connection or an unbound type 3 service produce no call.
         */
        void onConnectionConnecting();

        /**
         * Reached through connectResult(false) for any model, and directly for type 5 when
         * BleApplication.connect returns null.
         */
        void onConnectionFail();
    }

    /** Receives the type 5 band's time format (1 = 24 h, 0 = 12 h) read by {@link #getTimeModeSpace}. */
    public interface BandTimeFormate {
        /**
         * Only reached when the object installed as BandSearchingCallback also implements this
         * interface; getTimeModeSpace checks with instanceof.
         */
        void getTimeFormate(int timeFormate);
    }

    /**
     * Preference key holding the paired band's address; connect(Object) writes it, connect(String)
     * and the type 2 isConnected read it, setUnbindDevice clears it.
     */
    private static final String DEVICE_ADDRESS = "com.melsavia.app.ACTION_DEVICE_ADDRESS";
    /**
     * Preference key for the paired band's name, stored as "" when the scan object has none and
     * also used as the band id of stored sleep and heart rows.
     */
    private static final String DEVICE_NAME = "com.melsavia.app.ACTION_DEVICE_NAME";
    /**
     * Ten seconds in milliseconds, used by the scan timeout; the type 5 scan is given this plus
     * 1000 ms.
     */
    private static final long SCAN_PERIOD = 10000;

    /**
     * Refreshed on every getinstance call; the methods below query Util.getBandType themselves
     * instead of trusting this copy.
     */
    public static int type = -1;
    /**
     * Set true when a scan starts; cleared by scanFinished, stopScanDevice and the type 2 cancel
     * callback. stopScanDevice only calls an SDK stop while it is true.
     */
    public static boolean isScanning;
    /**
     * Mirrors the last setAntiLostMode value (true only for 1); the preference holds the same
     * value.
     */
    public static boolean isAntiThiefOn;
    /**
     * Incremented once per connect(String) call that gets past its early exits; nothing in this
     * class resets it.
     */
    public static int isConnectionAttemptCount;
    /**
     * Wall-clock milliseconds of the last successful connection report from connectResult.
     */
    public static long connectionAttemptSuccessMillis;
    public static boolean isHistory;
    public static boolean GETDATA_BOLD;
    public static boolean isCheckingLive;
    /** The C500 band is connected / connecting (set by BleApplication's connection listener). */
    public static boolean C500Status;
    /**
     * True from the start of a type 5 connect call; set back to false here only when
     * BleApplication.connect returns null. isConnecting returns it for type 5.
     */
    public static boolean C500ConnectingStatus;

    private static BandConnectionStatusImpl instance;

    public boolean isRunClick;
    /**
     * Always an application context, taken in both the constructor and getinstance, so the
     * singleton holds no screen.
     */
    private Context context;
    /**
     * A single receiver at a time: each non-null callback passed to getinstance replaces it, and
     * destroy or stopScanDevicesCallback set it to null. Every use below checks for null first.
     */
    private BandSearchingCallback callback;

    /**
     * Bound to the main looper, so the scan timeout and the deferred connection results run on the
     * UI thread whatever thread scheduled them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Ends a scan of an SDK that reports no end of its own, and reports the C500's end. */
    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            // Also run directly from the type 5 scan's onScanComplete, so that scan gets the same
            // stop-then-report sequence.
            stopScanDevice("scan period over");
            if (callback != null) {
                callback.onSearchStopped();
            }
        }
    };

    private BandConnectionStatusImpl(Context context) {
        // The caller's context is used only to reach the application context, so a screen passed
        // here is not retained.
        this.context = context.getApplicationContext();
    }

    /**
     * The one instance; a non-null callback replaces the one that receives scan and connection
     * results. The last two numbers only tell who asked (for the log).
     */
    public static BandConnectionStatusImpl getinstance(Context context, BandSearchingCallback callback, int mode, int from) {
        // Created on the first call. A null context is accepted only after that, because the
        // constructor calls getApplicationContext on it.
        if (instance == null) {
            instance = new BandConnectionStatusImpl(context);
        } else if (context != null) {
            instance.context = context.getApplicationContext();
        }
        // A null callback keeps the current receiver, so callers that only need the instance do
        // not disconnect a screen's listener.
        if (callback != null) {
            instance.callback = callback;
        }
        // Reads the band type the user picked; a value with no matching case leaves most switches
        // below doing nothing.
        type = Util.getBandType(instance.context);
        MyLogger.println("BandConnectionStatusImpl.getinstance type=" + type + " from=" + from);
        return instance;
    }

    private static Context appContext() {
        // Falls back to the BleApplication instance before any getinstance call, so the static
        // helpers work before a screen has created the singleton.
        return instance != null ? instance.context : BleApplication.getInstance();
    }

    private static boolean isC500() {
        return Util.getBandType(appContext()) == 5;
    }

    // ------------------------------------------------------------------ connection state

    public static boolean isConnected() {
        // Asks the picked model's SDK. Types 3 and 4 return false instead of failing when their
        // service or SDK object is absent. Type 2 asks about the stored address, so after
        // setUnbindDevice it reports false. An unknown type also gives false.
        switch (Util.getBandType(appContext())) {
            case 5:
                return C500Status;
            case 0:
                return BLEManager.isConnected();
            case 1:
            case 7:
                return KCTBluetoothManager.getInstance().getConnectState() == KCTBluetoothManager.STATE_CONNECTED;
            case 3:
                return ZhbraceletApplication.getZhBraceletService() != null && ZhbraceletApplication.getZhBraceletService().isConnected();
            case 2:
                return VPOperateManager.getMangerInstance(appContext()).isDeviceConnected(PrefUtil.getString(appContext(), DEVICE_ADDRESS));
            case 4:
                return BleApplication.isIBleNotNull() && BleApplication.getInstance().getIBle().isConnected();
            case 6:
                return WDBBluetoothManager.getInstance().isConnected();
            default:
                return false;
        }
    }

    public static boolean isConnecting() {
        // Only type 5 tracks a connecting phase; every other model reports false here.
        if (isC500()) {
            return C500ConnectingStatus;
        }
        return false;
    }

    /** Marks the picked band as the paired one. */
    public static void bind() {
        // Only a flag in preferences; the band itself gets no command.
        PrefUtil.save(appContext(), "scan_complete", true);
    }

    public static void unbind() {
        // The band is disconnected before the flag is cleared. The stored address stays until
        // setUnbindDevice, which forceUnbind calls next.
        disConnect("unbind");
        PrefUtil.save(appContext(), "scan_complete", false);
    }

    public void forceUnbind() {
        unbind();
        setUnbindDevice("forceUnbind");
    }

    /** Forgets the paired band. */
    public static void setUnbindDevice(String from) {
        MyLogger.println("BandConnectionStatusImpl.setUnbindDevice " + from);
        // With the address gone, connect(String) returns at its first check until a new scan
        // result is connected.
        PrefUtil.save(appContext(), DEVICE_NAME, (String) null);
        PrefUtil.save(appContext(), DEVICE_ADDRESS, (String) null);
    }

    public static void disConnect(String from) {
        MyLogger.println("BandConnectionStatusImpl.disConnect " + from);
        // Sends the picked model's disconnect. Types 3 and 4 do nothing when their service or SDK
        // object is absent. The outcome, if any, arrives through the model's listener rather than
        // from this call.
        switch (Util.getBandType(appContext())) {
            case 5:
                BleApplication.getInstance().disconnect();
                break;
            case 0:
                BLEManager.disConnect();
                break;
            case 1:
            case 7:
                KCTBluetoothManager.getInstance().disConnect_a2d();
                break;
            case 2:
                VPOperateManager.getMangerInstance(appContext()).disconnectWatch(null);
                break;
            case 3:
                if (ZhbraceletApplication.getZhBraceletService() != null) {
                    ZhbraceletApplication.getZhBraceletService().disconnectDevice();
                }
                break;
            case 4:
                if (BleApplication.getInstance().getIBle() != null) {
                    BleApplication.getInstance().getIBle().disconnect();
                }
                break;
            case 6:
                WDBBluetoothManager.getInstance().disConnect();
                break;
            default:
                break;
        }
    }

    /** Connects to the stored band. */
    public void connect(String from) {
        String address = PrefUtil.getString(context, DEVICE_ADDRESS);
        MyLogger.println("BandConnectionStatusImpl.connect " + from + " " + address);
        // Returns with no callback when no band is stored or one is already connected, so repeated
        // calls are harmless.
        if (address == null || address.length() == 0 || isConnected()) {
            return;
        }
        int bandType = Util.getBandType(context);
        // When the type 3 service is not yet bound, it is started and the call returns without
        // counting an attempt or firing onConnectionConnecting.
        if (bandType == 3 && ZhbraceletApplication.getZhBraceletService() == null) {
            // the bracelet service connects to the stored band once it is bound
            BleApplication.getInstance().openBleService();
            return;
        }
        // A type 4 call with no SDK object returns silently, with no failure report.
        if (bandType == 4 && !BleApplication.isIBleNotNull()) {
            return;
        }
        isConnectionAttemptCount++;
        if (callback != null) {
            callback.onConnectionConnecting();
        }
        switch (bandType) {
            case 5:
                // Set before the call so isConnecting is already true while BleApplication.connect
                // runs.
                C500ConnectingStatus = true;
                // A null return is taken to mean no attempt was started, so the flag is cleared
                // and the screen is told it failed. Otherwise BleApplication's own listener
                // reports the outcome.
                if (BleApplication.getInstance().connect(address, PrefUtil.getString(context, DEVICE_NAME)) == null) {
                    C500ConnectingStatus = false;
                    if (callback != null) {
                        callback.onConnectionFail();
                    }
                }
                break;
            case 0:
                // The SDK connects from a BLEDevice built from the stored address and name, not
                // from a scan object.
                BLEDevice device = new BLEDevice();
                device.mDeviceAddress = address;
                device.mDeviceName = PrefUtil.getString(context, DEVICE_NAME);
                // BLEManager.connect answers with a boolean at once; postConnectResult delivers it
                // after this method has returned.
                postConnectResult(BLEManager.connect(device));
                break;
            case 1:
            case 7:
                // Registers kctListener before connecting so that onConnectDevice and
                // onConnectState reach this class.
                listenKct();
                // getRemoteDevice throws IllegalArgumentException for a malformed address, so the
                // stored value must be a valid Bluetooth address.
                KCTBluetoothManager.getInstance().connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address));
                break;
            case 2:
                VPOperateManager.getMangerInstance(context).connectDevice(address, new IBleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                        // Only code 0 counts as connected; any other code goes to
                        // connectResult(false), which notifies onConnectionFail.
                        connectResult(code == 0);
                    }
                });
                break;
            case 3:
                // The listener is added before connectDevice so its onConnectionState report is
                // not missed. The service is non-null here because of the check above.
                listenZh(ZhbraceletApplication.getZhBraceletService());
                ZhbraceletApplication.getZhBraceletService().connectDevice(address);
                break;
            case 4:
                listenBle();
                // Reset so that the first connected broadcast after this attempt counts as a
                // change in bleReceiver and is reported, even if an earlier connection was seen.
                bleConnected = false;
                BleApplication.getInstance().getIBle().connect(address);
                break;
            case 6:
                // Like type 0, this SDK answers synchronously and the answer is deferred through
                // the handler.
                postConnectResult(WDBBluetoothManager.getInstance().connect(address));
                break;
            default:
                break;
        }
    }

    /** A connection result, told to the screens as the C500's listener tells it (BleApplication). */
    private void connectResult(boolean connected) {
        if (connected) {
            // Only success is time-stamped, and only failure reaches the callback; both outcomes
            // go to the EventBus.
            connectionAttemptSuccessMillis = System.currentTimeMillis();
        } else if (callback != null) {
            callback.onConnectionFail();
        }
        // Same event shape as the type 5 listener posts, so screens handle every model alike: 3
        // for connected, 4 for not connected.
        EventBus.getDefault().post(new ConnectionStatusEvent("connect_status", connected ? 3 : 4));
    }

    /** For an SDK that answers at once: the result goes out after the caller has returned. */
    private void postConnectResult(final boolean connected) {
        // Posting to the main handler keeps the result out of the caller's stack, so a screen
        // never gets a connection result before connect has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                connectResult(connected);
            }
        });
    }

    /** Connects to a band found in a scan and stores it as the paired band. */
    public void connect(Object device) {
        String address = getDeviceAddress(device);
        // A scan object of an unknown class gives a null address, and nothing is stored or
        // connected.
        if (address == null) {
            return;
        }
        // Stored before connecting because connect(String) reads the address and name back from
        // preferences.
        PrefUtil.save(context, DEVICE_ADDRESS, address);
        PrefUtil.save(context, DEVICE_NAME, getDeviceName(device));
        connect("scan result");
    }

    // ------------------------------------------------------------------ scanning

    public void startScanDevicesfirst(String from) {
        startScanDevices(from);
    }

    public void startScanDevicesWithContext(String from, Context context) {
        startScanDevices(from);
    }

    public void startScanDevices(String from) {
        MyLogger.println("BandConnectionStatusImpl.startScanDevices " + from);
        // With no adapter, or with Bluetooth off, the screen gets onSearchStopped at once and
        // isScanning is left as it was.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            if (callback != null) {
                callback.onSearchStopped();
            }
            return;
        }
        isScanning = true;
        if (callback != null) {
            callback.onSearchStart();
        }
        // Drops a timeout left by an earlier scan, so that timeout cannot end this scan early.
        handler.removeCallbacks(scanTimeout);
        int bandType = Util.getBandType(context);
        if (bandType == 0) {
            // This SDK reports its own finish, so no timeout is posted.
            BLEManager.startScanDevices(new ScanCallBack() {
                @Override
                public void onFindDevice(BLEDevice device) {
                    found(device);
                }

                @Override
                public void onScanFinished() {
                    scanFinished();
                }
            });
        } else if (bandType == 1 || bandType == 7) {
            // The KCT SDK reports found devices through kctListener.onScanDevice and gives no
            // finish event, so the 10 s timeout ends the scan with scanDevice(false).
            listenKct();
            KCTBluetoothManager.getInstance().scanDevice(true);
            handler.postDelayed(scanTimeout, SCAN_PERIOD);
        } else if (bandType == 2) {
            VPOperateManager.getMangerInstance(context).startScanDevice(new SearchResponse() {
                @Override
                public void onSearchStarted() {
                }

                @Override
                public void onDeviceFounded(SearchResult device) {
                    found(device);
                }

                @Override
                public void onSearchStopped() {
                    scanFinished();
                }

                @Override
                public void onSearchCanceled() {
                    // A canceled scan only clears the flag; unlike onSearchStopped, it sends no
                    // callback.
                    isScanning = false;
                }
            });
        } else if (bandType == 3) {
            // When the service is unbound this returns with isScanning already true and
            // onSearchStart already sent, but no timeout posted.
            if (ZhbraceletApplication.getZhBraceletService() == null) {
                // the bracelet service scans again once it is bound (BleApplication.mServiceConnection_)
                BleApplication.getInstance().openBleService();
                return;
            }
            listenZh(ZhbraceletApplication.getZhBraceletService());
            // Results arrive through zhListener.onScanDevice; the 10 s timeout both stops the scan
            // and reports its end.
            ZhbraceletApplication.getZhBraceletService().startScan();
            handler.postDelayed(scanTimeout, SCAN_PERIOD);
        } else if (bandType == 4) {
            if (!BleApplication.isIBleNotNull()) {
                // Without an SDK object the scan is reported finished at once, so the screen does
                // not wait.
                scanFinished();
                return;
            }
            listenBle();
            // Results arrive as local broadcasts to bleReceiver, registered just above; the
            // timeout stops and reports as for types 1, 3 and 7.
            BleApplication.getInstance().getIBle().startScan();
            handler.postDelayed(scanTimeout, SCAN_PERIOD);
        } else if (bandType == 6) {
            WDBBluetoothManager.getInstance().scanDevice(new WDBScanCallback() {
                @Override
                public void onScanDevice(com.oplayer.wdblibrary.bean.BluetoothLeDevice device) {
                    found(device);
                }

                @Override
                public void onScanFinished() {
                    scanFinished();
                }
            });
        }
        // A separate if rather than another else-if. Only type 5 reaches it, because the earlier
        // branches test other values.
        if (bandType == 5) {
            CRPBleClient client = BleApplication.getBleClient(context);
            // Creates the client when the application holds none and stores it on BleApplication,
            // so later calls reuse the same client.
            if (client == null) {
                client = CRPBleClient.create(context);
                BleApplication.getInstance().mBleClient = client;
            }
            // A second past the scan screen's own 10 s check, whose stopScanDevice ends the
            // scan with no report.
            client.scanDevice(new CRPScanCallback() {
                @Override
                public void onScanning(CRPScanDevice device) {
                    // Each hit goes straight to the callback, with the same null check that found
                    // uses.
                    if (callback != null) {
                        callback.onFindDevice(device);
                    }
                }

                @Override
                public void onScanComplete(List<CRPScanDevice> results) {
                    // The result list is ignored because each device was already forwarded in
                    // onScanning. Running scanTimeout stops the client and sends onSearchStopped.
                    scanTimeout.run();
                }
            }, SCAN_PERIOD + 1000);
        }
    }

    /**
     * Shared forwarder for the scan hits of every model except type 5.
     */
    private void found(Object device) {
        if (callback != null) {
            callback.onFindDevice(device);
        }
    }

    private void scanFinished() {
        // The flag is cleared before the callback runs, so a screen that checks isScanning there
        // already sees false.
        isScanning = false;
        if (callback != null) {
            callback.onSearchStopped();
        }
    }

    public void scanDevicesCallback() {
        startScanDevices("scanDevicesCallback");
    }

    public void stopScanDevice(String from) {
        MyLogger.println("BandConnectionStatusImpl.stopScanDevice " + from);
        // Removing the timeout first keeps a manual stop from being followed ten seconds later by
        // a second stop and an extra onSearchStopped.
        handler.removeCallbacks(scanTimeout);
        // Only the picked model's branch runs, and only while a scan is marked as running. For
        // types 0, 2 and 6 only the flag is cleared. No callback is sent from here.
        if (isScanning && isC500()) {
            CRPBleClient client = BleApplication.getBleClient(context);
            if (client != null) {
                client.cancelScan();
            }
        } else if (isScanning && (Util.getBandType(context) == 1 || Util.getBandType(context) == 7)) {
            KCTBluetoothManager.getInstance().scanDevice(false);
        } else if (isScanning && Util.getBandType(context) == 4 && BleApplication.getInstance().getIBle() != null) {
            BleApplication.getInstance().getIBle().stopScan();
        } else if (isScanning && Util.getBandType(context) == 3 && ZhbraceletApplication.getZhBraceletService() != null) {
            ZhbraceletApplication.getZhBraceletService().stopScan();
        }
        isScanning = false;
    }

    public void stopScanDevicesCallback() {
        // Later scan and connection results are dropped, but a scan that is running is not
        // stopped.
        callback = null;
    }

    /** Adds a scan result to the list unless a device with its address is already there. */
    public List<Object> filterDevice(List<Object> list, Object device) {
        // Addresses are compared case-insensitively, so a list entry ending in "AA" matches a new
        // device ending in "aa" and the list is returned unchanged. A device whose address is null
        // never matches and is always appended.
        String address = getDeviceAddress(device);
        for (Object o : list) {
            if (address != null && address.equalsIgnoreCase(getDeviceAddress(o))) {
                return list;
            }
        }
        // The list passed in is changed in place and also returned.
        list.add(device);
        return list;
    }

    /**
     * Works by the runtime class of each SDK's scan object. The two BluetoothLeDevice classes, the
     * KCT one and the WDB one, are different types and are tested separately.
     */
    public String getDeviceAddress(Object device) {
        if (device instanceof CRPScanDevice) {
            return ((CRPScanDevice) device).getDevice().getAddress();
        } else if (device instanceof BLEDevice) {
            return ((BLEDevice) device).mDeviceAddress;
        } else if (device instanceof BluetoothLeDevice) {
            return ((BluetoothLeDevice) device).getDevice().getAddress();
        } else if (device instanceof SearchResult) {
            return ((SearchResult) device).getAddress();
        } else if (device instanceof BleDeviceWrapper) {
            return ((BleDeviceWrapper) device).getDeviceAddress();
        } else if (device instanceof WristBand) {
            return ((WristBand) device).getAddress();
        } else if (device instanceof com.oplayer.wdblibrary.bean.BluetoothLeDevice) {
            return ((com.oplayer.wdblibrary.bean.BluetoothLeDevice) device).getDevice().getAddress();
        }
        return null;
    }

    public String getDeviceName(Object device) {
        String name = null;
        if (device instanceof CRPScanDevice) {
            name = ((CRPScanDevice) device).getDevice().getName();
        } else if (device instanceof BLEDevice) {
            name = ((BLEDevice) device).mDeviceName;
        } else if (device instanceof BluetoothLeDevice) {
            name = ((BluetoothLeDevice) device).getDevice().getName();
        } else if (device instanceof SearchResult) {
            name = ((SearchResult) device).getName();
        } else if (device instanceof BleDeviceWrapper) {
            name = ((BleDeviceWrapper) device).getDeviceName();
        } else if (device instanceof WristBand) {
            name = ((WristBand) device).getName();
        } else if (device instanceof com.oplayer.wdblibrary.bean.BluetoothLeDevice) {
            name = ((com.oplayer.wdblibrary.bean.BluetoothLeDevice) device).getDevice().getName();
        }
        // A missing name becomes "", so callers and the stored DEVICE_NAME never see null from
        // this method.
        return name == null ? "" : name;
    }

    public int getDeviceRssi(Object device) {
        if (device instanceof CRPScanDevice) {
            return ((CRPScanDevice) device).getRssi();
        } else if (device instanceof BLEDevice) {
            return ((BLEDevice) device).mRssi;
        } else if (device instanceof BluetoothLeDevice) {
            return ((BluetoothLeDevice) device).getRssi();
        } else if (device instanceof SearchResult) {
            return ((SearchResult) device).rssi;
        } else if (device instanceof BleDeviceWrapper) {
            return ((BleDeviceWrapper) device).getDeviceRssi();
        } else if (device instanceof WristBand) {
            return ((WristBand) device).getRssi();
        } else if (device instanceof com.oplayer.wdblibrary.bean.BluetoothLeDevice) {
            return ((com.oplayer.wdblibrary.bean.BluetoothLeDevice) device).getRssi();
        }
        // Integer.MIN_VALUE for an unknown class, a value below any real RSSI reading.
        return Integer.MIN_VALUE;
    }

    // ------------------------------------------------------------------ what the SDKs report

    /** The KCT band's scan results, connection and answers (its data sync, body temperature and battery). */
    private final IConnectListener kctListener = new IConnectListener() {
        @Override
        public void onConnectState(int connectState, int bluetoothState) {
            // Only STATE_NONE is reported, as a failure; other states are ignored. Success comes
            // from onConnectDevice below.
            if (connectState == KCTBluetoothManager.STATE_NONE) {
                connectResult(false);
            }
        }

        @Override
        public void onScanDevice(BluetoothLeDevice device) {
            found(device);
        }

        @Override
        public void onConnectDevice(BluetoothDevice device) {
            connectResult(true);
        }

        @Override
        public void onCommand_d2a(byte[] command) {
            // The band's raw bytes are parsed by KCTBluetoothCommand, which calls kctData with a
            // command code and its values.
            KCTBluetoothCommand.getInstance().d2a_command_Parse(context, command, kctData);
        }
    };

    private final IReceiveListener kctData = new IReceiveListener() {
        @Override
        public void onReceive(int command, boolean isSuccess, Object... data) {
            // A bracelet-settings reply carries the battery level as its first value, cast to
            // Integer. It is answered before the list check below, because that value is not a
            // list.
            if (isSuccess && command == KCTBluetoothCommand.BRACELET_SET && data.length > 0) {
                onBattery((Integer) data[0]); // the bracelet settings start with its battery
                return;
            }
            // Every other reply handled here must carry a list of row maps as its first value.
            // Failed or empty replies, and commands not listed below, are dropped.
            if (!isSuccess || data.length == 0 || !(data[0] instanceof List)) {
                return;
            }
            List<Map<String, Object>> rows = (List<Map<String, Object>>) data[0];
            if (command == KCTBluetoothCommand.SYN_STEP) {
                onKctSteps(rows);
            } else if (command == KCTBluetoothCommand.SYN_TEMPERATURE) {
                onKctTemperature(rows);
            } else if (command == KCTBluetoothCommand.SYN_SLEEP) {
                onKctSleep(rows);
            } else if (command == KCTBluetoothCommand.SYN_HEART) {
                onKctHeart(rows);
            }
        }
    };

    private void listenKct() {
        KCTBluetoothManager.getInstance().registerListener(kctListener);
    }

    /** Step rows of the KCT band, summed per day. */
    private void onKctSteps(List<Map<String, Object>> rows) {
        Map<String, int[]> days = new HashMap<>();
        for (Map<String, Object> row : rows) {
            String date = String.valueOf(row.get("date"));
            String day = date.length() >= 10 ? date.substring(0, 10) : date;
            int[] sum = days.get(day);
            if (sum == null) {
                // The three slots are steps, distance and calories, in that order, as postSteps
                // takes them.
                sum = new int[3];
                days.put(day, sum);
            }
            sum[0] += Integer.parseInt(String.valueOf(row.get("step")));
            sum[1] += Integer.parseInt(String.valueOf(row.get("distance")));
            sum[2] += Integer.parseInt(String.valueOf(row.get("calorie")));
        }
        for (Map.Entry<String, int[]> day : days.entrySet()) {
            try {
                Calendar calendar = Calendar.getInstance();
                // A day key that fails to parse is logged and skipped; the other days are still
                // posted.
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day.getKey()));
                postSteps(calendar, day.getValue()[0], day.getValue()[1], day.getValue()[2]);
            } catch (Exception e) {
                MyLogger.println("BandConnectionStatusImpl.onKctSteps " + e);
            }
        }
    }

    /** Body temperature readings of the KCT band, kept for the dashboard and the health page. */
    private void onKctTemperature(List<Map<String, Object>> rows) {
        SyenrgyBandTemperature temperatures = new SyenrgyBandTemperature(context);
        for (Map<String, Object> row : rows) {
            try {
                // Each row is dated to the second. Both the date and the time field get the same
                // epoch-millisecond string.
                Date date = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).parse(String.valueOf(row.get("date")));
                TemeratureModel model = new TemeratureModel();
                model.setDate(String.valueOf(date.getTime()));
                model.setTime(String.valueOf(date.getTime()));
                model.setBodyteperature(String.valueOf(row.get("temperature")));
                // Rows are inserted one at a time, so one bad row is logged and skipped without
                // losing the rest.
                temperatures.insertTemeratureData(model, true, "band");
            } catch (Exception e) {
                MyLogger.println("BandConnectionStatusImpl.onKctTemperature " + e);
            }
        }
    }

    /** Sleep segments of the KCT band (mode 1 light, 2 deep), kept as the other bands' nights are (MainWristActivity.sleepdummy). */
    private void onKctSleep(List<Map<String, Object>> rows) {
        BandSleepDaoImpl sleepDao = new BandSleepDaoImpl(context);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);
        for (Map<String, Object> row : rows) {
            try {
                String mode = String.valueOf(row.get("mode"));
                // Modes other than 1 and 2 are skipped and not stored.
                if (!mode.equals("1") && !mode.equals("2")) {
                    continue;
                }
                // in seconds, as the sleep rows' times and durations are kept
                long start = format.parse(String.valueOf(row.get("start"))).getTime() / 1000;
                long end = format.parse(String.valueOf(row.get("end"))).getTime() / 1000;
                BandSleepEntity sleep = new BandSleepEntity();
                sleep.setBandId(PrefUtil.getString(context, DEVICE_NAME));
                sleep.setStartTime(start);
                sleep.setEndTime(end);
                // Each segment stores its whole length in only one field. For example, a mode 2
                // row from 01:00:00 to 01:30:00 stores 1800 as deep sleep and 0 as light sleep.
                sleep.setLightSleeTime(mode.equals("1") ? end - start : 0);
                sleep.setDeepSleep(mode.equals("2") ? end - start : 0);
                // Rows from these bands are stored with sleep type 5.
                sleep.setSleepType(5);
                sleepDao.insertSleepData(sleep, true, "connectionservice");
            } catch (Exception e) {
                MyLogger.println("BandConnectionStatusImpl.onKctSleep " + e);
            }
        }
    }

    /** Heart rate records of the KCT band, kept as the other bands' records are. */
    private void onKctHeart(List<Map<String, Object>> rows) {
        ArrayList<BandHeartEntity> list = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).parse(String.valueOf(row.get("date")));
                BandHeartEntity heart = new BandHeartEntity();
                heart.setHeartDate(String.valueOf(date.getTime()));
                heart.setHearttime(String.valueOf(date.getTime()));
                heart.setHeartData(String.valueOf(row.get("heart")));
                heart.setBandId(PrefUtil.getString(context, DEVICE_NAME));
                list.add(heart);
            } catch (Exception e) {
                MyLogger.println("BandConnectionStatusImpl.onKctHeart " + e);
            }
        }
        // Rows that parsed are stored in one batch, and an empty batch skips the DAO call.
        if (!list.isEmpty()) {
            new BandHeartDaoImpl(context).insertHeartData(list, true, "connectionservice");
        }
    }

    /** A battery level the band reported, kept and shown on the device page as the C500's is. */
    private void onBattery(int level) {
        // Kept under "battery_data" so it can be read without a band; BatteryStatusLive tells
        // screens that are listening now.
        PrefUtil.save(context, "battery_data", level);
        EventBus.getDefault().post(new BatteryStatusLive(level));
    }

    /** The zjw band's scan results, connection and day count. */
    private final SimplePerformerListener zhListener = new SimplePerformerListener() {
        @Override
        public void onScanDevice(BleDeviceWrapper device) {
            found(device);
        }

        @Override
        public void onConnectionState(boolean connected) {
            connectResult(connected);
        }

        @Override
        public void onResponseMotionInfo(MotionInfo info) {
            // Motion info carries no date, so the count is always posted as today's.
            postSteps(Calendar.getInstance(), info.getMotionStep(), info.getMotionDistance(), info.getMotionCalorie());
        }
    };

    private void listenZh(ZhBraceletService service) {
        service.addSimplePerformerListenerLis(zhListener);
    }

    /** The last connection state the type 4 band's SDK reported (each listener of the SDK broadcasts it). */
    private boolean bleConnected;

    /** What the type 4 band's SDK reports through BleApplication's local broadcasts. */
    private final BluetoothCallbackReceiver bleReceiver = new BluetoothCallbackReceiver() {
        @Override
        public void onScanResult(WristBand device) {
            found(device);
        }

        @Override
        public void connectStatue(boolean isConnect) {
            // Only a change of state acts, so repeated broadcasts of the same state do not repeat
            // events or requests.
            if (isConnect != bleConnected) {
                bleConnected = isConnect;
                if (isConnect) {
                    // the band's version, for the firmware screen
                    BackgroundThreadManager.getInstance().addWriteData(context, SuperBleSDK.getSDKSendBluetoothCmdImpl(context).getHardwareFeatures());
                }
                connectResult(isConnect);
            }
        }

        @Override
        public void onDataArrived(int sdkType, int dataType, String data) {
            // Device-info answers only update the firmware version in UserConfig. Malformed JSON
            // or a missing "swversion" is logged and keeps the earlier value.
            if (dataType == BackgroundThreadManager.DATA_DEVICE_INFO) {
                try {
                    UserConfig.getInstance().fMdeviceInfo = new FMdeviceInfo(new JSONObject(data).getString("swversion"));
                } catch (Exception e) {
                    MyLogger.println("BandConnectionStatusImpl.onDataArrived " + e);
                }
                return;
            }
            // Apart from device info, only realtime data is used; every other data type is
            // ignored.
            if (dataType != BackgroundThreadManager.DATA_REALTIME) {
                return;
            }
            try {
                JSONObject json = new JSONObject(data);
                // Both keys are optional. A reply may update the battery, the day count or both,
                // and a missing distance or calorie counts as 0 through optInt.
                if (json.has("level")) {
                    onBattery(json.getInt("level"));
                }
                if (json.has("steps")) {
                    postSteps(Calendar.getInstance(), json.getInt("steps"), json.optInt("distance"), json.optInt("calorie"));
                    // home reloads once the day is stored, as after the other models' nights: the
                    // day is stored by an AsyncTask (MainWristActivity.SportDataAsync), which this follows
                    AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new SuccessData("type 4 steps"));
                        }
                    });
                }
            } catch (Exception e) {
                MyLogger.println("BandConnectionStatusImpl.onDataArrived " + e);
            }
        }
    };

    private void listenBle() {
        // Unregistering first makes repeated calls leave a single registration.
        // LocalBroadcastManager ignores the removal of a receiver it does not hold.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(bleReceiver);
        LocalBroadcastManager.getInstance(context).registerReceiver(bleReceiver, BaseActionUtils.getIntentFilter());
    }

    /**
     * A day's count from the band, handed on as the C500's step callback hands it
     * (ApiManager.onStepChange): id 1 for today, 0 for an earlier day.
     */
    private static void postSteps(Calendar day, int steps, int distance, int calories) {
        Calendar today = Calendar.getInstance();
        HealthSport sport = new HealthSport();
        // Today means the same year and day of year, giving id 1; any other day gets 0.
        sport.setSportDataId(day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR) ? 1L : 0L);
        sport.setYear(day.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so March is stored as 2.
        sport.setMonth(day.get(Calendar.MONTH));
        sport.setDay(day.get(Calendar.DAY_OF_MONTH));
        sport.setTotalStepCount(steps);
        sport.setTotalDistance(distance);
        sport.setTotalCalory(calories);
        // Sent as a sticky event so a screen that registers later still gets it. EventBus keeps
        // one sticky HealthSport, so after a multi-day KCT sync only the last posted day remains.
        EventBus.getDefault().postSticky(sport);
    }

    // ------------------------------------------------------------------ data from the band

    public void callData(String from) {
        // Nothing is requested while disconnected, and no result is posted for that case.
        if (!isConnected()) {
            return;
        }
        switch (Util.getBandType(context)) {
            case 5:
                // Type 5 asks for four syncs; their results come back through ApiManager's
                // callbacks, not through this class.
                ApiManager.getInstance().syncStep();
                ApiManager.getInstance().syncPastStep();
                ApiManager.getInstance().syncSleep();
                ApiManager.getInstance().syncLastHeartRate();
                break;
            case 0:
                Calendar today = Calendar.getInstance();
                // Reads the SDK's stored record for today, passing a one-based month (MONTH + 1).
                // Nothing is posted when no record exists.
                com.ido.ble.data.manage.database.HealthSport sport = LocalDataManager.getHealthSportByDay(
                        today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
                if (sport != null) {
                    postSteps(today, sport.getTotalStepCount(), sport.getTotalDistance(), sport.getTotalCalory());
                }
                break;
            case 1:
            case 7:
                listenKct();
                // Asks for all rows since midnight today, using the same "-HH-mm-ss" format the
                // row parsers expect.
                String since = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + "-00-00-00";
                KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(KCTBluetoothCommand.SYN_STEP, since));
                KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(KCTBluetoothCommand.SYN_TEMPERATURE, since));
                KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(KCTBluetoothCommand.SYN_HEART, since));
                // the night began the evening before (the sleep card's day runs from noon to noon)
                String sinceNoon = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000)) + "-12-00-00";
                KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(KCTBluetoothCommand.SYN_SLEEP, sinceNoon));
                break;
            case 2:
                VPOperateManager.getMangerInstance(context).readSportStep(null, new ISportDataListener() {
                    @Override
                    public void onSportDataChange(SportData data) {
                        // Distance is multiplied by 1000 and rounded, so 1.25 becomes 1250.
                        // Calories are rounded to the nearest whole number.
                        postSteps(Calendar.getInstance(), data.getStep(), (int) Math.round(data.getDis() * 1000), (int) Math.round(data.getKcal()));
                    }
                });
                break;
            case 3:
                // The service is non-null here because isConnected returned true for type 3, and
                // that check requires it.
                listenZh(ZhbraceletApplication.getZhBraceletService());
                ZhbraceletApplication.getZhBraceletService().syncMotionData();
                break;
            case 4:
                // The receiver is registered before the request is queued, so the reply broadcast
                // has somewhere to arrive.
                listenBle();
                BackgroundThreadManager.getInstance().addWriteData(context, SuperBleSDK.getSDKSendBluetoothCmdImpl(context).getRealTimeData());
                break;
            case 6:
                WDBCommandManager.getInstance().command_a2d_synData_pack(new WDBDataCallback() {
                    @Override
                    public void onStepData(int steps, int distance, int calories) {
                        postSteps(Calendar.getInstance(), steps, distance, calories);
                    }
                });
                break;
            default:
                break;
        }
    }

    public static void callDataBasic(int bandType) {
        // Does nothing until some screen has created the instance. The band type passed in only
        // labels the log.
        if (instance != null) {
            instance.callData("basic " + bandType);
        }
    }

    public void callRunWXHistoryData(java.util.Date date, String from) {
        callData(from);
    }

    public void registerDataCallback() {
        // Type 5 registers ApiManager's listener only while connected. KCT registers even when
        // disconnected, because registering needs no band.
        if (isC500() && isConnected()) {
            ApiManager.getInstance().registerListener();
        } else if (Util.getBandType(context) == 1 || Util.getBandType(context) == 7) {
            listenKct(); // the dashboard's own sync requests are answered here too
        }
    }

    public void registerBatteryCallback(String from) {
        registerDataCallback();
    }

    public void registerBpCallback() {
        registerDataCallback();
    }

    public void unregisterApisCallBackListenrers() {
        if (isC500()) {
            ApiManager.getInstance().unregisterListenmer();
        }
    }

    /**
     * The context parameter only goes to ApiManager; every other path uses the instance's
     * application context.
     */
    public void getBattery(Context context) {
        if (!isConnected()) {
            return;
        }
        int bandType = Util.getBandType(this.context);
        if (bandType == 5) {
            ApiManager.getInstance().getBattery(context);
        } else if (bandType == 1 || bandType == 7) {
            listenKct();
            // There is no separate battery request for KCT; the bracelet-settings reply carries
            // the level, which kctData hands to onBattery.
            KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_getBraceletSet_pack());
        } else if (bandType == 4) {
            listenBle();
            // The level arrives in a realtime reply with a "level" key, handled by bleReceiver.
            BackgroundThreadManager.getInstance().addWriteData(this.context, SuperBleSDK.getSDKSendBluetoothCmdImpl(this.context).getBattery());
        }
    }

    public void getLiveDataCallback() {
        if (isC500() && isConnected()) {
            ApiManager.getInstance().syncStep();
        }
    }

    public static void getLiveDataIdo() {
        if (instance != null) {
            instance.getLiveDataCallback();
        }
    }

    /** The alarms the type 0 band holds (its SDK keeps them). */
    public static ArrayList<AlarmApp> getBandAlarmData(Object unused) {
        ArrayList<AlarmApp> list = new ArrayList<>();
        // An empty list is returned when the SDK holds no alarms. Each field of an alarm is copied
        // into an AlarmApp, with no conversion.
        if (LocalDataManager.getAlarm() != null) {
            for (Alarm alarm : LocalDataManager.getAlarm()) {
                AlarmApp app = new AlarmApp();
                app.setAlarmId(alarm.getAlarmId());
                app.setAlarmHour(alarm.getAlarmHour());
                app.setAlarmMinute(alarm.getAlarmMinute());
                app.setAlarmType(alarm.getAlarmType());
                app.setOn_off(alarm.isOn_off());
                app.setWeekRepeat(alarm.getWeekRepeat());
                list.add(app);
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ what the band can do

    public static boolean hasHeartRate(Context context) {
        // Every band type is treated as measuring heart rate.
        return true;
    }

    public static boolean hasBloodOxygen(Context context) {
        // Blood oxygen and the live readings below are reported for type 5 only.
        return Util.getBandType(context) == 5;
    }

    /** Types 1, 2, 3, 5, 6 and 7 measure blood pressure, and of type 4 the bold band (the dashboard's BP card). */
    public static boolean hasBloodPresure(Context context) {
        int bandType = Util.getBandType(context);
        return bandType == 1 || bandType == 2 || bandType == 3 || bandType == 5 || bandType == 6 || bandType == 7
                || (bandType == 4 && new FitSharedPrefreces(context).isBoldDevice());
    }

    public static boolean hasLiveHr(Context context) {
        return Util.getBandType(context) == 5;
    }

    public static boolean hasLiveBloodOxygen(Context context) {
        return Util.getBandType(context) == 5;
    }

    public static boolean hasSetTemprature(Context context) {
        return Util.getBandType(context) == 5;
    }

    public static boolean hasStepsDailySlots() {
        return false;
    }

    /** The KCT bands (types 1 and 7) report body temperature. */
    public static boolean isBodyTemprature() {
        return Util.getBandType(appContext()) == 1 || Util.getBandType(appContext()) == 7;
    }

    /** The models whose settings list the time format (DeviceCheckAll): 0, 2, 3, 4 and 5. */
    public static boolean isTimeFormet() {
        int bandType = Util.getBandType(appContext());
        return bandType == 0 || bandType == 2 || bandType == 3 || bandType == 4 || bandType == 5;
    }

    /** The models whose settings list phone finding (DeviceCheckAll): 1, 3, 5, 6 and 7. */
    public static boolean isFindPhone() {
        int bandType = Util.getBandType(appContext());
        return bandType == 1 || bandType == 3 || bandType == 5 || bandType == 6 || bandType == 7;
    }

    /** The sedentary wheels' hours: a wheel position is the hour it shows (SedentrySettingActivity). */
    public static int longSeatMinValue() {
        // The range is 0 to 23 inclusive, which is 24 wheel positions.
        return 0;
    }

    public static int longSeatMaxValue() {
        return 23;
    }

    // ------------------------------------------------------------------ settings sent to the band

    public static void setDefaultTime() {
        // Only types 5 and 4 get the phone's time; for every other type this does nothing.
        if (isC500() && isConnected()) {
            ApiManager.getInstance().syncTime();
        } else if (Util.getBandType(appContext()) == 4 && isConnected()) {
            BackgroundThreadManager.getInstance().addWriteData(appContext(), SuperBleSDK.getSDKSendBluetoothCmdImpl(appContext()).setTime());
        }
    }

    public void setTimeToWatachAndBAnd() {
        setDefaultTime();
    }

    public void setDefaultProperty() {
        setDefaultTime();
    }

    public void setBasicInfo() {
        // The time is sent before the personal data; both steps skip quietly when no band is
        // connected.
        setDefaultTime();
        setPersonalDatainBand();
    }

    public void setPersonalDatainBand() {
        if (isC500() && isConnected()) {
            // Type 5 gets only the distance unit, true meaning kilometres.
            ApiManager.getInstance().setDistanceUnit(getDistanceUnit().equalsIgnoreCase("KM"));
        }
    }

    public void setSportTarget(int steps) {
        // The goal is saved for every model even when no band is connected; it is sent only to
        // types 5, 1 and 7.
        PrefUtil.save(context, "band_step_goal", steps);
        if (isC500() && isConnected()) {
            ApiManager.getInstance().setGoalSteps(steps);
        } else if ((Util.getBandType(context) == 1 || Util.getBandType(context) == 7) && isConnected()) {
            // the KCT bands take the goal with the wearer's details, as at pairing (BandDeviceInFo)
            UserDetailEntity user = UserDetailEntity.getInstance(context);
            HashMap<String, Object> info = new HashMap<>();
            // Sex is 1 only for a case-insensitive "Male", and 0 otherwise.
            info.put("sex", user.getGender().equalsIgnoreCase("Male") ? 1 : 0);
            info.put("age", user.getAge());
            info.put("height", (int) user.getHeight());
            // Height and weight are truncated to whole numbers. A weight that truncates to 0, such
            // as 0.4, is sent as 60.
            info.put("weight", (int) user.getIdealWeight() != 0 ? (int) user.getIdealWeight() : 60);
            info.put("goal", steps);
            KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_setInformation_pack(context, info));
        }
    }

    public void setBandDataReset() {
        // Only records when the reset was asked for; no command goes to the band.
        PrefUtil.save(context, "band_reset", System.currentTimeMillis());
    }

    public static void reBoot() {
        if (!isConnected()) {
            return;
        }
        // Only types 5, 0 and 6 get a command; other types do nothing here.
        if (isC500()) {
            ApiManager.getInstance().shutDown();
        } else if (Util.getBandType(appContext()) == 0) {
            BLEManager.reboot();
        } else if (Util.getBandType(appContext()) == 6) {
            WDBCommandManager.getInstance().command_a2d_reboot_pack();
        }
    }

    public void enterCameraMode() {
        if (isC500() && isConnected()) {
            ApiManager.getInstance().openCamera();
        } else if (Util.getBandType(context) == 4 && isConnected()) {
            BackgroundThreadManager.getInstance().addWriteData(context, SuperBleSDK.getSDKSendBluetoothCmdImpl(context).setWristBandSelfie(true));
        }
    }

    public void exitCameraMode() {
        // Cleared for every model, even when no band is connected. Only type 4 gets a band
        // command.
        PrefUtil.save(context, "camera_mode", false);
        if (Util.getBandType(context) == 4 && isConnected()) {
            BackgroundThreadManager.getInstance().addWriteData(context, SuperBleSDK.getSDKSendBluetoothCmdImpl(context).setWristBandSelfie(false));
        }
    }

    public static void setNewMessageDetailInfo(NewMessageInfoApp message) {
        // Notifications are forwarded only to a connected type 5 band; for other models this does
        // nothing.
        if (isC500() && isConnected()) {
            ApiManager.getInstance().sendMessage(message.content, 0, message.type);
        }
    }

    public static void setTempratureOnBand(Context context, int weatherType, float temp, String min, String max) {
        PrefUtil.save(context, "band_weather_temp", temp);
        if (isC500() && isConnected()) {
            // Type 5 gets the temperature rounded, so 21.6 becomes 22. Type 4 gets it truncated,
            // so 21.6 becomes 21.
            ApiManager.getInstance().setWeather(weatherType, Math.round(temp));
        } else if (Util.getBandType(context) == 4 && isConnected()) {
            BackgroundThreadManager.getInstance().addWriteData(context, SuperBleSDK.getSDKSendBluetoothCmdImpl(context).setTimeAndWeather(weatherType, (int) temp));
        }
    }

    /** Do-not-disturb as last set or as the band reported it (ApiManager.onPeriodTime). */
    public static boolean getNotDisturbPara() {
        return new FitSharedPrefreces(appContext()).isDND();
    }

    /** 1 = on: the band gets a quiet period over the whole day (a type 5 band an empty one for off). */
    public void setNotDisturbPara(int on) {
        // Saved first, so getNotDisturbPara reflects the request even when no band is connected.
        new FitSharedPrefreces(context).setDND(on == 1);
        if (!isConnected()) {
            return;
        }
        int bandType = Util.getBandType(context);
        if (bandType == 5) {
            // On is the period 00:00 to 23:59; off is the period 00:00 to 00:00.
            ApiManager.getInstance().setDND(on == 1 ? new CRPPeriodTimeInfo(0, 0, 23, 59) : new CRPPeriodTimeInfo(0, 0, 0, 0));
        } else if (bandType == 0) {
            NotDisturbPara para = new NotDisturbPara();
            // The type 0 band gets the 23:59 end time whether the switch is on or off; only the
            // flag differs.
            para.onOff = on == 1 ? NotDisturbPara.ON : NotDisturbPara.OFF;
            para.endHour = 23;
            para.endMinute = 59;
            BLEManager.setNotDisturbPara(para);
        } else if (bandType == 1 || bandType == 7) {
            // The KCT command gets the int as given; WDB gets true only for 1.
            KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_setDisturb_pack(on, 0, 0, 23, 59));
        } else if (bandType == 6) {
            WDBCommandManager.getInstance().command_a2d_setDisturb_pack(on == 1, 0, 0, 23, 59);
        }
    }

    public static int getDisplayMode() {
        // 0 when never set.
        return PrefUtil.getInt(appContext(), "band_display_mode", 0);
    }

    public void setDisplayMode(int mode) {
        PrefUtil.save(context, "band_display_mode", mode);
        // Sent only to a connected type 0 band; other models only keep the stored value.
        if (Util.getBandType(context) == 0 && isConnected()) {
            DisplayMode displayMode = new DisplayMode();
            displayMode.mode = mode;
            BLEManager.setDisplayMode(displayMode);
        }
    }

    /** 0 = 24-hour clock, 1 = 12-hour clock; a type 5 band answers in its own terms, 1 = 24-hour. */
    public int getTimeMode() {
        int mode = PrefUtil.getInt(context, "band_time_mode", 0);
        // For type 5 the stored value is flipped. A stored 0 (24-hour) is returned as 1, and a
        // stored 1 as 0.
        return isC500() ? 1 - mode : mode;
    }

    public void getTimeModeSpace(String from) {
        // Nothing is delivered unless the current callback also implements BandTimeFormate.
        if (callback instanceof BandTimeFormate) {
            ((BandTimeFormate) callback).getTimeFormate(getTimeMode());
        }
    }

    /** timeMode 0 = 24-hour clock, 1 = 12-hour clock. */
    public void setTimeMode(int timeMode, String from) {
        // Saved before the connection check, so the choice survives while disconnected and
        // sendUnits reads the new value.
        PrefUtil.save(context, "band_time_mode", timeMode);
        if (!isConnected()) {
            return;
        }
        switch (Util.getBandType(context)) {
            case 5:
                // Type 5 is sent true for the 12-hour clock.
                ApiManager.getInstance().timeFormat(timeMode == 1);
                break;
            case 0:
                // Type 0 sets the clock and the distance together, so both are re-sent from
                // preferences.
                sendUnits();
                break;
            case 2:
                // the band takes its clock format with the password check, as at pairing (DeviceCheckAll)
                VPOperateManager.getMangerInstance(context).confirmDevicePwd(null, new IPwdDataListener() {
                    @Override
                    public void onPwdDataChange(PwdData pwdData) {
                    }
                }, new IDeviceFuctionDataListener() {
                    @Override
                    public void onFunctionSupportDataChange(FunctionDeviceSupportData data) {
                    }
                }, new ISocialMsgDataListener() {
                    @Override
                    public void onSocialMsgSupportDataChange(FunctionSocailMsgData data) {
                    }
                }, new ICustomSettingDataListener() {
                    @Override
                    public void OnSettingDataChange(CustomSettingData data) {
                    }
                }, "0000", timeMode == 0);
                break;
            case 3:
                // Types 3 and 4 are sent true for the 24-hour clock. The type 3 service is
                // non-null because isConnected checked it.
                ZhbraceletApplication.getZhBraceletService().setTimeFormat(timeMode == 0);
                break;
            case 4:
                BackgroundThreadManager.getInstance().addWriteData(context, SuperBleSDK.getSDKSendBluetoothCmdImpl(context).setHourFormat(timeMode == 0));
                break;
            default:
                break;
        }
    }

    /** The type 0 band's clock format and distance unit, as set on the device page. */
    private void sendUnits() {
        Units units = new Units();
        // A stored 1 gives the 12-hour mode; anything else gives the 24-hour mode.
        units.timeMode = PrefUtil.getInt(context, "band_time_mode", 0) == 1 ? Units.TIME_MODE_12 : Units.TIME_MODE_24;
        units.dist = getDistanceUnit().equalsIgnoreCase("KM") ? Units.DIST_KM : Units.DIST_MI;
        BLEManager.setUnit(units);
    }

    public String getDistanceUnit() {
        // Defaults to kilometres when nothing has been saved.
        return getDistanceUnitByBoolean(PrefUtil.getInt(context, "band_distance_km", 1) == 1);
    }

    public String getDistanceUnitByBoolean(boolean km) {
        return km ? "KM" : "MILE";
    }

    public void setDistanceUnti(boolean km) {
        PrefUtil.save(context, "band_distance_km", km ? 1 : 0);
        if (!isConnected()) {
            return;
        }
        // Only types 5, 0 and 3 get the unit; other models keep just the saved value.
        if (isC500()) {
            ApiManager.getInstance().setDistanceUnit(km);
        } else if (Util.getBandType(context) == 0) {
            sendUnits();
        } else if (Util.getBandType(context) == 3) {
            ZhbraceletApplication.getZhBraceletService().setUnit(km);
        }
    }

    public String getWeatherUnit() {
        // Defaults to Celsius when nothing has been saved. The setter below only saves and sends
        // nothing to the band.
        return getWeatherUnitByBoolean(PrefUtil.getInt(context, "band_weather_celsius", 1) == 1);
    }

    public String getWeatherUnitByBoolean(boolean celsius) {
        return celsius ? "°C" : "°F";
    }

    public void setWeatherUnit(boolean celsius) {
        PrefUtil.save(context, "band_weather_celsius", celsius ? 1 : 0);
    }

    public boolean getAlldayHeartRate() {
        return PrefUtil.getBoolean(context, "autohr");
    }

    public void setAutoDetectHeartRate(boolean on) {
        PrefUtil.save(context, "autohr", on);
        // Only a connected type 5 band is switched; the preference is saved for every model.
        if (isC500() && isConnected()) {
            if (on) {
                ApiManager.getInstance().SyncAllDayHeartON();
            } else {
                ApiManager.getInstance().StopAllDayHeartOff();
            }
        }
    }

    public void setAntiLostMode(int on) {
        isAntiThiefOn = on == 1;
        PrefUtil.save(context, "band_anti_lost", on);
    }

    public void setFindPhoneSwitch(int on) {
        // Only saved; no model gets a find-phone command from here.
        PrefUtil.save(context, "band_find_phone", on);
    }

    public void setUpHandGesture(int on) {
        PrefUtil.save(context, "com.melsavia.app.Action_Setting_Roll", on);
        if (Util.getBandType(context) == 4 && isConnected()) {
            // Sent straight through the SDK rather than queued on BackgroundThreadManager like the
            // other type 4 commands.
            SuperBleSDK.getSDKSendBluetoothCmdImpl(context).setGesture(context, on, 0, 24);
        }
    }

    public void setWristClick(boolean on) {
        PrefUtil.save(context, "band_wrist_click", on);
    }

    /** Drops the screens' callback. */
    public void destroy() {
        // Only the callback is dropped; the instance, the SDK listeners and any running scan stay
        // as they are.
        callback = null;
    }
}
