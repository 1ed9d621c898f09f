package com.quaneno;

/** Holds the meal (breakfast 1, lunch 2, snacks 3, dinner 4...) that added food goes to; 0 or less: none chosen. */
public class FoodSearchNew {
    public static int MEAL_TYPE = 0;
}
