package com.syrofen.megopublish.view.Details;

import java.util.ArrayList;

import android.support.v4.app.Fragment;

public class BasicItem_VPager extends Fragment {

    public BasicItem_VPager(String a0, double a1, int a2, ArrayList<String> a3) {
        // TODO shop-gen ctor
    }
}
