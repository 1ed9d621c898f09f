/*
 * Wraps one nutrition JSON string. parse() reads it into a serving list, a calorie float and the
 * nutrients object, and the getters then hand out small views of that state. Getters called before
 * parse() see an empty list, 0 calories and null nutrients. NutrientOptions names double as JSON
 * keys, so a nutrient is found only when its key matches an enum constant exactly.
 */
package com.quaneno;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the nutrition facts of one food item as the server sends it:
 * {"calories":"120","servings":[{"quantity":"1","unit":"cup"}],"nutrients":{"TotalFat":"2.1",...}}.
 * Missing parts read as absent: no servings gives an empty list, a missing nutrient a null value.
 */
public class FoodProcessor {

    public enum NutrientOptions {
        TotalFat, Protein, TotalCarbohydrates, Sodium, DietaryFiber, Sugars, Cholesterol, VitaminA,
        VitaminC, Calcium, SaturatedFat, PolyunsaturatedFat, MonounsaturatedFat, TransFat, Iron
    }

    public class Quantity {
        private final String quantity;
        private final String quantityUnit;

        Quantity(String quantity, String quantityUnit) {
            this.quantity = quantity;
            this.quantityUnit = quantityUnit;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getQuantityUnit() {
            return quantityUnit;
        }
    }

    public class Calorie {
        private final float calorie;

        Calorie(float calorie) {
            this.calorie = calorie;
        }

        public float getCalorie() {
            return calorie;
        }
    }

    public class Nutrient {
        private final NutrientOptions option;
        private final String value;

        Nutrient(NutrientOptions option, String value) {
            this.option = option;
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return option + "=" + value;
        }
    }

    private final String json;
    private final List<Quantity> quantitylist = new ArrayList<>();
    private JSONObject nutrients = new JSONObject();
    private float calorie;

    public FoodProcessor(String json) {
        this.json = json;
    }

    public FoodProcessor parse() {
        // Clearing first keeps a second parse() from appending the same servings twice.
        quantitylist.clear();
        try {
            JSONObject object = new JSONObject(json);
            // optDouble accepts a number or numeric text, so "120" gives 120.0f. A missing or
            // non-numeric value gives 0.
            calorie = (float) object.optDouble("calories", 0);
            JSONArray servings = object.optJSONArray("servings");
            if (servings != null) {
                for (int i = 0; i < servings.length(); i++) {
                    JSONObject s = servings.getJSONObject(i);
                    // optString gives "" for a missing key, so a serving with neither quantity nor
                    // unit becomes ("","").
                    quantitylist.add(new Quantity(s.optString("quantity"), s.optString("unit")));
                }
            }
            JSONObject n = object.optJSONObject("nutrients");
            if (n != null) {
                nutrients = n;
            }
        } catch (Exception e) {
            nutrients = new JSONObject();
        }
        return this;
    }

    public List<Quantity> getQuantitylist() {
        // The live list is returned, so a later parse() clears what the caller holds.
        return quantitylist;
    }

    public Calorie getCalorie() {
        return new Calorie(calorie);
    }

    public Nutrient getNutrient(NutrientOptions option) {
        // has() decides between a present value and null. optString turns a present number 2.1
        // into "2.1", so toString prints "TotalFat=2.1" or "Iron=null".
        return new Nutrient(option, nutrients.has(option.name()) ? nutrients.optString(option.name()) : null);
    }
}
