/*
 * Walks a band through pairing and unpairing under Robolectric, from the scan screen through the
 * band details and set-up pages to the home screen. setUp gives every test a signed-in user, an
 * enabled Bluetooth adapter and band type 5. Each test then builds the screens in the order the
 * app opens them, and passes each started Intent on to the next activity. idle() advances the main
 * looper so that posted scans, timeouts and dialogs run. SimBand's static fields (found,
 * connected, address) hold the band's side of the connection, and they are checked alongside the
 * saved preferences. disconnect() runs after every test and clears static connection state that
 * would otherwise carry into the next one.
 */
package com.dravavik.bledemo.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.caltalio.WelcomeBandSetUp;
import com.crrepa.ble.CRPBleClient;
import com.crrepa.ble.scan.callback.CRPScanCallback;
import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.DeviceFragmentNew;
import com.dravavik.bledemo.dravavik.MainWristActivity;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.userlogin.BandDeviceInFo;
import com.dravavik.userlogin.UserDetailEntity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.standin.band.SimBand;
import com.standin.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** Pairing a band (the C500 model, band type 5) from the scan screen to the home screen, and unpairing it. */
@RunWith(RobolectricTestRunner.class)
public class ScanBleActivityTest {

    /**
     * Set in setUp from RuntimeEnvironment. Two tests cast it to BleApplication, so the test
     * application must be that class.
     */
    private Context app;

    @Before
    public void setUp() {
        // The server and the band are reset before any screen is built, so no band or server state
        // from an earlier test is seen.
        StubServer.start();
        SimBand.reset();
        app = RuntimeEnvironment.getApplication();
        // Marks the default adapter as enabled, so the screens find Bluetooth switched on when
        // they start scanning.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Band type 5 is both saved here and passed in the scan Intent by scan(), so code reading
        // either source sees the same model.
        PrefUtil.save(app, "band_type", 5);
        AppSharedData shared = new AppSharedData(app); // a signed-in user
        shared.setLoggedIn(true, "test");
        shared.setisMegoUserSync(true);
        // The profile's email and name are set on the UserDetailEntity singleton that the details
        // and set-up screens read.
        UserDetailEntity.getInstance(app).setEmail("walker@example.com", "test");
        UserDetailEntity.getInstance(app).setName("Walker");
    }

    @After
    public void disconnect() { // leave no connected band or reconnect throttle to the next test
        // The one-second idle lets work posted by the disconnect run before the static fields
        // below are set back.
        BandConnectionStatusImpl.disConnect("test end");
        idle(1);
        // C500Status and isConnectioCall are static, so they are reset by hand here rather than
        // left to any activity teardown.
        BandConnectionStatusImpl.C500Status = false;
        BleApplication.isConnectioCall = 0;
        // Resetting the band last clears anything the disconnect left in its state during the idle
        // above.
        SimBand.reset();
    }

    /**
     * setup() runs create, start and resume, so the scan starts as soon as this returns. The
     * band_type extra 5 matches the preference saved in setUp.
     */
    private ScanBleActivity scan() {
        Intent intent = new Intent(app, ScanBleActivity.class).putExtra("band_type", 5);
        return Robolectric.buildActivity(ScanBleActivity.class, intent).setup().get();
    }

    /**
     * Runs every main-looper task due within the given seconds of simulated time. For example,
     * idle(11) carries the scan screen past its 10 s no-device check.
     */
    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    @Test
    public void pairsTheBandItFindsAndOpensTheBandDetails() {
        // found = true makes the band appear in the next scan.
        SimBand.found = true;
        ScanBleActivity activity = scan();
        idle(11); // the scan result, then the screen asks "Is ... your device?"
        // The latest dialog is the confirmation; its connect button starts the pairing.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        ask.findViewById(R.id.connect).performClick();
        // Three seconds of looper time let the connection finish before the checks.
        idle(3);

        assertTrue(SimBand.connected);
        // The connected band's address is saved under the ACTION_DEVICE_ADDRESS key, and the same
        // key is checked again after the home screen opens.
        assertEquals(SimBand.address, PrefUtil.getString(app, "com.melsavia.app.ACTION_DEVICE_ADDRESS"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        // After pairing, the scan screen hands over to BandDeviceInFo rather than going straight
        // to the home screen.
        assertEquals(BandDeviceInFo.class.getName(), next.getComponent().getClassName());

        // Each next screen is built from the Intent the previous one started, so the extras it set
        // carry over.
        BandDeviceInFo info = Robolectric.buildActivity(BandDeviceInFo.class, next).setup().get();
        info.findViewById(R.id.got_it).performClick();
        idle(3);
        Intent setUp = shadowOf(info).getNextStartedActivity();
        assertEquals(WelcomeBandSetUp.class.getName(), setUp.getComponent().getClassName());

        // the set-up pages: "next" on the welcome page, then "done" opens the home screen
        WelcomeBandSetUp welcome = Robolectric.buildActivity(WelcomeBandSetUp.class, setUp).setup().get();
        welcome.findViewById(R.id.use_next).performClick();
        idle(1);
        // Index 1 is the second set-up page, which the next button moves to.
        assertEquals(1, welcome.pager.getCurrentItem());
        // instantiateItem yields the page-1 fragment, whose view holds the done button.
        Fragment setUpPage = (Fragment) welcome.pager.getAdapter().instantiateItem(welcome.pager, 1);
        setUpPage.getView().findViewById(R.id.setup_done).performClick();
        Intent home = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainWristActivity.class.getName(), home.getComponent().getClassName());
        // done both starts the home screen and finishes the set-up screen.
        assertTrue(welcome.isFinishing());
        Robolectric.buildActivity(MainWristActivity.class, home).setup();
        idle(2);
        // The connection is still up once the home screen has been built and idled for two
        // seconds.
        assertTrue(BandConnectionStatusImpl.isConnected());
        assertEquals(SimBand.address, PrefUtil.getString(app, "com.melsavia.app.ACTION_DEVICE_ADDRESS"));
        assertEquals("EvnoMex Space", PrefUtil.getString(app, "com.melsavia.app.ACTION_DEVICE_NAME")); // the model
    }

    @Test
    public void skippingTheSetUpAndClosingItDuringTheWaitOpensNothingMore() {
        // The by_from extra "Banddevice" opens the set-up as it is opened from the band details
        // screen.
        Intent setUp = new Intent(app, WelcomeBandSetUp.class).putExtra("by_from", "Banddevice");
        ActivityController<WelcomeBandSetUp> welcome = Robolectric.buildActivity(WelcomeBandSetUp.class, setUp).setup();
        // skip_all shows a dialog, and the test taps its txtCancel control.
        welcome.get().findViewById(R.id.skip_all).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtCancel).performClick();
        welcome.pause().stop().destroy(); // the screen closes while "Please wait" shows
        // Three seconds cover the delayed work. Because the activity is already destroyed, it must
        // start no further screen.
        idle(3);
        assertNull(shadowOf(welcome.get()).getNextStartedActivity());
    }

    @Test
    public void unpairingOnTheDevicePageForgetsTheBandAndDisconnectsIt() throws Exception {
        // The preferences are filled the way a finished pairing leaves them, so the app treats
        // SimBand's address as its known band.
        SimBand.found = true;
        PrefUtil.save(app, "com.melsavia.app.ACTION_DEVICE_NAME", SimBand.name);
        PrefUtil.save(app, "com.melsavia.app.ACTION_DEVICE_ADDRESS", SimBand.address);
        PrefUtil.save(app, "scan_complete", true); // a paired band
        ((BleApplication) app).callInitSdk((BleApplication) app);
        // Connects directly through BandConnectionStatusImpl, without going through the scan
        // screen.
        BandConnectionStatusImpl.getinstance(app, null, 1, 4).connect("test");
        idle(1);
        assertTrue(SimBand.connected);

        MainWristActivity home = Robolectric.buildActivity(MainWristActivity.class, new Intent(app, MainWristActivity.class)).setup().get();
        idle(2);
        // Page 4 holds DeviceFragmentNew, and it is selected first so the pager creates that
        // fragment.
        home.pager.setCurrentItem(4);
        idle(1);
        DeviceFragmentNew device = (DeviceFragmentNew) home.pager.getAdapter().instantiateItem(home.pager, 4);
        // The "unpair" button runs this step, then restarts the app with System.exit(0), which
        // would end the test's JVM; so the test runs the step itself.
        Method release = DeviceFragmentNew.class.getDeclaredMethod("releaseLastDevice");
        // releaseLastDevice is not public, so reflection must lift the access check before
        // invoking it.
        release.setAccessible(true);
        release.invoke(device);
        idle(1);

        assertFalse(SimBand.connected); // the band was told
        assertFalse(BandConnectionStatusImpl.isConnected());
        // The stored address, the name and the scan_complete flag are all cleared, so on the next
        // start the app has no paired band.
        assertEquals(null, PrefUtil.getString(app, "com.melsavia.app.ACTION_DEVICE_ADDRESS"));
        assertEquals(null, PrefUtil.getString(app, "com.melsavia.app.ACTION_DEVICE_NAME"));
        assertFalse(PrefUtil.getBoolean(app, "scan_complete"));
    }

    @Test
    public void aBandNotFoundLeavesTheNoDeviceMessage() {
        // as on a phone, the screen posts its 10 s check a few ms after the band's scan started
        ((BleApplication) app).mBleClient = new CRPBleClient() {
            @Override
            public boolean scanDevice(CRPScanCallback callback, long periodMillis) {
                boolean started = super.scanDevice(callback, periodMillis);
                // The clock moves forward 5 ms after the real scan has begun, so the screen's
                // check is timed from slightly later than the scan.
                ShadowSystemClock.advanceBy(Duration.ofMillis(5));
                return started;
            }
        };
        // SimBand.found is not set in this test, so the scan comes back empty.
        ScanBleActivity activity = scan();
        idle(11);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_data).getVisibility());
        // getShownDialogs counts every dialog shown during the test. A count of 1 means the help
        // appeared a single time and no confirmation was shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size()); // the help, once
        assertEquals(null, PrefUtil.getString(app, "com.melsavia.app.ACTION_DEVICE_ADDRESS"));
    }

    @Test
    public void aBandThatComesInReachIsAskedAboutAfterSearchAgain() {
        ScanBleActivity activity = scan();
        idle(11); // no band in reach: "No band found" and its help
        // Cancelling the help means the next latest dialog can only come from the new scan.
        ShadowDialog.getLatestDialog().cancel();
        SimBand.found = true;
        // tvSearch starts a fresh scan, now with the band marked as found.
        activity.findViewById(R.id.tvSearch).performClick();
        idle(11); // the scan's period
        // A hidden no-data message shows that the new result replaced the earlier empty one.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_data).getVisibility());
        TextView ask = ShadowDialog.getLatestDialog().findViewById(R.id.text_is);
        // The asked text is passed as the failure message, so a mismatch shows what the screen
        // actually asked.
        assertTrue(ask.getText().toString(), ask.getText().toString().endsWith("your device?"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPhonePairedWithAnUnnamedDeviceStillAsksAboutTheBand() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The bonded device has an address but no name, so the scan screen has to handle a null
        // getName() and still reach the band.
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice("00:11:22:33:44:55"))); // paired, no name
        SimBand.found = true;
        scan();
        idle(11); // the scan result, then the screen asks "Is ... your device?"
        TextView ask = ShadowDialog.getLatestDialog().findViewById(R.id.text_is);
        assertTrue(ask.getText().toString(), ask.getText().toString().endsWith("your device?"));
    }

    @Test
    public void theBandDetailsReportAMayBirthdayAsMonthFive() {
        Calendar birth = Calendar.getInstance();
        // Calendar months count from zero, so Calendar.MAY is 4, and the expected value 5 is the
        // one-based month.
        birth.set(1990, Calendar.MAY, 15, 12, 0, 0);
        UserDetailEntity.getInstance(app).setDateofbirth(birth.getTimeInMillis() / 1000); // stored in seconds
        // The resource extra gives the details screen its band image.
        Robolectric.buildActivity(BandDeviceInFo.class, new Intent(app, BandDeviceInFo.class).putExtra("resource", R.drawable.ido_black)).setup();
        idle(1);
        // the birthday month handed to the reward events
        assertEquals(5, app.getSharedPreferences("meward_sdk", Context.MODE_PRIVATE).getInt("property_DY4NFW", -1));
    }
}
