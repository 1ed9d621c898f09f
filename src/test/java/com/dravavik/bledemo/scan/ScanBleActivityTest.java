package com.dravavik.bledemo.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.caltalio.WelcomeBandSetUp;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.userlogin.BandDeviceInFo;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.standin.band.SimBand;
import com.standin.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

/** Pairing a band (the C500 model, band type 5) from the scan screen. */
@RunWith(RobolectricTestRunner.class)
public class ScanBleActivityTest {

    private Context app;

    @Before
    public void setUp() {
        StubServer.start();
        SimBand.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        PrefUtil.save(app, "band_type", 5);
    }

    private ScanBleActivity scan() {
        Intent intent = new Intent(app, ScanBleActivity.class).putExtra("band_type", 5);
        return Robolectric.buildActivity(ScanBleActivity.class, intent).setup().get();
    }

    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    @Test
    public void pairsTheBandItFindsAndOpensTheBandDetails() {
        SimBand.found = true;
        ScanBleActivity activity = scan();
        idle(11); // the scan result, then the screen asks "Is ... your device?"
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        ask.findViewById(R.id.connect).performClick();
        idle(3);

        assertTrue(SimBand.connected);
        assertEquals(SimBand.address, PrefUtil.getString(app, "com.melsavia.app.ACTION_DEVICE_ADDRESS"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(BandDeviceInFo.class.getName(), next.getComponent().getClassName());

        BandDeviceInFo info = Robolectric.buildActivity(BandDeviceInFo.class, next).setup().get();
        info.findViewById(R.id.got_it).performClick();
        idle(3);
        Intent setUp = shadowOf(info).getNextStartedActivity();
        assertEquals(WelcomeBandSetUp.class.getName(), setUp.getComponent().getClassName());
    }

    @Test
    public void aBandNotFoundLeavesTheNoDeviceMessage() {
        ScanBleActivity activity = scan();
        idle(11);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals(null, PrefUtil.getString(app, "com.melsavia.app.ACTION_DEVICE_ADDRESS"));
    }
}
