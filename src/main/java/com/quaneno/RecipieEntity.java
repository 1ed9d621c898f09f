/*
 * A plain Serializable bean for one recipe: id, name, image URL, calories, type, cuisine and a
 * purchase flag, each with a getter and a setter. RecipesFragment turns it to JSON with Gson,
 * which reads the fields by name, so renaming a field changes the JSON keys.
 */
package com.quaneno;

import java.util.ArrayList;

/** A recipe of a list (dashboard, similar recipes, favourites). */
public class RecipieEntity implements java.io.Serializable {
    private int id;
    private String recipesName;
    /**
     * Sent as the "thumbImage" extra when a favourite row is tapped.
     */
    private String recipesUrl;
    /**
     * A string, not a number; the list shows it with " Cal" appended.
     */
    private String calories;
    private String type;
    private String cuisine;
    /**
     * The getter is getPurchaseStatus rather than an is-form, but Gson uses the field name either
     * way.
     */
    private boolean purchaseStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRecipesName() {
        return recipesName;
    }

    public void setRecipesName(String recipesName) {
        this.recipesName = recipesName;
    }

    public String getRecipesUrl() {
        return recipesUrl;
    }

    public void setRecipesUrl(String recipesUrl) {
        this.recipesUrl = recipesUrl;
    }

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCuisine() {
        return cuisine;
    }

    public void setCuisine(String cuisine) {
        this.cuisine = cuisine;
    }

    public boolean getPurchaseStatus() {
        return purchaseStatus;
    }

    public void setPurchaseStatus(boolean purchaseStatus) {
        this.purchaseStatus = purchaseStatus;
    }

}
