// Stand-in for a BLE request library renamed to com.obvelio.android.ble / com.bluetooth.android.ble (not served): DataSentCallback
package com.obvelio.android.ble.callback;

import android.bluetooth.BluetoothDevice;
import android.support.annotation.NonNull;

import com.obvelio.android.ble.data.Data;

public interface DataSentCallback {
    void onDataSent(@NonNull BluetoothDevice device, @NonNull Data data);
}
