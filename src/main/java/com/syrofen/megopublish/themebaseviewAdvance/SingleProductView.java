package com.syrofen.megopublish.themebaseviewAdvance;

import android.content.Context;
import com.syrofen.theme.bean.MecomMainView;


public class SingleProductView {

    public SingleProductView(Context a0) {
        // TODO shop-gen ctor
    }
    public View getSingleItemView(MecomMainView a0) {
        // TODO shop-gen
        return null;
    }
}
