/*
 * Parses the food JSON, multiplies its calories, each numeric nutrient and the first serving's
 * quantity by the servings factor, and returns the rewritten JSON text. The scaled calories,
 * serving size and unit are stored in fields, so the getters give the values of the last call to
 * getScaledResponse.
 */
package com.foodndiet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Scales a food's nutrition JSON (see FoodProcessor) to a number of servings: calories, every
 * nutrient and the serving quantity are multiplied by it. The scaled calories and serving are then
 * available from the getters.
 */
public class ScaledFoodResponse {

    private String calories = "0";
    private String servingSize = "";
    private String servingUnit = "";

    public String getScaledResponse(String foodDetail, float servings) {
        try {
            JSONObject detail = new JSONObject(foodDetail);
            // Missing calories count as 0. For example, 120 calories at 1.5 servings become 180.0,
            // which is written back and kept as "180.0".
            double cal = detail.optDouble("calories", 0) * servings;
            detail.put("calories", cal);
            calories = String.valueOf((float) cal);
            JSONObject nutrients = detail.optJSONObject("nutrients");
            if (nutrients != null) {
                Iterator<String> keys = nutrients.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // NaN as the default marks values that are not numbers, such as text or nested
                    // objects; those are left as they are.
                    double v = nutrients.optDouble(key, Double.NaN);
                    if (!Double.isNaN(v)) {
                        nutrients.put(key, v * servings);
                    }
                }
            }
            JSONArray list = detail.optJSONArray("servings");
            if (list != null && list.length() > 0) {
                JSONObject first = list.getJSONObject(0);
                // A first serving with no quantity counts as 1, so its scaled quantity equals the
                // servings factor.
                double q = first.optDouble("quantity", 1) * servings;
                first.put("quantity", q);
                servingSize = String.valueOf((float) q);
                servingUnit = first.optString("unit");
            } else {
                // With no serving list, the size is the servings factor itself and the unit is
                // empty.
                servingSize = String.valueOf(servings);
                servingUnit = "";
            }
            return detail.toString();
        } catch (Exception e) {
            return foodDetail;
        }
    }

    public String getCalories() {
        return calories;
    }

    public String getServingSize() {
        return servingSize;
    }

    public String getServingUnit() {
        return servingUnit;
    }
}
