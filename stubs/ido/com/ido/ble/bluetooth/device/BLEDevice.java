// Stand-in for the ido band SDK (a device, not served): BLEDevice
package com.ido.ble.bluetooth.device;

import java.io.Serializable;

public class BLEDevice implements Serializable {
    public String mDeviceName;
    public String mDeviceAddress;
    public int mRssi;
}
