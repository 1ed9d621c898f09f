package com.syrofen.megowallet.slave.utillity;

import android.content.Context;


public class CouponPreference {

    public static CouponPreference getInstance(Context a0) {
        // TODO shop-gen
        return null;
    }
    public void saveCouponCurrencyType(String a0) {
        // TODO shop-gen
    }
    public void saveCouponCurrencySymbol(String a0) {
        // TODO shop-gen
    }
}
