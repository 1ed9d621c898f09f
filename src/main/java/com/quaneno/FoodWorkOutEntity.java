/*
 * Holds the food dashboard's four lists (diet plans, recipes, tips and restaurants) and keeps one
 * shared copy in a static field that pages read through getInstance().
 */
package com.quaneno;

import java.util.ArrayList;

/** The food dashboard as getFoodWorkoutData returns it; the last one set is kept for the pages. */
public class FoodWorkOutEntity implements java.io.Serializable {

    /**
     * Starts as an empty entity, and null is never stored, so getInstance() never returns null,
     * even before any data is set.
     */
    private static FoodWorkOutEntity instance = new FoodWorkOutEntity();

    private ArrayList<DietPlanModel> diet = new ArrayList<>();
    private ArrayList<FoodRecipeModel> recipe = new ArrayList<>();
    private ArrayList<FoodTips> foodTips = new ArrayList<>();
    private ArrayList<FoodRestourentModel> foodRestourentModels = new ArrayList<>();

    public static FoodWorkOutEntity getInstance() {
        return instance;
    }

    public static void setFoodWorkOutData(FoodWorkOutEntity data) {
        // A null argument is ignored, leaving the previous instance in place.
        if (data != null) {
            instance = data;
        }
    }

    /**
     * The getters return the live lists, so a caller's changes alter the shared copy.
     */
    public ArrayList<DietPlanModel> getDiet() {
        return diet;
    }

    public ArrayList<FoodRecipeModel> getRecipe() {
        return recipe;
    }

    public ArrayList<FoodTips> getFoodTips() {
        return foodTips;
    }

    public ArrayList<FoodRestourentModel> getFoodRestourentModels() {
        return foodRestourentModels;
    }
}
