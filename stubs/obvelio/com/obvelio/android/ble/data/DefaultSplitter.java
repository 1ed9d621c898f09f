// Stand-in for a BLE request library renamed to com.obvelio.android.ble / com.bluetooth.android.ble (not served): DefaultSplitter
package com.obvelio.android.ble.data;

/** Packets of maxLength bytes, the last one shorter; null past the end. */
public final class DefaultSplitter implements DataSplitter {
    @Override
    public byte[] chunk(byte[] message, int index, int maxLength) {
        int offset = index * maxLength;
        if (offset >= message.length) return null;
        int length = Math.min(maxLength, message.length - offset);
        byte[] out = new byte[length];
        System.arraycopy(message, offset, out, 0, length);
        return out;
    }
}
