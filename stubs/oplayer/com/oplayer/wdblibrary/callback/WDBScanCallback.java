// Stand-in for the oplayer (WDB) band SDK (a device, not served): WDBScanCallback
package com.oplayer.wdblibrary.callback;

import com.oplayer.wdblibrary.bean.BluetoothLeDevice;

public interface WDBScanCallback {
    void onScanDevice(BluetoothLeDevice device);

    void onScanFinished();
}
