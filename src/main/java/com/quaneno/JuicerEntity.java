/*
 * Plain bean for one saved juice or meal, written and read back by JuicerDaoImpl.
 */
package com.quaneno;

import com.foodndiet.FoodSuggestionEntity;

import java.util.ArrayList;

/** A saved mixture (juice or meal): its name, type and ingredients. */
public class JuicerEntity implements java.io.Serializable {
    /**
     * Row id in the juicer table. insertJuice sets it after the insert, and it is 0 on an entity
     * not yet stored.
     */
    private long id;
    private String juiceName;
    /**
     * One of the MealJuiceType values, "meal" or "juice", which getAllRecentData filters on.
     */
    private String type;
    /**
     * Stored in the table as a single Gson JSON column and rebuilt from it on read.
     */
    private ArrayList<FoodSuggestionEntity> ingredientList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getJuiceName() {
        return juiceName;
    }

    public void setJuiceName(String juiceName) {
        this.juiceName = juiceName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<FoodSuggestionEntity> getIngredientList() {
        return ingredientList;
    }

    public void setIngredientList(ArrayList<FoodSuggestionEntity> ingredientList) {
        this.ingredientList = ingredientList;
    }
}
