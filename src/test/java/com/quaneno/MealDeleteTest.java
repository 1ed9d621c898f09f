/*
 * Saves two one-egg meals, opens the meals screen through FoodDashboardTest.openMeals, and
 * long-presses a meal to bring up the delete screen. Cancel must leave both meals in place. Delete
 * must drop the row from the list and the stored meal from the DAO. The helper finds the row by
 * name, builds the delete screen from its intent and passes its result back to the meals screen by
 * hand.
 */
package com.quaneno;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravavik.userlogin.UserDetailEntity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.foodndiet.FoodSuggestionEntity;
import com.standin.server.StubServer;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MealDeleteTest {

    /**
     * Stores a meal holding one boiled egg under the given name, through JuicerDaoImpl, the DAO
     * the final check queries.
     */
    private void saveMeal(FragmentActivity host, String name) {
        FoodSuggestionEntity egg = new FoodSuggestionEntity();
        egg.setFood("Boiled egg");
        egg.setCalories("80");
        egg.setFoodDetail("{\"calories\":80,\"nutrients\":{\"Protein\":6},\"servings\":[{\"quantity\":1,\"unit\":\"piece\"}]}");
        JuicerEntity meal = new JuicerEntity();
        meal.setJuiceName(name);
        meal.setType(MealJuiceType.TYPE_MEAL);
        meal.setIngredientList(new ArrayList<>(Arrays.asList(egg)));
        new JuicerDaoImpl(host).insertJuice(meal, true);
    }

    /** Long-presses the row, answers the delete screen with the given button and hands back its result. */
    private void longPressAndAnswer(MealActivityNew meals, ListView list, String name, int button) {
        View row = null;
        // Builds a fresh view for each row and keeps the one whose name matches. With no match,
        // row stays null and the long press below throws.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View r = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) r.findViewById(R.id.txt_foodName)).getText().toString())) row = r;
        }
        // The long press goes to mainLayout inside the row, which opens the delete screen for a
        // result.
        row.findViewById(R.id.mainLayout).performLongClick();
        Intent open = shadowOf(meals).getNextStartedActivityForResult().intent;
        assertEquals(DeleteMove.class.getName(), open.getComponent().getClassName());
        DeleteMove delete = Robolectric.buildActivity(DeleteMove.class, open).setup().get();
        // The delete screen must name the meal it was opened for.
        assertEquals(name, ((TextView) delete.findViewById(R.id.tv_mealName)).getText().toString());
        delete.findViewById(button).performClick();
        // The result is handed back by hand, since Robolectric does not pass it between
        // activities.
        shadowOf(meals).receiveResult(open, shadowOf(delete).getResultCode(), shadowOf(delete).getResultIntent());
    }

    @Test
    public void aLongPressedMealIsDeletedOnDeleteAndKeptOnCancel() throws Exception {
        StubServer.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserDetailEntity.getInstance(host).setEmail("ravi@mail.example", "test");
        saveMeal(host, "Egg plate");
        saveMeal(host, "Egg salad");

        MealActivityNew meals = FoodDashboardTest.openMeals(host);
        ListView list = meals.findViewById(R.id.food_searchList);
        assertEquals(2, list.getAdapter().getCount());

        // Cancel comes first, and both meals must survive it.
        longPressAndAnswer(meals, list, "Egg plate", R.id.tv_cancel);
        assertEquals(2, list.getAdapter().getCount());

        longPressAndAnswer(meals, list, "Egg plate", R.id.tv_delete);
        assertEquals(1, list.getAdapter().getCount());
        View left = list.getAdapter().getView(0, null, list);
        assertEquals("Egg salad", ((TextView) left.findViewById(R.id.txt_foodName)).getText().toString());
        // The stored meals agree with the list: one meal is left.
        assertEquals(1, new JuicerDaoImpl(meals).getAllRecentData(MealJuiceType.TYPE_MEAL).size());
    }
}
