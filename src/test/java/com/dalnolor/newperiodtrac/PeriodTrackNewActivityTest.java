package com.dalnolor.newperiodtrac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PeriodTrackNewActivityTest {

    @Test
    public void showsAndStoresTheNextPeriodAndOvulationFromTheSetUp() {
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DATE, -40);   // more than one 30-day cycle ago
        SettingSharedData set = new SettingSharedData(RuntimeEnvironment.getApplication());
        set.setTotalmenstrual(30);
        set.setLastPeriodDate(last.getTimeInMillis());

        PeriodTrackNewActivity a = Robolectric.buildActivity(PeriodTrackNewActivity.class).setup().get();

        last.add(Calendar.DATE, 60);    // the first cycle start still ahead: today + 20
        SimpleDateFormat shown = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        assertEquals(shown.format(last.getTime()), ((TextView) a.findViewById(R.id.tv_next_period)).getText().toString());
        assertEquals(new SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH).format(last.getTime()), set.getNextdateOfperiod());
        last.add(Calendar.DATE, -14);
        assertEquals(shown.format(last.getTime()), ((TextView) a.findViewById(R.id.tv_ovulation_day)).getText().toString());
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(last.getTime()), set.getNextdateOfOvulation());
    }

    @Test
    public void theRemindersScreensOpenWithNoDaySavedAndSave() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");   // a selection fires only when it changes, as on a phone
        try {
            remindersOpenAndSave();
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    private void remindersOpenAndSave() {
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DATE, -10);
        SettingSharedData set = new SettingSharedData(RuntimeEnvironment.getApplication());
        set.setTotalmenstrual(28);
        set.setLastPeriodDate(last.getTimeInMillis());
        PeriodTrackNewActivity a = Robolectric.buildActivity(PeriodTrackNewActivity.class).setup().get();

        a.findViewById(R.id.layout_reminder).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        ReminderActivity reminder = Robolectric.buildActivity(ReminderActivity.class, open).setup().get();
        assertEquals("Your periods are expected in 1 day", ((TextView) reminder.findViewById(R.id.txtMessage)).getText().toString());
        shadowOf(reminder).clickMenuItem(R.id.navigation_home);
        assertTrue(reminder.isFinishing());

        SetReminderOvelution ovulation = Robolectric.buildActivity(SetReminderOvelution.class).setup().get();
        shadowOf(ovulation).clickMenuItem(R.id.navigation_home);
        assertTrue(ovulation.isFinishing());
    }
}
