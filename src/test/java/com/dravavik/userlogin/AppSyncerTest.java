/*
 * Robolectric tests of syncing band data between the local band database and the stub server. Rows
 * are stored through the band DAOs or through ApiManager's blood pressure callback.
 * AppSyncer.syncModule uploads a module's rows, and ServerToClientSync.startSyncing stores the
 * rows the server sends down. Each test nulls DaoHandler.daoHandler first so it works on a fresh
 * database. The upload tests count what reached the server by the size of its band_sync table.
 */
package com.dravavik.userlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dravavik.bledemo.ApiManager;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.dao.AppSyncImpl;
import com.dravavik.dao.BandDaoImpl;
import com.dravavik.dao.BandHeartDaoImpl;
import com.dravavik.dao.BandSleepDaoImpl;
import com.dravavik.dao.BandSleepEntity;
import com.dravavik.dao.BandSyncDataEntity;
import com.dravavik.dao.DaoHandler;
import com.standin.server.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** Band steps kept on the phone go to the server once; a second sync sends only what is new. */
@RunWith(RobolectricTestRunner.class)
public class AppSyncerTest {

    /**
     * Polls for up to 100 rounds of 100 ms looper time plus a 30 ms real sleep, until the table
     * holds requests rows. It then runs 10 more rounds unconditionally so the server's replies are
     * handled and written back before the asserts. A timeout just returns.
     */
    private static void waitFor(StubServer server, int requests) throws InterruptedException {
        for (int i = 0; i < 100 && server.store.table("band_sync").size() < requests; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
    }

    /**
     * Stores one day with fixed distance, calories and band id, and returns the phone's row id. It
     * passes true to insertBandEntity, where the server-update test passes false.
     */
    private static long storeDay(Context app, String steps, long day) {
        BandSyncDataEntity entity = new BandSyncDataEntity();
        entity.setStepDate(String.valueOf(day));
        entity.setSteps(steps);
        entity.setDistance("3000");
        entity.setCalories("150");
        entity.setBandId("C500");
        long id = new BandDaoImpl(app).insertBandEntity(entity, true);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS); // the sync record is queued after 500 ms
        return id;
    }

    @Test
    public void stepsGoToTheServerOnceAndASecondSyncSendsOnlyNewDays() throws Exception {
        DaoHandler.daoHandler = null; // this test's own band database, without the uploads earlier tests queued
        StubServer server = StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        PrefUtil.save(app, "band_type", 5);
        UserDetailEntity.getInstance(app).setEmail("walker@example.com", "test");
        PrefUtil.save(app, "com.melsavia.app.ACTION_DEVICE_ADDRESS", "C5:00:00:00:00:01"); // a paired band
        PrefUtil.save(app, "com.melsavia.app.ACTION_DEVICE_NAME", "C500");

        long first = storeDay(app, "4200", 1700000000000L);
        new AppSyncer(app).syncModule(14);
        waitFor(server, 1);
        assertEquals(1, server.store.table("band_sync").size());
        // A positive server id on the phone's row shows that the upload's answer was written back.
        assertTrue(new BandDaoImpl(app).getWristDetailByID(first).getServerId() > 0);
        assertTrue(new AppSyncImpl(app).isSynced(14));

        // This date is 86,400,000 ms, exactly one day, after the first one.
        storeDay(app, "5100", 1700086400000L);
        new AppSyncer(app).syncModule(14);
        waitFor(server, 2);
        // Two rows, not three: if the first day had been sent again, the table would hold 3.
        assertEquals(2, server.store.table("band_sync").size());
        // The second upload carries the e-mail saved above.
        assertEquals("walker@example.com", server.store.table("band_sync").get(1).get("email"));

        BandSleepEntity night = new BandSleepEntity(); // a sleep record goes the same way (module 9)
        night.setStartTime(1700000000000L);
        night.setEndTime(1700020000000L);
        night.setSleepType(1);
        night.setBandId("C500");
        long sleepId = new BandSleepDaoImpl(app).insertSleepData(night, true, "band");
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        new AppSyncer(app).syncModule(9);
        waitFor(server, 3);
        assertEquals(3, server.store.table("band_sync").size());
        // The sleep row gets its server id back, just as the step row did.
        assertTrue(new BandSleepDaoImpl(app).getSleepDataByID(sleepId).getServerId() > 0);
    }

    @Test
    public void aServerUpdateOfAStoredDayChangesThatDaysRow() {
        DaoHandler.daoHandler = null;
        Context app = RuntimeEnvironment.getApplication();
        BandSyncDataEntity day = new BandSyncDataEntity();
        day.setStepDate("1700000000000");
        day.setSteps("4200");
        day.setDistance("3000");
        day.setCalories("150");
        day.setBandId("C500");
        day.setServerId(7); // the server's id for the day, not the phone's row id
        long id = new BandDaoImpl(app).insertBandEntity(day, false);

        day.setSteps("5100"); // the same day, walked on, as the server sends it back
        // The list overload, given the same server id, must update the existing phone row rather
        // than add a new one. That is why the step count read by the old row id changes.
        new BandDaoImpl(app).insertBandEntity(Collections.singletonList(day), false);
        assertEquals("5100", new BandDaoImpl(app).getWristDetailByID(id).getSteps());
    }

    @Test
    public void aBloodPressureReadingWithoutItsLowValueIsNotStoredAndTheNextOneIs() throws Exception {
        DaoHandler.daoHandler = null;
        Context app = RuntimeEnvironment.getApplication();
        JSONObject partial = new JSONObject().put("serverId", "9").put("detail_data", "1700000000")
                .put("timeStamp", "2023-11-14 15:00:00").put("high_value", "120").put("low_value", "");
        JSONObject whole = new JSONObject().put("serverId", "10").put("detail_data", "1700003600")
                .put("timeStamp", "2023-11-14 16:00:00").put("high_value", "118").put("low_value", "76");
        // Each reading goes into the array as a JSON string, not as a nested object.
        JSONArray value = new JSONArray().put(partial.toString()).put(whole.toString());
        // syncedTime is the same instant as the second reading's detail_data, in milliseconds
        // rather than seconds.
        new ServerToClientSync(app).startSyncing(26, new JSONObject().put("value", value).put("syncedTime", 1700003600000L).toString());
        assertFalse(new BandHeartDaoImpl(app).isExist(0, 120)); // no reading of 120 over 0
        // The bad first reading must not stop the second one from being stored.
        assertTrue(new BandHeartDaoImpl(app).isExist(76, 118));
    }

    @Test
    public void aNewBloodPressureReadingWithTheSameValuesAsAnOldOneGoesToTheServerToo() throws Exception {
        DaoHandler.daoHandler = null;
        StubServer server = StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        PrefUtil.save(app, "band_type", 5);
        UserDetailEntity.getInstance(app).setEmail("walker@example.com", "test");
        PrefUtil.save(app, "com.melsavia.app.ACTION_DEVICE_ADDRESS", "C5:00:00:00:00:01");
        PrefUtil.save(app, "com.melsavia.app.ACTION_DEVICE_NAME", "C500");

        ApiManager.getInstance().onBloodPressureChange(120, 80); // the band's measurement
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.HOURS); // the sync record is queued after 500 ms
        ApiManager.getInstance().onBloodPressureChange(120, 80); // measured again an hour later
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // Both readings are 120 over 80, yet two uploads are expected: equal values taken an hour
        // apart are separate readings.
        new AppSyncer(app).syncModule(26);
        waitFor(server, 2);
        assertEquals(2, server.store.table("band_sync").size());
    }
}
