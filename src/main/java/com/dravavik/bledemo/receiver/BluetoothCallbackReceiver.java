/*
 * Unpacks local broadcasts whose actions are the BaseActionUtils constants and dispatches each to
 * one hook method, passing the extras that action carries. Every hook is empty, so a subclass
 * overrides only the ones it needs and the rest do nothing. The extras are read per action, so a
 * new action needs a constant, a filter entry in BaseActionUtils.getIntentFilter(), a case here
 * and a hook.
 */
package com.dravavik.bledemo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dravavik.bledemo.utils.BaseActionUtils;
import com.melsavia.blemidautumn.bean.WristBand;

/**
 * Turns the band SDK's local broadcasts ({@link BaseActionUtils}) back into callbacks; a
 * subclass overrides the ones it needs.
 */
public class BluetoothCallbackReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // An intent without an action is dropped here, because a switch on a null String would
        // throw a NullPointerException.
        if (action == null) {
            return;
        }
        switch (action) {
            case BaseActionUtils.ON_DATA_ARRIVED:
                // Missing int extras arrive as 0 and a missing data string as null, so a hook
                // cannot tell an absent type from type 0.
                onDataArrived(intent.getIntExtra(BaseActionUtils.BLE_SDK_TYPE, 0),
                        intent.getIntExtra(BaseActionUtils.BLE_DATA_TYPE, 0),
                        intent.getStringExtra(BaseActionUtils.BLE_ARRIVED_DATA));
                break;
            case BaseActionUtils.ON_SCAN_RESULT:
                // The device comes as a serialized WristBand. It is null when the extra is absent,
                // and a value of another class fails the cast with a ClassCastException.
                onScanResult((WristBand) intent.getSerializableExtra(BaseActionUtils.BLE_SCAN_RESULT_DEVICE));
                break;
            case BaseActionUtils.ON_BLUETOOTH_INIT:
                onBluetoothInit();
                break;
            case BaseActionUtils.ON_CONNECT_STATUE:
                // A missing flag reads as false, so it is reported as disconnected.
                connectStatue(intent.getBooleanExtra(BaseActionUtils.BLE_CONNECT_STATUE, false));
                break;
            case BaseActionUtils.ON_DISCOVER_SERVICE:
                onDiscoverService(intent.getStringExtra(BaseActionUtils.BLE_SERVICE_UUID));
                break;
            case BaseActionUtils.ON_DISCOVER_CHARACTER:
                onDiscoverCharacter(intent.getStringExtra(BaseActionUtils.BLE_CHARACTER_UUID));
                break;
            case BaseActionUtils.ON_COMMON_SEND:
                onCommonSend(intent.getByteArrayExtra(BaseActionUtils.BLE_COMMON_SEND));
                break;
            case BaseActionUtils.ON_COMMON_RECEIVER:
                // These bytes are read under the action name itself as the extra key, unlike the
                // other payloads, which use BLE_ keys. A sender using another key leaves the hook
                // with null.
                onCmdReceive(intent.getByteArrayExtra(BaseActionUtils.ON_COMMON_RECEIVER));
                break;
            case BaseActionUtils.ON_CHARACTERISTIC_CHANGE:
                onCharacteristicChange(intent.getStringExtra(BaseActionUtils.BLE_BLUETOOTH_ADDRESS));
                break;
            case BaseActionUtils.ON_BLUETOOTH_ERROR:
                onBluetoothError();
                break;
            case BaseActionUtils.BLE_PRE_CONNECT:
                onPreConnect();
                break;
            case BaseActionUtils.BLE_NO_CALLBACK:
                noCallback();
                break;
            // Actions outside the constants are ignored.
            default:
                break;
        }
    }

    public void onDataArrived(int sdkType, int dataType, String data) {
    }

    public void onScanResult(WristBand device) {
    }

    public void onBluetoothInit() {
    }

    public void connectStatue(boolean isConnect) {
    }

    public void onDiscoverService(String serviceUuid) {
    }

    public void onDiscoverCharacter(String characterUuid) {
    }

    public void onCommonSend(byte[] value) {
    }

    public void onCmdReceive(byte[] value) {
    }

    public void onCharacteristicChange(String address) {
    }

    public void onBluetoothError() {
    }

    public void onPreConnect() {
    }

    public void noCallback() {
    }
}
