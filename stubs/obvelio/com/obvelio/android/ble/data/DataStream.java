// Stand-in for a BLE request library renamed to com.obvelio.android.ble / com.bluetooth.android.ble (not served): DataStream
package com.obvelio.android.ble.data;

import java.io.ByteArrayOutputStream;

/** Packets merged into one message. */
public class DataStream {
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public boolean write(byte[] data) {
        if (data == null) return false;
        buffer.write(data, 0, data.length);
        return true;
    }

    public Data toData() {
        return new Data(buffer.toByteArray());
    }
}
