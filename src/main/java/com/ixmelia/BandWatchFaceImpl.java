package com.ixmelia;

import android.content.Context;

import com.crrepa.ble.conn.callback.CRPDeviceDisplayWatchFaceCallback;
import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MyLogger;

/**
 * Sets the band's watch face. Only band type 5 (the com.crrepa SDK) has watch faces: the chosen
 * face is sent to the band, stored, and the band's face is read back and reported to the callback.
 */
public class BandWatchFaceImpl {

    public interface BandWatchFaceCallback {
        void getSelectedWatchface(int watchface);
    }

    private final Context context;
    private final int type;
    private final BandWatchFaceCallback callback;

    public BandWatchFaceImpl(Context context, int type, BandWatchFaceCallback callback) {
        this.context = context;
        this.type = type;
        this.callback = callback;
    }

    public void setWatchFace(int face) {
        MyLogger.println("BandWatchFaceImpl.setWatchFace " + face + " type " + type);
        if (type != 5 || BleApplication.getInstance().mBleConnection == null) {
            return;
        }
        BleApplication.getInstance().mBleConnection.sendDisplayWatchFace(face);
        new FitSharedPrefreces(context).setWatchFace(face);
        BleApplication.getInstance().mBleConnection.queryDisplayWatchFace(new CRPDeviceDisplayWatchFaceCallback() {
            @Override
            public void onDisplayWatchFace(int watchFace) {
                if (callback != null) {
                    callback.getSelectedWatchface(watchFace);
                }
            }
        });
    }
}
