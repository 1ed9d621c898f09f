/*
 * Drives the reminder feature end to end under Robolectric. One test checks that the connecting
 * screen finishes once a connect-status broadcast reports the band as connected. The other follows
 * a water reminder through four steps: it is created from the defaults, changed in the settings
 * screen, uploaded to the stub server when the screen is left, and restored after local data is
 * wiped. waitFor is the shared polling helper. The round-trip steps must run in order, because
 * each assertion reads state that the earlier steps left in the tracker, the preferences or the
 * server.
 */
package com.dravavik.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.demo.spinnerwheel.AbstractWheel;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.SwitchButton;
import com.dravavik.bledemo.utils.BaseActionUtils;
import com.dravavik.userlogin.SignUpFlowTest;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.water.DashboardSettingsInside;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.melsavia.bledemo.dravavik.BoldBandConnecting;
import com.melsavia.reminder.BackgroundConnectionCall;
import com.standin.server.Seed;
import com.standin.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ReminderScreenTest {

    /**
     * Polls at most 200 times, 50 ms apart, so it gives up after about ten seconds without failing
     * on its own; the caller's next assertion reports a timeout.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            // Idling before each sleep runs any main-thread callbacks posted by background work,
            // which would otherwise sit in Robolectric's paused looper and keep the condition from
            // ever becoming true.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last idle flushes whatever the final step posted, even when the condition was
        // already true on the first check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theConnectingScreenClosesWhenTheBandAnswers() {
        // The screen is built first, because it is the receiver that the test expects to finish.
        BoldBandConnecting connecting = Robolectric.buildActivity(BoldBandConnecting.class).setup().get();
        Robolectric.buildService(BackgroundConnectionCall.class).create().startCommand(0, 1);   // as the screen starts it
        // A true BLE_CONNECT_STATUE extra marks the band as connected.
        Intent status = new Intent(BaseActionUtils.ON_CONNECT_STATUE).putExtra(BaseActionUtils.BLE_CONNECT_STATUE, true);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(status);   // as BleApplication relays the band's answer
        // LocalBroadcastManager delivers through the main looper, so nothing reaches the screen
        // until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(connecting.isFinishing());
    }

    @Test
    public void aWaterReminderSetInTheScreenIsSavedOnTheServerAndComesBackOnAnotherPhone() throws Exception {
        // The server is started and the user seeded before any sync call, so the calls have
        // somewhere to land and someone to find.
        StubServer.start();
        final Application app = RuntimeEnvironment.getApplication();
        Seed.user("ana@example.com", "secret1", "Ana", "Roy");
        UserDetailEntity.getInstance(app).setEmail("ana@example.com", "test");
        final ReminderTracker tracker = new ReminderTracker(app);

        // the home screen loads the reminders at start: the server has none yet, so the defaults are stored
        ReminderSynch.getReminderSynchInstance(app).doLogin("ana@example.com", "android", "5.7");
        // Waits until the defaults are stored; the next check expects exactly one water reminder.
        waitFor(() -> !tracker.getReminderListByModule(ReminderTracker.WATER).isEmpty());
        assertEquals(1, tracker.getReminderListByModule(ReminderTracker.WATER).size());

        // water settings -> reminders -> every 1:30 hours, switched on
        AppConstants.CurrentSetting = DashboardSettingsInside.settingsType.water;
        // The static CurrentSetting is assigned before the activity is built, so it is in place
        // when the screen is created.
        DashboardSettingsInside settings = Robolectric.buildActivity(DashboardSettingsInside.class).setup().get();
        settings.findViewById(R.id.id_reminder).performClick();
        // The intent started by the reminder tap is reused, so the reminders screen gets the same
        // extras as in the app.
        Intent open = shadowOf(settings).getNextStartedActivity();
        ActivityController<Mevo_Reminders> screen = Robolectric.buildActivity(Mevo_Reminders.class, open).setup();
        View water = screen.get().findViewById(R.id.water_main_layout);
        assertEquals("Every 2:00 hours", ((TextView) water.findViewById(R.id.caltime_all)).getText().toString());   // the default
        water.findViewById(R.id.reminder_module1).performClick();
        Dialog clock = ShadowDialog.getLatestDialog();
        SignUpFlowTest.assertShown(clock, R.id.hour, R.id.mins, R.id.txtCancel, R.id.txtOk);
        ((AbstractWheel) clock.findViewById(R.id.hour)).setCurrentItem(1);
        ((AbstractWheel) clock.findViewById(R.id.mins)).setCurrentItem(30);
        // Wheel item 1 and item 30 pick 1 hour 30 minutes. After OK and switching the reminder on,
        // both the label and the stored value are checked: 1 × 60 + 30 = 90 minutes.
        clock.findViewById(R.id.txtOk).performClick();
        ((SwitchButton) water.findViewById(R.id.colorie_selector)).setChecked(true);
        assertEquals("Every 1:30 hour", ((TextView) water.findViewById(R.id.caltime_all)).getText().toString());
        assertEquals(90, ReminderPreference.getInstance(app).getwaterhours());

        // The full pause, stop and destroy sequence is run so that every lifecycle step of leaving
        // the screen takes place.
        screen.pause().stop().destroy();   // leaving the screen uploads the reminders
        waitFor(() -> !Seed.rows("reminders").isEmpty());
        // The upload nests reminders under reminderData, keyed by module, so the water entry sits
        // two maps deep.
        Map<?, ?> saved = (Map<?, ?>) ((Map<?, ?>) Seed.rows("reminders").get(0).get("reminderData")).get("water");
        // The value is compared through Number, so the check holds whether the parsed duration is
        // an Integer or a Long.
        assertEquals(90L, ((Number) saved.get("duration")).longValue());
        assertEquals(Boolean.TRUE, saved.get("isenable"));

        // another phone: nothing local, the reminder comes back from the server
        tracker.deleteAllReminder();
        // Deleting the reminders and clearing the preferences together leaves the phone with no
        // local trace of the earlier settings.
        ReminderPreference.getInstance(app).clearAllPreferences();
        ReminderSynch.getReminderSynchInstance(app).doLogin("ana@example.com", "android", "5.7");
        // Waits for the restored 90 minutes; the next asserts also expect the switch on and a
        // single water reminder.
        waitFor(() -> ReminderPreference.getInstance(app).getwaterhours() == 90);
        assertEquals(90, ReminderPreference.getInstance(app).getwaterhours());
        assertTrue(ReminderPreference.getInstance(app).getwaterstatus());
        assertEquals(1, tracker.getReminderListByModule(ReminderTracker.WATER).size());
    }
}
