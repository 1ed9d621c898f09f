/*
 * Checks the troubleshooter and reconnect paths around FloatingViewService. The first test pairs a
 * type-5 band that cannot connect and walks the troubleshooter's two dialogs until Bluetooth is
 * switched off. It then plays the system's part: the state broadcasts, the enable request's
 * result, and the band becoming reachable again. The second test drops a connected band out of
 * reach and lets the service's reconnect task bring it back. The third checks only the window type
 * of the consent dialog built on the application context. Static state in
 * BandConnectionStatusImpl, BleApplication and SimBand is reset after each test.
 */
package com.dravavik.bledemo.dravavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import com.dravavik.ITroubleshooterCallback;
import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.bledemo.C500Band;
import com.dravavik.homesynch.FloatingViewService;
import com.dravavik.userlogin.UserDetailEntity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.melsavia.TroubleShooter;
import com.standin.band.SimBand;
import com.standin.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

/** The dashboard's troubleshooter restarts Bluetooth, and the band that could not connect connects again. */
@RunWith(RobolectricTestRunner.class)
public class TroubleshootTest {

    private static void idle(long seconds) {
        // Moves the main looper's clock forward by whole seconds and runs every delayed task that
        // falls due, with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    private static void bluetoothBroadcast(Application app, int state) { // what the system sends
        // Sent through the application, so every receiver registered for ACTION_STATE_CHANGED gets
        // it with the given EXTRA_STATE.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
    }

    @After
    public void disconnect() { // leave no connected band or reconnect throttle to the next test
        BandConnectionStatusImpl.disConnect("test end");
        // The looper runs for a second between the disconnect and the flag resets, so the
        // disconnect's posted work finishes before the flags are cleared.
        idle(1);
        BandConnectionStatusImpl.C500Status = false;
        BleApplication.isConnectioCall = 0;
        SimBand.reset();
    }

    @Test
    public void restartingBluetoothFromTheTroubleshooterReconnectsTheBand() {
        StubServer.start();
        SimBand.reset();
        Application app = RuntimeEnvironment.getApplication();
        AppSharedData shared = new AppSharedData(app);
        shared.setLoggedIn(true, "test");
        shared.setisMegoUserSync(true);
        UserDetailEntity.getInstance(app).setEmail("walker@example.com", "test");
        UserDetailEntity.getInstance(app).setName("Walker");
        // A stored type-5 band with SimBand's name and address and a finished scan make up the
        // state a paired user starts in.
        PrefUtil.save(app, "band_type", 5);
        PrefUtil.save(app, "com.melsavia.app.ACTION_DEVICE_NAME", SimBand.name);
        PrefUtil.save(app, "com.melsavia.app.ACTION_DEVICE_ADDRESS", SimBand.address);
        PrefUtil.save(app, "scan_complete", true);
        ((BleApplication) app).callInitSdk((BleApplication) app);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        SimBand.found = true;
        SimBand.bluetoothOn = false; // the phone's Bluetooth is on but stuck: the band cannot connect

        FloatingViewService.startService(app, "boot"); // the service that keeps the band connected
        Intent service = shadowOf(app).getNextStartedService();
        // Builds the service from the intent that startService queued, then creates and starts it
        // with start id 1.
        Robolectric.buildService(FloatingViewService.class, service).create().startCommand(0, 1);
        MainWristActivity home = Robolectric.buildActivity(MainWristActivity.class, new Intent(app, MainWristActivity.class)).setup().get();
        // Five looper seconds give the service its chance to connect. With SimBand.bluetoothOn
        // false, the band must still be disconnected afterwards.
        idle(5);
        assertFalse(SimBand.connected);

        // Opens the troubleshooter. Each click below reads the newest dialog, so the two clicks
        // follow the order in which the dialogs appear.
        home.findViewById(R.id.id_troubleshooting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick(); // "troubleshoot"
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick(); // "turn Bluetooth off and on"
        assertFalse(adapter.isEnabled());
        bluetoothBroadcast(app, BluetoothAdapter.STATE_OFF);
        idle(3);

        // Skips any other activity started for a result until the one with request code 1234. A
        // null result means the enable request was never started.
        ShadowActivity.IntentForResult ask = shadowOf(home).getNextStartedActivityForResult();
        while (ask != null && ask.requestCode != 1234) ask = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull(ask);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());
        // The adapter and the band are both made ready before the ON broadcast and the activity
        // result, so the reconnect these trigger can succeed.
        shadowOf(adapter).setEnabled(true); // the user allows it; Bluetooth comes back working
        SimBand.bluetoothOn = true;
        bluetoothBroadcast(app, BluetoothAdapter.STATE_ON);
        shadowOf(home).receiveResult(ask.intent, Activity.RESULT_OK, null);
        idle(5);

        assertTrue(SimBand.connected);
        assertTrue(BandConnectionStatusImpl.isConnected());
    }

    @Test
    public void aBandThatDropsItsLinkIsReconnectedOnceBackInReach() {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // A band is already connected before the service starts, so the first check sees a live
        // link.
        C500Band.connect();
        FloatingViewService.startService(app, "boot");
        Robolectric.buildService(FloatingViewService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        idle(3);
        assertTrue(BandConnectionStatusImpl.isConnected());

        // goOutOfReach drops the link, and one looper second lets the loss reach
        // BandConnectionStatusImpl.
        SimBand.goOutOfReach();
        idle(1);
        assertFalse(BandConnectionStatusImpl.isConnected());
        SimBand.found = true;
        BleApplication.isConnectioCall = 0; // the test's clock runs faster than the 8 s between attempts
        // Twenty-five looper seconds at 8 s per attempt leave room for about three reconnect
        // attempts.
        idle(25); // the service's reconnect task
        assertTrue(SimBand.connected);
        assertTrue(BandConnectionStatusImpl.isConnected());
        // Released here as well as in disconnect, so the C500 connection does not outlive this
        // test.
        C500Band.release();
    }

    @Test
    public void theConsentQuestionAskedFromTheBandServiceShowsOverOtherApps() {
        Application app = RuntimeEnvironment.getApplication(); // a service has no window of its own
        new TroubleShooter(app, new ITroubleshooterCallback() {
            public void onUserConsentClick() { }
            public void onUserConsentCancel() { }
            public void onOkayClickTypeB() { }
            public void onCancelClickTypeB() { }
            public void onOkayClickTypeA() { }
            public void onCancelClickTypeA() { }
        }).showUserConcentDialog();
        // getLatestDialog returns the most recently shown dialog, which here is the consent
        // dialog.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // Built on the application context, the dialog has no activity window to attach to, so the
        // test requires the overlay window type.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, consent.getWindow().getAttributes().type);
    }
}
