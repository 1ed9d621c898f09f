package com.dravavik.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.demo.spinnerwheel.AbstractWheel;
import com.dravavik.bledemo.ApiManager;
import com.dravavik.bledemo.C500Band;
import com.dravavik.bledemo.dravavik.AppPreference;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.Sport;
import com.dravavik.bledemo.utils.PrefUtil;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.standin.band.SimBand;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Sport modes chosen for the band, and sport goals kept on the phone. */
@RunWith(RobolectricTestRunner.class)
public class SportsTest {

    @After
    public void tearDown() {
        C500Band.release();
    }

    @Test
    public void chosenSportModesReachTheBand() {
        SimBand.reset();
        SimBand.found = true;
        SimBand.connect();
        PrefUtil.save(RuntimeEnvironment.getApplication(), "band_type", 4);
        new FitSharedPrefreces(RuntimeEnvironment.getApplication()).setDriveDevice(true);

        SportListActivity modes = Robolectric.buildActivity(SportListActivity.class).setup().get();
        modes.findViewById(R.id.checkboxone).performClick();
        modes.findViewById(R.id.checkboxfour).performClick();
        modes.findViewById(R.id.save).performClick();

        String sent = SimBand.commands.get(SimBand.commands.size() - 1);
        // day byte, then running (1), then the two chosen modes (2 and 0x88), each as 0xb8 0 code
        assertTrue(sent, sent.startsWith("write sportGoal [") && sent.endsWith(", -72, 0, 1, -72, 0, 2, -72, 0, -120]"));
    }

    @Test
    public void aCyclingSessionFromTheBandOpensFromTheSportHistory() {
        C500Band.connect();
        long start = System.currentTimeMillis() - 3600000;
        SimBand.sports.add(new SimBand.Sport(2, start, start + 1800000, 3000, 9000, 210, 120)); // cycling on a C500 band
        ApiManager.getInstance().syncLastHeartRate(); // the band's sessions come with its heart rates
        shadowOf(Looper.getMainLooper()).idle();

        SportListActivity modes = Robolectric.buildActivity(SportListActivity.class).setup().get();
        shadowOf(modes).clickMenuItem(R.id.navigation_sport);
        Intent open = shadowOf(modes).getNextStartedActivity();
        assertEquals(SportDetailNewActivity.class.getName(), open.getComponent().getClassName());
        SportDetailNewActivity history = Robolectric.buildActivity(SportDetailNewActivity.class, open).setup().get();
        shadowOf((ListView) history.findViewById(R.id.lv_sports)).performItemClick(2); // Walking, Running, Cycling
        SportDetailListActivity sessions = Robolectric.buildActivity(SportDetailListActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();

        ListView rows = sessions.findViewById(R.id.lv_sportslist);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("Cycling1", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.txt_namesport)).getText().toString());
    }

    @Test
    public void aSportGoalSetThroughTheGoalScreensIsStored() {
        C500Band.connect(); // adding a goal needs a connected band
        SportActivity goals = Robolectric.buildActivity(SportActivity.class).setup().get();
        goals.findViewById(R.id.btn_add_sport).performClick();
        Intent setGoal = shadowOf(goals).getNextStartedActivityForResult().intent;
        SetGoalsAct editor = Robolectric.buildActivity(SetGoalsAct.class, setGoal).setup().get();

        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent; // the sport list opens first
        SportsListActivity list = Robolectric.buildActivity(SportsListActivity.class, pick).setup().get();
        ListView rows = list.findViewById(R.id.lv_quizcategory);
        shadowOf(rows).performItemClick(1); // sit-up, push-up, rope skipping
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());

        editor.findViewById(R.id.rl_duration).performClick();
        Intent duration = shadowOf(editor).getNextStartedActivityForResult().intent;
        DurationPrompt wheel = Robolectric.buildActivity(DurationPrompt.class, duration).setup().get();
        ((AbstractWheel) wheel.findViewById(R.id.id_goalitems)).setCurrentItem(40); // 10 + 40 push-ups
        wheel.findViewById(R.id.txtDone).performClick();
        shadowOf(editor).receiveResult(duration, Activity.RESULT_OK, shadowOf(wheel).getResultIntent());
        assertEquals("50", ((TextView) editor.findViewById(R.id.txt_duration)).getText().toString());

        shadowOf(editor).clickMenuItem(R.id.action_done);
        shadowOf(goals).receiveResult(setGoal, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        List<Sport> stored = AppPreference.getInstance(goals).getTotalSports();
        assertEquals(1, stored.size());
        assertEquals("push-up", stored.get(0).sportName);
        assertEquals(50, stored.get(0).sportGoal);

        // Opening the stored goal and pressing Done without turning the wheel keeps it at 50.
        SportActivity again = Robolectric.buildActivity(SportActivity.class).setup().get();
        ((ViewGroup) again.findViewById(R.id.ll_views)).getChildAt(0).performClick();
        Intent edit = shadowOf(again).getNextStartedActivityForResult().intent;
        SetGoalsAct edited = Robolectric.buildActivity(SetGoalsAct.class, edit).setup().get();
        shadowOf(edited).clickMenuItem(R.id.action_done);
        shadowOf(again).receiveResult(edit, Activity.RESULT_OK, shadowOf(edited).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(50, AppPreference.getInstance(again).getTotalSports().get(0).sportGoal);
    }
}
