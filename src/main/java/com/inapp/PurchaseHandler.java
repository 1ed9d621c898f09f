package com.inapp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Tells whether a premium feature is unlocked. A feature is unlocked only by a completed purchase
 * of its product (GetPremiumStar records it through onPurchased); until then it stays locked.
 */
public class PurchaseHandler {

    public enum PremiumFeature {
        Food("premium_food"), Workout("premium_workout");

        final String sku;

        PremiumFeature(String sku) {
            this.sku = sku;
        }

        public String getSku() {
            return sku;
        }
    }

    private static final String PREFS = "premium_features";

    private final SharedPreferences preferences;
    private final PremiumFeature feature;

    public PurchaseHandler(Context context, PremiumFeature feature) {
        this.preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.feature = feature;
    }

    public boolean isFeatureUnlocked() {
        return preferences.getBoolean(feature.getSku(), false);
    }

    /** Records the purchase of this feature's product, as the billing service confirmed it. */
    public void onPurchased(String productId) {
        if (feature.getSku().equals(productId)) {
            preferences.edit().putBoolean(feature.getSku(), true).apply();
        }
    }

    public PremiumFeature getFeature() {
        return feature;
    }
}
