/*
 * Drives the restaurant food screen end to end against a seeded local server, from the dashboard
 * row or from a direct intent, then checks what lands in the food log. Each test seeds rows, opens
 * the screen, polls the main looper until the seeded names appear, taps a food slot and, where the
 * code opens a prompt for a result, builds that prompt, taps an answer and hands its result back
 * by hand. The static FoodSearchNew.MEAL_TYPE is shared by all tests, so some set it before a tap
 * and the @After hook puts it back to 0.
 */
package com.foodndiet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.dravavik.userlogin.UserDetailEntity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.google.gson.Gson;
import com.quaneno.CaloriesTrackerMain;
import com.quaneno.FatToFitDB;
import com.quaneno.FoodAddedEntity;
import com.quaneno.FoodSearchNew;
import com.quaneno.QuaneNoMainFragment;
import com.quaneno.WaterCheatingPrompt;
import com.standin.server.Seed;
import com.standin.server.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RestaurantFoodTest {

    /**
     * Runs after every test so a meal type set by one test, such as 7 or 3, cannot change how a
     * later test's tap is handled.
     */
    @After
    public void resetMealType() {
        FoodSearchNew.MEAL_TYPE = 0;
    }

    /**
     * Polls for at most 200 rounds, each moving the main looper on by 100 ms of simulated time and
     * sleeping 50 ms of real time so server replies on other threads can arrive; that is about 10
     * s of real waiting. It never fails by itself: on timeout it just returns and the assertions
     * that follow report the failure.
     */
    private static void idleUntil(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** Eight foods of group "12"; the first one carries the given prompt text. */
    private static void seedFoods(String prompt) {
        // Protein 9 is only a placeholder nutrient for tests that do not look at nutrition.
        seedFoods(prompt, "{\"Protein\":9}");
    }

    /** As seedFoods, each food with the given nutrients. */
    private static void seedFoods(String prompt, String nutrients) {
        // Ids run 101 to 108 and all eight rows share group "12"; foodDetail is parsed into a Map
        // by Gson so the server stores a nested object rather than a string.
        for (int i = 1; i <= 8; i++) {
            Seed.insert("foodGroupItems", "id", 100 + i, "groupId", "12", "food", "Dish " + i, "calories", "300", "serving", "1 plate",
                    "prompt", i == 1 ? prompt : "",
                    "foodDetail", new Gson().fromJson("{\"calories\":300,\"nutrients\":" + nutrients + ",\"servings\":[{\"quantity\":1,\"unit\":\"plate\"}]}", Map.class));
        }
    }

    /** The screens started since the last look, by class name. */
    private static List<String> started(Activity activity) {
        List<String> names = new ArrayList<>();
        // Drains the queue of started intents, so each call returns only the screens started since
        // the previous call or drain.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) names.add(i.getComponent().getClassName());
        return names;
    }

    private static RestourantFoodActivity openGroup(Intent open) throws Exception {
        RestourantFoodActivity screen = Robolectric.buildActivity(RestourantFoodActivity.class, open).setup().get();
        // The wait ends once the first slot shows "Dish 1", which means the group's list has
        // loaded and been bound.
        idleUntil(() -> screen.findViewById(R.id.tv_food_name1) != null
                && "Dish 1".equals(((TextView) screen.findViewById(R.id.tv_food_name1)).getText().toString()));
        return screen;
    }

    @Test
    public void aRestaurantRowOnTheFoodDashboardShowsThatGroupsFoodsAndATapLogsOne() throws Exception {
        // The server is started before any seeding so the screen's requests find the rows.
        StubServer.start();
        // Seeds three tips and three groups with ids "11" to "13" and names "Place 1" to "Place
        // 3".
        for (int i = 1; i <= 3; i++) {
            Seed.insert("foodTips", "id", "" + i, "catName", "Tip " + i, "catIcon", "https://srv.example/tip.png");
            Seed.insert("foodGroups", "groupId", "" + (10 + i), "name", "Place " + i, "image", "https://srv.example/place.png");
        }
        seedFoods("");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The signed-in email is set on the host after setup, before the fragment is added.
        UserDetailEntity.getInstance(host).setEmail("ravi@mail.example", "test");
        QuaneNoMainFragment food = new QuaneNoMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, food).commitNow();
        View row = food.getView().findViewById(R.id.restau_item_row1);
        // Waits until the row gets a click listener, which marks that the group list has loaded.
        idleUntil(row::hasOnClickListeners);
        row.performClick();

        Intent open = shadowOf(host).getNextStartedActivity();
        // The asserts that follow expect this row to open "Place 2", whose group "12" holds the
        // eight seeded dishes, so "Dish 8" fills the last slot.
        assertEquals(RestourantFoodActivity.class.getName(), open.getComponent().getClassName());
        RestourantFoodActivity screen = openGroup(open);
        assertEquals("Place 2", ((TextView) screen.getSupportActionBar().getCustomView().findViewById(R.id.txtRecipes)).getText().toString());
        assertEquals("Dish 8", ((TextView) screen.findViewById(R.id.tv_food_name8)).getText().toString());

        // With MEAL_TYPE still 0 the tap asks for a meal through AddRecipePrompt started for a
        // result.
        screen.findViewById(R.id.layout2).performClick();
        Intent mealPrompt = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(AddRecipePrompt.class.getName(), mealPrompt.getComponent().getClassName());
        AddRecipePrompt meal = Robolectric.buildActivity(AddRecipePrompt.class, mealPrompt).setup().get();
        meal.findViewById(R.id.tv_lunch).performClick();
        // Robolectric does not deliver results between activities, so the prompt's result code and
        // intent are passed to the food screen here.
        shadowOf(screen).receiveResult(mealPrompt, shadowOf(meal).getResultCode(), shadowOf(meal).getResultIntent());

        ArrayList<FoodAddedEntity> logged = new FatToFitDB(screen).getFoodAdded(0, Long.MAX_VALUE);
        assertEquals(1, logged.size());
        assertEquals("Dish 2", logged.get(0).getName());
        // Tapping lunch is expected to store type "3".
        assertEquals("3", logged.get(0).getType());
        assertEquals(CaloriesTrackerMain.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // After logging, the screen starts CaloriesTrackerMain and is expected to finish itself.
        idleUntil(screen::isFinishing);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aFoodWithAPromptIsLoggedOnlyAfterThePromptIsAnsweredOk() throws Exception {
        StubServer.start();
        seedFoods("Fried and heavy: still log it?");
        // A nonzero meal type is set before the screen opens so the tap skips the meal prompt and
        // goes straight to the suggestion prompt.
        FoodSearchNew.MEAL_TYPE = 7;
        // The extras give group id, title and origin the same way the dashboard row does.
        Intent open = new Intent().putExtra("singlrClick", "12").putExtra("singlename", "Place 2").putExtra("from", "foodpage");
        open.setClassName("com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers", RestourantFoodActivity.class.getName());

        RestourantFoodActivity screen = openGroup(open);
        // The prompt setting is enabled after the screen is open but before the tap, so it is read
        // at tap time.
        new SettingSharedData(screen).setSuggestionPromptEnabled(true);
        screen.findViewById(R.id.layout1).performClick();
        Intent promptIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(WaterCheatingPrompt.class.getName(), promptIntent.getComponent().getClassName());
        WaterCheatingPrompt prompt = Robolectric.buildActivity(WaterCheatingPrompt.class, promptIntent).setup().get();
        assertEquals("Fried and heavy: still log it?", ((TextView) prompt.findViewById(R.id.tv_message)).getText().toString());
        // Cancelling is expected to log nothing and to start no calories screen.
        prompt.findViewById(R.id.tv_cancel).performClick();
        shadowOf(screen).receiveResult(promptIntent, shadowOf(prompt).getResultCode(), shadowOf(prompt).getResultIntent());
        assertEquals(0, new FatToFitDB(screen).getFoodAdded(0, Long.MAX_VALUE).size());
        assertFalse(started(screen).contains(CaloriesTrackerMain.class.getName()));

        // A fresh screen is opened from the same intent for the second answer; the prompt setting
        // stays on in shared data.
        screen = openGroup(open);
        screen.findViewById(R.id.layout1).performClick();
        promptIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        prompt = Robolectric.buildActivity(WaterCheatingPrompt.class, promptIntent).setup().get();
        // Only the OK answer logs "Dish 1" and moves on to CaloriesTrackerMain.
        prompt.findViewById(R.id.tv_ok).performClick();
        shadowOf(screen).receiveResult(promptIntent, shadowOf(prompt).getResultCode(), shadowOf(prompt).getResultIntent());
        ArrayList<FoodAddedEntity> logged = new FatToFitDB(screen).getFoodAdded(0, Long.MAX_VALUE);
        assertEquals(1, logged.size());
        assertEquals("Dish 1", logged.get(0).getName());
        assertTrue(started(screen).contains(CaloriesTrackerMain.class.getName()));
    }

    @Test
    public void aLoggedFoodKeepsItsSaturatedFatAndItsCholesterolApart() throws Exception {
        StubServer.start();
        // Every dish carries saturated fat 2.5 and cholesterol 30.5; the asserts expect each value
        // in its own field.
        seedFoods("", "{\"SaturatedFat\":2.5,\"Cholesterol\":30.5}");
        // With meal type 3 already set and no prompt text, the tap is expected to log at once, so
        // the log is read straight after the click.
        FoodSearchNew.MEAL_TYPE = 3;
        Intent open = new Intent().putExtra("singlrClick", "12").putExtra("singlename", "Place 2").putExtra("from", "foodpage");
        open.setClassName("com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers", RestourantFoodActivity.class.getName());
        RestourantFoodActivity screen = openGroup(open);
        screen.findViewById(R.id.layout1).performClick();

        ArrayList<FoodAddedEntity> logged = new FatToFitDB(screen).getFoodAdded(0, Long.MAX_VALUE);
        assertEquals(1, logged.size());
        assertEquals("2.5", logged.get(0).getNutrition().getSaturatedFat());
        assertEquals("30.5", logged.get(0).getNutrition().getCholestrol());
    }

    /**
     * Seeds five rows with no foodDetail to check a short group fills five slots and hides the
     * rest.
     */
    @Test
    public void aGroupOfFiveFoodsShowsAllFive() throws Exception {
        StubServer.start();
        for (int i = 1; i <= 5; i++) {
            Seed.insert("foodGroupItems", "id", 200 + i, "groupId", "14", "food", "Meal " + i, "calories", "250", "serving", "1 bowl", "prompt", "");
        }
        Intent open = new Intent().putExtra("singlrClick", "14").putExtra("singlename", "Place 4").putExtra("from", "foodpage");
        open.setClassName("com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers", RestourantFoodActivity.class.getName());
        RestourantFoodActivity screen = Robolectric.buildActivity(RestourantFoodActivity.class, open).setup().get();
        idleUntil(() -> screen.findViewById(R.id.tv_food_name5) != null && "Meal 5".equals(((TextView) screen.findViewById(R.id.tv_food_name5)).getText().toString()));
        assertEquals("Meal 5", ((TextView) screen.findViewById(R.id.tv_food_name5)).getText().toString());
        // Slot 6 is expected to be INVISIBLE, not merely empty, so no blank slot can be tapped.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.layout6).getVisibility()); // no empty slot to tap
    }
}
