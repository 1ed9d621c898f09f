package com.quaneno;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Calendar;

/**
 * The calorie diary of one day: the foods logged (name, serving, calories) and the day's total.
 * dateValue is the day (ms) shown; foods added from other screens go to that day.
 */
public class CaloriesTrackerMain extends AppCompatActivity {

    public static long dateValue = System.currentTimeMillis();

    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scroll = new ScrollView(this);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        setContentView(scroll);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showDay();
    }

    private void showDay() {
        list.removeAllViews();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(dateValue);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long from = day.getTimeInMillis() / 1000;
        float total = 0;
        for (FoodAddedEntity food : new FatToFitDB(this).getFoodAdded(from, from + 24 * 60 * 60)) {
            TextView row = new TextView(this);
            row.setPadding(24, 16, 24, 16);
            row.setText(food.getName() + "  " + food.getServing_size() + " " + food.getServing_size_unit()
                    + "  " + food.getCalories() + " kcal");
            list.addView(row);
            try {
                total += Float.parseFloat(food.getCalories());
            } catch (Exception e) {
                // a food without a number adds nothing to the total
            }
        }
        TextView totalView = new TextView(this);
        totalView.setPadding(24, 16, 24, 16);
        totalView.setText("Total " + Math.round(total) + " kcal");
        list.addView(totalView, 0);
    }
}
