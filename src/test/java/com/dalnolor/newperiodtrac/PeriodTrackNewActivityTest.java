/*
 * Drives the period tracker screens under Robolectric. Each case stores a cycle length and a last
 * period date through SettingSharedData, opens PeriodTrackNewActivity, and checks what it shows
 * and what it stores. The period reminder screen is reached through the intent the tracker starts
 * from its reminder row, while the ovulation reminder screen is built with no intent. The picked
 * day, time and message travel from one built activity to the next only through stored settings,
 * so a screen built again reads what an earlier one saved.
 */
package com.dalnolor.newperiodtrac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PeriodTrackNewActivityTest {

    @Test
    public void showsAndStoresTheNextPeriodAndOvulationFromTheSetUp() {
        // The last period is placed relative to today, so the expected dates move with the clock
        // and the test holds on any run date.
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DATE, -40);   // more than one 30-day cycle ago
        SettingSharedData set = new SettingSharedData(RuntimeEnvironment.getApplication());
        set.setTotalmenstrual(30);
        set.setLastPeriodDate(last.getTimeInMillis());

        // The screen reads the settings stored just above while it is set up, so they must be
        // written before the build.
        PeriodTrackNewActivity a = Robolectric.buildActivity(PeriodTrackNewActivity.class).setup().get();

        // With a 30-day cycle from today - 40, the first start is today - 10, which is past. The
        // second is today + 20, reached by adding 60 to the same calendar.
        last.add(Calendar.DATE, 60);    // the first cycle start still ahead: today + 20
        SimpleDateFormat shown = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        assertEquals(shown.format(last.getTime()), ((TextView) a.findViewById(R.id.tv_next_period)).getText().toString());
        // The stored next period uses a month name between slashes, unlike the ovulation date
        // below, which stores the month as digits.
        assertEquals(new SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH).format(last.getTime()), set.getNextdateOfperiod());
        // Ovulation is expected 14 days before the next period: with today + 20 that gives today +
        // 6, shown in the same pattern as the period date.
        last.add(Calendar.DATE, -14);
        assertEquals(shown.format(last.getTime()), ((TextView) a.findViewById(R.id.tv_ovulation_day)).getText().toString());
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(last.getTime()), set.getNextdateOfOvulation());
    }

    @Test
    public void theReminderScreensShowATimeOnFirstOpenAndKeepTheChosenDayAndTime() {
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DATE, -10);
        SettingSharedData set = new SettingSharedData(RuntimeEnvironment.getApplication());
        // A 28-day cycle from 10 days ago puts the next period 18 days ahead, yet the reminder
        // text below says 1 day. The text therefore follows the spinner's reminder choice, not the
        // distance to the cycle date.
        set.setTotalmenstrual(28);
        set.setLastPeriodDate(last.getTimeInMillis());
        PeriodTrackNewActivity a = Robolectric.buildActivity(PeriodTrackNewActivity.class).setup().get();

        a.findViewById(R.id.layout_reminder).performClick();
        // Clicking the reminder row only records the started intent under Robolectric, so the
        // reminder screen is built from that intent by hand.
        Intent open = shadowOf(a).getNextStartedActivity();
        ReminderActivity reminder = Robolectric.buildActivity(ReminderActivity.class, open).setup().get();
        assertEquals("Your periods are expected in 1 day", ((TextView) reminder.findViewById(R.id.txtMessage)).getText().toString());
        // with no time saved, the row shows the time it is now
        assertTrue(((TextView) reminder.findViewById(R.id.txtTime)).getText().toString().matches("\\d\\d:\\d\\d [AP]M"));
        ((Spinner) reminder.findViewById(R.id.spinner)).setSelection(2);   // "3 day before"
        // Spinner selection callbacks arrive through the main looper, so the looper is idled
        // before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        // A row that is hidden or not laid out has zero height, and tapping it would prove
        // nothing.
        assertTrue(reminder.findViewById(R.id.layout_time).getHeight() > 0);   // the time row can be seen and tapped
        reminder.findViewById(R.id.layout_time).performClick();
        // The latest dialog is the time picker the click opened; it is driven by setting the time
        // and pressing its positive button.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(reminder).clickMenuItem(R.id.navigation_home);   // Save closes the screen: the day and time are kept as they are picked
        assertTrue(reminder.isFinishing());

        // The same intent is reused, so the second screen differs from the first only by what the
        // first one saved.
        ReminderActivity again = Robolectric.buildActivity(ReminderActivity.class, open).setup().get();
        assertEquals("07:30 AM", ((TextView) again.findViewById(R.id.txtTime)).getText().toString());
        assertEquals(2, ((Spinner) again.findViewById(R.id.spinner)).getSelectedItemPosition());
        assertEquals("Your periods are expected in 3 days", ((TextView) again.findViewById(R.id.txtMessage)).getText().toString());

        // The ovulation screen needs no extras. On a first open with no saved time it also shows
        // the current time.
        SetReminderOvelution ovulation = Robolectric.buildActivity(SetReminderOvelution.class).setup().get();
        assertTrue(((TextView) ovulation.findViewById(R.id.txtTime)).getText().toString().matches("\\d\\d:\\d\\d [AP]M"));
        // Save on the ovulation screen is expected to close it, as on the period reminder screen.
        shadowOf(ovulation).clickMenuItem(R.id.navigation_home);
        assertTrue(ovulation.isFinishing());
    }

    @Test
    public void pickingAnotherDayShowsItsMessageAtOnce() {
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DATE, -10);
        SettingSharedData set = new SettingSharedData(RuntimeEnvironment.getApplication());
        set.setTotalmenstrual(28);
        set.setLastPeriodDate(last.getTimeInMillis());
        PeriodTrackNewActivity a = Robolectric.buildActivity(PeriodTrackNewActivity.class).setup().get();

        // Only the reminder row's click is needed here; the screen it starts is built from the
        // recorded intent on the next line.
        a.findViewById(R.id.layout_reminder).performClick();
        ReminderActivity reminder = Robolectric.buildActivity(ReminderActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ((Spinner) reminder.findViewById(R.id.spinner)).setSelection(2);   // "3 day before"
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Your periods are expected in 3 days", ((TextView) reminder.findViewById(R.id.txtMessage)).getText().toString());
    }

    @Test
    public void aSavedOvulationMessageIsShownWhenTheScreenIsOpenedAgainAndAnotherDayShowsItsMessage() {
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DATE, -10);
        SettingSharedData set = new SettingSharedData(RuntimeEnvironment.getApplication());
        set.setTotalmenstrual(28);
        set.setLastPeriodDate(last.getTimeInMillis());
        // The tracker is only set up so that it computes and stores its dates before the ovulation
        // screen opens; the activity itself is not kept.
        Robolectric.buildActivity(PeriodTrackNewActivity.class).setup();

        SetReminderOvelution ovulation = Robolectric.buildActivity(SetReminderOvelution.class).setup().get();
        // Idling lets any posted start-up work on the ovulation screen finish before its message
        // field is overwritten.
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) ovulation.findViewById(R.id.txtMessage)).setText("Plan the week");
        // Saving should keep the typed message, which the next build of the screen then shows.
        shadowOf(ovulation).clickMenuItem(R.id.navigation_home);

        SetReminderOvelution again = Robolectric.buildActivity(SetReminderOvelution.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Plan the week", ((TextView) again.findViewById(R.id.txtMessage)).getText().toString());
        ((Spinner) again.findViewById(R.id.spinner)).setSelection(2);   // "3 day before"
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing another day replaces the saved custom message with that day's standard text.
        assertEquals("Your ovulation are expected in 3 days", ((TextView) again.findViewById(R.id.txtMessage)).getText().toString());
    }
}
