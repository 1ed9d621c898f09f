/*
 * Exercises the recipe detail screen against seeded recipe records. It covers adding and removing
 * ingredients in the shopping list, saving and unsaving a recipe in favourites, the recipe list,
 * two detail screens open in turn, and how nutrient values are shown. open builds a detail screen
 * for an id and waits until its ingredient rows appear. State is then checked both on screen and
 * through ShoppingDaoImpl and RecipeDaoImpl. Screens started for a result get their child's result
 * passed back by hand, and a static field is reset after every test.
 */
package com.quaneno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravavik.userlogin.SignUpFlowTest;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.foodndiet.RecipeMainFinal;
import com.foodndiet.RecipiesVeg_Non;
import com.foodndiet.shoppingList.ShoppingListMain;
import com.standin.server.Seed;
import com.standin.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RecipeShoppingListTest {

    @After
    public void forgetOpenedRow() {
        // responsemain is static, so resetting it after each test keeps one test's value from
        // reaching the next.
        RecipiesVeg_Non.responsemain = "";
    }

    /**
     * Builds the detail screen with the recipe id as a long extra plus a thumbImage extra. It then
     * polls for up to 200 rounds of 50 ms until the ingredient container has children. If the
     * container never fills, the loop ends and the caller's assertions fail.
     */
    private RecipieDetailNew open(long id) throws Exception {
        RecipieDetailNew detail = Robolectric.buildActivity(RecipieDetailNew.class,
                new Intent().putExtra("receipe_id", id).putExtra("thumbImage", "NA")).setup().get();
        LinearLayout rows = detail.findViewById(R.id.ln_mainContainer);
        for (int i = 0; i < 200 && rows.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return detail;
    }

    @Test
    public void aRecipesIngredientsGoToTheShoppingListAndOneIsRemovedAgain() throws Exception {
        StubServer.start();
        Seed.insert("recipeDetails", "id", 8, "name", "Lentil Soup", "imageUrl", "NA", "calories", "320", "recipeType", "Veg",
                "cuisine", "Indian", "direction", "Simmer.", "serving", "2", "ingredients", Arrays.asList("Red lentils", "Cumin"),
                "tags", Arrays.asList("soup"), "similarOption", new ArrayList<>(), "nutrition", new ArrayList<>());
        RecipieDetailNew detail = open(8);
        LinearLayout rows = detail.findViewById(R.id.ln_mainContainer);
        TextView total = detail.findViewById(R.id.tv_ingredientTotal);
        // Before anything is added, the shopping count reads 0.
        assertEquals("0", total.getText().toString());
        SignUpFlowTest.assertShown(detail, R.id.iv_back, R.id.iv_share, R.id.tv_recipePlus, R.id.deleteAll);

        // The plus control adds every ingredient of the recipe at once: two here, so the count
        // goes from 0 to 2.
        detail.findViewById(R.id.tv_recipePlus).performClick();
        assertEquals("2", total.getText().toString());
        assertEquals(2, rows.getChildCount());
        ShoppingDaoImpl shopping = new ShoppingDaoImpl(detail);
        // The shopping list holds one entry per recipe, and that entry carries both ingredients.
        assertEquals(1, shopping.getAllIngredients().size());
        assertEquals("Lentil Soup", shopping.getAllIngredients().get(0).getRecipeName());
        assertEquals(2, shopping.getAllIngredients().get(0).getIngredientList().size());
        // The first row's add/remove icon is tagged true once its ingredient is listed.
        assertEquals(true, rows.getChildAt(0).findViewById(R.id.iv_addRemove).getTag());

        View cumin = rows.getChildAt(1).findViewById(R.id.rl_shoppingLayout);
        // Tapping a single row toggles that ingredient: Cumin leaves the list and the count drops
        // from 2 to 1. Red lentils stays as the only ingredient.
        cumin.performClick();
        assertEquals("1", total.getText().toString());
        assertFalse(shopping.isIngredientExist(8, "Cumin"));
        assertTrue(shopping.isIngredientExist(8, "Red lentils"));
        assertEquals("Red lentils", shopping.getAllIngredients().get(0).getIngredientList().get(0).getContent());

        // Opened again, the screen shows which ingredients are already listed.
        RecipieDetailNew again = open(8);
        rows = again.findViewById(R.id.ln_mainContainer);
        // The tags read after reopening come from the stored list: true for Red lentils, which is
        // still listed, and false for the removed Cumin.
        assertEquals(true, rows.getChildAt(0).findViewById(R.id.rl_shoppingLayout).getTag());
        assertEquals(false, rows.getChildAt(1).findViewById(R.id.rl_shoppingLayout).getTag());

        // The shopping list opened from the recipe shows the listed ingredient under its recipe;
        // a tap removes it and the recipe screen's count follows.
        again.findViewById(R.id.deleteAll).performClick();
        // The shopping list is started for a result, so its intent comes from the for-result
        // queue.
        Intent openList = shadowOf(again).getNextStartedActivityForResult().intent;
        ShoppingListMain list = Robolectric.buildActivity(ShoppingListMain.class, openList).setup().get();
        LinearLayout shown = list.findViewById(R.id.ln_shoppingList);
        // There are two children: a header for Lentil Soup and one row for Red lentils.
        assertEquals(2, shown.getChildCount());
        assertEquals("Lentil Soup", ((TextView) shown.getChildAt(0).findViewById(R.id.tv_recipeName)).getText().toString());
        assertEquals("Red lentils", ((TextView) shown.getChildAt(1).findViewById(R.id.tv_ingredientName)).getText().toString());
        shown.getChildAt(1).findViewById(R.id.rl_shoppingLayout).performClick();
        // Removing the last ingredient also removes its recipe header, leaving no children and
        // nothing stored.
        assertEquals(0, shown.getChildCount());
        assertEquals(0, shopping.getAllIngredientsCount());
        // Once the list's result is handed back, the recipe screen's count must read 0.
        shadowOf(again).receiveResult(openList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("0", ((TextView) again.findViewById(R.id.tv_ingredientTotal)).getText().toString());
    }

    @Test
    public void aSavedRecipeIsKeptInFavouritesAndATapOnSaveAgainRemovesIt() throws Exception {
        StubServer.start();
        Seed.insert("recipeDetails", "id", 9, "name", "Green Salad", "imageUrl", "NA", "calories", "120", "recipeType", "Veg",
                "cuisine", "Greek", "direction", "Toss.", "serving", "1", "ingredients", Arrays.asList("Lettuce"),
                "tags", Arrays.asList("salad"), "similarOption", new ArrayList<>(), "nutrition", new ArrayList<>());
        RecipieDetailNew detail = open(9);
        // Saving finishes the detail screen and starts CustomProgressBar.
        detail.findViewById(R.id.iv_save).performClick();
        assertTrue(detail.isFinishing());
        Intent saving = shadowOf(detail).getNextStartedActivity();
        assertEquals(CustomProgressBar.class.getName(), saving.getComponent().getClassName());
        CustomProgressBar progress = Robolectric.buildActivity(CustomProgressBar.class, saving).setup().get();
        // Advancing the clock by SHOW_MILLIS runs the progress screen's timed close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CustomProgressBar.SHOW_MILLIS));
        assertTrue(progress.isFinishing());
        RecipeDaoImpl saved = new RecipeDaoImpl(detail);
        // The saved recipe keeps its name and its id 9, and its details keep the ingredient list.
        assertEquals(1, saved.getAllRecipes().size());
        assertEquals("Green Salad", saved.getAllRecipes().get(0).getRecipesName());
        assertEquals(9, saved.getAllRecipes().get(0).getId());
        assertEquals("Lettuce", saved.getAllRecipesDetail().get(0).getIngredients().get(0));

        // The Recipes tab of Favourites lists it, and a tap opens it again.
        FavouritesActvityNew favourites = Robolectric.buildActivity(FavouritesActvityNew.class,
                new Intent().putExtra("from", "Recipe")).setup().get();
        // Idling runs the favourites screen's pending fragment work before the fragments are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = null;
        // The RecipesFragment's root view is the recipe RecyclerView; it is measured and laid out
        // below so its rows exist.
        for (Fragment f : favourites.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecipesFragment) list = (RecyclerView) f.getView();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1200);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Green Salad", ((TextView) list.getChildAt(0).findViewById(R.id.tv_recipeName)).getText().toString());
        // A tap on the favourite opens the detail screen for id 9.
        list.getChildAt(0).performClick();
        Intent tapped = shadowOf(favourites).getNextStartedActivity();
        assertEquals(RecipieDetailNew.class.getName(), tapped.getComponent().getClassName());
        assertEquals(9L, tapped.getLongExtra("receipe_id", 0));

        RecipieDetailNew again = open(9);
        // Save on an already saved recipe toggles it off, leaving no saved recipes.
        again.findViewById(R.id.iv_save).performClick();
        assertEquals(0, saved.getAllRecipes().size());
    }

    @Test
    public void theRecipeListShowsTheServersRecipesAndARecipeSavedFromItKeepsItsListRow() throws Exception {
        StubServer.start();
        // Seeds both a list row and a detail record for id 11, with matching cuisine and calories.
        Seed.insert("recipes", "id", 11, "recipesName", "Chickpea Curry", "recipesUrl", "NA", "calories", "410", "type", "Veg", "cuisine", "Indian");
        Seed.insert("recipeDetails", "id", 11, "name", "Chickpea Curry", "imageUrl", "NA", "calories", "410", "recipeType", "Veg",
                "cuisine", "Indian", "direction", "Stew.", "serving", "2", "ingredients", Arrays.asList("Chickpeas"),
                "tags", Arrays.asList("curry"), "similarOption", new ArrayList<>(), "nutrition", new ArrayList<>());
        RecipeMainFinal all = Robolectric.buildActivity(RecipeMainFinal.class).setup().get();
        RecyclerView list = all.findViewById(R.id.rv_recipes);
        // Waits only for the adapter to be set, for at most 200 rounds of 50 ms.
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1200);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Chickpea Curry", ((TextView) list.getChildAt(0).findViewById(R.id.tv_recipeName)).getText().toString());
        list.getChildAt(0).performClick();
        Intent tapped = null;
        // Drains every started intent and keeps the last one aimed at RecipieDetailNew.
        for (Intent next; (next = shadowOf(all).getNextStartedActivity()) != null; ) {
            if (RecipieDetailNew.class.getName().equals(next.getComponent().getClassName())) tapped = next;
        }
        assertEquals(11L, tapped.getLongExtra("receipe_id", 0));

        RecipieDetailNew detail = open(11);
        detail.findViewById(R.id.iv_save).performClick();
        RecipieEntity saved = new RecipeDaoImpl(detail).getAllRecipes().get(0);
        assertEquals(11, saved.getId());
        // The saved row keeps cuisine Indian and calories 410 from the seeded data.
        assertEquals("Indian", saved.getCuisine());
        assertEquals("410", saved.getCalories());
        // Deletes the saved recipe at the end of the test.
        new RecipeDaoImpl(detail).deleteAddedRecipe(11, 0, true);
    }

    /**
     * Leaves one detail screen for another and comes back. The first screen is paused, the second
     * is set up and paused, the first is resumed and the second destroyed. The first screen's plus
     * control must then still add Lentil Soup's own two ingredients, not Green Salad's.
     */
    @Test
    public void theFirstRecipeScreenAddsItsOwnIngredientsAfterASimilarRecipeWasOpenedAndClosed() throws Exception {
        StubServer.start();
        seedSoupAndSalad();
        ActivityController<RecipieDetailNew> first = Robolectric.buildActivity(RecipieDetailNew.class,
                new Intent().putExtra("receipe_id", 8L).putExtra("thumbImage", "NA")).setup();
        LinearLayout rows = first.get().findViewById(R.id.ln_mainContainer);
        for (int i = 0; i < 200 && rows.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Pausing the first screen before the second is set up follows the lifecycle order Android
        // uses when one activity opens over another.
        first.pause();
        ActivityController<RecipieDetailNew> second = Robolectric.buildActivity(RecipieDetailNew.class,
                new Intent().putExtra("receipe_id", 9L).putExtra("thumbImage", "NA")).setup();
        LinearLayout secondRows = second.get().findViewById(R.id.ln_mainContainer);
        for (int i = 0; i < 200 && secondRows.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        second.pause();
        first.resume();
        // The second screen is stopped and destroyed only after the first is resumed, as on a back
        // press.
        second.stop().destroy();

        first.get().findViewById(R.id.tv_recipePlus).performClick();
        ShoppingDaoImpl shopping = new ShoppingDaoImpl(first.get());
        // There is one entry, for Lentil Soup, with its two ingredients.
        assertEquals(1, shopping.getAllIngredients().size());
        assertEquals("Lentil Soup", shopping.getAllIngredients().get(0).getRecipeName());
        assertEquals(2, shopping.getAllIngredients().get(0).getIngredientList().size());
    }

    /**
     * Adds the two-ingredient soup first, then the one-ingredient salad. The count must reach 2 +
     * 1 = 3, and Lettuce must be stored under recipe 9.
     */
    @Test
    public void aSecondRecipesIngredientsAreAddedAfterALongerRecipeWasAdded() throws Exception {
        StubServer.start();
        seedSoupAndSalad();
        open(8).findViewById(R.id.tv_recipePlus).performClick();
        RecipieDetailNew salad = open(9);
        salad.findViewById(R.id.tv_recipePlus).performClick();
        assertEquals("3", ((TextView) salad.findViewById(R.id.tv_ingredientTotal)).getText().toString());
        assertTrue(new ShoppingDaoImpl(salad).isIngredientExist(9, "Lettuce"));
    }

    @Test
    public void sodiumAndCholesterolAreShownInMilligrams() throws Exception {
        StubServer.start();
        // Sodium 600 and cholesterol 45 are seeded as bare numbers; the screen must add the unit
        // and show 600 mg and 45 mg.
        Seed.insert("recipeDetails", "id", 8, "name", "Lentil Soup", "imageUrl", "NA", "calories", "320", "recipeType", "Veg",
                "cuisine", "Indian", "direction", "Simmer.", "serving", "2", "ingredients", Arrays.asList("Red lentils", "Cumin"),
                "tags", Arrays.asList("soup"), "similarOption", new ArrayList<>(), "nutrition",
                Arrays.asList(nutrient("Sodium", "600"), nutrient("Cholesterol", "45")));
        RecipieDetailNew detail = open(8);
        assertEquals("600 mg", ((TextView) detail.findViewById(R.id.tv_food_sodium)).getText().toString());
        assertEquals("45 mg", ((TextView) detail.findViewById(R.id.tv_food_cholestrol)).getText().toString());
    }

    /** Two recipes: Lentil Soup (8) with two ingredients, Green Salad (9) with one. */
    private static void seedSoupAndSalad() {
        Seed.insert("recipeDetails", "id", 8, "name", "Lentil Soup", "imageUrl", "NA", "calories", "320", "recipeType", "Veg",
                "cuisine", "Indian", "direction", "Simmer.", "serving", "2", "ingredients", Arrays.asList("Red lentils", "Cumin"),
                "tags", Arrays.asList("soup"), "similarOption", new ArrayList<>(), "nutrition", new ArrayList<>());
        Seed.insert("recipeDetails", "id", 9, "name", "Green Salad", "imageUrl", "NA", "calories", "120", "recipeType", "Veg",
                "cuisine", "Greek", "direction", "Toss.", "serving", "1", "ingredients", Arrays.asList("Lettuce"),
                "tags", Arrays.asList("salad"), "similarOption", new ArrayList<>(), "nutrition", new ArrayList<>());
    }

    /**
     * Builds one nutrition entry in the nutriName and nutriValue shape that the seeded recipe
     * detail takes.
     */
    private static Map<String, Object> nutrient(String name, String value) {
        Map<String, Object> n = new HashMap<>();
        n.put("nutriName", name);
        n.put("nutriValue", value);
        return n;
    }
}
