// Stand-in for the zjw band SDK (a device, not served): BleDeviceWrapper
package com.zjw.zhbraceletsdk.bean;

public class BleDeviceWrapper {
    private final String deviceName, deviceAddress;
    private final int deviceRssi;

    public BleDeviceWrapper(String name, String address, int rssi) {
        this.deviceName = name; this.deviceAddress = address; this.deviceRssi = rssi;
    }

    public String getDeviceName() { return deviceName; }
    public String getDeviceAddress() { return deviceAddress; }
    public int getDeviceRssi() { return deviceRssi; }
}
