/*
 * Plain bean for one recipe entry on the food dashboard: an id kept as text, a display name and a
 * URL. All three are null until their setters run.
 */
package com.quaneno;

import java.util.ArrayList;

/** A recipe card of the food dashboard. */
public class FoodRecipeModel implements java.io.Serializable {
    private String id;
    private String recipesName;
    private String recipesUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

}
