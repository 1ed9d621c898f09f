// Stand-in for a BLE request library renamed to com.obvelio.android.ble / com.bluetooth.android.ble (not served): DataSplitter
package com.obvelio.android.ble.data;

/** Cuts a payload into packets. */
public interface DataSplitter {
    byte[] chunk(byte[] message, int index, int maxLength);
}
