// Stand-in for the crrepa band SDK (a device, not served): CRPScanCallback
package com.crrepa.ble.scan.callback;

import com.crrepa.ble.scan.bean.CRPScanDevice;

import java.util.List;

public interface CRPScanCallback {
    void onScanning(CRPScanDevice device);

    void onScanComplete(List<CRPScanDevice> results);
}
