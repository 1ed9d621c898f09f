// Stand-in for the band SDK renamed to com.melsavia.blemidautumn (a device, not served): Util
package com.melsavia.blemidautumn.utils;

import java.util.TimeZone;

public class Util {
    /** A frame: first, second, the data length in two bytes (big-endian), then the data. */
    public static byte[] getMergeHeadLenBytes(int first, int second, byte[] data) {
        byte[] out = new byte[data.length + 4];
        out[0] = (byte) first;
        out[1] = (byte) second;
        out[2] = (byte) (data.length >> 8);
        out[3] = (byte) data.length;
        System.arraycopy(data, 0, out, 4, data.length);
        return out;
    }

    /** The local zone's offset now, in whole hours. */
    public static int getTimeZone() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
    }
}
