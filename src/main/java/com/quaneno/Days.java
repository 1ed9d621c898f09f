package com.quaneno;

import java.util.ArrayList;

/**
 * One day of a diet plan as the server gives it (getDietPlanDayDetails, and each entry of getDietPlanDetails
 * "days"): the plan, the day number and that day's meals. AppSharedData keeps the
 * last one fetched per plan day.
 */
public class Days implements java.io.Serializable {
    private int dietId;
    private int day;
    private ArrayList<Meal> meals;

    public int getDietId() {
        return dietId;
    }

    public int getDay() {
        return day;
    }

    public ArrayList<Meal> getMeals() {
        return meals;
    }

    /** A meal of the day, e.g. "Breakfast" / "Oat porridge" / "210". */
    public static class Meal implements java.io.Serializable {
        private String mealType;
        private String food;
        private String calories;

        public String getMealType() {
            return mealType;
        }

        public String getFood() {
            return food;
        }

        public String getCalories() {
            return calories;
        }
    }
}
