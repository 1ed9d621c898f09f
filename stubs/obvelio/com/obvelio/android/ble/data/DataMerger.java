// Stand-in for a BLE request library renamed to com.obvelio.android.ble / com.bluetooth.android.ble (not served): DataMerger
package com.obvelio.android.ble.data;

/** Decides when the packets received so far form a whole message. */
public interface DataMerger {
    boolean merge(DataStream output, byte[] lastPacket, int index);
}
