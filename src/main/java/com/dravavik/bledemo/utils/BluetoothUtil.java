/*
 * Static helpers that check whether Bluetooth is present and enabled, ask the user to turn it on,
 * and start or stop the band connection through BandConnectionStatusImpl and SuperBleSDK. Whether
 * a band is bound is read from two stored preference strings, the device name and the device
 * address, through PrefUtil and the shared application context. connect() acts only when both
 * strings are stored and no connection is live. disconnect(boolean) sets the SDK reconnect flag
 * before it disconnects.
 */
package com.dravavik.bledemo.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ido.ble.bluetooth.device.BLEDevice;
import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;

public class BluetoothUtil {
    /**
     * Captured once when the class loads, so BleApplication.getInstance() must already return the
     * application by then; every method without a Context argument reads preferences or calls the
     * SDK through it.
     */
    public static Context context = BleApplication.getInstance();
    /**
     * 判断蓝牙是否可用
     * */
    public static boolean isEnabledBluetooth(){
        return isEnabledBluetooth(context);
    }

    /**
     * 判断蓝牙是否可用（需支持BLE且已打开）
     * */
    public static boolean isEnabledBluetooth(Context context){
        final BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        final BluetoothAdapter adapter = manager.getAdapter();
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {//判断是否支持低功耗的ble
            return false;
        } else {
            // A device with the BLE feature but no adapter gives false, the same result as a
            // disabled adapter.
            if (adapter != null) {//判断是否能获取蓝牙适配器
               return adapter.isEnabled();
            }
            return false;
        }

    }

    /**
     * Returns true only when an adapter exists and is already enabled. If it is disabled, this
     * starts the system enable request and returns false, so the caller gets the user's choice
     * later in onActivityResult under requestcode. With no adapter it returns false without
     * prompting. Every call sets AppConstants.isshow to true.
     */
    public static boolean checkBluetooth(Activity activity, int requestcode) {
        final BluetoothManager bluetoothManager = (BluetoothManager)activity.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
        boolean mBluetoothIsEnable = false;
        AppConstants.isshow = true;
        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                enableBtIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                enableBtIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivityForResult(enableBtIntent, requestcode);
            } else {
                mBluetoothIsEnable = true;
            }
        }

        return mBluetoothIsEnable;
    }

    public static boolean isConnected() {
        MyLogger.println("connection>>>>>>>check>>>>"+ BandConnectionStatusImpl.isConnected());
        return BandConnectionStatusImpl.isConnected();
    }

    /**
     * Counts as unbound only when both the name and the address are empty; either one stored on
     * its own keeps it bound.
     */
    public static boolean isUnbind(){
        return TextUtils.isEmpty(PrefUtil.getString(context, "com.melsavia.app.ACTION_DEVICE_ADDRESS"))&& TextUtils.isEmpty(PrefUtil.getString(context, "com.melsavia.app.ACTION_DEVICE_NAME"));
    }

    public static boolean isConnecting() {
        // The SDK instance is queried only after isIBleNotNull() passes, because && stops at the
        // first false.
        return BleApplication.isIBleNotNull()&&SuperBleSDK.createInstance(context).isConnecting();
    }

    public static void connect(){
        // Needs both the name and the address stored and no live connection; a stored name with an
        // empty address, for example, does nothing.
        if(isHaveAddress() && !BandConnectionStatusImpl.isConnected()) {
            BLEDevice bleDevice = new BLEDevice();
            bleDevice.mDeviceName = PrefUtil.getString(context, "com.melsavia.app.ACTION_DEVICE_NAME");
            if (!PrefUtil.getString(context, "com.melsavia.app.ACTION_DEVICE_NAME").equalsIgnoreCase("")) {
                MyLogger.println("BandConnectionStatusImpl.connect-------- connect() from BluetoothUtil");
                MyLogger.println("78789 connection is called here ");
                try {
                    // Any exception from getting the instance or connecting is logged and
                    // swallowed, so connect() never throws to its callers.
                    BandConnectionStatusImpl.getinstance(context, null, 1, 11).connect("Bluetoothutil");

                } catch (Exception e) {
                    MyLogger.println("BandConnectionStatusImpl.connect-------- Exception");
                }
            }
        }

    }

    private static boolean isHaveAddress(){
        return !TextUtils.isEmpty(PrefUtil.getString(context, "com.melsavia.app.ACTION_DEVICE_NAME"))&& !TextUtils.isEmpty(PrefUtil.getString(context, "com.melsavia.app.ACTION_DEVICE_ADDRESS"));
    }

    public static void disconnect(){
        BandConnectionStatusImpl.disConnect("BluetoothUtil");

    }

    public static void disconnect(boolean allowReconnect){
        // The flag is set first so that the SDK applies the chosen reconnect setting to this
        // disconnect.
        setNeedReconnect(allowReconnect);
        MyLogger.println("456456 diconnedted is here 2");

        disconnect();
    }

    /**
     * Only changes the reconnect flag, and only while connected; it neither disconnects nor clears
     * the stored name or address.
     */
    public static void unbindDevice(boolean allowReconnect){
        if (isConnected()){
            setNeedReconnect(allowReconnect);
        }
    }

    public static void setNeedReconnect(boolean allowReconnect){
        SuperBleSDK.createInstance(BleApplication.getInstance()).setNeedReconnect(allowReconnect);
    }


    /**
     * 获取是否有蓝牙适配器
     * @param context 上下文
     * @return true  支持蓝牙
     * */
    public static boolean isSupportBT(Context context){
        // Checks only that an adapter exists, not that it is enabled or supports BLE; isBLTOpen
        // adds the enabled check, and only isEnabledBluetooth checks the BLE feature.
        BluetoothManager manager=(BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter=manager.getAdapter();
        if(adapter==null){
            return false;
        }else {
            return true;
        }
    }
    /**
     * 获取蓝牙是否打开
     * @param context 上下文
     * @return true  蓝牙可用
     * */
    public static boolean isBLTOpen(Context context){
        BluetoothManager manager=(BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter=manager.getAdapter();
        if(adapter!=null && adapter.isEnabled()){//true 蓝牙可用
            return true;
        }else {
            return false;
        }
    }
}
