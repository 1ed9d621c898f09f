/*
 * Declares adding, removing, checking and counting shopping ingredients, each tied to a recipe.
 * Ingredients are added with the recipe detail and an image, and can be removed singly or for a
 * whole recipe.
 */
package com.quaneno;

import java.util.ArrayList;

/** The shopping list store: ingredient lines grouped by recipe. */
public interface IShoppingDao {
    ArrayList<ShoppingDiaryEntity> getAllIngredients();

    long insertIngredients(String ingredientName, RecipeDetailEntity entity, String image);

    long deleteIngredients(ShoppingEntity entity);

    long delete(String ingredient);

    long deleteRecipe(int id);

    boolean isIngredientExist(long id, String name);

    int getAllIngredientsCount();

    int getRecipeIngredientsCount(long recipeId);
}
