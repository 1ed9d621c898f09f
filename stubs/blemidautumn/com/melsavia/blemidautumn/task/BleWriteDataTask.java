// Stand-in for the band SDK renamed to com.melsavia.blemidautumn (a device, not served): BleWriteDataTask
package com.melsavia.blemidautumn.task;

import android.content.Context;

/** One write to the band. */
public class BleWriteDataTask {
    final Context context;
    final byte[] data;

    public BleWriteDataTask(Context context, byte[] data) {
        this.context = context;
        this.data = data;
    }
}
