/*
 * Tests how reminders are scheduled and fired. The first test traces a default water reminder due
 * this minute through the AlarmManager entry, its PendingIntent, the service that intent starts
 * and one run of that service's timer task, ending in one notification. The second checks that two
 * service alarms with different ids both stay scheduled. The third feeds a coffee reminder's id
 * straight to the alarm receiver and expects the coffee notification. The tests read their results
 * from Robolectric's shadowed AlarmManager and NotificationManager.
 */
package com.dravavik.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WaterReminderTest {

    @Test
    public void theDefaultWaterReminderDueThisMinuteFiresItsNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Past second 54, the test waits seven seconds so everything runs within one minute. For
        // example, a start at 12:00:56 moves on at 12:01:03, and the minute comparison below
        // cannot straddle a boundary.
        if (Calendar.getInstance().get(Calendar.SECOND) > 54) {
            Thread.sleep(7000);   // keep the whole test inside one minute
        }
        Calendar now = Calendar.getInstance();
        // the water reminder as stored from the defaults, switched on and due this minute
        ReminderBean water = ReminderSynch.getReminderSynchInstance(app).setDefaultReminders(ReminderTracker.WATER).get(0);
        ReminderPreference.getInstance(app).setwaterstatus(true);
        // The hour and minute are copied from now, so the reminder falls in the current minute.
        water.starttimemillis = 0;
        water.reminderhour = now.get(Calendar.HOUR_OF_DAY);
        water.reminderminute = now.get(Calendar.MINUTE);
        new ReminderTracker(app).setReminder(water);

        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        // Integer division by 60000 compares whole minutes. A trigger at 12:01:40.000 and a now of
        // 12:01:03.400 both map to the same minute index.
        assertEquals(now.getTimeInMillis() / 60000, alarm.getTriggerAtMs() / 60000);
        // Sending the PendingIntent plays the part of the alarm going off.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MevoReminderService.class.getName(), started.getComponent().getClassName());
        MevoReminderService service = Robolectric.buildService(MevoReminderService.class, started).create().startCommand(0, 1).get();
        // The service's own timer is cancelled and one MyTimer run is made directly, so exactly
        // one notification is produced, synchronously.
        service.timer.cancel();
        service.new MyTimer().run();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Time to drink water", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void theFirstServiceAlarmStaysWhenTheNextOneIsScheduled() {
        Application app = RuntimeEnvironment.getApplication();
        // as after a boot: the service alarms 1001 and then 1002
        new ReminderTracker(app).setAlarmForService(false, 1001);
        new ReminderTracker(app).setAlarmForService(false, 1002);

        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(am).getScheduledAlarms();
        // Both alarms must remain and neither PendingIntent may be cancelled; scheduling 1002 must
        // not replace 1001.
        assertEquals(2, alarms.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            assertFalse(shadowOf(alarm.operation).isCanceled());
        }
    }

    @Test
    public void aCoffeeReminderCheckedByTheAlarmReceiverFollowsTheCoffeeSetting() {
        Application app = RuntimeEnvironment.getApplication();
        ReminderBean coffee = ReminderSynch.getReminderSynchInstance(app).setDefaultReminders(ReminderTracker.COFFEE).get(0);
        // Coffee is switched on and green tea off, so the notification can only come from the
        // coffee setting.
        ReminderPreference.getInstance(app).setCoffeestatus(true);
        ReminderPreference.getInstance(app).setGreenTeastatus(false);
        new ReminderTracker(app).setReminder(coffee);

        ReminderAlarmManager receiver = new ReminderAlarmManager();
        // The receiver is given the reminder's id under the "Id" extra, then startCheckReminder is
        // called explicitly.
        receiver.onReceive(app, new Intent().putExtra("Id", coffee._id));
        receiver.startCheckReminder();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Time for a coffee", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
