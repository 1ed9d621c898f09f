package com.dravavik.bledemo;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Looper;

import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.dravavik.bledemo.utils.PrefUtil;
import com.standin.band.SimBand;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/** For tests: the simulated band paired before and now connected as a C500 band (type 5). */
public final class C500Band {

    private C500Band() {
    }

    public static void connect() {
        Context app = RuntimeEnvironment.getApplication();
        SimBand.reset();
        SimBand.found = true;
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        PrefUtil.save(app, "band_type", 5);
        PrefUtil.save(app, "scan_complete", true);
        PrefUtil.save(app, "com.melsavia.app.ACTION_DEVICE_NAME", SimBand.name);
        PrefUtil.save(app, "com.melsavia.app.ACTION_DEVICE_ADDRESS", SimBand.address);
        BleApplication.isConnectioCall = 0; // an earlier test's attempt within 8 s would hold this one back
        BandConnectionStatusImpl.getinstance(app, null, 1, 0); // its kept instance still reads an earlier test's app
        BleApplication.getInstance().callInitSdk(BleApplication.getInstance());
        BleApplication.getInstance().connect(SimBand.address, SimBand.name);
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
    }

    /** Leaves no connection behind for the next test. */
    public static void release() {
        BandConnectionStatusImpl.disConnect("test");
        SimBand.reset();
    }
}
