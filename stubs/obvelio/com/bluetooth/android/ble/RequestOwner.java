// Stand-in for a BLE request library renamed to com.obvelio.android.ble / com.bluetooth.android.ble (not served): RequestOwner
package com.bluetooth.android.ble;

/** The device manager that runs a request. */
public interface RequestOwner {
}
