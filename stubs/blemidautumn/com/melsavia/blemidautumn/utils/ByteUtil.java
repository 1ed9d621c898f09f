// Stand-in for the band SDK renamed to com.melsavia.blemidautumn (a device, not served): ByteUtil
package com.melsavia.blemidautumn.utils;

import java.util.Locale;

public class ByteUtil {
    /** Hex bytes separated by spaces, e.g. "0A FF". */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(String.format(Locale.US, "%02X", b & 255));
        }
        return sb.toString();
    }

    /** Hex bytes without separators, e.g. "0AFF". */
    public static String bytesToString1(byte[] bytes) {
        return bytesToString(bytes).replace(" ", "");
    }
}
