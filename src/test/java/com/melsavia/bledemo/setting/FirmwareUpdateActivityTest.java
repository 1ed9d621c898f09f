/*
 * Checks that the firmware screen shows a connected band's reported firmware next to the current
 * version. The test binds a real BleService through Robolectric, sets up a simulated band and
 * saved pairing preferences, initialises the app's band SDK and connects so the band's version
 * gets stored. It then binds ConnectionService, taps the firmware row in band settings and reads
 * the text the firmware screen puts in its content view. Connection state, UserConfig device info
 * and the simulated band are all static, so tearDown clears each one.
 */
package com.melsavia.bledemo.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.dravavik.UserConfig;
import com.dravavik.bledemo.dravavik.sedentry.NewBandSettingActivityNew;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.dravavik.bledemo.utils.BluetoothUtil;
import com.dravavik.bledemo.utils.PrefUtil;
import com.melsavia.bledemo.ConnectionService;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.melsavia.blemidautumn.bluetooth.impl.BleService;
import com.standin.band.SimBand;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateActivityTest {

    @After
    public void tearDown() {
        // Disconnects first and idles so disconnect callbacks run before the device info is
        // cleared; otherwise a late callback could refill it for the next test.
        BandConnectionStatusImpl.disConnect("test end");
        shadowOf(Looper.getMainLooper()).idle();
        UserConfig.getInstance().fMdeviceInfo = null;
        SimBand.reset();
    }

    @Test
    public void aBandOnOlderFirmwareSeesItsVersionAgainstTheCurrentOne() {
        BleApplication app = (BleApplication) RuntimeEnvironment.getApplication();
        // BluetoothUtil keeps a static context that the SDK code reads, so it is set before
        // anything touches Bluetooth.
        BluetoothUtil.context = app;
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleService ble = Robolectric.setupService(BleService.class);
        // Binding by intent must answer with the real service's binder, otherwise the SDK's
        // bindService gets nothing back.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BleService.class),
                new ComponentName(app, BleService.class), ble.onBind(null));
        SimBand.reset();
        SimBand.found = true;
        SimBand.firmware = "2.1.2.0";
        // Band type 4, a completed scan and a saved name and address make the app treat the band
        // as paired, so connect can skip scanning.
        PrefUtil.save(app, "band_type", 4);
        PrefUtil.save(app, "scan_complete", true); // a paired band
        PrefUtil.save(app, "com.melsavia.app.ACTION_DEVICE_NAME", "band dfu");
        PrefUtil.save(app, "com.melsavia.app.ACTION_DEVICE_ADDRESS", SimBand.address);
        app.callInitSdk(app);
        shadowOf(Looper.getMainLooper()).idle(); // the SDK's service binds
        // The version is only recorded on connecting, and one simulated second lets the connect
        // callbacks finish.
        BandConnectionStatusImpl.getinstance(app, null, 1, 4).connect("test"); // the band reports its version on connecting
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        ConnectionService service = Robolectric.buildService(ConnectionService.class).create().get();
        // Band settings bind ConnectionService, so its binder is registered before the settings
        // screen is built.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ConnectionService.class), service.onBind(new Intent()));
        NewBandSettingActivityNew settings = Robolectric.buildActivity(NewBandSettingActivityNew.class).setup().get();
        settings.findViewById(R.id.firmwareLayout).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        FirmwareUpdateActivity screen = Robolectric.buildActivity(FirmwareUpdateActivity.class, open).setup().get();

        // The firmware screen's text is the first child of the content view, read as a TextView.
        String shown = ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
        assertEquals("Band firmware: 2.1.2.0\nCurrent firmware: 2.1.3.3", shown);
    }
}
