/*
 * Pairs a type-5 band through prefs and callInitSdk, then calls MyBootReceiver with the boot
 * intent and checks that it starts FloatingViewService. The test builds that service from the
 * queued intent, sends a Bluetooth ON broadcast and runs the looper for five seconds, after which
 * the band must be connected. It then inflates the service's notification with id 0 and checks its
 * text and that the settings icon has a click listener. The After method clears the connection and
 * the static flags so the next test starts disconnected.
 */
package com.dravavik.bledemo.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dravavik.bledemo.BleApplication;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.homesynch.FloatingViewService;
import com.standin.band.SimBand;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/** After a reboot the paired band's service starts, and Bluetooth coming on reconnects the band. */
@RunWith(RobolectricTestRunner.class)
public class MyBootReceiverTest {

    @After
    public void disconnect() { // leave no connected band or reconnect throttle to the next test
        BandConnectionStatusImpl.disConnect("test end");
        // Runs the disconnect's pending work on the looper before the static flags are reset.
        shadowOf(Looper.getMainLooper()).idle();
        BandConnectionStatusImpl.C500Status = false;
        BleApplication.isConnectioCall = 0;
    }

    @Test
    public void bootStartsTheServiceAndBluetoothOnReconnectsTheBand() {
        SimBand.reset();
        SimBand.found = true;
        Application app = RuntimeEnvironment.getApplication();
        PrefUtil.save(app, "band_type", 5);
        PrefUtil.save(app, "com.melsavia.app.ACTION_DEVICE_NAME", SimBand.name);
        PrefUtil.save(app, "com.melsavia.app.ACTION_DEVICE_ADDRESS", SimBand.address);
        PrefUtil.save(app, "scan_complete", true);
        ((BleApplication) app).callInitSdk(app); // what the start does for the paired band type
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        // onReceive is called directly rather than by broadcast, so only this receiver handles the
        // boot intent.
        new MyBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Robolectric only records the started service's intent; the service itself is built in
        // the step below.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FloatingViewService.class.getName(), started.getComponent().getClassName());

        Robolectric.buildService(FloatingViewService.class, started).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        // Five looper seconds for the service to react to the ON state and connect the band.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertTrue(SimBand.commands.toString(), SimBand.connected);

        // the service's notification shows its words and a tappable Sync in the shade
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // contentView.apply inflates the RemoteViews into a real view, so its text and listeners
        // can be read.
        View drawn = shadowOf(nm).getNotification(0).contentView.apply(app, null);
        assertEquals("Tap to connect and sync", ((TextView) drawn.findViewById(R.id.text)).getText().toString());
        assertTrue(drawn.findViewById(R.id.setting_icon).hasOnClickListeners());
    }
}
