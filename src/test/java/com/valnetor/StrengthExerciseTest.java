/*
 * Follows a strength exercise from the body-part list to a saved set. The stub server holds one
 * Chest and one Biceps exercise, and the Chest detail list shows only the chest one. Clicking that
 * row opens the set screen, whose add button saves the entry and finishes the screen. The saved
 * entry is then read back through WorkoutImpl to check its name, id and entered weight.
 */
package com.valnetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.standin.server.Seed;
import com.standin.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StrengthExerciseTest {

    @Test
    public void aChestExerciseSetIsSavedToTheRecentExercises() throws Exception {
        StubServer.start();
        // Two body parts are seeded so that the single row below shows the list is filtered by the
        // bodypart extra.
        Seed.insert("exercises", "bodyPart", "Chest", "id", 71, "name", "Bench Press", "thumb", "NA", "video", "NA",
                "sets", "3", "reps", "10", "time", "0", "type", "weight");
        Seed.insert("exercises", "bodyPart", "Biceps", "id", 72, "name", "Curl", "thumb", "NA", "video", "NA",
                "sets", "3", "reps", "12", "time", "0", "type", "weight");
        ExerciseStrengthDetailActivity chest = Robolectric.buildActivity(ExerciseStrengthDetailActivity.class,
                new Intent().putExtra("bodypart", "Chest")).setup().get();
        RecyclerView list = chest.findViewById(R.id.rvExercise);
        // Idles and sleeps 50 ms up to 200 times, about ten seconds, until the server's answer has
        // set the adapter.
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Exact specs give the list a real size, so the layout creates the first row for
        // getChildAt(0).
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Bench Press", ((TextView) row.findViewById(R.id.tvWorkoutTitle)).getText().toString());
        // Built from the seeded sets and reps fields: 3 and 10 give "3 Set, 10 reps".
        assertEquals("3 Set, 10 reps", ((TextView) row.findViewById(R.id.tvWorkoutTime)).getText().toString());
        row.findViewById(R.id.rlExercise).performClick();

        Intent open = shadowOf(chest).getNextStartedActivity();
        RecentExerciseDetail detail = Robolectric.buildActivity(RecentExerciseDetail.class, open).setup().get();
        // For this exercise, seeded with type weight and time 0, the time fields are hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.timelayout).getVisibility());
        ((EditText) detail.findViewById(R.id.weight)).setText("40");
        ((EditText) detail.findViewById(R.id.reps)).setText("10");
        detail.findViewById(R.id.add_set).performClick();
        // Adding a set closes the screen once the entry is saved.
        assertTrue(detail.isFinishing());

        ArrayList<WorkoutDiaryEntity> recent = new WorkoutImpl(detail).getRecent("Exercise");
        assertEquals(1, recent.size());
        assertEquals("Bench Press", recent.get(0).getName());
        // The seeded numeric id 71 comes back as the text "71".
        assertEquals("71", recent.get(0).getSubcategoryId());
        assertTrue(recent.get(0).getSetsFactory().getSets(), recent.get(0).getSetsFactory().getSets().contains("40"));
    }
}
