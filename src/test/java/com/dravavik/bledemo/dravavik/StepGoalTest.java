/*
 * Opens the step-goal screen with a stored goal of 8000 and 40 coins while a C500 band is
 * connected, and checks both opening labels. It then taps the ruler and checks that the band got a
 * step-goal command and that the label still shows a whole number of steps. C500Band.connect runs
 * before the screen is built, and tearDown releases it so the connection does not carry into other
 * tests.
 */
package com.dravavik.bledemo.dravavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dravavik.bledemo.C500Band;
import com.dravavik.userlogin.SignUpFlowTest;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.standin.band.SimBand;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Moving the step-goal ruler sends the goal to a connected C500 band (type 5) and shows it under the ruler. */
@RunWith(RobolectricTestRunner.class)
public class StepGoalTest {

    @After
    public void tearDown() {
        C500Band.release();
    }

    @Test
    public void theChosenStepGoalReachesTheBand() {
        C500Band.connect();

        // Stored before the screen is built so it opens with this goal; 8000 must appear as "8000
        // steps".
        new SettingSharedData(RuntimeEnvironment.getApplication()).setBandsGoal(8000);
        new AppSharedData(RuntimeEnvironment.getApplication()).setTotalCoins(40);
        PreviewBandStepsSetting screen = Robolectric.buildActivity(PreviewBandStepsSetting.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView goal = screen.findViewById(R.id.txt_height);
        assertEquals("8000 steps", goal.getText().toString()); // the goal it opens with
        assertEquals("40", ((TextView) screen.getSupportActionBar().getCustomView().findViewById(R.id.txt_coins)).getText().toString()); // the user's coins
        // Cleared after setup so that commands sent while the screen opened cannot satisfy the
        // stepGoal check below.
        SimBand.commands.clear();
        View ruler = screen.findViewById(R.id.my_scale);
        long t = SystemClock.uptimeMillis();
        // A down and an up at x=300, 10 ms apart, make a tap on the ruler. The goal it picks
        // depends on the ruler's layout, so only the label's format is checked afterwards.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 300, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(SimBand.commands.toString(), SimBand.received("stepGoal"));
        assertTrue(goal.getText().toString(), goal.getText().toString().matches("\\d+ steps"));
        SignUpFlowTest.assertShown(screen, R.id.txt_height);
    }
}
