/*
 * Describes one recipe in full and is rebuilt from JSON. RecipeDaoImpl stores the detail as text
 * and turns it back into this class with Gson, and toString writes it the same way. Amounts such
 * as calories and serving stay as text. Nutrients come as a list of name/value pairs rather than
 * fixed fields.
 */
package com.quaneno;

import java.util.ArrayList;

/** A recipe in full, as getRecipeDetail returns it; toString gives its JSON. */
public class RecipeDetailEntity implements java.io.Serializable {
    /**
     * Recipe id as a long. RecipeDaoImpl keys saved recipes by the id of the list entry
     * (getMainRecipe().getId()), not by this field.
     */
    private long id;
    private String name;
    private String imageUrl;
    private String calories;
    private String recipeType;
    private String cuisine;
    private String direction;
    private String serving;
    private ArrayList<String> ingredients;
    private ArrayList<String> tags;
    /**
     * Related recipes, held as the same list-entry type that the saved-recipe list uses.
     */
    private ArrayList<RecipieEntity> similarOption;
    /**
     * Gson leaves this null when the JSON has no nutrition array, so check for null before
     * iterating.
     */
    private ArrayList<Nutrition> nutrition;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public String getRecipeType() {
        return recipeType;
    }

    public void setRecipeType(String recipeType) {
        this.recipeType = recipeType;
    }

    public String getCuisine() {
        return cuisine;
    }

    public void setCuisine(String cuisine) {
        this.cuisine = cuisine;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getServing() {
        return serving;
    }

    public void setServing(String serving) {
        this.serving = serving;
    }

    public ArrayList<String> getIngredients() {
        return ingredients;
    }

    public void setIngredients(ArrayList<String> ingredients) {
        this.ingredients = ingredients;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public ArrayList<RecipieEntity> getSimilarOption() {
        return similarOption;
    }

    public void setSimilarOption(ArrayList<RecipieEntity> similarOption) {
        this.similarOption = similarOption;
    }

    public ArrayList<Nutrition> getNutrition() {
        return nutrition;
    }

    public void setNutrition(ArrayList<Nutrition> nutrition) {
        this.nutrition = nutrition;
    }

    @Override
    public String toString() {
        // Gson leaves out null fields by default, so a detail holding only id 7 and name "Soup"
        // prints {"id":7,"name":"Soup"}.
        return new com.google.gson.Gson().toJson(this);
    }

    /** One nutrient line: name (Calories, TotalFat, Protein...) and value. */
    public static class Nutrition implements java.io.Serializable {
        /**
         * Nutrition is static and has no setters, so its two fields are filled by Gson reflection
         * from JSON such as {"nutriName":"Protein","nutriValue":"12"}.
         */
        private String nutriName;
        private String nutriValue;

        public String getNutriName() {
            return nutriName;
        }

        public String getNutriValue() {
            return nutriValue;
        }
    }
}
