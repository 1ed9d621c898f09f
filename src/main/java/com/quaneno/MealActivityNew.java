/*
 * Lets the user tick saved meals and log them. MyMeal reports each tick through updateFoodList
 * into selectedMeals, and the log button turns each selected meal into a FoodAddedEntity and
 * inserts it. The meal type lives in the static FoodSearchNew.MEAL_TYPE, so a value chosen here
 * stays set for later screens. Once logging is done, the screen starts CaloriesTrackerMain with
 * FLAG_ACTIVITY_CLEAR_TOP and closes itself.
 */
package com.quaneno;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.foodndiet.AddRecipePrompt;
import com.foodndiet.SearchFoodListAdapter;

import java.util.ArrayList;

/**
 * The meals screen of the food dashboard: hosts MyMeal, the saved meals (TYPE_MEAL of the juicer
 * table). Ticked meals are logged to the food diary as one food each for the current meal type;
 * with none chosen (FoodSearchNew.MEAL_TYPE <= 0) AddRecipePrompt asks for it first, as for
 * juices and suggested foods.
 */
public class MealActivityNew extends AppCompatActivity implements ActionBarClicks, SearchFoodListAdapter.onFoodSelectChange {

    /**
     * Request code that ties the AddRecipePrompt result back in onActivityResult.
     */
    private final int LogPromptFlag = 111;
    ShadowActionBar actionBar;
    MyMeal myMeal;
    TextView logMeal;
    /**
     * Changed only by updateFoodList. It holds the meal objects MyMeal passes in, in tick order.
     */
    ArrayList<JuicerEntity> selectedMeals = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meal_activity_new);
        actionBar = new ShadowActionBar(this, this, "My Meals", false, false, false, false);
        myMeal = new MyMeal();
        // Registering this activity as the listener is what routes MyMeal's ticks into
        // updateFoodList.
        myMeal.setListner(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_mealContainer, myMeal).commit();
        logMeal = (TextView) findViewById(R.id.tv_logMeal);
        logMeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing ticked, the button does nothing.
                if (selectedMeals.size() > 0) {
                    if (FoodSearchNew.MEAL_TYPE > 0) {
                        logMeals();
                    } else {
                        // No meal type is set yet, so the prompt asks for one and the answer
                        // arrives in onActivityResult.
                        Intent in = new Intent(MealActivityNew.this, AddRecipePrompt.class);
                        in.putExtra("from", "dashboardQuick");
                        startActivityForResult(in, LogPromptFlag);
                    }
                }
            }
        });
    }

    /** MyMeal reports each tick (add true or false) with the meal as obj. */
    @Override
    public void updateFoodList(Object obj, boolean add, String header) {
        if (obj instanceof JuicerEntity) {
            if (add) {
                selectedMeals.add((JuicerEntity) obj);
            } else {
                // JuicerEntity does not override equals, so remove matches the very object that
                // was added. Ticking the same object twice keeps two entries, and one untick drops
                // only one of them.
                selectedMeals.remove(obj);
            }
        }
    }

    private void logMeals() {
        FatToFitDB db = new FatToFitDB(this);
        FoodSuggestionConveter converter = new FoodSuggestionConveter();
        for (JuicerEntity meal : selectedMeals) {
            FoodAddedEntity food = converter.getFoodFromMixture(meal);
            // A meal the converter cannot turn into a food comes back null and is skipped.
            if (food != null) {
                long id = db.inserFoodAdded(food, true, false, "myMeal");
                MyLogger.println("Meal logged == " + meal.getJuiceName() + "==" + id);
            }
        }
        Intent intent = new Intent(this, CaloriesTrackerMain.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LogPromptFlag && resultCode == RESULT_OK) {
            // A result without "mealtype" sets -1, and logMeals still runs with that value.
            FoodSearchNew.MEAL_TYPE = data.getIntExtra("mealtype", -1);
            logMeals();
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    /**
     * These action bar callbacks do nothing on this screen.
     */
    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onTurbleshootClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onFilterClick() {

    }
}
