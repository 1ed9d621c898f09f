/*
 * Checks diet plans end to end against the seeded local server: following and unfollowing a plan,
 * opening a plan's days and a day's meals, marking a day done, and paging a weekly plan. The
 * client-side plan list is set through FoodWorkOutEntity while matching rows are seeded on the
 * server, and the tests read server rows back through Seed. Robolectric lays nothing out by
 * itself, so layout forces a fixed-size pass on each RecyclerView before children are read, and
 * the waits poll the main looper with short real sleeps for server replies.
 */
package com.quaneno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dravavik.userlogin.UserDetailEntity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.google.gson.Gson;
import com.standin.server.Seed;
import com.standin.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DietPlanFollowTest {

    /**
     * One day-type plan with id 4, already bought and not yet followed, so its follow button
     * shows.
     */
    private static final String PLAN = "{\"diet\":[{\"id\":4,\"planName\":\"Balanced\",\"planType\":\"day\",\"heading\":\"h\","
            + "\"notes\":\"\",\"tips\":\"\",\"isNew\":\"false\",\"followStatus\":false,\"purchaseStatus\":true,"
            + "\"days\":[false],\"noOfDays\":1}]}";

    /**
     * Measures and lays out at exactly 1080 by 1920 so the RecyclerView binds its visible
     * children; without this getChildAt(0) is null.
     */
    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static TextView followButton(RecyclerView list) {
        // Lays out again on every call because a rebind after a click can replace the row view.
        return layout(list).getChildAt(0).findViewById(R.id.tvDietFollow);
    }

    private static void waitForText(RecyclerView list, String text) throws Exception {
        // Polls up to 200 rounds of idling and a 50 ms sleep; it does not fail on timeout, the
        // assertion after it does.
        for (int i = 0; i < 200 && !text.equals(followButton(list).getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void aPlanIsFollowedOnTheServerAndUnfollowedAgain() throws Exception {
        StubServer.start();
        // The server row matches the client-side plan so follow calls find plan 4.
        Seed.insert("diets", "id", 4, "planName", "Balanced", "planType", "day", "heading", "h", "notes", "", "tips", "",
                "isNew", "false", "purchaseStatus", true, "noOfDays", 1);
        FoodWorkOutEntity.setFoodWorkOutData(new Gson().fromJson(PLAN, FoodWorkOutEntity.class));
        DietPlanActivity plans = Robolectric.buildActivity(DietPlanActivity.class).setup().get();
        UserDetailEntity.getInstance(plans).setEmail("ravi@mail.example", "test");
        RecyclerView list = findList(plans.getWindow().getDecorView());
        TextView follow = followButton(list);
        assertEquals(View.VISIBLE, follow.getVisibility());
        assertEquals("FOLLOW", follow.getText().toString());

        follow.performClick();
        waitForText(list, "UNFOLLOW");
        assertEquals("UNFOLLOW", followButton(list).getText().toString());
        // Following adds one dietFollows row for the signed-in email and unfollowing removes it.
        assertEquals(1, Seed.rows("dietFollows").size());
        assertEquals("ravi@mail.example", Seed.rows("dietFollows").get(0).get("email"));

        followButton(list).performClick();
        waitForText(list, "FOLLOW");
        assertEquals("FOLLOW", followButton(list).getText().toString());
        assertEquals(0, Seed.rows("dietFollows").size());
    }

    @Test
    public void anOpenPlanShowsItsDaysADaysMealsFromTheServerAndADayMarkedDoneComesBackDone() throws Exception {
        StubServer.start();
        // Plan 5 has two days with one meal each, so day 1 should show only the breakfast.
        Seed.insert("diets", "id", 5, "planName", "Lean", "planType", "days", "purchaseStatus", true, "noOfDays", 2);
        Seed.insert("dietMeals", "dietId", 5, "day", 1, "mealType", "Breakfast", "food", "Oat porridge", "calories", "210");
        Seed.insert("dietMeals", "dietId", 5, "day", 2, "mealType", "Lunch", "food", "Dal rice", "calories", "450");
        FoodWorkOutEntity.setFoodWorkOutData(new Gson().fromJson("{\"diet\":[{\"id\":5,\"planName\":\"Lean\",\"planType\":\"days\",\"heading\":\"h\","
                + "\"notes\":\"\",\"tips\":\"\",\"isNew\":\"false\",\"followStatus\":false,\"purchaseStatus\":true,\"days\":[false,false],\"noOfDays\":2}]}", FoodWorkOutEntity.class));
        DietPlanActivity plans = Robolectric.buildActivity(DietPlanActivity.class).setup().get();
        UserDetailEntity.getInstance(plans).setEmail("ravi@mail.example", "test");
        layout(findList(plans.getWindow().getDecorView())).getChildAt(0).findViewById(R.id.cvDiet).performClick();

        DietPlanDaysActivity days = Robolectric.buildActivity(DietPlanDaysActivity.class, shadowOf(plans).getNextStartedActivity()).setup().get();
        RecyclerView dayList = layout(findList(days.getWindow().getDecorView()));
        // Two days give three children, with "Day 1" at index 1 after the leading row.
        assertEquals(3, dayList.getChildCount());
        assertEquals("Day 1", ((TextView) dayList.getChildAt(1).findViewById(R.id.tvDays)).getText().toString());
        // Requires at least 48 dp of height, converted with the display density.
        assertTrue(dayList.getChildAt(1).getHeight() >= 48 * days.getResources().getDisplayMetrics().density); // a finger-sized row
        dayList.getChildAt(1).findViewById(R.id.cvMyDietPlansLayout).performClick();

        // The day screen is started for a result, which the test later passes back by hand.
        ShadowActivity.IntentForResult open = shadowOf(days).getNextStartedActivityForResult();
        DietPlanDayDetailActivity day = Robolectric.buildActivity(DietPlanDayDetailActivity.class, open.intent).setup().get();
        // Waits for the meals, which arrive from the server after the screen opens.
        for (int i = 0; i < 200 && day.mealsContainer.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, day.mealsContainer.getChildCount());
        assertEquals("Breakfast: Oat porridge (210 kcal)", ((TextView) day.mealsContainer.getChildAt(0)).getText().toString());
        assertTrue(day.tvComplete instanceof Button && day.tvComplete.getHeight() >= 48 * day.getResources().getDisplayMetrics().density); // a button to tap

        day.tvComplete.performClick();
        // Marking done finishes the day screen once the server call ends, so the wait is on
        // isFinishing.
        for (int i = 0; i < 200 && !day.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, Seed.rows("dietDaysDone").size());
        assertEquals("1", Seed.rows("dietDaysDone").get(0).get("day"));
        shadowOf(days).receiveResult(open.intent, shadowOf(day).getResultCode(), shadowOf(day).getResultIntent());
        // After the result comes back, day 1 (index 0 of the days array) is marked done and the
        // days screen sets RESULT_OK for its own caller.
        assertEquals(true, days.dietPlanModel.getDays()[0]);
        assertEquals(Activity.RESULT_OK, shadowOf(days).getResultCode());
    }

    @Test
    public void aWeekOfAWeeklyPlanShowsOnlyThatWeeksDays() throws Exception {
        StubServer.start();
        Seed.insert("diets", "id", 6, "planName", "Eight", "planType", "week", "purchaseStatus", true, "noOfDays", 8);
        Seed.insert("dietMeals", "dietId", 6, "day", 1, "mealType", "Breakfast", "food", "Idli", "calories", "150");
        Seed.insert("dietMeals", "dietId", 6, "day", 8, "mealType", "Dinner", "food", "Khichdi", "calories", "380");
        // Eight days in a weekly plan make two rows: days 1 to 7 and days 8 to 14.
        DietPlanModel plan = new Gson().fromJson("{\"id\":6,\"planName\":\"Eight\",\"planType\":\"week\",\"noOfDays\":8}", DietPlanModel.class);
        WeekActivity weeks = Robolectric.buildActivity(WeekActivity.class, new Intent().putExtra("Diet", plan)).setup().get();
        UserDetailEntity.getInstance(weeks).setEmail("ravi@mail.example", "test");
        // The week rows sit two levels down, inside the content view's first child.
        ViewGroup rows = (ViewGroup) ((ViewGroup) weeks.findViewById(android.R.id.content)).getChildAt(0);
        rows = (ViewGroup) rows.getChildAt(0);
        assertEquals(2, rows.getChildCount());
        // Row index 1 is the second week, and of its days only day 8 exists.
        rows.getChildAt(1).performClick();

        DietPlanDetailActivity detail = Robolectric.buildActivity(DietPlanDetailActivity.class, shadowOf(weeks).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 200 && detail.daysContainer.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The detail shows a "Day 8" heading and then a group whose first child is the day's meal
        // line; day 1's meal is not shown.
        assertEquals(2, detail.daysContainer.getChildCount());
        assertEquals("Day 8", ((TextView) detail.daysContainer.getChildAt(0)).getText().toString());
        assertEquals("Dinner: Khichdi (380 kcal)", ((TextView) ((ViewGroup) detail.daysContainer.getChildAt(1)).getChildAt(0)).getText().toString());
    }

    /**
     * Depth-first search that returns the first RecyclerView in child order, or null when the tree
     * has none.
     */
    private static RecyclerView findList(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findList(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
