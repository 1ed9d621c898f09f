/*
 * Carries one logged food between the diary, the screens and JSON. The constructor fills name,
 * calories, meal type and time, and every other field starts at its Java default (0, false or
 * null) until a setter fills it. Calories, serving and every nutrient amount are kept as text, so
 * any arithmetic needs parsing first. toString serializes the whole object with Gson, nested
 * nutrition included, and both classes implement Serializable so an instance can be written with
 * Java serialization.
 */
package com.quaneno;

import com.google.gson.Gson;

/**
 * A food logged to a meal: name, calories, meal type, time in seconds, serving, nutrition.
 */
public class FoodAddedEntity implements java.io.Serializable {

    private String name;
    private String calories;
    private String type;
    private long time;
    /**
     * Local id and server id are separate fields of different widths, long and int, and each stays
     * 0 until its setter runs.
     */
    private long id;
    private int serverId;
    private String fooduniqueId;
    /**
     * Serving amount and unit are split, e.g. serving_size "1" with serving_size_unit "cup". The
     * underscore names are also the keys Gson writes.
     */
    private String serving_size;
    private String serving_size_unit;
    /**
     * The field is named isHealthy, so the accessor pair is isHealthy()/setIsHealthy and Gson
     * writes the key "isHealthy".
     */
    private boolean isHealthy;
    private FoodNutrition nutrition;

    /**
     * Calories arrive as text, e.g. "95", and are stored unchanged without any check that they are
     * numeric.
     */
    public FoodAddedEntity(String name, String calories, String type, long time) {
        this.name = name;
        this.calories = calories;
        this.type = type;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getFooduniqueId() {
        return fooduniqueId;
    }

    public void setFooduniqueId(String fooduniqueId) {
        this.fooduniqueId = fooduniqueId;
    }

    public String getServing_size() {
        return serving_size;
    }

    public void setServing_size(String serving_size) {
        this.serving_size = serving_size;
    }

    public String getServing_size_unit() {
        return serving_size_unit;
    }

    public void setServing_size_unit(String serving_size_unit) {
        this.serving_size_unit = serving_size_unit;
    }

    public boolean isHealthy() {
        return isHealthy;
    }

    public void setIsHealthy(boolean isHealthy) {
        this.isHealthy = isHealthy;
    }

    public FoodNutrition getNutrition() {
        return nutrition;
    }

    public void setNutrition(FoodNutrition nutrition) {
        this.nutrition = nutrition;
    }

    /**
     * Gson reads the fields by reflection and leaves out nulls by default. An entity built with
     * only the constructor therefore prints like
     * {"name":"Apple","calories":"95","type":"x","time":1700,"id":0,"serverId":0,"isHealthy":false}.
     * A new Gson is made on each call.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    /** Nutrients of the food, as text. */
    public class FoodNutrition implements java.io.Serializable {
        /**
         * FoodNutrition is an inner, non-static class, so an instance is made through an enclosing
         * entity, as entity.new FoodNutrition(). Java serialization of it also writes that
         * enclosing FoodAddedEntity.
         */
        private String carbohydrate;
        private String protein;
        private String fat;
        private String fiber;
        private String sodium;
        private String sugar;
        /**
         * These field names, spelling included, are the keys Gson reads and writes, so renaming
         * one changes the JSON format.
         */
        private String cholestrol;
        private String vitamineA;
        private String vitamineC;
        private String calcium;
        private String saturatedFat;
        private String polyUnsaturatedFat;
        private String monoSaturatedFat;
        private String transFat;
        private String iron;

        public String getCarbohydrate() {
            return carbohydrate;
        }

        public void setCarbohydrate(String carbohydrate) {
            this.carbohydrate = carbohydrate;
        }

        public String getProtein() {
            return protein;
        }

        public void setProtein(String protein) {
            this.protein = protein;
        }

        public String getFat() {
            return fat;
        }

        public void setFat(String fat) {
            this.fat = fat;
        }

        public String getFiber() {
            return fiber;
        }

        public void setFiber(String fiber) {
            this.fiber = fiber;
        }

        public String getSodium() {
            return sodium;
        }

        public void setSodium(String sodium) {
            this.sodium = sodium;
        }

        public String getSugar() {
            return sugar;
        }

        public void setSugar(String sugar) {
            this.sugar = sugar;
        }

        public String getCholestrol() {
            return cholestrol;
        }

        public void setCholestrol(String cholestrol) {
            this.cholestrol = cholestrol;
        }

        public String getVitamineA() {
            return vitamineA;
        }

        public void setVitamineA(String vitamineA) {
            this.vitamineA = vitamineA;
        }

        public String getVitamineC() {
            return vitamineC;
        }

        public void setVitamineC(String vitamineC) {
            this.vitamineC = vitamineC;
        }

        public String getCalcium() {
            return calcium;
        }

        public void setCalcium(String calcium) {
            this.calcium = calcium;
        }

        public String getSaturatedFat() {
            return saturatedFat;
        }

        public void setSaturatedFat(String saturatedFat) {
            this.saturatedFat = saturatedFat;
        }

        public String getPolyUnsaturatedFat() {
            return polyUnsaturatedFat;
        }

        public void setPolyUnsaturatedFat(String polyUnsaturatedFat) {
            this.polyUnsaturatedFat = polyUnsaturatedFat;
        }

        public String getMonoSaturatedFat() {
            return monoSaturatedFat;
        }

        public void setMonoSaturatedFat(String monoSaturatedFat) {
            this.monoSaturatedFat = monoSaturatedFat;
        }

        public String getTransFat() {
            return transFat;
        }

        public void setTransFat(String transFat) {
            this.transFat = transFat;
        }

        public String getIron() {
            return iron;
        }

        public void setIron(String iron) {
            this.iron = iron;
        }

    }
}
