// Stand-in for a BLE request library renamed to com.obvelio.android.ble / com.bluetooth.android.ble (not served): Operation
package com.bluetooth.android.ble;

/** Something a device manager runs. */
public interface Operation {
}
