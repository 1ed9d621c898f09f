package com.syrofen.megosegment.util;

import android.widget.ImageButton;

import android.content.Context;
import android.content.Intent;


public class Utility {

    public static boolean isValid(String a0) {
        // TODO shop-gen
        return false;
    }
    public static String getWidth(Context a0) {
        // TODO shop-gen
        return null;
    }
    public static Intent getIntentMegobaseActivity(Context a0, String a1) {
        // TODO shop-gen
        return null;
    }
    public static void makeImageRequest_pinterest(ImageButton a0, String a1, Context a2, String a3, int a4, int a5, int a6, int a7) {
        // TODO shop-gen
    }
}
