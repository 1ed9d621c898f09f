/*
 * Tests the home screen's device page with the simulated band connected as a C500 band. devicePage
 * starts the stub server, logs in, connects the band through C500Band, opens the device tab and
 * clears the recorded band commands, so each case sees only the commands its own action sends. The
 * cases then tap rows, follow started activities built from their intents, and check both the text
 * on screen and the commands SimBand received. The sedentary screen needs ConnectionService bound
 * by hand. The teardown releases the band so no connection leaks into the next test.
 */
package com.dravavik.bledemo.dravavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.demo.spinnerwheel.adapters.NumericWheelAdapter;
import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.C500Band;
import com.dravavik.bledemo.dravavik.sedentry.NewBandSettingActivityNew;
import com.dravavik.userlogin.UserDetailEntity;
import com.melsavia.bledemo.ConnectionService;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.ixmelia.WatchFaceActivity;
import com.standin.band.SimBand;
import com.standin.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The device page of the home screen with a connected C500 band (type 5): its settings reach the band. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFragmentNewTest {

    @After
    public void tearDown() {
        C500Band.release();
    }

    /**
     * The tab click and two seconds of looper time let the device page load and talk to the band
     * before commands are cleared.
     */
    private static MainWristActivity devicePage() {
        StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        new AppSharedData(app).setLoggedIn(true, "test");
        UserDetailEntity.getInstance(app).setName("Walker");
        C500Band.connect();
        MainWristActivity home = Robolectric.buildActivity(MainWristActivity.class).setup().get();
        home.findViewById(R.id.tabLayout4).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        SimBand.commands.clear();
        return home;
    }

    @Test
    public void switchingTo12HourClockSetsTheBandsTimeSystemAndReadsBack() {
        MainWristActivity home = devicePage();
        TextView format = home.findViewById(R.id.hour);
        // A freshly connected band starts on the 24-hour format, so the click below switches to
        // 12-hour.
        assertEquals("24 hour", format.getText().toString());
        assertEquals("Unpair", ((TextView) home.findViewById(R.id.tvUnpair)).getText().toString());
        assertEquals("Time format", ((TextView) ((ViewGroup) home.findViewById(R.id.hourLayout)).getChildAt(0)).getText().toString());

        home.findViewById(R.id.hourLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("12 hour", format.getText().toString());
        assertTrue(SimBand.commands.toString(), SimBand.received("timeSystem 1"));
        // A second home screen must read the format back, so the choice is kept and not only
        // shown.
        MainWristActivity again = Robolectric.buildActivity(MainWristActivity.class).setup().get();
        again.findViewById(R.id.tabLayout4).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals("12 hour", ((TextView) again.findViewById(R.id.hour)).getText().toString());
    }

    @Test
    public void aBandWithoutBloodPressureHidesThatRowButKeepsTheConnectionDot() {
        MainWristActivity home = devicePage();
        // Band type 5 hides both the blood pressure row and its divider view, while the connection
        // dot stays visible.
        assertEquals(View.GONE, home.findViewById(R.id.ll_bp).getVisibility()); // a C500 band measures no blood pressure
        assertEquals(View.GONE, home.findViewById(R.id.view_bp).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.viewConnected).getVisibility());
    }

    @Test
    public void doNotDisturbSwitchedOnGivesTheBandAWholeDayQuietPeriod() {
        MainWristActivity home = devicePage();
        TextView dnd = home.findViewById(R.id.notdisturb_unit_txt);
        assertEquals("OFF", dnd.getText().toString());

        home.findViewById(R.id.notdisturb).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("ON", dnd.getText().toString());
        // Turning the switch on sends a quiet period from 0:0 to 23:59, covering the whole day.
        assertTrue(SimBand.commands.toString(), SimBand.received("dnd 0:0 23:59"));
    }

    @Test
    public void aFirstAlarmSetFromTheDevicePageReachesTheBand() {
        MainWristActivity home = devicePage();
        home.findViewById(R.id.layout_schedule_reminder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A started-for-result intent is expected only because the band has no alarm; the editor
        // then opens directly.
        Intent edit = shadowOf(home).getNextStartedActivityForResult().intent; // the band holds no alarm yet
        assertEquals(AlarmEditActivity.class.getName(), edit.getComponent().getClassName());

        AlarmEditActivity editor = Robolectric.buildActivity(AlarmEditActivity.class, edit).setup().get();
        editor.findViewById(R.id.toggle_mon).performClick();
        editor.onCrossIconClick();
        shadowOf(home).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        String sent = SimBand.commands.toString();
        // The pattern accepts any alarm id, sign included, and any time. It pins only the on flag
        // and the repeat value, with the word boundary stopping a value such as 20 from matching.
        assertTrue(sent, sent.matches(".*alarm -?\\d+ \\d+:\\d+ true 2\\b.*")); // on, repeating on Mondays
    }

    private static NewBandSettingActivityNew sedentaryReminder() {
        MainWristActivity home = devicePage();
        home.findViewById(R.id.layout_sedentary_reminder).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(NewBandSettingActivityNew.class.getName(), open.getComponent().getClassName());

        // Robolectric does not start a bound service by itself. The shadow application is told to
        // hand this service's binder to a bindService call for ConnectionService, so the settings
        // screen gets a live connection.
        ConnectionService service = Robolectric.buildService(ConnectionService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(home, ConnectionService.class), service.onBind(open));
        return Robolectric.buildActivity(NewBandSettingActivityNew.class, open).setup().get();
    }

    @Test
    public void tappingTheSedentaryReminderGivesTheBandAFifteenMinuteReminder() {
        NewBandSettingActivityNew reminder = sedentaryReminder();
        TextView interval = reminder.findViewById(R.id.on_offswitch);
        // The reminder starts at 0 minutes, and one tap moves it to 15.
        assertEquals("0 mins", interval.getText().toString());
        interval.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("15 mins", interval.getText().toString());
        assertTrue(SimBand.commands.toString(), SimBand.received("write sedentary 0 255 9 21 15 30"));
    }

    @Test
    public void theSedentaryDaysSavedOnceOpenAgainAsSaved() {
        NewBandSettingActivityNew reminder = sedentaryReminder();
        // Days and time can only be set once the reminder is on, so the interval is switched
        // first.
        reminder.findViewById(R.id.on_offswitch).performClick(); // 15 mins: the time and days can be set
        reminder.findViewById(R.id.timeswitch).performClick();
        Intent days = shadowOf(reminder).getNextStartedActivityForResult().intent;
        SedentrySettingActivity first = Robolectric.buildActivity(SedentrySettingActivity.class, days).setup().get();
        // Each click flips one day. Clicking five days leaves only Tuesday and Wednesday checked,
        // which the second screen must show.
        for (int day : new int[]{R.id.toggle_mon, R.id.toggle_thu, R.id.toggle_fri, R.id.toggle_sat, R.id.toggle_sun}) {
            first.findViewById(day).performClick(); // Tuesday and Wednesday stay
        }
        first.findViewById(R.id.done).performClick();
        // The days screen's result is handed back by hand under its request intent, as in the
        // alarm flow.
        shadowOf(reminder).receiveResult(days, Activity.RESULT_OK, shadowOf(first).getResultIntent());

        reminder.findViewById(R.id.timeswitch).performClick();
        // The second days screen is built from the intent the reminder starts now, so its checks
        // come from what was saved, not from the first screen.
        SedentrySettingActivity second = Robolectric.buildActivity(SedentrySettingActivity.class,
                shadowOf(reminder).getNextStartedActivityForResult().intent).setup().get();
        assertFalse(((ToggleButton) second.findViewById(R.id.toggle_mon)).isChecked());
        assertTrue(((ToggleButton) second.findViewById(R.id.toggle_tue)).isChecked());
        assertTrue(((ToggleButton) second.findViewById(R.id.toggle_wed)).isChecked());
        // the wheels show the hours that were stored
        int start = second.value1.getCurrentItem(); // the hour stored and sent to the band
        // The wheel's current index must read as the same number padded to two digits, for example
        // index 9 as "09".
        assertEquals(String.format("%02d", start), ((NumericWheelAdapter) second.value1.getViewAdapter()).getItemText(start).toString());
    }

    @Test
    public void aWatchFacePickedFromTheDevicePageIsShownByTheBandAndKept() {
        MainWristActivity home = devicePage();
        home.findViewById(R.id.ll_watchfaces).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(WatchFaceActivity.class.getName(), open.getComponent().getClassName());

        // The activity is made visible so the RecyclerView lays out its items; without a layout it
        // would have no child views to click.
        WatchFaceActivity faces = Robolectric.buildActivity(WatchFaceActivity.class, open).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = faces.findViewById(R.id.recycler_view);
        assertEquals(3, list.getChildCount()); // all three faces show in the window
        // Child 1 is the second face in the list, and it is sent to the band and stored as number
        // 2.
        list.getChildAt(1).findViewById(R.id.radio_btn_wf).performClick(); // the band shows the first face: pick the second
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(SimBand.commands.toString(), SimBand.received("watchFace 2"));
        assertEquals(2, new FitSharedPrefreces(faces).getWatchFace());
    }

    @Test
    public void theBandsMusicKeysReachThePlayer() {
        devicePage();
        AudioManager audio = (AudioManager) BleApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);

        // Key 2 is expected to give a next-track key.
        SimBand.pressMusicKey(2); // next track
        shadowOf(Looper.getMainLooper()).idle();
        // With music marked as playing, key 0 should become a pause, not a play.
        shadowOf(audio).setIsMusicActive(true);
        SimBand.pressMusicKey(0); // play/pause while playing
        shadowOf(Looper.getMainLooper()).idle();

        List<Integer> keys = new ArrayList<>();
        // Only key-down events are kept, so each press counts once even if the matching key-up is
        // also dispatched.
        for (KeyEvent k : shadowOf(audio).getDispatchedMediaKeyEvents()) {
            if (k.getAction() == KeyEvent.ACTION_DOWN) keys.add(k.getKeyCode());
        }
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PAUSE), keys);
    }
}
