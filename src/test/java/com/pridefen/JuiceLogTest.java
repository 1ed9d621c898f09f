/*
 * Tests the juice screen: choosing items, mixing, naming and saving a juice, then logging it as
 * one food. openJuiceWith seeds one row per item on the local server and opens the screen; the
 * tests poll the main looper until the pager's first page holds the expected tiles. Named and meal
 * prompts are started for a result, so each test builds the prompt, answers it and passes its
 * result back to the juice screen. The static meal type is reset after every test.
 */
package com.pridefen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.TwoButtonDialog;
import com.dravavik.userlogin.UserDetailEntity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.foodndiet.AddRecipePrompt;
import com.quaneno.CaloriesTrackerMain;
import com.quaneno.FatToFitDB;
import com.quaneno.FoodAddedEntity;
import com.quaneno.FoodSearchNew;
import com.quaneno.JuicerDaoImpl;
import com.quaneno.JuicerEntity;
import com.standin.server.Seed;
import com.standin.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class JuiceLogTest {

    @After
    public void resetMealType() {
        FoodSearchNew.MEAL_TYPE = 0;
    }

    /**
     * Polls up to 200 rounds, each advancing the main looper by 100 ms and sleeping 50 ms for
     * off-thread replies; it returns without failing on timeout and leaves that to the next
     * assertion.
     */
    private static void idleUntil(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** Serves the given juice items and opens the juice screen for a signed-in user. */
    private static JuiceActivity openJuice(String... fruit) throws Exception {
        return openJuiceWith("{\"Protein\":1}", fruit);
    }

    /** As openJuice, each item with the given nutrients. */
    private static JuiceActivity openJuiceWith(String nutrients, String... fruit) throws Exception {
        StubServer.start();
        for (int i = 0; i < fruit.length; i++) {
            // Item ids start at 1 and every item has 50 calories, so a juice of n items should log
            // n times 50 calories.
            Seed.insert("juiceItems", "id", i + 1, "food", fruit[i], "calories", "50", "colorCode", "#ff8800", "serving", "1 cup",
                    "foodDetail", new Gson().fromJson("{\"calories\":50,\"nutrients\":" + nutrients + ",\"servings\":[{\"quantity\":1,\"unit\":\"cup\"}]}", Map.class));
        }
        JuiceActivity juice = Robolectric.buildActivity(JuiceActivity.class).setup().get();
        // The email is set on the built screen before any save or log.
        UserDetailEntity.getInstance(juice).setEmail("ravi@mail.example", "test");
        return juice;
    }

    @Test
    public void aMixedJuiceIsNamedSavedAndLoggedAsOneFood() throws Exception {
        JuiceActivity juice = openJuice("Apple", "Carrot", "Orange", "Beet", "Kiwi", "Mango", "Lime", "Mint");
        final ViewPager pager = juice.findViewById(mig.mebase.handler.R.id.pager);
        // Waits until the first page shows all eight tiles, which fixes how many items fit on one
        // page in this test.
        idleUntil(() -> pager.getAdapter() != null && pager.getChildCount() > 0 && ((ViewGroup) pager.getChildAt(0)).getChildCount() == 8);
        ViewGroup tiles = (ViewGroup) pager.getChildAt(0);
        assertEquals("Carrot", ((TextView) tiles.getChildAt(1)).getText().toString());
        // Tapping the first two tiles chooses Apple and Carrot.
        tiles.getChildAt(0).performClick();
        tiles.getChildAt(1).performClick();
        final TextView button = juice.findViewById(R.id.btn_saveJuice);
        assertEquals(juice.getString(R.string.mix_juice), button.getText().toString());

        // The button cycles through mix, save and log; mixing finishes asynchronously, so the test
        // waits for the save label before the next tap.
        button.performClick();
        idleUntil(() -> button.getText().toString().equals(juice.getString(R.string.save_juice)));
        button.performClick();
        Intent namePrompt = shadowOf(juice).getNextStartedActivityForResult().intent;
        assertEquals(TwoButtonDialog.class.getName(), namePrompt.getComponent().getClassName());
        TwoButtonDialog prompt = Robolectric.buildActivity(TwoButtonDialog.class, namePrompt).setup().get();
        // The name prompt shows its input inside a dialog, so the field and the done button are
        // found on the latest dialog rather than on the activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_name)).setText("Sunrise");
        dialog.findViewById(R.id.txtDone).performClick();
        shadowOf(juice).receiveResult(namePrompt, shadowOf(prompt).getResultCode(), shadowOf(prompt).getResultIntent());

        ArrayList<JuicerEntity> saved = new JuicerDaoImpl(juice).getAllRecentData("juice");
        assertEquals(1, saved.size());
        assertEquals("Sunrise", saved.get(0).getJuiceName());
        assertEquals(2, saved.get(0).getIngredientList().size());
        // After saving, one juice named "Sunrise" with two ingredients is stored and the button
        // moves on to its log label.
        assertEquals(juice.getString(R.string.log_juice), button.getText().toString());

        button.performClick();
        Intent mealPrompt = shadowOf(juice).getNextStartedActivityForResult().intent;
        assertEquals(AddRecipePrompt.class.getName(), mealPrompt.getComponent().getClassName());
        AddRecipePrompt meal = Robolectric.buildActivity(AddRecipePrompt.class, mealPrompt).setup().get();
        meal.findViewById(R.id.tv_lunch).performClick();
        shadowOf(juice).receiveResult(mealPrompt, shadowOf(meal).getResultCode(), shadowOf(meal).getResultIntent());

        ArrayList<FoodAddedEntity> logged = new FatToFitDB(juice).getFoodAdded(0, Long.MAX_VALUE);
        assertEquals(1, logged.size());
        assertEquals("Sunrise", logged.get(0).getName());
        // "100.0" is 2 items times 50 calories; choosing lunch is expected to store type "3".
        assertEquals("100.0", logged.get(0).getCalories());
        assertEquals("3", logged.get(0).getType());
        assertEquals(CaloriesTrackerMain.class.getName(), shadowOf(juice).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoggedJuiceKeepsItsSaturatedFatAndItsCholesterolApart() throws Exception {
        JuiceActivity juice = openJuiceWith("{\"SaturatedFat\":1.5,\"Cholesterol\":4}", "Apple", "Carrot");
        final ViewPager pager = juice.findViewById(mig.mebase.handler.R.id.pager);
        idleUntil(() -> pager.getAdapter() != null && pager.getChildCount() > 0 && ((ViewGroup) pager.getChildAt(0)).getChildCount() == 2);
        ViewGroup tiles = (ViewGroup) pager.getChildAt(0);
        tiles.getChildAt(0).performClick();
        tiles.getChildAt(1).performClick();
        final TextView button = juice.findViewById(R.id.btn_saveJuice);
        button.performClick();
        idleUntil(() -> button.getText().toString().equals(juice.getString(R.string.save_juice)));
        button.performClick();
        Intent namePrompt = shadowOf(juice).getNextStartedActivityForResult().intent;
        TwoButtonDialog prompt = Robolectric.buildActivity(TwoButtonDialog.class, namePrompt).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_name)).setText("Sunrise");
        dialog.findViewById(R.id.txtDone).performClick();
        shadowOf(juice).receiveResult(namePrompt, shadowOf(prompt).getResultCode(), shadowOf(prompt).getResultIntent());
        // Setting meal type 3 before the last tap skips the meal prompt, so the log is read right
        // after the click.
        FoodSearchNew.MEAL_TYPE = 3;
        button.performClick();

        ArrayList<FoodAddedEntity> logged = new FatToFitDB(juice).getFoodAdded(0, Long.MAX_VALUE);
        assertEquals(1, logged.size());
        // Two items with 1.5 saturated fat and 4 cholesterol each are summed: 1.5 + 1.5 = 3 and 4
        // + 4 = 8, each kept in its own field.
        assertEquals("3", logged.get(0).getNutrition().getSaturatedFat());
        assertEquals("8", logged.get(0).getNutrition().getCholestrol());
    }

    @Test
    public void fewerThanEightJuiceItemsAreAllOffered() throws Exception {
        JuiceActivity juice = openJuice("Apple", "Carrot", "Orange");
        final ViewPager pager = juice.findViewById(mig.mebase.handler.R.id.pager);
        idleUntil(() -> pager.getAdapter() != null && pager.getChildCount() > 0 && ((ViewGroup) pager.getChildAt(0)).getChildCount() == 3);
        // Three items are expected to fit on a single page with three tiles.
        assertEquals(1, pager.getAdapter().getCount());
        ViewGroup tiles = (ViewGroup) pager.getChildAt(0);
        assertEquals(3, tiles.getChildCount());
        assertEquals("Orange", ((TextView) tiles.getChildAt(2)).getText().toString());
    }
}
