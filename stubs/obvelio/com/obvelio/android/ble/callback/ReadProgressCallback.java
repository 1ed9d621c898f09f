// Stand-in for a BLE request library renamed to com.obvelio.android.ble / com.bluetooth.android.ble (not served): ReadProgressCallback
package com.obvelio.android.ble.callback;

import android.bluetooth.BluetoothDevice;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface ReadProgressCallback {
    void onPacketReceived(@NonNull BluetoothDevice device, @Nullable byte[] data, int index);
}
