// Stand-in for the ido band SDK (a device, not served): ScanCallBack
package com.ido.ble.callback;

import com.ido.ble.bluetooth.device.BLEDevice;

public interface ScanCallBack {
    void onFindDevice(BLEDevice device);

    void onScanFinished();
}
