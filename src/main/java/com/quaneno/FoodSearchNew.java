package com.quaneno;

/** Holds the meal (AppConstants.MEAL_TYPE_*: breakfast 1, lunch 3, snacks 5, dinner 7...) that added food goes to; 0 or less: none chosen. */
public class FoodSearchNew {
    public static int MEAL_TYPE = 0;
}
