/*
 * A Serializable bean for one ingredient line. It holds two integer keys (dbid and id), the line's
 * text, and the name and image of the recipe it came from, each with a getter and a setter.
 */
package com.quaneno;

import java.util.ArrayList;

/** One ingredient line of the shopping list. */
public class ShoppingEntity implements java.io.Serializable {
    /**
     * dbid and id are separate values; neither is derived from the other in this class.
     */
    private int dbid;
    private int id;
    private String content;
    private String recipeName;
    private String recipeImage;

    public int getDbid() {
        return dbid;
    }

    public void setDbid(int dbid) {
        this.dbid = dbid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRecipeName() {
        return recipeName;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }

    public String getRecipeImage() {
        return recipeImage;
    }

    public void setRecipeImage(String recipeImage) {
        this.recipeImage = recipeImage;
    }

}
