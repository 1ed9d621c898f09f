/*
 * Walks one workout plan end to end under Robolectric against the StubServer. The path runs
 * through the exercise list loaded for the plan, the reminder menu item, the start button and each
 * exercise screen's Done chain. It ends with the completion screen's share and next buttons and
 * the diary row that next writes. Each step takes the intent the previous screen started and
 * builds the next activity from it, so the order of clicks matters. diary reads the stored plans
 * straight from the database and is also used by WorkoutShareHistoryTest.
 */
package com.evrevo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.dravavik.dao.DaoHandler;
import com.dravavik.userlogin.SignUpFlowTest;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.google.gson.Gson;
import com.quaneno.CaloriesTrackerMain;
import com.standin.server.Seed;
import com.standin.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WorkoutPlanTest {

    /** The finished plans that the workout diary keeps, newest first. */
    static ArrayList<WorkoutPlan> diary(Context context) {
        ArrayList<WorkoutPlan> list = new ArrayList<>();
        new WorkoutNewImpl(context); // the diary's table
        // Rows with the same date come out newest insertion first through the _id tie-break; each
        // plan column holds a WorkoutPlan as JSON, and an empty table gives an empty list.
        Cursor c = DaoHandler.getInstance(context).getDB().rawQuery("SELECT plan FROM " + WorkoutNewImpl.TABLE + " ORDER BY date DESC, _id DESC", null);
        while (c.moveToNext()) list.add(new Gson().fromJson(c.getString(0), WorkoutPlan.class));
        c.close();
        return list;
    }

    @Test
    public void aPlanShowsItsExercisesStartsAtTheFirstAndItsCompletionGoesToTheDiary() throws Exception {
        StubServer.start();
        // Two exercises belong to plan 5 and one to plan 6, so the screen for plan 5 must show
        // exactly two rows and leave out Plank.
        Seed.insert("exercises", "planId", 5, "id", "51", "name", "Squats", "duration", "30 s", "calories", "12");
        Seed.insert("exercises", "planId", 5, "id", "52", "name", "Lunges", "duration", "40 s", "calories", "15");
        Seed.insert("exercises", "planId", 6, "id", "61", "name", "Plank", "duration", "60 s", "calories", "9");
        WorkoutMainModel plan = new Gson().fromJson(
                "{\"id\":\"5\",\"title\":\"Leg Day\",\"image\":\"NA\",\"count\":\"2\",\"burnCalorie\":\"27\",\"duration\":\"70 s\"}", WorkoutMainModel.class);
        WorkoutPlanExercisesNew screen = Robolectric.buildActivity(WorkoutPlanExercisesNew.class,
                new Intent().putExtra("workout", plan)).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvWorkoutPlans);
        // The exercises arrive off the main thread; this polls up to 200 times, idling the main
        // looper and sleeping 50 ms each time, about 10 s in all, until the adapter has rows.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        // The row text is the exercise name, two spaces, then its duration.
        assertEquals("Squats  30 s", ((TextView) list.getChildAt(0)).getText().toString());

        // The plan's Reminder menu item opens the reminder screen for this plan.
        Menu menu = new RoboMenu(screen);
        // The menu must be filled first, or findItem would find no reminder item.
        screen.onCreateOptionsMenu(menu);
        screen.onOptionsItemSelected(menu.findItem(R.id.workoutReminder));
        // Each started intent is taken once, so reading the reminder intent here keeps it from
        // being returned to the later calls on this screen.
        Intent reminder = shadowOf(screen).getNextStartedActivity();
        assertEquals(WorkoutReminderActivity.class.getName(), reminder.getComponent().getClassName());
        assertEquals("Leg Day", reminder.getStringExtra("planName"));

        SignUpFlowTest.assertShown(screen, R.id.tvStartWorkoutLayout);
        screen.findViewById(R.id.tvStartWorkoutLayout).performClick();
        Intent start = shadowOf(screen).getNextStartedActivity();
        assertEquals(WorkoutExerciseDetailNew.class.getName(), start.getComponent().getClassName());
        assertEquals(0, start.getIntExtra("POSITION", -1));
        assertEquals("Squats", ((WorkoutPlanExerciseNewModel) start.getSerializableExtra("Object")).getName());

        // Each exercise screen's Done opens the next one, the last one opens the summary.
        WorkoutExerciseDetailNew first = Robolectric.buildActivity(WorkoutExerciseDetailNew.class, start).setup().get();
        // The counter reads as the first of the plan's two exercises.
        assertEquals("1/2", ((TextView) first.findViewById(R.id.tvExerciseCount)).getText().toString());
        first.findViewById(R.id.tvExerciseDone).performClick();
        Intent second = shadowOf(first).getNextStartedActivity();
        assertEquals(WorkoutExerciseDetailNew.class.getName(), second.getComponent().getClassName());
        WorkoutExerciseDetailNew last = Robolectric.buildActivity(WorkoutExerciseDetailNew.class, second).setup().get();
        assertEquals("Lunges", ((TextView) last.findViewById(R.id.tvExerciseName)).getText().toString());
        last.findViewById(R.id.tvExerciseDone).performClick();
        Intent completed = shadowOf(last).getNextStartedActivity();
        // Done on the last exercise leads to the summary instead of another exercise screen.
        assertEquals(WorkoutCompleted.class.getName(), completed.getComponent().getClassName());

        WorkoutCompleted done = Robolectric.buildActivity(WorkoutCompleted.class, completed).setup().get();
        // 27 matches the plan's burnCalorie and the sum 12 + 15 of the two exercises.
        assertEquals("27", ((TextView) done.findViewById(R.id.tvNoCalories)).getText().toString());
        SignUpFlowTest.assertShown(done, R.id.tvShare, R.id.tvNext);
        done.findViewById(R.id.tvShare).performClick();
        Intent share = shadowOf(done).getNextStartedActivity();
        assertEquals(WorkoutShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("Leg Day", ((WorkoutMainModel) share.getSerializableExtra("workout")).getTitle());

        // Next both writes the finished plan to the diary and starts the main screen; the share
        // intent was already taken above, so the next intent read is that of the main screen.
        done.findViewById(R.id.tvNext).performClick();
        ArrayList<WorkoutPlan> history = diary(done);
        assertEquals(1, history.size());
        assertEquals("5", history.get(0).getPlanId());
        assertEquals("Leg Day", history.get(0).getPlanName());
        assertEquals(2, history.get(0).getPlanExercises().size());
        assertEquals("Lunges", history.get(0).getPlanExercises().get(1).getName());
        assertEquals(CaloriesTrackerMain.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }
}
