// Stand-in for the KCT-type band SDK (a device, not served): IConnectListener
package com.valbelia.bluetooth.callback;

import android.bluetooth.BluetoothDevice;

import com.valbelia.bluetooth.bean.BluetoothLeDevice;

public interface IConnectListener {
    void onConnectState(int connectState, int bluetoothState);

    void onScanDevice(BluetoothLeDevice device);

    void onConnectDevice(BluetoothDevice device);

    void onCommand_d2a(byte[] command);
}
