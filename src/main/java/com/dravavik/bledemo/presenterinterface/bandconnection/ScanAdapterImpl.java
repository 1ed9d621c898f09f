/*
 * Wraps one scan result from any of several BLE SDKs and returns its name, address and signal
 * strength as strings. The integer type given at construction decides which class the stored
 * Object is cast to in every getter, so the two must agree or the cast throws ClassCastException.
 * Types 1 and 7 share one BluetoothLeDevice class, while type 6 uses a BluetoothLeDevice class
 * from a different package.
 */
package com.dravavik.bledemo.presenterinterface.bandconnection;

import android.content.Context;

import com.crrepa.ble.scan.bean.CRPScanDevice;
import com.ido.ble.bluetooth.device.BLEDevice;
import com.inuker.bluetooth.library.search.SearchResult;
import com.valbelia.bluetooth.bean.BluetoothLeDevice;
import com.melsavia.blemidautumn.bean.WristBand;
import com.zjw.zhbraceletsdk.bean.BleDeviceWrapper;

public class ScanAdapterImpl {

    private Context context;
    private int type;
    /**
     * Raw scan object held as Object; only type tells which class it really is.
     */
    private Object device;

    public ScanAdapterImpl(Context context, int type, Object device) {
        this.context = context;
        this.type = type;
        this.device = device;
    }

    /**
     * Types 0 to 7 each read the name from their own SDK object; any other type returns an empty
     * string, and a null device throws NullPointerException because every branch dereferences it.
     */
    public String getDeviceName() {

        if (type == 0){
            return ((BLEDevice)device).mDeviceName;
        } else if (type == 1){
            return ((BluetoothLeDevice) device).getDevice().getName();
        } else if (type == 7){
            return ((BluetoothLeDevice) device).getDevice().getName();
        } else if (type == 2){
            return ((SearchResult)device).getName();
        } else if (type == 3){
            return ((BleDeviceWrapper)device).getDeviceName();
        } else if (type == 4){
            return ((WristBand)device).getName();
        } else if (type == 5){
            return ((CRPScanDevice)device).getDevice().getName();
        } else if (type == 6){
            return ((com.oplayer.wdblibrary.bean.BluetoothLeDevice)device).getDevice().getName();
        }
        return "";
    }

    /**
     * Uses the same type-to-class mapping as getDeviceName, returning the address instead.
     */
    public String getDeviceAddress(){
        if (type == 0){
            return ((BLEDevice)device).mDeviceAddress;
        } else if (type == 1){
            return ((BluetoothLeDevice) device).getDevice().getAddress();
        } else if (type == 7){
            return ((BluetoothLeDevice) device).getDevice().getAddress();
        } else if (type == 2){
            return ((SearchResult)device).getAddress();
        } else if (type == 3){
            return ((BleDeviceWrapper)device).getDeviceAddress();
        } else if (type == 4){
            return ((WristBand)device).getAddress();
        } else if (type == 5){
            return ((CRPScanDevice)device).getDevice().getAddress();
        } else if (type == 6){
            return ((com.oplayer.wdblibrary.bean.BluetoothLeDevice)device).getDevice().getAddress();
        }
        return "";
    }

    /**
     * The reading is turned into text with String.valueOf, so an RSSI of -67 comes back as "-67";
     * unknown types give an empty string rather than a number.
     */
    public String getDeviceRssi(){
        if (type == 0){
            return String.valueOf(((BLEDevice)device).mRssi);
        } else if (type == 1){
            return String.valueOf(((BluetoothLeDevice) device).getRssi());
        } else if (type == 7){
            return String.valueOf(((BluetoothLeDevice) device).getRssi());
        } else if (type == 2){
            return String.valueOf(((SearchResult)device).rssi);
        } else if (type == 3){
            return String.valueOf(((BleDeviceWrapper)device).getDeviceRssi());
        } else if (type == 4){
            return String.valueOf(((WristBand)device).getRssi());
        } else if (type == 5){
            return String.valueOf(((CRPScanDevice)device).getRssi());
        } else if (type == 6){
            return String.valueOf(((com.oplayer.wdblibrary.bean.BluetoothLeDevice)device).getRssi());
        }
        return "";
    }
}
