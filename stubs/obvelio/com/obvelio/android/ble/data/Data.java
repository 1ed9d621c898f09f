// Stand-in for a BLE request library renamed to com.obvelio.android.ble / com.bluetooth.android.ble (not served): Data
package com.obvelio.android.ble.data;

import android.support.annotation.Nullable;

import java.util.Arrays;

/** Bytes received from or sent to a device. */
public class Data {
    private final byte[] value;

    public Data(@Nullable byte[] value) {
        this.value = value;
    }

    @Nullable
    public byte[] getValue() {
        return value;
    }

    @Override
    public String toString() {
        return Arrays.toString(value);
    }
}
