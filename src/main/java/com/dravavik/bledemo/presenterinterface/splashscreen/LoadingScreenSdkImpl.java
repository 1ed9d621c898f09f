/*
 * Runs per-type SDK start-up while the loading screen is shown, and clears LoadingScreen's
 * first-run flag.
 */
package com.dravavik.bledemo.presenterinterface.splashscreen;

import android.content.Context;

import com.ido.ble.BLEManager;
import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.dravavik.LoadingScreen;
import com.dravavik.bledemo.dravavik.MyLogger;

import java.lang.ref.WeakReference;

public class LoadingScreenSdkImpl {


    /**
     * Weak so that this object does not keep the screen's Context alive; InitSdk uses its own
     * argument instead of this field.
     */
    private WeakReference<Context> context;
    private int type;

    public LoadingScreenSdkImpl(Context context, int type) {
        this.context = new WeakReference<>(context);
        this.type = type;
    }


    /**
     * Type 0 initialises BLEManager, and type 3 starts the BLE service through the application
     * object, which must be a BleApplication or the cast fails; isFirst is cleared for every type.
     */
    public void InitSdk(Context context) {

        MyLogger.println("BleApplication.callInitSdk check aplication call >>>>> second INNER  "+type);
        if (type == 0) {
            BLEManager.init();
        }

        LoadingScreen.isFirst = false;

        if (type == 3) {
            ((BleApplication) context.getApplicationContext()).openBleService();
        }
    }


    /**
     * The null check lets a second call return without doing anything.
     */
    public void destroy() {
        if (null != context) {
            context.clear();
            context = null;
        }
    }
}
