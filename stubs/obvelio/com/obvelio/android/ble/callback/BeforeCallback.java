// Stand-in for a BLE request library renamed to com.obvelio.android.ble / com.bluetooth.android.ble (not served): BeforeCallback
package com.obvelio.android.ble.callback;

import android.bluetooth.BluetoothDevice;
import android.support.annotation.NonNull;

public interface BeforeCallback {
    void onRequestStarted(@NonNull BluetoothDevice device);
}
