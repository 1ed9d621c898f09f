/*
 * Robolectric tests of the period setup flow in MainActivityPeriod. The flow enters the cycle
 * length, then the period length, then the last period date through a DatePickerDialog. Confirming
 * the date opens PeriodTrackActivity. One test shows an out-of-range cycle length being refused;
 * the other follows the whole flow and checks the days shown as left in the cycle.
 */
package com.dalnolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnolor.Fragment.LastPeriodDateFargment;
import com.dalnolor.Fragment.MensCycleLengthFragment;
import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PeriodSetupTest {

    /**
     * Types the text, requires the button to be laid out, clicks it, then idles the main looper.
     * The idle is needed because fragment changes and posted work run only then, before the caller
     * asserts.
     */
    private static void next(MainActivityPeriod a, int edit, String text, int button) {
        ((EditText) a.findViewById(edit)).setText(text);
        assertTrue(a.findViewById(button).getHeight() > 0); // the Next control shows
        a.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCycleOutside23To35DaysIsRefusedAndNotStored() {
        MainActivityPeriod a = Robolectric.buildActivity(MainActivityPeriod.class).setup().get();
        // 40 lies above the 35-day limit, so the step must be refused.
        next(a, R.id.ed_menscycle_days, "40", R.id.layout_nextBtn);
        assertNotNull(((EditText) a.findViewById(R.id.ed_menscycle_days)).getError());
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.main_frae) instanceof MensCycleLengthFragment);
        // Zero is the stored value when nothing was saved, so the refused length never reached the
        // settings.
        assertEquals(0, new SettingSharedData(a).getTotalmenstrual());
    }

    @Test
    public void setUpShowsTheDaysLeftInTheCycle() {
        MainActivityPeriod a = Robolectric.buildActivity(MainActivityPeriod.class).setup().get();
        // 28 lies inside 23 to 35, so the flow moves on to the period-length step, where 5 days is
        // entered.
        next(a, R.id.ed_menscycle_days, "28", R.id.layout_nextBtn);
        next(a, R.id.ed_period_days, "5", R.id.layout_nextBtnn);
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.main_frae) instanceof LastPeriodDateFargment);

        // the last period began three days ago: today is day 4 of a 28-day cycle
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DATE, -3);
        a.findViewById(R.id.layout_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as is the month argument of updateDate, so the value
        // passes through unchanged.
        picker.updateDate(last.get(Calendar.YEAR), last.get(Calendar.MONTH), last.get(Calendar.DAY_OF_MONTH));
        // The positive button delivers the chosen date; the looper is then idled so the fragment
        // shows it before Next is pressed.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.layout_nextbutton).performClick();

        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(PeriodTrackActivity.class.getName(), started.getComponent().getClassName());
        PeriodTrackActivity track = Robolectric.buildActivity(PeriodTrackActivity.class, started).setup().get();
        // With the start three days ago, the start day is day 1 and today is day 4. A 28-day cycle
        // leaves 28 - 4 = 24 days.
        assertEquals("24", ((TextView) track.findViewById(R.id.tvstartIndate)).getText().toString());
    }
}
