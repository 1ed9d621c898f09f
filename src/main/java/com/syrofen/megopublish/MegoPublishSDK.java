package com.syrofen.megopublish;

import com.syrofen.megobase.homepage.HomeActivity;
import android.support.v4.app.Fragment;
import android.view.View;

import android.content.Context;
import com.syrofen.theme.bean.MecomMainView;


public class MegoPublishSDK {

    public static void callProductDetail(Context a0, String a1, String a2) {
        // TODO shop-gen
    }
    public static void callCategoryList(Context a0, String a1, String a2) {
        // TODO shop-gen
    }
    public static void callCoupon(Context a0, String a1) {
        // TODO shop-gen
    }
    public static void callList(Context a0, String a1, String a2, String a3) {
        // TODO shop-gen
    }
    public static void callList(Context a0, String a1, String a2) {
        // TODO shop-gen
    }
    public static void openSellerDetails(Context a0, MecomMainView a1, String a2) {
        // TODO shop-gen
    }
    public interface ICategoryPageFab {
        void onDone(Fragment response_view, View floatingView);
    }
    public static String getProductWithFab(Context a0, String a1, ICategoryPageFab a2) {
        // TODO shop-gen
        return null;
    }
    public static View getBottomCartView(HomeActivity a0, ClearDbCallBack a1) {
        // TODO shop-gen
        return null;
    }
}
