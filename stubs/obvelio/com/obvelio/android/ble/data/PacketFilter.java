// Stand-in for a BLE request library renamed to com.obvelio.android.ble / com.bluetooth.android.ble (not served): PacketFilter
package com.obvelio.android.ble.data;

/** Decides whether a received packet is taken. */
public interface PacketFilter {
    boolean filter(byte[] packet);
}
