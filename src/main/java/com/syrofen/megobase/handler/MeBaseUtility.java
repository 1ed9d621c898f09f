package com.syrofen.megobase.handler;

import android.content.Context;
import android.widget.LinearLayout;
import com.syrofen.megobase.rest.incoming.MeBaseConfig;
import com.syrofen.megobase.util.SelectableRoundedImageView;


public class MeBaseUtility {

    public static boolean isNotNull(String a0) {
        // TODO shop-gen
        return false;
    }
    public static void makeImageRequest(LinearLayout a0, SelectableRoundedImageView a1, String a2, Context a3) {
        // TODO shop-gen
    }
    public static MeBaseConfig getMeBaseConfigBean(ProductActivity a0) {
        // TODO shop-gen
        return null;
    }
    public static boolean isValid(String a0) {
        // TODO shop-gen
        return false;
    }
    public static String getpublishid(String a0) {
        // TODO shop-gen
        return null;
    }
}
