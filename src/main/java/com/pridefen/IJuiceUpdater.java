/*
 * Callback contract for adding a juice ingredient with a quantity, or removing one.
 */
package com.pridefen;

import com.foodndiet.FoodSuggestionEntity;

public interface IJuiceUpdater {
    public void addJuiceIngredient(FoodSuggestionEntity suggestionEntity, float quantity);
    public void removeJuiceIngredient(FoodSuggestionEntity suggestionEntity);
}
