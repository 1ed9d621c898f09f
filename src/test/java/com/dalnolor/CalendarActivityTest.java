/*
 * Robolectric test of CalendarActivity's done button. Pressing done before any date is tapped must
 * set result code 101 and a result intent with no "date" extra, and must finish the activity.
 */
package com.dalnolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarActivityTest {
    @Test
    public void doneWithoutATapReturns101AndNoDate() {
        CalendarActivity a = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        a.findViewById(R.id.layout_done).performClick();
        ShadowActivity s = shadowOf(a);
        assertEquals(101, s.getResultCode());
        Intent data = s.getResultIntent();
        // The intent is dereferenced here, so the test also requires a result intent to be set
        // even when no date was chosen.
        assertNull(data.getStringExtra("date"));
        assertTrue(a.isFinishing());
    }
}
