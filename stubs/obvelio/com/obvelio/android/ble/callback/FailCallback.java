// Stand-in for a BLE request library renamed to com.obvelio.android.ble / com.bluetooth.android.ble (not served): FailCallback
package com.obvelio.android.ble.callback;

import android.bluetooth.BluetoothDevice;
import android.support.annotation.NonNull;

public interface FailCallback {
    void onRequestFailed(@NonNull BluetoothDevice device, int status);
}
