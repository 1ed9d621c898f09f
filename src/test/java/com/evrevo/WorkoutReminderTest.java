/*
 * Checks the workout reminder screen under Robolectric. Days and a time are chosen, and leaving
 * the screen with back schedules repeating alarms in the shadow AlarmManager. Firing an alarm's
 * PendingIntent then posts the plan's notification. The plan name passed in the starting intent is
 * what the notification text is built from.
 */
package com.evrevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dravavik.userlogin.SignUpFlowTest;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WorkoutReminderTest {

    @Test
    public void aReminderSetForWednesdayFiresItsNotification() throws Exception {
        WorkoutReminderActivity a = Robolectric.buildActivity(WorkoutReminderActivity.class,
                new Intent().putExtra("planName", "Leg Day")).setup().get();
        ((CompoundButton) a.findViewById(R.id.recycler_item_sb)).setChecked(true);
        CompoundButton wednesday = a.findViewById(R.id.toggle_wed);
        assertEquals("Wed", wednesday.getText().toString());
        SignUpFlowTest.assertShown(a, R.id.toggle_wed);
        wednesday.setChecked(true);
        // The alarms are read only after back, the step at which the choices are expected to be
        // scheduled.
        a.onBackPressed();

        AlarmManager am = (AlarmManager) a.getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(am).getScheduledAlarms();
        assertEquals(1, alarms.size());
        ShadowAlarmManager.ScheduledAlarm wed = alarms.get(0);
        // One alarm for the one chosen day, repeating every 7 days.
        assertEquals(AlarmManager.INTERVAL_DAY * 7, wed.getIntervalMs());
        assertTrue(wed.getTriggerAtMs() > System.currentTimeMillis());

        // Sends the alarm's PendingIntent by hand, as the alarm firing would, then idles the main
        // looper so its receiver runs.
        wed.operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Time for Leg Day", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Inflating the custom content view checks the text in the layout the shade shows, not
        // only the extras.
        View drawn = shown.get(0).contentView.apply(a, null);   // what the notification shade shows
        assertEquals("Time for Leg Day", ((TextView) drawn.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void aDayAfterTodayIsRemindedThisWeekWhenTodaysTimeHasPassed() {
        WorkoutReminderActivity a = Robolectric.buildActivity(WorkoutReminderActivity.class,
                new Intent().putExtra("planName", "Leg Day")).setup().get();
        ((CompoundButton) a.findViewById(R.id.recycler_item_sb)).setChecked(true);
        // A reminder time of 00:00 has already passed today for any run after midnight.
        a.onTimeSet(null, 0, 0);
        int[] days = {R.id.toggle_sun, R.id.toggle_mon, R.id.toggle_tue, R.id.toggle_wed, R.id.toggle_thu, R.id.toggle_fri, R.id.toggle_sat};
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes days,
        // which starts with Sunday; the modulo below turns Saturday's next day into Sunday.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        ((CompoundButton) a.findViewById(days[today])).setChecked(true);
        ((CompoundButton) a.findViewById(days[(today + 1) % 7])).setChecked(true);
        a.onBackPressed();

        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals(2, alarms.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            // Example on a Tuesday at 10:00: today's reminder at next Tuesday 00:00 is 6 days 14
            // hours ahead and Wednesday's is 14 hours ahead, both under the 7-day bound.
            assertTrue(alarm.getTriggerAtMs() < System.currentTimeMillis() + AlarmManager.INTERVAL_DAY * 7);
        }
    }
}
