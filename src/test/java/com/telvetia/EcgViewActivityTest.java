/*
 * Runs an ECG measurement end to end against the simulated band. The band state lives in SimBand,
 * the paired device is saved through PrefUtil, and the bracelet service is handed to the
 * application's service connection by the test. The first test follows start, stop, the report,
 * its details card and the history list. It checks that the band's heart rate and fatigue index
 * reach each screen and that one record is stored. The second test makes one full run, then a
 * second start and stop with no sample in between. It checks that no second report opens and that
 * the database still holds one record.
 */
package com.telvetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.dao.DaoHandler;
import com.dravavik.userlogin.SignUpFlowTest;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.standin.band.SimBand;
import com.zjw.zhbraceletsdk.service.ZhBraceletService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Job 34: an ECG measurement on the zjw band is stored and shown in the ECG history. */
@RunWith(RobolectricTestRunner.class)
public class EcgViewActivityTest {

    @Test
    public void measurementIsStoredAndShownInTheHistory() {
        // The application under test is a BleApplication, whose service connection is needed
        // below.
        BleApplication app = (BleApplication) RuntimeEnvironment.getApplication();
        // Clears band state and records left by earlier tests. Setting found and connected then
        // makes the band reachable without a scan.
        SimBand.reset();
        SimBand.found = true;
        SimBand.connected = true;
        // The values the details card is expected to show, 77 and 35, differ from SimBand's
        // defaults after reset.
        SimBand.heartRate = 77;
        SimBand.fatigueIndex = 35;
        // Saves the band type, plus the simulated band's name and address as the paired device.
        PrefUtil.save(app, "band_type", 3);
        PrefUtil.save(app, "com.melsavia.app.ACTION_DEVICE_NAME", SimBand.name);
        PrefUtil.save(app, "com.melsavia.app.ACTION_DEVICE_ADDRESS", SimBand.address);
        // the zjw service binds as the application's connection receives it
        ZhBraceletService service = Robolectric.setupService(ZhBraceletService.class);
        // Passes the service's binder to the application's own connection, as a real bind would
        // deliver it.
        app.mServiceConnection_.onServiceConnected(new ComponentName(app, ZhBraceletService.class), service.onBind(null));

        EcgViewActivity ecg = Robolectric.buildActivity(EcgViewActivity.class).setup().get();
        SignUpFlowTest.assertShown(ecg, com.crrepa.ble.R.id.start, mig.mebase.handler.R.id.stop, R.id.ecg_history, mig.mebase.handler.R.id.back);
        ecg.findViewById(com.crrepa.ble.R.id.start).performClick();
        // SimBand posts its deliveries on the main looper, so idling lets the band's data arrive
        // before stop is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ecg.findViewById(mig.mebase.handler.R.id.stop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Stopping a run that got samples opens the report; Robolectric records that start rather
        // than performing it.
        Intent report = shadowOf(ecg).getNextStartedActivity();
        assertNotNull("no report opened", report);
        assertEquals(EcgReportActivity.class.getName(), report.getComponent().getClassName());
        // the report's details show the band's values of this measurement
        EcgReportActivity reportScreen = Robolectric.buildActivity(EcgReportActivity.class, report).setup().get();
        reportScreen.findViewById(R.id.ecg_report_details).performClick();
        // The details card is built from the intent the report's details button started.
        EcgDetailsCardActivity details = Robolectric.buildActivity(EcgDetailsCardActivity.class, shadowOf(reportScreen).getNextStartedActivity()).setup().get();
        assertEquals("77", ((TextView) details.findViewById(R.id.hearttext)).getText().toString());
        assertEquals("35", ((TextView) details.findViewById(R.id.fatigue_text)).getText().toString());

        EcgHistory history = Robolectric.buildActivity(EcgHistory.class).setup().get();
        RecyclerView list = history.findViewById(R.id.list_ecg);
        // A RecyclerView creates its rows only on measure and layout; without these, getChildAt(0)
        // would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        // With one record, the no-data view is hidden.
        assertEquals(View.GONE, history.findViewById(R.id.no_data_ecg).getVisibility());
        TextView values = list.getChildAt(0).findViewById(R.id.ecg_row_values);
        // The row text is the assertion message, so a failure shows what the row held.
        assertTrue(values.getText().toString(), values.getText().toString().contains("HR: 77"));
    }

    @Test
    public void aSecondRunStoppedBeforeAnySampleStoresNoRecord() {
        // Drops the shared DAO handler so this test opens its own database, and again in finally
        // so later tests do not reuse it.
        DaoHandler.daoHandler = null; // this test's own band database
        // AsyncTasks run inline on the calling thread, so the report's write is done before the
        // record count is checked.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the report's BP write ends within this test
        try {
            BleApplication app = (BleApplication) RuntimeEnvironment.getApplication();
            SimBand.reset();
            SimBand.found = true;
            SimBand.connected = true;
            PrefUtil.save(app, "band_type", 3);
            PrefUtil.save(app, "com.melsavia.app.ACTION_DEVICE_NAME", SimBand.name);
            PrefUtil.save(app, "com.melsavia.app.ACTION_DEVICE_ADDRESS", SimBand.address);
            ZhBraceletService service = Robolectric.setupService(ZhBraceletService.class);
            app.mServiceConnection_.onServiceConnected(new ComponentName(app, ZhBraceletService.class), service.onBind(null));

            EcgViewActivity ecg = Robolectric.buildActivity(EcgViewActivity.class).setup().get();
            ecg.findViewById(com.crrepa.ble.R.id.start).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ecg.findViewById(mig.mebase.handler.R.id.stop).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Taking the first run's report here leaves nothing queued, so the null check below
            // sees only what the second run started.
            assertNotNull("no report opened", shadowOf(ecg).getNextStartedActivity());

            // the second run is stopped before the band's first packet arrives
            ecg.findViewById(com.crrepa.ble.R.id.start).performClick();
            // No looper idle between start and stop, so no posted band data reaches this run.
            ecg.findViewById(mig.mebase.handler.R.id.stop).performClick();
            assertNull("the first run's result was reported again", shadowOf(ecg).getNextStartedActivity());
            // Still the single record of the first run: the empty run added none.
            assertEquals(1, new EcgDaoImp(app).getAlldata().size());
        } finally {
            DaoHandler.daoHandler = null;
        }
    }
}
