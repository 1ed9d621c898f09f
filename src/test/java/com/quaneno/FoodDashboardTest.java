/*
 * Drives the food dashboard fragment inside a bare host activity, using seeded server rows and a
 * local meal store, and checks what each screen shows and which activity it starts. Robolectric
 * only records started activities, so each test reads the queued intent and builds the next screen
 * from it. For screens started for a result, the child's result code and intent are handed back by
 * hand. Screens that load asynchronously are polled by idling the main looper and sleeping until a
 * view changes or 200 rounds pass. saveEggPlate stores a two-egg meal, and openMeals reaches the
 * meals screen; MealDeleteTest reuses openMeals.
 */
package com.quaneno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravavik.userlogin.UserDetailEntity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.foodndiet.AddRecipePrompt;
import com.foodndiet.FoodSuggestionEntity;
import com.standin.server.Seed;
import com.standin.server.StubServer;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class FoodDashboardTest {

    /**
     * Seeds recipe 7 both as a list row and as a detail record, so the same id carries from the
     * dashboard card, through the intent extra, to the detail screen.
     */
    @Test
    public void theDashboardShowsTheServersRecipesAndATapOpensThatRecipe() throws Exception {
        StubServer.start();
        Seed.insert("recipes", "id", 7, "recipesName", "Oat Porridge", "recipesUrl", "NA", "calories", "210");
        Seed.insert("recipeDetails", "id", 7, "name", "Oat Porridge", "imageUrl", "NA", "calories", "210", "recipeType", "Veg",
                "cuisine", "Indian", "direction", "Boil.", "serving", "1", "ingredients", Arrays.asList("Rolled oats", "Milk"),
                "tags", Arrays.asList("breakfast"), "similarOption", new ArrayList<>(), "nutrition", new ArrayList<>());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The email is set before the fragment is added, so the dashboard loads for a signed-in
        // user.
        UserDetailEntity.getInstance(host).setEmail("ravi@mail.example", "test");

        QuaneNoMainFragment food = new QuaneNoMainFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, food).commitNow();
        RecyclerView recipes = food.getView().findViewById(R.id.menurecycle);
        // Polls for at most 200 rounds of 50 ms, about ten seconds. Each round runs queued
        // main-looper work and then sleeps so work outside that looper can finish. If the adapter
        // never arrives, the loop simply ends and the assertions that follow fail.
        for (int i = 0; i < 200 && recipes.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A RecyclerView only creates its child views once it is measured and laid out, so without
        // these two calls getChildAt(0) would return null.
        recipes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        recipes.layout(0, 0, 1080, 600);
        assertEquals(1, recipes.getAdapter().getItemCount());
        View card = recipes.getChildAt(0);
        assertEquals("Oat Porridge", ((TextView) card.findViewById(R.id.headtxtView)).getText().toString());
        // The tap is sent to the highlight_main view inside the card; the intent checks below show
        // that this view opens the recipe.
        card.findViewById(R.id.highlight_main).performClick();

        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(RecipieDetailNew.class.getName(), open.getComponent().getClassName());
        // The seeded id 7 must arrive as a long extra; the default 0 would show that the extra was
        // missing.
        assertEquals(7L, open.getLongExtra("receipe_id", 0));

        // The started intent is only recorded, so the detail screen is built from it explicitly.
        RecipieDetailNew detail = Robolectric.buildActivity(RecipieDetailNew.class, open).setup().get();
        LinearLayout rows = detail.findViewById(R.id.ln_mainContainer);
        for (int i = 0; i < 200 && rows.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("Oat Porridge", ((TextView) detail.findViewById(R.id.tv_recipe_name)).getText().toString());
        // There is one row per seeded ingredient: two in all, with the first holding Rolled oats.
        assertEquals(2, rows.getChildCount());
        assertEquals("Rolled oats", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_ingredientName)).getText().toString());
    }

    /**
     * Ticks the saved meal, logs it, answers the meal prompt with the dinner button, then checks
     * the diary entry and the next screen.
     */
    @Test
    public void aSavedMealTickedOnTheMealsScreenIsLoggedToTheDiaryForTheChosenMeal() throws Exception {
        // The egg detail gives 80 calories per egg, and the plate holds two eggs.
        FragmentActivity host = saveEggPlate("{\"calories\":80,\"nutrients\":{\"Protein\":6},\"servings\":[{\"quantity\":1,\"unit\":\"piece\"}]}");

        MealActivityNew meals = openMeals(host);
        ListView list = meals.findViewById(R.id.food_searchList);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Egg plate", ((TextView) row.findViewById(R.id.txt_foodName)).getText().toString());
        // The tick selects the row, and tv_logMeal then logs the selection.
        row.findViewById(R.id.tick).performClick();
        meals.findViewById(R.id.tv_logMeal).performClick();
        // The prompt is started for a result, so its intent is read from the for-result queue.
        Intent mealPrompt = shadowOf(meals).getNextStartedActivityForResult().intent;
        assertEquals(AddRecipePrompt.class.getName(), mealPrompt.getComponent().getClassName());
        AddRecipePrompt prompt = Robolectric.buildActivity(AddRecipePrompt.class, mealPrompt).setup().get();
        prompt.findViewById(R.id.tv_dinner).performClick();
        // Robolectric does not pass results between activities, so the prompt's result code and
        // intent are delivered to the meals screen by hand; the logging checked below follows from
        // this.
        shadowOf(meals).receiveResult(mealPrompt, shadowOf(prompt).getResultCode(), shadowOf(prompt).getResultIntent());

        // A range from 0 to Long.MAX_VALUE takes in every logged entry, whenever it was stored.
        ArrayList<FoodAddedEntity> logged = new FatToFitDB(meals).getFoodAdded(0, Long.MAX_VALUE);
        assertEquals(1, logged.size());
        assertEquals("Egg plate", logged.get(0).getName());
        // Two eggs at 80 calories each give 2 × 80 = 160, stored as the string "160.0".
        assertEquals("160.0", logged.get(0).getCalories());
        // The type recorded after the dinner button is pressed must be "7".
        assertEquals("7", logged.get(0).getType());
        // After logging, the meals screen moves on to CaloriesTrackerMain.
        assertEquals(CaloriesTrackerMain.class.getName(), shadowOf(meals).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoggedMealKeepsItsSaturatedFatAndItsCholesterolApart() throws Exception {
        // Saturated fat 1.5 and cholesterol 186 differ, so a swap between the two fields would
        // fail the assertions below.
        FragmentActivity host = saveEggPlate("{\"calories\":80,\"nutrients\":{\"SaturatedFat\":1.5,\"Cholesterol\":186},\"servings\":[{\"quantity\":1,\"unit\":\"piece\"}]}");

        MealActivityNew meals = openMeals(host);
        ListView list = meals.findViewById(R.id.food_searchList);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tick).performClick();
        meals.findViewById(R.id.tv_logMeal).performClick();
        Intent mealPrompt = shadowOf(meals).getNextStartedActivityForResult().intent;
        AddRecipePrompt prompt = Robolectric.buildActivity(AddRecipePrompt.class, mealPrompt).setup().get();
        prompt.findViewById(R.id.tv_dinner).performClick();
        shadowOf(meals).receiveResult(mealPrompt, shadowOf(prompt).getResultCode(), shadowOf(prompt).getResultIntent());

        ArrayList<FoodAddedEntity> logged = new FatToFitDB(meals).getFoodAdded(0, Long.MAX_VALUE);
        assertEquals(1, logged.size());
        // Each value is doubled for the two eggs: 1.5 × 2 = 3 and 186 × 2 = 372.
        assertEquals("3", logged.get(0).getNutrition().getSaturatedFat());
        assertEquals("372", logged.get(0).getNutrition().getCholestrol());
    }

    @After
    public void resetMealType() {
        // MEAL_TYPE is static, so it is put back to 0 after every test and each test starts from
        // that value.
        FoodSearchNew.MEAL_TYPE = 0;
    }

    /** Saves a meal of two boiled eggs, each with the given food detail, for a signed-in user. */
    private static FragmentActivity saveEggPlate(String foodDetail) throws Exception {
        StubServer.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserDetailEntity.getInstance(host).setEmail("ravi@mail.example", "test");
        FoodSuggestionEntity egg = new FoodSuggestionEntity();
        egg.setFood("Boiled egg");
        egg.setCalories("80");
        egg.setFoodDetail(foodDetail);
        JuicerEntity meal = new JuicerEntity();
        meal.setJuiceName("Egg plate");
        meal.setType(MealJuiceType.TYPE_MEAL);
        // The same egg object is listed twice, giving a two-ingredient meal whose totals are twice
        // one egg's values.
        meal.setIngredientList(new ArrayList<>(Arrays.asList(egg, egg)));
        new JuicerDaoImpl(host).insertJuice(meal, true);
        return host;
    }

    /** The food dashboard's calories row, as the coach page shows it, opens the meals screen. */
    static MealActivityNew openMeals(FragmentActivity host) throws Exception {
        QuaneNoMainFragment food = new QuaneNoMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, food).commitNow();
        View calories = food.getView().findViewById(R.id.realtive_calories);
        // Waits, for at most 200 rounds of 50 ms, until a click listener is attached to the
        // calories row.
        for (int i = 0; i < 200 && !calories.hasOnClickListeners(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more idle runs whatever was posted after the listener appeared.
        shadowOf(Looper.getMainLooper()).idle();
        // performClick fires the listener even on a hidden or zero-height view, so this check
        // makes sure the row is really visible and laid out.
        assertTrue("the calories row has no height", calories.isShown() && calories.getHeight() > 0);
        calories.performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(MealActivityNew.class.getName(), open.getComponent().getClassName());
        // The meals screen is built from the recorded intent and returned fully set up.
        return Robolectric.buildActivity(MealActivityNew.class, open).setup().get();
    }
}
