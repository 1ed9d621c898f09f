// Stand-in for the oplayer (WDB) band SDK (a device, not served): WDBDataCallback
package com.oplayer.wdblibrary.callback;

public interface WDBDataCallback {
    /** Today's steps, distance in metres and calories. */
    void onStepData(int steps, int distance, int calories);
}
