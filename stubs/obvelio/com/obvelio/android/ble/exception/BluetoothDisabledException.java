// Stand-in for a BLE request library renamed to com.obvelio.android.ble / com.bluetooth.android.ble (not served): BluetoothDisabledException
package com.obvelio.android.ble.exception;

public class BluetoothDisabledException extends Exception {
}
