package com.quaneno;

import java.util.ArrayList;

/** A saved recipe: its list entry and its full detail as JSON. */
public class RecipeStuffEntity implements java.io.Serializable {
    private RecipieEntity mainRecipe;
    private String recipeDetail;

    public RecipieEntity getMainRecipe() {
        return mainRecipe;
    }

    public void setMainRecipe(RecipieEntity mainRecipe) {
        this.mainRecipe = mainRecipe;
    }

    public String getRecipeDetail() {
        return recipeDetail;
    }

    public void setRecipeDetail(String recipeDetail) {
        this.recipeDetail = recipeDetail;
    }

}
