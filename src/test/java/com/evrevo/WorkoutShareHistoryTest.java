/*
 * Covers three things under Robolectric: the workout side of the coach tab, the share image of a
 * finished workout, and the history detail of a diary entry. Native graphics are on so views draw
 * real pixels. @Before and @After clear the static DaoHandler instance and the static workout
 * data, so each test starts with its own database. legDay gives the tests one plan and layout
 * gives them one fixed 1080 by 1920 pass. The share test reads back the PNG written to storage and
 * compares it with the card on screen.
 */
package com.evrevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bellaria.WorkOutNewWorkOutEntity;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.FileReadWrite;
import com.dravavik.bledemo.dravavik.MainWristActivity;
import com.dravavik.social.CacheSharedData;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.dao.DaoHandler;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.google.gson.Gson;
import com.ixvofen.fragment.PagerFragment;
import com.standin.server.Seed;
import com.standin.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkoutShareHistoryTest {

    @Before
    public void ownDatabase() throws Exception {
        DaoHandler.daoHandler = null;   // this test's own workout history
        com.dravavik.tabView.DashboardHistoryTest.forgetFileProviderRoots();
    }

    @After
    public void tearDown() {
        // The completed-workout data is set through a static setter; resetting it keeps one test's
        // plan out of the next.
        WorkOutNewWorkOutEntity.setFoodWorkOutData(new WorkOutNewWorkOutEntity());
        DaoHandler.daoHandler = null;
    }

    /**
     * The same plan JSON as in WorkoutPlanTest; its count 2, burnCalorie 27 and duration 70 s are
     * what the share card is expected to show.
     */
    static WorkoutMainModel legDay() {
        return new Gson().fromJson(
                "{\"id\":\"5\",\"title\":\"Leg Day\",\"image\":\"NA\",\"count\":\"2\",\"burnCalorie\":\"27\",\"duration\":\"70 s\"}", WorkoutMainModel.class);
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    @Test
    public void theCoachWorkoutTabListsTheServersPlansAndATapOpensThePlan() throws Exception {
        StubServer.start();
        Seed.insert("workouts", "id", "5", "title", "Leg Day", "image", "NA", "count", "2", "burnCalorie", "27", "duration", "70 s");
        Context app = RuntimeEnvironment.getApplication();
        new AppSharedData(app).setLoggedIn(true, "test");
        new AppSharedData(app).setisMegoUserSync(true);
        UserDetailEntity.getInstance(app).setEmail("walker@example.com", "test");
        UserDetailEntity.getInstance(app).setName("Walker");

        MainWristActivity home = Robolectric.buildActivity(MainWristActivity.class, new Intent(app, MainWristActivity.class)).setup().get();
        home.pager.setCurrentItem(1);   // coach: the food page loads the food and workout data
        PagerFragment coach = (PagerFragment) home.pager.getAdapter().instantiateItem(home.pager, 1);
        // Polls up to 100 times, moving the main looper 100 ms ahead and sleeping 30 ms, until the
        // cached food and workout item is no longer "NA" and the server's answer has been stored.
        for (int i = 0; i < 100 && "NA".equals(new CacheSharedData(app).getfoodWorkoutItem()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        ViewPager tabs = coach.getView().findViewById(mig.mebase.handler.R.id.viewPager);
        tabs.setCurrentItem(1);         // the workout tab
        shadowOf(Looper.getMainLooper()).idle();
        // The workout tab's fragment view is the plans list itself, so it needs its own layout
        // pass before children exist.
        RecyclerView plans = (RecyclerView) ((Fragment) tabs.getAdapter().instantiateItem(tabs, 1)).getView();
        layout(plans);
        // Row 0 is the section header and row 1 the single seeded plan.
        assertEquals("WORKOUT PLANS", ((TextView) plans.getChildAt(0)).getText().toString());
        assertEquals("Leg Day", ((TextView) plans.getChildAt(1)).getText().toString());

        plans.getChildAt(1).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(WorkoutPlanExercisesNew.class.getName(), open.getComponent().getClassName());
        assertEquals("5", ((WorkoutMainModel) open.getSerializableExtra("workout")).getId());
    }

    @Test
    public void aCompletedWorkoutIsSharedAsAnImageOfItsCardWithItsStats() throws Exception {
        // The share image is read back from external storage below, so the storage is reported as
        // mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // the phone's storage
        WorkoutCompleted done = Robolectric.buildActivity(WorkoutCompleted.class,
                new Intent().putExtra("workout", legDay()).putExtra("exercise", new ArrayList<WorkoutPlayPlanModel>())).setup().get();
        done.findViewById(R.id.tvShare).performClick();
        WorkoutShareActivity share = Robolectric.buildActivity(WorkoutShareActivity.class, shadowOf(done).getNextStartedActivity()).setup().get();
        View card = share.findViewById(R.id.ln_shareLayout);
        assertEquals("2", ((TextView) card.findViewById(R.id.tvNoWorkouts)).getText().toString());
        assertEquals("27", ((TextView) card.findViewById(R.id.tvNoCalories)).getText().toString());
        assertEquals("70 s", ((TextView) card.findViewById(R.id.tvNoDuration)).getText().toString());
        assertEquals("Leg Day", ((TextView) card.findViewById(R.id.tvPlanName)).getText().toString());

        share.findViewById(R.id.iv_colorOrange).performClick();
        share.findViewById(R.id.tv_shareView).performClick();
        // The chooser is started for a result, so it is read with getNextStartedActivityForResult.
        Intent chooser = shadowOf(share).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image travels as a content URI of the app's file provider, not as a file path.
        assertEquals("ecodashibas.provider", image.getAuthority());
        assertTrue(image.getPath().endsWith("/Workout/Workout.png"));
        byte[] png = Files.readAllBytes(Paths.get(new FileReadWrite(share).getParentPath(), "Workout", "Workout.png"));
        Bitmap shot = BitmapFactory.decodeByteArray(png, 0, png.length);
        // Equal sizes show the PNG is a capture of the card view; the height check keeps a
        // collapsed card from matching trivially.
        assertEquals(card.getWidth(), shot.getWidth());
        assertEquals(card.getHeight(), shot.getHeight());
        assertTrue(card.getHeight() > 1);
        // The right edge, halfway down, must carry colorPrimary after the orange choice.
        assertEquals(ContextCompat.getColor(share, R.color.colorPrimary), shot.getPixel(shot.getWidth() - 1, shot.getHeight() / 2));

        share.findViewById(R.id.iv_colorGreen).performClick();   // the yellow scheme: its text reads on its background
        int yellow = ((ColorDrawable) card.getBackground()).getColor();
        // The contrast ratio comes from the relative luminance of text and background and must be
        // at least 3.
        assertTrue(ColorUtils.calculateContrast(((TextView) card.findViewById(R.id.tvCongrats)).getCurrentTextColor(), yellow) >= 3);
    }

    @Test
    public void aFinishedWorkoutsHistoryEntryShowsTheExercisesPlayed() {
        ArrayList<WorkoutPlayPlanModel> played = new ArrayList<>();
        WorkoutPlayPlanModel squats = new WorkoutPlayPlanModel();
        squats.setName("Squats");
        squats.setDuration("30 s");
        squats.setCalories("12");
        played.add(squats);
        WorkoutCompleted done = Robolectric.buildActivity(WorkoutCompleted.class,
                new Intent().putExtra("workout", legDay()).putExtra("exercise", played)).setup().get();
        done.findViewById(R.id.tvNext).performClick();

        // get(0) is the newest entry because diary orders by date then _id, both descending.
        WorkoutPlan entry = WorkoutPlanTest.diary(done).get(0);
        WorkoutHistoryDetailActivity detail = Robolectric.buildActivity(WorkoutHistoryDetailActivity.class,
                new Intent().putExtra("planExercises", entry.getPlanExercises())).setup().get();
        RecyclerView rows = detail.findViewById(R.id.rvWorkoutHistory);
        layout(rows);
        assertEquals(1, rows.getAdapter().getItemCount());
        // The history row adds the calories with a kcal suffix after the name and duration.
        assertEquals("Squats  30 s  12 kcal", ((TextView) rows.getChildAt(0)).getText().toString());
    }
}
