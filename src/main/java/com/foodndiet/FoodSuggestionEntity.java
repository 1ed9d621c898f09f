/*
 * Holds one suggested food as plain bean properties. Callers such as RestourantFoodActivity fill
 * it field by field from the server JSON. It is Serializable, so it can be put in a Bundle or
 * Intent.
 */
package com.foodndiet;

import com.google.gson.Gson;

/** A food the server suggests (food options, juice ingredients); foodDetail holds its nutrition JSON. */
public class FoodSuggestionEntity implements java.io.Serializable {
    private long id;
    private String prompt;
    /**
     * Kept as text, exactly as the server sent it.
     */
    private String calories;
    private String food;
    private String image;
    /**
     * Filled from the server key "isHealthy"; false when that key is absent.
     */
    private boolean healthy;
    private String serving;
    /**
     * Raw JSON text, not parsed here; null when the server leaves it out.
     */
    private String foodDetail;
    private String colorCode;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public String getFood() {
        return food;
    }

    public void setFood(String food) {
        this.food = food;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isHealthy() {
        return healthy;
    }

    public void setHealthy(boolean healthy) {
        this.healthy = healthy;
    }

    public String getServing() {
        return serving;
    }

    public void setServing(String serving) {
        this.serving = serving;
    }

    public String getFoodDetail() {
        return foodDetail;
    }

    public void setFoodDetail(String foodDetail) {
        this.foodDetail = foodDetail;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    @Override
    public String toString() {
        // Gson leaves out null fields but keeps primitives, so an entity with only id 3 set prints
        // as {"id":3,"healthy":false}.
        return new Gson().toJson(this);
    }
}
