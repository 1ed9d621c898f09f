// Stand-in for the inuker BLE library used by the veepoo band SDK (not served): SearchResult
package com.inuker.bluetooth.library.search;

import android.bluetooth.BluetoothDevice;

public class SearchResult {
    public BluetoothDevice device;
    public int rssi;
    public byte[] scanRecord;
    private final String name, address;

    public SearchResult(BluetoothDevice device, String name, String address, int rssi) {
        this.device = device; this.name = name; this.address = address; this.rssi = rssi;
    }

    public String getName() { return name; }
    public String getAddress() { return address; }
}
