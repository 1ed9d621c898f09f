/*
 * Runs every band type through the whole app flow against SimBand and StubServer: device choice
 * grid, scan, info and setup screens, dashboard, a data pull, a device-page setting and the
 * step-goal ruler. bindableServices makes bindService return the SDK services for types 3 and 4,
 * and signedIn stores a logged-in user before anything else. The later tests use paired to skip
 * the choice and scan. They cover temperature, sleep and heart records, alarms, and an upload to
 * the server. Static connection flags and SimBand are reset after each test and between the models
 * in the loop.
 */
package com.dravavik.bledemo.presenterinterface.bandconnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.caltalio.WelcomeBandSetUp;
import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.dravavik.AlarmActivity;
import com.dravavik.bledemo.dravavik.AlarmEditActivity;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.BandHeartSyncTest;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MainWristActivity;
import com.dravavik.bledemo.dravavik.MevoCalendar2;
import com.dravavik.bledemo.dravavik.PreviewBandStepsSetting;
import com.dravavik.bledemo.scan.ScanBleActivity;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.dao.BandDaoImpl;
import com.dravavik.dao.BandHeartDaoImpl;
import com.dravavik.dao.BandHeartEntity;
import com.dravavik.dao.BandSyncDataEntity;
import com.dravavik.userlogin.AppSyncer;
import com.dravavik.userlogin.BandDeviceInFo;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.userlogin.devices.DeviceCheckAll;
import com.dravavik.userlogin.devices.NewBandDevices;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.melsavia.blemidautumn.bluetooth.impl.BleService;
import com.standin.band.SimBand;
import com.standin.server.StubServer;
import com.syrofen.megobase.ShopHomeTest;
import com.zjw.zhbraceletsdk.application.ZhbraceletApplication;
import com.zjw.zhbraceletsdk.service.ZhBraceletService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Every band model on the device choice screen pairs through its own SDK, reaches the home screen, syncs and takes a setting. */
@RunWith(RobolectricTestRunner.class)
public class BandModelsTest {

    /**
     * Cast to BleApplication because callInitSdk is declared there.
     */
    private final BleApplication app = (BleApplication) RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // The disconnect comes first, and the one looper second lets its posted work finish before
        // the flags are cleared.
        BandConnectionStatusImpl.disConnect("test end");
        idle(1);
        BandConnectionStatusImpl.C500Status = false;
        BleApplication.isConnectioCall = 0;
        // Clears the bracelet SDK's stored service, so a later test binds its own.
        ZhbraceletApplication.setZhBraceletService(null);
        SimBand.reset();
    }

    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    /** The bound services of the SDKs of types 3 and 4, as the system would bind them. */
    private void bindableServices() {
        // Both services are created first, and their binders are registered so that binding either
        // intent connects at once to these instances.
        ZhBraceletService zh = Robolectric.setupService(ZhBraceletService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, ZhBraceletService.class),
                new ComponentName(app, ZhBraceletService.class), zh.onBind(null));
        BleService ble = Robolectric.setupService(BleService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BleService.class),
                new ComponentName(app, BleService.class), ble.onBind(null));
    }

    private void signedIn() {
        StubServer.start();
        // The adapter is reported as enabled for all the pairing flows below.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AppSharedData shared = new AppSharedData(app);
        shared.setLoggedIn(true, "test");
        shared.setisMegoUserSync(true);
        UserDetailEntity.getInstance(app).setEmail("walker@example.com", "test");
        UserDetailEntity.getInstance(app).setName("Walker");
        bindableServices();
    }

    @Test
    public void eachModelPairsReachesHomeSyncsAndTakesASetting() throws Exception {
        signedIn();
        // {grid position, the band type that tile stores}; 12 is a type 7 tile
        int[][] models = {{0, 6}, {1, 5}, {2, 1}, {3, 3}, {6, 2}, {7, 0}, {8, 4}, {12, 7}};
        for (int[] model : models) {
            String which = "type " + model[1];
            SimBand.reset();
            SimBand.found = true;
            // The values are offset by type (type 5 gives 4005 steps and 65 % battery), so a
            // number left over from another model would not match.
            SimBand.steps = 4000 + model[1];
            SimBand.battery = 60 + model[1];
            // Both device-page settings start in a known state, so the single click below changes
            // them the same way for every model.
            PrefUtil.save(app, "band_time_mode", 0); // the device page starts at 24 hour, quiet period off
            new FitSharedPrefreces(app).setDND(false);

            ActivityController<NewBandDevices> choice = Robolectric.buildActivity(NewBandDevices.class).setup();
            idle(1);
            RecyclerView grid = choice.get().findViewById(mig.mebase.handler.R.id.recyclerView);
            // The grid is measured and laid out by hand at 1080 by 8000 px, so every tile up to
            // position 12 has a view holder to click.
            grid.measure(0, 0);
            grid.layout(0, 0, 1080, 8000);
            // Each tile's clickable view is tagged with its position plus one; for example,
            // position 12 uses tag 13.
            grid.findViewHolderForAdapterPosition(model[0]).itemView.findViewWithTag(model[0] + 1).performClick();
            idle(1);
            assertEquals(which, DeviceCheckAll.class.getName(), shadowOf(choice.get()).getNextStartedActivity().getComponent().getClassName());
            // The tile click must have stored the tile's type, which is read back through
            // Util.getBandType.
            assertEquals(which, model[1], Util.getBandType(app));

            // DeviceCheckAll restarts the app with "need_call_init"; the start initialises the
            // model's SDK and the splash opens the scan for the model (LoadingScreen.deviceChoiceIntent)
            PrefUtil.save(app, "need_call_init", true);
            app.callInitSdk(app);
            idle(1);
            ActivityController<ScanBleActivity> scan = Robolectric.buildActivity(ScanBleActivity.class,
                    new Intent(app, ScanBleActivity.class).putExtra("band_type", Util.getBandType(app))).setup();
            // Eleven looper seconds for the scan to find the band and show its connect dialog.
            idle(11);
            ShadowDialog.getLatestDialog().findViewById(R.id.connect).performClick();
            idle(3);
            assertTrue(which, SimBand.connected);
            Intent next = shadowOf(scan.get()).getNextStartedActivity();
            assertNotNull(which, next);
            assertEquals(which, BandDeviceInFo.class.getName(), next.getComponent().getClassName());

            BandDeviceInFo info = Robolectric.buildActivity(BandDeviceInFo.class, next).setup().get();
            info.findViewById(R.id.got_it).performClick();
            idle(3);
            // Each screen is built from the intent the previous screen started, following the
            // app's own hand-off.
            WelcomeBandSetUp welcome = Robolectric.buildActivity(WelcomeBandSetUp.class, shadowOf(info).getNextStartedActivity()).setup().get();
            welcome.findViewById(R.id.use_next).performClick();
            idle(1);
            // instantiateItem returns the pager's page 1, whose done button starts the dashboard.
            Fragment setUpPage = (Fragment) welcome.pager.getAdapter().instantiateItem(welcome.pager, 1);
            setUpPage.getView().findViewById(R.id.setup_done).performClick();
            Intent home = shadowOf(welcome).getNextStartedActivity();
            assertEquals(which, MainWristActivity.class.getName(), home.getComponent().getClassName());
            ActivityController<MainWristActivity> main = Robolectric.buildActivity(MainWristActivity.class, home).setup();
            idle(2);
            assertTrue(which, BandConnectionStatusImpl.isConnected());

            // After the pull, the day's row is looked up by the key MevoCalendar2 derives from the
            // current time, and its steps must equal SimBand.steps.
            BandHeartSyncTest.pull(main.get());
            BandSyncDataEntity day = new BandDaoImpl(app).getWristDetailByDate(
                    MevoCalendar2.getInitialTime(System.currentTimeMillis(), 1, 0, "Graph"));
            assertNotNull(which, day);
            assertEquals(which, String.valueOf(SimBand.steps), day.getSteps());

            // Opens the dashboard tab whose battery label and setting controls are read next.
            main.get().findViewById(R.id.tabLayout4).performClick();
            idle(2);
            if (model[1] == 1 || model[1] == 4 || model[1] == 5 || model[1] == 7) { // the models whose SDK reports the battery
                assertEquals(which, SimBand.battery + "%", ((TextView) main.get().findViewById(R.id.tvBattery)).getText().toString());
            }
            if (model[1] == 4) assertEquals(which, "EvnoMex Bold HR BAND", PrefUtil.getString(app, "com.melsavia.app.ACTION_DEVICE_NAME"));
            SimBand.commands.clear();
            // isTimeFormet decides which control gets the click: the hour layout or the
            // quiet-period control.
            boolean clockOnPage = BandConnectionStatusImpl.isTimeFormet();
            main.get().findViewById(clockOnPage ? R.id.hourLayout : R.id.notdisturb).performClick();
            idle(1);
            // The array is indexed by band type, so expected[5] is the command for type 5. Its
            // order follows types 0 to 7, not grid positions.
            String[] expected = {"unit 12h", "kct setDisturb 1", "confirmPwd 0000 false", "timeFormat 12h",
                    "write setHourFormat false", "timeSystem 1", "dnd true", "kct setDisturb 1"};
            assertTrue(which + " " + SimBand.commands, SimBand.received(expected[model[1]]));

            // the step goal screen's ruler: the KCT bands (1, 7) and the C500 (5) take the goal
            SimBand.stepGoal = 0;
            View ruler = Robolectric.buildActivity(PreviewBandStepsSetting.class).setup().get().findViewById(R.id.my_scale);
            long t = SystemClock.uptimeMillis();
            ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 10, 0));
            ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 300, 10, 0));
            idle(1);
            int goal = PrefUtil.getInt(app, "band_step_goal", 0);
            // Only a lower bound is checked, because the exact goal depends on where x=300 falls
            // on the ruler. For the other types, only the stored pref is checked.
            assertTrue(which, goal >= 5000);
            if (model[1] == 1 || model[1] == 5 || model[1] == 7) assertEquals(which, goal, SimBand.stepGoal);

            main.pause().stop().destroy(); // the dashboard's auto-sync timer stops with it
            scan.pause().stop().destroy();
            choice.pause().stop().destroy();
            // The same reset as tearDown, so the next model starts disconnected and with
            // isConnectioCall at 0.
            BandConnectionStatusImpl.disConnect("next model");
            idle(1);
            BandConnectionStatusImpl.C500Status = false;
            BleApplication.isConnectioCall = 0;
        }
    }

    /** A band of the picked type, paired before, connected through BandConnectionStatusImpl at the start. */
    private void paired(int bandType) {
        signedIn();
        SimBand.reset();
        SimBand.found = true;
        PrefUtil.save(app, "band_type", bandType);
        PrefUtil.save(app, "scan_complete", true);
        PrefUtil.save(app, "com.melsavia.app.ACTION_DEVICE_NAME", SimBand.name);
        PrefUtil.save(app, "com.melsavia.app.ACTION_DEVICE_ADDRESS", SimBand.address);
        new FitSharedPrefreces(app).setMevoBandConnected(true);
        app.callInitSdk(app);
        idle(1); // the SDK's service is bound
        // Connects directly through BandConnectionStatusImpl, skipping the scan screen used in the
        // first test.
        BandConnectionStatusImpl.getinstance(app, null, 1, 4).connect("test");
        idle(1);
        assertTrue(BandConnectionStatusImpl.isConnected());
    }

    @Test
    public void theKctBandsBodyTemperatureShowsOnTheDashboard() throws Exception {
        paired(1);
        SimBand.temperature = 37.4f;
        ActivityController<MainWristActivity> main = Robolectric.buildActivity(MainWristActivity.class).setup();
        idle(2);
        BandHeartSyncTest.pull(main.get());
        TextView temperature = main.get().findViewById(R.id.tv_blood_pressure_temp);
        // Checked by prefix, so any digits or units after 37.4 do not matter.
        assertTrue(temperature.getText().toString(), temperature.getText().toString().startsWith("37.4"));
        main.pause().stop().destroy(); // the dashboard's auto-sync timer stops with it
    }

    @Test
    public void aKctNightShowsOnTheSleepCardAndItsHeartRecordsAreKept() throws Exception {
        paired(7);
        // Wake time is 07:00 today with seconds and milliseconds cleared, so both sleep stages
        // fall on whole minutes.
        Calendar seven = Calendar.getInstance();
        seven.set(Calendar.HOUR_OF_DAY, 7);
        seven.set(Calendar.MINUTE, 0);
        seven.set(Calendar.SECOND, 0);
        seven.set(Calendar.MILLISECOND, 0);
        long wake = seven.getTimeInMillis();
        // The first stage runs from 430 to 240 minutes before waking and the second from 240
        // minutes to waking: 190 + 240 = 430 minutes, shown as 7h 10m.
        SimBand.sleeps.add(new SimBand.Sleep(wake - 430 * 60000, wake - 240 * 60000, 2));
        SimBand.sleeps.add(new SimBand.Sleep(wake - 240 * 60000, wake, 1)); // 7 h 10 min in all
        // One reading of 64 an hour before waking. The loop below requires both that value and
        // that exact millisecond time.
        SimBand.heartRecords.add(new SimBand.Reading(wake - 60 * 60000, 64));
        ActivityController<MainWristActivity> main = Robolectric.buildActivity(MainWristActivity.class).setup();
        idle(2);
        BandHeartSyncTest.pull(main.get());
        assertEquals("7h 10m", ((TextView) main.get().findViewById(R.id.tv_card_sleep)).getText().toString());
        main.pause().stop().destroy(); // the dashboard's auto-sync timer stops with it
        boolean kept = false;
        for (BandHeartEntity heart : new BandHeartDaoImpl(app).getAllHeartLogs()) {
            // The heart date is compared as the millisecond time written out as text.
            kept |= "64".equals(heart.getHeartData()) && String.valueOf(wake - 60 * 60000).equals(heart.getHeartDate());
        }
        assertTrue(kept);
    }

    @Test
    public void anAlarmSetOnTheType0BandIsListedWhenTheAlarmsOpenAgain() {
        paired(0);
        AlarmActivity alarms = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        alarms.findViewById(R.id.btn_schedulealarm).performClick();
        Intent edit = shadowOf(alarms).getNextStartedActivityForResult().intent;
        AlarmEditActivity editor = Robolectric.buildActivity(AlarmEditActivity.class, edit).setup().get();
        // Monday is toggled so the alarm has a day set before the editor closes through
        // onCrossIconClick.
        editor.findViewById(R.id.toggle_mon).performClick();
        editor.onCrossIconClick();
        // The editor's result goes back to the alarm screen, and the band must then have received
        // an alarm command.
        shadowOf(alarms).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        idle(1);
        assertTrue(SimBand.commands.toString(), SimBand.received("alarm"));

        // A new alarm screen must list exactly one alarm.
        AlarmActivity again = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        idle(1);
        ListView list = again.findViewById(R.id.alarm_list);
        assertNotNull(list.getAdapter());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aType4PullShowsOnHomeAndReachesTheServer() throws Exception {
        new FitSharedPrefreces(app).setBoldDevice(true); // the device choice's Bold tile
        paired(4);
        // start() returns the server whose store the upload check reads below.
        final StubServer server = StubServer.start();
        SimBand.steps = 7315;
        final ActivityController<MainWristActivity> main = Robolectric.buildActivity(MainWristActivity.class).setup();
        idle(2);
        BandHeartSyncTest.pull(main.get());
        // Polls until the steps label shows the seeded 7315, then asserts it.
        ShopHomeTest.waitFor(() -> "7315".equals(((TextView) main.get().findViewById(R.id.tvSteps)).getText().toString().trim()));
        assertEquals("7315", ((TextView) main.get().findViewById(R.id.tvSteps)).getText().toString().trim());
        main.pause().stop().destroy(); // the dashboard's auto-sync timer stops with it
        idle(1); // the upload is queued 500 ms after the day is stored
        // Module 14 is synced by hand, and its row must carry moduleName 14 with the steps in its
        // data map.
        new AppSyncer(app).syncModule(14);
        // Polls until the server's band_sync table holds at least one row.
        ShopHomeTest.waitFor(() -> !server.store.table("band_sync").isEmpty());
        Map<String, Object> day = server.store.table("band_sync").get(0);
        assertEquals("14", String.valueOf(day.get("moduleName")));
        assertEquals("7315", String.valueOf(((Map<?, ?>) day.get("data")).get("steps")));
    }
}
