/*
 * Callback for a server request that returns a bitmap, with separate success and error paths.
 */
package com.dravavik.bledemo.mevolife;

import android.graphics.Bitmap;

public interface IBitmapUpdater {
    public void onServerBitmapSuccess(String msg, Bitmap bitmap);
    public void onServerBitmapError(String msg, String response);
}
