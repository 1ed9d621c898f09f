package com.dravavik.bledemo.dravavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dravavik.bledemo.C500Band;
import com.dravavik.userlogin.UserDetailEntity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.standin.band.SimBand;
import com.standin.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/** The device page of the home screen with a connected C500 band (type 5): its settings reach the band. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFragmentNewTest {

    @After
    public void tearDown() {
        C500Band.release();
    }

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
        assertEquals("24 hour", format.getText().toString());

        home.findViewById(R.id.hourLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("12 hour", format.getText().toString());
        assertTrue(SimBand.commands.toString(), SimBand.received("timeSystem 1"));
        MainWristActivity again = Robolectric.buildActivity(MainWristActivity.class).setup().get();
        again.findViewById(R.id.tabLayout4).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals("12 hour", ((TextView) again.findViewById(R.id.hour)).getText().toString());
    }

    @Test
    public void doNotDisturbSwitchedOnGivesTheBandAWholeDayQuietPeriod() {
        MainWristActivity home = devicePage();
        TextView dnd = home.findViewById(R.id.notdisturb_unit_txt);
        assertEquals("OFF", dnd.getText().toString());

        home.findViewById(R.id.notdisturb).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("ON", dnd.getText().toString());
        assertTrue(SimBand.commands.toString(), SimBand.received("dnd 0:0 23:59"));
    }

    @Test
    public void aFirstAlarmSetFromTheDevicePageReachesTheBand() {
        MainWristActivity home = devicePage();
        home.findViewById(R.id.layout_schedule_reminder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent edit = shadowOf(home).getNextStartedActivityForResult().intent; // the band holds no alarm yet
        assertEquals(AlarmEditActivity.class.getName(), edit.getComponent().getClassName());

        AlarmEditActivity editor = Robolectric.buildActivity(AlarmEditActivity.class, edit).setup().get();
        editor.findViewById(R.id.toggle_mon).performClick();
        editor.onCrossIconClick();
        shadowOf(home).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        String sent = SimBand.commands.toString();
        assertTrue(sent, sent.matches(".*alarm -?\\d+ \\d+:\\d+ true 2\\b.*")); // on, repeating on Mondays
    }
}
