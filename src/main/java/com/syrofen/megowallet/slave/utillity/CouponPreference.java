/*
 * Keeps the coupon screens' currency code and symbol in a private preferences file behind one
 * shared instance. The save methods write and the getters read back, and a getter called before
 * any save returns an empty string.
 */
package com.syrofen.megowallet.slave.utillity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the coupon screens: the cart's currency code and symbol.
 */
public class CouponPreference {

    private static CouponPreference instance;
    private final SharedPreferences preferences;

    private CouponPreference(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("coupon_prefrence", Context.MODE_PRIVATE);
    }

    /**
     * synchronized, so concurrent first calls create only one instance; only the first call's
     * context is used, through its application context.
     */
    public static synchronized CouponPreference getInstance(Context context) {
        if (instance == null) {
            instance = new CouponPreference(context);
        }
        return instance;
    }

    public void saveCouponCurrencyType(String currencyType) {
        // apply writes to disk in the background, and the new value can be read at once.
        preferences.edit().putString("currency_type", currencyType).apply();
    }

    public void saveCouponCurrencySymbol(String currencySymbol) {
        preferences.edit().putString("currency_symbol", currencySymbol).apply();
    }

    public String getCouponCurrencyType() {
        return preferences.getString("currency_type", "");
    }

    public String getCouponCurrencySymbol() {
        return preferences.getString("currency_symbol", "");
    }
}
