/*
 * Serializable bean that pairs a recipe name with its list of ShoppingEntity ingredient lines; the
 * setter keeps the given list itself, without copying it.
 */
package com.quaneno;

import java.util.ArrayList;

/** The shopping list lines of one recipe. */
public class ShoppingDiaryEntity implements java.io.Serializable {
    private String recipeName;
    /**
     * Null until it is set.
     */
    private ArrayList<ShoppingEntity> ingredientList;

    public String getRecipeName() {
        return recipeName;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }

    public ArrayList<ShoppingEntity> getIngredientList() {
        return ingredientList;
    }

    public void setIngredientList(ArrayList<ShoppingEntity> ingredientList) {
        this.ingredientList = ingredientList;
    }

}
