/*
 * Robolectric tests of the sport screens against a simulated band. Modes chosen on
 * SportListActivity are written to the band as a sportGoal command. A band session is followed
 * through the history screens to a detail page and its shared picture. Goals set through
 * SportActivity, SetGoalsAct, SportsListActivity and DurationPrompt are stored and sent. Band
 * state lives in static SimBand and C500Band members, so tests reset or connect the band first and
 * tearDown releases it after each test. Screens are built from the intents their predecessors
 * start, with results passed back through receiveResult.
 */
package com.dravavik.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.demo.spinnerwheel.AbstractWheel;
import com.dravavik.bledemo.ApiManager;
import com.dravavik.bledemo.C500Band;
import com.dravavik.bledemo.dravavik.AppPreference;
import com.dravavik.bledemo.dravavik.FileReadWrite;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.Sport;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.dao.AppSyncImpl;
import com.dravavik.dao.DaoHandler;
import com.dravavik.userlogin.SignUpFlowTest;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.standin.band.SimBand;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Sport modes chosen for the band, and sport goals kept on the phone. */
@RunWith(RobolectricTestRunner.class)
public class SportsTest {

    /**
     * Runs after every test, so a band connected by one test is released before the next one
     * starts.
     */
    @After
    public void tearDown() {
        C500Band.release();
    }

    @Test
    public void chosenSportModesReachTheBand() {
        // Resets the simulated band, marks it found and connects it before the screen is built.
        SimBand.reset();
        SimBand.found = true;
        SimBand.connect();
        PrefUtil.save(RuntimeEnvironment.getApplication(), "band_type", 4);
        new FitSharedPrefreces(RuntimeEnvironment.getApplication()).setDriveDevice(true);

        SportListActivity modes = Robolectric.buildActivity(SportListActivity.class).setup().get();
        modes.findViewById(R.id.checkboxone).performClick();
        modes.findViewById(R.id.checkboxfour).performClick();
        // Saving sends the chosen modes, and the last recorded command is the one checked.
        modes.findViewById(R.id.save).performClick();

        // Commands are recorded as signed bytes, so 0xb8 (184) appears as 184 - 256 = -72 and 0x88
        // (136) as -120; only the prefix and the tail are matched, so the day byte is not checked.
        String sent = SimBand.commands.get(SimBand.commands.size() - 1);
        // day byte, then running (1), then the two chosen modes (2 and 0x88), each as 0xb8 0 code
        assertTrue(sent, sent.startsWith("write sportGoal [") && sent.endsWith(", -72, 0, 1, -72, 0, 2, -72, 0, -120]"));
    }

    @Test
    public void sportModesSavedEarlierAreSentAgainWhenSavedUnchanged() {
        SimBand.reset();
        SimBand.found = true;
        SimBand.connect();
        PrefUtil.save(RuntimeEnvironment.getApplication(), "band_type", 4);
        new FitSharedPrefreces(RuntimeEnvironment.getApplication()).setDriveDevice(true);
        SportListActivity first = Robolectric.buildActivity(SportListActivity.class).setup().get();
        first.findViewById(R.id.checkboxone).performClick();
        first.findViewById(R.id.save).performClick();

        // A fresh screen saved without any click must resend, after running, the mode stored by
        // the first save.
        Robolectric.buildActivity(SportListActivity.class).setup().get().findViewById(R.id.save).performClick();
        String sent = SimBand.commands.get(SimBand.commands.size() - 1);
        assertTrue(sent, sent.endsWith(", -72, 0, 1, -72, 0, 2]")); // running, then the mode kept from before
    }

    @Test
    public void aCyclingSessionFromTheBandOpensFromTheSportHistory() {
        C500Band.connect();
        // The session starts an hour before now and lasts 1,800,000 ms, which is thirty minutes.
        long start = System.currentTimeMillis() - 3600000;
        SimBand.sports.add(new SimBand.Sport(2, start, start + 1800000, 0, 9000, 210, 120)); // cycling on a C500 band, no steps
        ApiManager.getInstance().syncLastHeartRate(); // the band's sessions come with its heart rates
        // The idle runs the posted work, so the session is stored before the screens are opened.
        shadowOf(Looper.getMainLooper()).idle();

        SportListActivity modes = Robolectric.buildActivity(SportListActivity.class).setup().get();
        // The sport menu item starts the history screen; its class is checked before it is built
        // from the same intent.
        shadowOf(modes).clickMenuItem(R.id.navigation_sport);
        Intent open = shadowOf(modes).getNextStartedActivity();
        assertEquals(SportDetailNewActivity.class.getName(), open.getComponent().getClassName());
        SportDetailNewActivity history = Robolectric.buildActivity(SportDetailNewActivity.class, open).setup().get();
        shadowOf((ListView) history.findViewById(R.id.lv_sports)).performItemClick(2); // Walking, Running, Cycling
        SportDetailListActivity sessions = Robolectric.buildActivity(SportDetailListActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();

        ListView rows = sessions.findViewById(R.id.lv_sportslist);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Cycling1", ((TextView) row.findViewById(R.id.txt_namesport)).getText().toString());

        // Tapping the row starts the detail screen, and idling both before and after building it
        // lets its values load.
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SportDetailActivity session = Robolectric.buildActivity(SportDetailActivity.class, shadowOf(sessions).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9.0", ((TextView) session.findViewById(R.id.distance)).getText().toString());
        // SignUpFlowTest.assertShown checks that these views are on screen; steps must be hidden
        // because the session recorded none.
        SignUpFlowTest.assertShown(session, R.id.distance, R.id.dis_unit_id, R.id.calories, R.id.start_time, R.id.end_time);
        assertFalse(session.findViewById(R.id.steps).isShown()); // no steps: the row hides with its value

        // Share sends a picture of the session's rows
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // the phone's storage
        // Storage is mounted and write permission granted so that sharing can write the picture
        // file that is read back below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(session).clickMenuItem(R.id.navigation_sport);
        // The started intent wraps the send intent under EXTRA_INTENT, as a chooser intent does,
        // so ACTION_SEND is read from that extra.
        Intent send = shadowOf(session).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        View card = session.findViewById(R.id.share_layout);
        // The saved Sports/sports.png must match the share card's size, and the card's rectangle
        // on screen must contain the distance view's, so the picture includes that value.
        Bitmap shot = BitmapFactory.decodeFile(new File(new FileReadWrite(session).getParentPath(), "Sports/sports.png").getPath());
        assertEquals(card.getWidth() + "x" + card.getHeight(), shot.getWidth() + "x" + shot.getHeight());
        Rect pictured = new Rect(), distance = new Rect();
        card.getGlobalVisibleRect(pictured);
        session.findViewById(R.id.distance).getGlobalVisibleRect(distance);
        assertTrue(pictured + " " + distance, pictured.contains(distance));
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
        // The list's result, carrying the chosen sport, is handed back to the editor by hand.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());

        editor.findViewById(R.id.rl_duration).performClick();
        Intent duration = shadowOf(editor).getNextStartedActivityForResult().intent;
        DurationPrompt wheel = Robolectric.buildActivity(DurationPrompt.class, duration).setup().get();
        ((AbstractWheel) wheel.findViewById(R.id.id_goalitems)).setCurrentItem(40); // 10 + 40 push-ups
        wheel.findViewById(R.id.txtDone).performClick();
        shadowOf(editor).receiveResult(duration, Activity.RESULT_OK, shadowOf(wheel).getResultIntent());
        assertEquals("50", ((TextView) editor.findViewById(R.id.txt_duration)).getText().toString());

        shadowOf(editor).clickMenuItem(R.id.action_done);
        // Done puts the goal in the editor's result; handing that result to SportActivity stores
        // it, once the idle has run any posted work.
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
        // The goal must stay 50 rather than fall back to 10, the value a new push-up goal shows.
        assertEquals(50, AppPreference.getInstance(again).getTotalSports().get(0).sportGoal);
    }

    @Test
    public void aNewSportGoalIsSentToTheBand() {
        C500Band.connect(); // adding a goal needs a connected band
        SportActivity goals = Robolectric.buildActivity(SportActivity.class).setup().get();
        goals.findViewById(R.id.btn_add_sport).performClick();
        Intent setGoal = shadowOf(goals).getNextStartedActivityForResult().intent;
        // The editor is skipped here: a push-up goal with type 3 and goal 50 comes back directly
        // as the Serializable "selected_sport" extra.
        Sport pushUps = new Sport();
        pushUps.sportName = "push-up";
        pushUps.sportType = 3;
        pushUps.sportGoal = 50;
        shadowOf(goals).receiveResult(setGoal, Activity.RESULT_OK, new Intent().putExtra("selected_sport", pushUps));

        // Each value takes two bytes, low byte first: 10000 = 39 × 256 + 16 gives 16, 39, and 50
        // gives 50, 0.
        String sent = SimBand.commands.get(SimBand.commands.size() - 1);
        // day byte, then the pedometer (10000 steps, type 1), then the push-ups (50, type 3)
        assertTrue(sent, sent.startsWith("write sportGoal [") && sent.endsWith(", 16, 39, 1, 50, 0, 3]"));
    }

    @Test
    public void aNewGoalDoneWithoutTheWheelKeepsTheShownGoal() {
        // Built without an intent, as for a new goal, the editor starts the sport list at once.
        SetGoalsAct editor = Robolectric.buildActivity(SetGoalsAct.class).setup().get();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        SportsListActivity list = Robolectric.buildActivity(SportsListActivity.class, pick).setup().get();
        shadowOf((ListView) list.findViewById(R.id.lv_quizcategory)).performItemClick(1); // push-up
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        // A new push-up goal shows 10, the wheel's lowest, and Done without turning the wheel must
        // return that same value.
        assertEquals("10", ((TextView) editor.findViewById(R.id.txt_duration)).getText().toString());

        shadowOf(editor).clickMenuItem(R.id.action_done);
        Sport goal = (Sport) shadowOf(editor).getResultIntent().getSerializableExtra(SetGoalsAct.KEY_SPORT);
        assertEquals(10, goal.sportGoal);
    }

    @Test
    public void aSessionSavedAgainQueuesOnlyItsOwnSyncEntry() {
        DaoHandler.daoHandler = null; // a sync queue without earlier tests' entries
        PrefUtil.save(RuntimeEnvironment.getApplication(), "com.melsavia.app.ACTION_DEVICE_ADDRESS", "C5:00:00:00:00:01");
        PrefUtil.save(RuntimeEnvironment.getApplication(), "com.melsavia.app.ACTION_DEVICE_NAME", "C500");
        new FitSharedPrefreces(RuntimeEnvironment.getApplication()).setUserName("walker@example.com");
        ISportsDetailImp sessions = new ISportsDetailImp(RuntimeEnvironment.getApplication());
        SportsDetailEntity session = new SportsDetailEntity();
        session.setStartTime(1700000000000L);
        session.setEndTime(1700001800000L);
        session.setSportType(2);
        // The id from the first insert is set on the entity, so the second insert carries the same
        // session id.
        session.setId((int) sessions.insertSportsEntity(session, true));
        sessions.insertSportsEntity(session, true); // the same session again, as the band resends it
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS); // the insert's entry is queued after 500 ms
        // Although the session was inserted twice, only one entry may be queued for sync.
        assertEquals(1, new AppSyncImpl(RuntimeEnvironment.getApplication()).getAllDataToSync(34).size());
    }

    @Test
    public void aGoalUnderTwiceTheWheelsLowestIsKeptOnDone() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DurationPrompt.class)
                .putExtra("sportsType", "push-up").putExtra("currentGoal", "15");
        DurationPrompt wheel = Robolectric.buildActivity(DurationPrompt.class, open).setup().get();
        wheel.findViewById(R.id.txtDone).performClick();
        // With 10 as the wheel's lowest, the stored 15 maps to index 15 - 10 = 5; 15 is below 2 ×
        // 10 = 20, which is the case this test covers.
        assertEquals(5, shadowOf(wheel).getResultIntent().getIntExtra("selected", -1));   // 10 + 5 push-ups
    }

    @Test
    public void theSportGoalsOpenWithoutTheAddButtonOnABandThatTakesNoGoals() {
        // band_type 1 is saved before the screen opens, and the screen must then hide its add
        // button.
        PrefUtil.save(RuntimeEnvironment.getApplication(), "band_type", 1);
        SportActivity goals = Robolectric.buildActivity(SportActivity.class).setup().get();
        assertEquals(View.GONE, goals.findViewById(R.id.btn_add_sport).getVisibility());
    }
}

