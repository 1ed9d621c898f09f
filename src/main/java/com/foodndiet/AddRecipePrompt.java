/*
 * Shows four meal choices and hands the one tapped back to the activity that started this screen
 * for a result. All four views share one click listener, which maps the clicked view to a meal
 * type, sets the result and closes the screen in a single step.
 */
package com.foodndiet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.AppConstants;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

/**
 * Asks which meal the food goes to. The chosen meal type (AppConstants.MEAL_TYPE_BREAKFAST,
 * _LUNCH, _SNACK, _DINNER) comes back under "mealtype" with RESULT_OK; leaving with back returns
 * RESULT_CANCELED and the caller logs nothing.
 */
public class AddRecipePrompt extends Activity {

    /**
     * Kept as fields so the shared listener can compare a clicked view's id with theirs.
     */
    TextView breakfast, lunch, snacks, dinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_recipe_prompt);
        breakfast = (TextView) findViewById(R.id.tv_breakfast);
        lunch = (TextView) findViewById(R.id.tv_lunch);
        snacks = (TextView) findViewById(R.id.tv_snacks);
        dinner = (TextView) findViewById(R.id.tv_dinner);
        breakfast.setOnClickListener(mClick);
        lunch.setOnClickListener(mClick);
        snacks.setOnClickListener(mClick);
        dinner.setOnClickListener(mClick);
    }

    /**
     * This field initializer runs before onCreate, but the listener only reads the views on a
     * click, and by then onCreate has set them.
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            int mealType;
            // Ids are compared, not views; any view not matched as breakfast, lunch or snacks, an
            // unexpected one included, counts as dinner.
            if (id == breakfast.getId()) {
                mealType = AppConstants.MEAL_TYPE_BREAKFAST;
            } else if (id == lunch.getId()) {
                mealType = AppConstants.MEAL_TYPE_LUNCH;
            } else if (id == snacks.getId()) {
                mealType = AppConstants.MEAL_TYPE_SNACK;
            } else {
                mealType = AppConstants.MEAL_TYPE_DINNER;
            }
            Intent data = new Intent();
            data.putExtra("mealtype", mealType);
            // The result has to be set before finish() for the caller to receive it.
            setResult(RESULT_OK, data);
            finish();
        }
    };
}
