/*
 * Follows heart records from the simulated band to the phone database and the stub server. The
 * test pairs and connects a C500-type band, opens the dashboard, and triggers its pull-to-refresh
 * by calling the layout's private listener, which makes the records land in BandHeartDaoImpl.
 * AppSyncer then uploads them, and the helpers poll the server's band_sync table until the
 * expected record appears. A second reading and sync check that records already sent are not
 * stored on the server again. The teardown disconnects the band and resets shared statics so the
 * next test starts unconnected.
 */
package com.dravavik.bledemo.dravavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;

import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.dao.BandHearIwowntDaoImpl;
import com.dravavik.dao.BandHeartDaoImpl;
import com.dravavik.dao.BandHeartEntity;
import com.dravavik.userlogin.AppSyncer;
import com.dravavik.userlogin.UserDetailEntity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.standin.band.SimBand;
import com.standin.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The band's heart records: pulled from the band on the dashboard, kept on the phone, sent to the server once. */
@RunWith(RobolectricTestRunner.class)
public class BandHeartSyncTest {

    /**
     * Advances the main looper's clock, running any delayed work that falls due within the given
     * time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** How many of the user's heart records with this value the server keeps. */
    private static int onServer(StubServer server, String bpm) {
        // Counts only rows tagged with that module name and this test's email whose detail_data
        // matches, so other users' rows or other kinds of data are ignored.
        int n = 0;
        for (Map<String, Object> r : server.store.table("band_sync")) {
            Object data = r.get("data");
            if ("25".equals(String.valueOf(r.get("moduleName"))) && "pulse@example.com".equals(r.get("email"))
                    && data instanceof Map && bpm.equals(String.valueOf(((Map<?, ?>) data).get("detail_data")))) n++;
        }
        return n;
    }

    /** Runs the upload the dashboard's sync service runs, and waits for the server's answers. */
    private static void upload(Context app, StubServer server, String bpm) throws InterruptedException {
        // The upload answers arrive asynchronously.
        new AppSyncer(app).uploadData();
        // Waits until the record is seen, for at most 100 rounds. Each round idles 100 ms of
        // looper time and sleeps 30 ms of real time, so work off the main thread can progress too.
        for (int i = 0; i < 100 && onServer(server, bpm) == 0; i++) {
            idle(100);
            Thread.sleep(30);
        }
        // Ten more rounds let the rest of the upload's answers be handled, so counts read right
        // after are final.
        for (int i = 0; i < 10; i++) {
            idle(100);
            Thread.sleep(30);
        }
    }

    /**
     * Pulls the dashboard down. The layout calls its listener when its spinner animation ends,
     * which never happens under Robolectric (no drawing), so the pull is handed to the listener.
     */
    public static void pull(MainWristActivity home) throws Exception {
        SwipeRefreshLayout pull = home.findViewById(R.id.pullToRefresh);
        // The listener is a private field of SwipeRefreshLayout, read by reflection. A renamed
        // field in the support library would make this throw NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        // Three seconds of looper time leave room for the band reads the refresh starts.
        idle(3000);
    }

    @After
    public void tearDown() {
        BandConnectionStatusImpl.disConnect("test end"); // leave no connected band or reconnect throttle
        idle(100);
        // The C500 status flag and the connection attempt counter are statics that outlive the
        // test, so they are reset by hand.
        BandConnectionStatusImpl.C500Status = false;
        BleApplication.isConnectioCall = 0;
        SimBand.reset();
    }

    @Test
    public void heartRecordsReachThePhoneAndTheServerAndASecondSyncAddsOnlyTheNewOne() throws Exception {
        StubServer server = StubServer.start();
        SimBand.reset();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AppSharedData shared = new AppSharedData(app);
        shared.setLoggedIn(true, "test");
        // Logged in with band sync turned on, the upload is expected to include band data for this
        // user.
        shared.setisMegoUserSync(true);
        UserDetailEntity.getInstance(app).setEmail("pulse@example.com", "test");
        UserDetailEntity.getInstance(app).setName("Pulse");
        PrefUtil.save(app, "band_type", 5);
        PrefUtil.save(app, "com.melsavia.app.ACTION_DEVICE_NAME", SimBand.name);
        PrefUtil.save(app, "com.melsavia.app.ACTION_DEVICE_ADDRESS", SimBand.address);
        PrefUtil.save(app, "scan_complete", true); // a paired band
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // Readings are placed at fixed minutes after today's local midnight, so they belong to
        // today whatever time the test runs.
        long today = midnight.getTimeInMillis();
        ((BleApplication) app).callInitSdk((BleApplication) app); // what the start does for the paired band type
        // The band is found only after the SDK is set up for band type 5 and before the connection
        // below.
        SimBand.found = true;
        SimBand.heartRecords.add(new SimBand.Reading(today + 10 * 60000, 71));
        SimBand.heartRecords.add(new SimBand.Reading(today + 20 * 60000, 83));
        // The band must report connected before the dashboard opens, or the pull would have no
        // band to read.
        BandConnectionStatusImpl.getinstance(app, null, 1, 4).connect("test");
        idle(1000);
        assertTrue(BandConnectionStatusImpl.isConnected());

        MainWristActivity home = Robolectric.buildActivity(MainWristActivity.class, new Intent(app, MainWristActivity.class)).setup().get();
        idle(2000);
        pull(home);
        // Heart dates are stored as millisecond strings; heartSaved compares them exactly.
        assertTrue(heartSaved(app, today + 10 * 60000, "71"));
        assertTrue(heartSaved(app, today + 20 * 60000, "83"));

        upload(app, server, "83");
        assertEquals(1, onServer(server, "71"));
        assertEquals(1, onServer(server, "83"));
        // The lookup takes seconds, so the millisecond time is divided by 1000. A server id above
        // zero shows the phone recorded the upload.
        assertTrue(new BandHearIwowntDaoImpl(app).getHeartDataByTime((today + 10 * 60000) / 1000).getServerId() > 0);

        // A reading added after the first sync checks that the next pull picks up new records.
        SimBand.heartRecords.add(new SimBand.Reading(today + 30 * 60000, 95)); // a new reading on the band
        pull(home);
        assertTrue(heartSaved(app, today + 30 * 60000, "95"));
        upload(app, server, "95");
        assertEquals(1, onServer(server, "95"));
        // The earlier readings still appear once on the server, so the second upload skipped
        // records already sent.
        assertEquals(1, onServer(server, "71")); // the readings sent before are not stored twice
        assertEquals(1, onServer(server, "83"));
    }

    private static boolean heartSaved(Context app, long time, String bpm) {
        // Scans every stored heart row. Both the value and the exact time must match, so a
        // matching value at another time does not count.
        for (BandHeartEntity e : new BandHeartDaoImpl(app).getAllHeartLogs()) {
            if (bpm.equals(e.getHeartData()) && String.valueOf(time).equals(e.getHeartDate())) return true;
        }
        return false;
    }
}
