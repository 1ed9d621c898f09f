package com.quaneno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.foodndiet.shoppingList.ShoppingListMain;
import com.standin.server.Seed;
import com.standin.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RecipeShoppingListTest {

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
        assertEquals("0", total.getText().toString());

        detail.findViewById(R.id.tv_recipePlus).performClick();
        assertEquals("2", total.getText().toString());
        assertEquals(2, rows.getChildCount());
        ShoppingDaoImpl shopping = new ShoppingDaoImpl(detail);
        assertEquals(1, shopping.getAllIngredients().size());
        assertEquals("Lentil Soup", shopping.getAllIngredients().get(0).getRecipeName());
        assertEquals(2, shopping.getAllIngredients().get(0).getIngredientList().size());
        assertEquals(true, rows.getChildAt(0).findViewById(R.id.iv_addRemove).getTag());

        View cumin = rows.getChildAt(1).findViewById(R.id.rl_shoppingLayout);
        cumin.performClick();
        assertEquals("1", total.getText().toString());
        assertFalse(shopping.isIngredientExist(8, "Cumin"));
        assertTrue(shopping.isIngredientExist(8, "Red lentils"));
        assertEquals("Red lentils", shopping.getAllIngredients().get(0).getIngredientList().get(0).getContent());

        // Opened again, the screen shows which ingredients are already listed.
        RecipieDetailNew again = open(8);
        rows = again.findViewById(R.id.ln_mainContainer);
        assertEquals(true, rows.getChildAt(0).findViewById(R.id.rl_shoppingLayout).getTag());
        assertEquals(false, rows.getChildAt(1).findViewById(R.id.rl_shoppingLayout).getTag());

        // The shopping list opened from the recipe shows the listed ingredient under its recipe;
        // a tap removes it and the recipe screen's count follows.
        again.findViewById(R.id.deleteAll).performClick();
        Intent openList = shadowOf(again).getNextStartedActivityForResult().intent;
        ShoppingListMain list = Robolectric.buildActivity(ShoppingListMain.class, openList).setup().get();
        LinearLayout shown = list.findViewById(R.id.ln_shoppingList);
        assertEquals(2, shown.getChildCount());
        assertEquals("Lentil Soup", ((TextView) shown.getChildAt(0).findViewById(R.id.tv_recipeName)).getText().toString());
        assertEquals("Red lentils", ((TextView) shown.getChildAt(1).findViewById(R.id.tv_ingredientName)).getText().toString());
        shown.getChildAt(1).findViewById(R.id.rl_shoppingLayout).performClick();
        assertEquals(0, shown.getChildCount());
        assertEquals(0, shopping.getAllIngredientsCount());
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
        detail.findViewById(R.id.iv_save).performClick();
        assertTrue(detail.isFinishing());
        RecipeDaoImpl saved = new RecipeDaoImpl(detail);
        assertEquals(1, saved.getAllRecipes().size());
        assertEquals("Green Salad", saved.getAllRecipes().get(0).getRecipesName());
        assertEquals(9, saved.getAllRecipes().get(0).getId());
        assertEquals("Lettuce", saved.getAllRecipesDetail().get(0).getIngredients().get(0));

        RecipieDetailNew again = open(9);
        again.findViewById(R.id.iv_save).performClick();
        assertEquals(0, saved.getAllRecipes().size());
    }
}
