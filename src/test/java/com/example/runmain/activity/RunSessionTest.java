/*
 * Tests run tracking and session summaries under Robolectric. The first two tests feed RunActivity
 * simulated GPS fixes through the shadow LocationManager, advancing the looper clock a minute
 * before each fix. They read the distance label, and the first test also stops the run, opens
 * TrackerSummaryActivityNew and reads back the stored log row with PedometerDaoImpl. The last two
 * tests insert a band session through SportsGPSDataImpl and open GPSTrackerSummeryActivity with
 * that session's row id.
 */
package com.example.runmain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.userlogin.SignUpFlowTest;
import com.eldaren.GPSData;
import com.eldaren.GPSDataList;
import com.eldaren.GPSTrackerSummeryActivity;
import com.eldaren.SportsGPSDataImpl;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.example.runmain.models.PedoLogsEntity;
import com.example.runmain.utils.PedometerDaoImpl;
import com.standin.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RunSessionTest {

    /**
     * Builds a GPS fix at a fixed longitude with 5 m accuracy and the given wall time. Its
     * elapsed-realtime stamp is taken from the clock at creation, so the fix looks current. A
     * latitude step of 0.0009 degrees is about 100 m, since one degree of latitude is about 111
     * km.
     */
    private static Location fix(double lat, long t) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(77.5946);
        l.setAccuracy(5);
        l.setTime(t);
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    @Test
    public void aGpsRunRecordsTheDistanceOfItsFixesAndTheSummaryShowsAndStoresIt() {
        StubServer.start();
        // Location access is allowed before the run screen is built and started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        RunActivity run = Robolectric.buildActivity(RunActivity.class).setup().get();
        LocationManager lm = (LocationManager) run.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is switched on in the shadow so the simulated fixes below reach the run
        // screen.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        run.findViewById(R.id.btn_run_start).performClick();

        long t = System.currentTimeMillis();
        for (int i = 0; i < 3; i++) {
            // A minute passes on the looper clock before each fix, matching the 60 s spacing of
            // the fix times.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            shadowOf(lm).simulateLocation(fix(12.9716 + i * 0.0009, t + i * 60000));
            shadowOf(Looper.getMainLooper()).idle();
        }
        String shown = ((TextView) run.findViewById(R.id.tv_run_distance)).getText().toString();
        // Three fixes make two 0.0009 degree steps, about 200 m, which the screen shows as 0.20
        // km.
        assertEquals("0.20 km", shown);

        run.findViewById(R.id.btn_run_stop).performClick();
        Intent summary = shadowOf(run).getNextStartedActivity();
        assertEquals(TrackerSummaryActivityNew.class.getName(), summary.getComponent().getClassName());
        TrackerSummaryActivityNew screen = Robolectric.buildActivity(TrackerSummaryActivityNew.class, summary).setup().get();
        String km = ((TextView) screen.findViewById(R.id.tvTotalDistanceValue)).getText().toString();
        // Only the leading digits are checked, since the summary may format the same distance with
        // more places.
        assertTrue(km, km.startsWith("0.2"));
        SignUpFlowTest.assertShown(screen, R.id.tvSave, R.id.tvShare, R.id.iv_feeling3, R.id.iv_surface3);

        ArrayList<PedoLogsEntity.PedoLogsDetail> stored = new PedometerDaoImpl(screen).getAllPedo();
        assertEquals(1, stored.size());
        assertEquals("GPS", stored.get(0).getTrackingProvider());
        // The stored distance is in metres and is allowed 2 m either side of 200.
        assertEquals(200, stored.get(0).getDistance(), 2);
        // The stored path includes the last fix, whose latitude is 12.9716 + 2 × 0.0009 = 12.9734.
        assertTrue(stored.get(0).getLocationJson().contains("12.9734"));
    }

    @Test
    public void noDistanceIsCountedWhileARunIsPaused() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        RunActivity run = Robolectric.buildActivity(RunActivity.class).setup().get();
        LocationManager lm = (LocationManager) run.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        run.findViewById(R.id.btn_run_start).performClick();
        long t = System.currentTimeMillis();
        // 100 m, a pause in which the runner walks about 1 km, then another 100 m
        double[] lats = {12.9716, 12.9725, 12.9815, 12.9824};
        for (int i = 0; i < lats.length; i++) {
            // The button is pressed twice before the fix after the long jump, pausing and then
            // resuming. The asserted 0.20 km therefore requires that the first fix after resuming
            // is not joined to the fix before the pause.
            if (i == 2) {
                run.findViewById(R.id.btn_run_pause).performClick();
                run.findViewById(R.id.btn_run_pause).performClick();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            shadowOf(lm).simulateLocation(fix(lats[i], t + i * 60000));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("0.20 km", ((TextView) run.findViewById(R.id.tv_run_distance)).getText().toString());
    }

    @Test
    public void aBandGpsSessionOpensItsSummaryWithDistanceAndTime() {
        Context app = RuntimeEnvironment.getApplication();
        // A paired band name and address, plus a user name, are stored in preferences before the
        // session store is used.
        PrefUtil.save(app, "com.melsavia.app.ACTION_DEVICE_NAME", "SW");
        PrefUtil.save(app, "com.melsavia.app.ACTION_DEVICE_ADDRESS", "C4:7C:8D:6A:10:21");
        new FitSharedPrefreces(app).setUserName("ravi@mail.example");
        SportsGPSDataImpl sessions = new SportsGPSDataImpl(app);
        GPSDataList session = new GPSDataList();
        session.setStartDate("1765850000");
        // Start and end are 930 seconds apart, the same as the duration, and 930 s is 15 min 30 s,
        // shown as 00:15:30.
        session.setEndDate("1765850930");
        session.setDistance("2.5");
        session.setCalories("150.0");
        session.setAveragePace("6.12");
        session.setCadence("160");
        session.setStepSport("3100");
        session.setTimeDuration("930");
        session.setSportModel("Running");
        sessions.insertGPSList(session);
        // The session's row id is looked up by its start time and passed to the summary as the id
        // extra.
        String id = sessions.getId("1765850000");
        GPSData point = new GPSData();
        point.setDate("1765850001");
        point.setLat("12.9716");
        point.setLng("77.5946");
        sessions.insertGPSData(point, id);

        GPSTrackerSummeryActivity screen = Robolectric.buildActivity(GPSTrackerSummeryActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        // The stored distance 2.5 is shown with two decimal places.
        assertEquals("2.50", ((TextView) screen.findViewById(R.id.tvTotalDistanceValue)).getText().toString());
        assertEquals("00:15:30", ((TextView) screen.findViewById(R.id.tvTotalTimeValue)).getText().toString());
        assertEquals("150.0", ((TextView) screen.findViewById(R.id.tvCaloriesValue)).getText().toString());
        SignUpFlowTest.assertShown(screen, R.id.tvSave, R.id.tvShare);
    }

    @Test
    public void aSessionWithAShortPaceOpensItsSummaryAndShowsThePace() {
        Context app = RuntimeEnvironment.getApplication();
        PrefUtil.save(app, "com.melsavia.app.ACTION_DEVICE_NAME", "SW");
        PrefUtil.save(app, "com.melsavia.app.ACTION_DEVICE_ADDRESS", "C4:7C:8D:6A:10:21");
        new FitSharedPrefreces(app).setUserName("ravi@mail.example");
        SportsGPSDataImpl sessions = new SportsGPSDataImpl(app);
        GPSDataList session = new GPSDataList();
        session.setStartDate("1765860000");
        session.setEndDate("1765860600");
        session.setDistance("1.0");
        session.setCalories("60.0");
        // A pace with one decimal, no cadence and no step count must still open the summary,
        // showing the pace as stored.
        session.setAveragePace("6.1");
        session.setTimeDuration("600");
        session.setSportModel("Running");
        sessions.insertGPSList(session);

        GPSTrackerSummeryActivity screen = Robolectric.buildActivity(GPSTrackerSummeryActivity.class,
                new Intent().putExtra("id", sessions.getId("1765860000"))).setup().get();
        assertEquals("6.1", ((TextView) screen.findViewById(R.id.tvAveragePaceValue)).getText().toString());
    }
}
