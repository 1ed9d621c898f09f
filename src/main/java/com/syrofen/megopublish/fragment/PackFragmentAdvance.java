package com.syrofen.megopublish.fragment;

import android.support.v4.app.Fragment;

public class PackFragmentAdvance extends Fragment {

    public PackFragmentAdvance(String a0, String a1, boolean a2) {
        // TODO shop-gen ctor
    }
    public PackFragmentAdvance() {
        // TODO shop-gen ctor
    }
}
