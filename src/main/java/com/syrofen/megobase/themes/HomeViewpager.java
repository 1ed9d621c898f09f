package com.syrofen.megobase.themes;

import android.support.v7.widget.RecyclerView;


public class HomeViewpager {

    public static void startStopPaging(RecyclerView a0, boolean a1) {
        // TODO shop-gen
    }
}
