package com.syrofen.megowallet.slave.utillity.imageloader;

import android.widget.ImageView;


public class CartImageLoader {

    public static void loadImage(String a0, ImageView a1, int a2, int a3) {
        // TODO shop-gen
    }
}
