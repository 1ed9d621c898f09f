// Stand-in for a BLE request library renamed to com.obvelio.android.ble / com.bluetooth.android.ble (not served): InvalidRequestCallback
package com.obvelio.android.ble.callback;

import android.bluetooth.BluetoothDevice;
import android.support.annotation.NonNull;

public interface InvalidRequestCallback {
    void onInvalidRequest(@NonNull BluetoothDevice device);
}
