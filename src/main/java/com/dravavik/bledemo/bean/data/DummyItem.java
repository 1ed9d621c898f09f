package com.dravavik.bledemo.bean.data;

/**
 * The paired band as the screens show it: its name, its connection state ("Connect" while
 * connected, "Disconnect" otherwise) and its battery level in percent.
 */
public class DummyItem {

    public String deviceName;
    public String deviceStatue;
    public int battery;

    public DummyItem(String deviceName, String deviceStatue, int battery) {
        this.deviceName = deviceName;
        this.deviceStatue = deviceStatue;
        this.battery = battery;
    }

    public String getDeviceStatue() {
        return deviceStatue;
    }

    @Override
    public String toString() {
        return deviceName + " " + deviceStatue + " " + battery + "%";
    }
}
