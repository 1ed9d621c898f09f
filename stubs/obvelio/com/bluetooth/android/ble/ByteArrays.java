// Stand-in for a BLE request library renamed to com.obvelio.android.ble / com.bluetooth.android.ble (not served): ByteArrays
package com.bluetooth.android.ble;

import android.support.annotation.Nullable;

final class ByteArrays {
    private ByteArrays() {
    }

    /** A copy of length bytes from offset (fewer at the end), or null for null. */
    @Nullable
    static byte[] copy(@Nullable byte[] data, int offset, int length) {
        if (data == null || offset > data.length) return null;
        int n = Math.min(data.length - offset, length);
        byte[] out = new byte[n];
        System.arraycopy(data, offset, out, 0, n);
        return out;
    }
}
