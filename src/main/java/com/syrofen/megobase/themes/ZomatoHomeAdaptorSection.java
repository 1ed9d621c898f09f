package com.syrofen.megobase.themes;

import com.syrofen.megobase.rest.incoming.MainDefaultConfigNew;


public class ZomatoHomeAdaptorSection {

    public void insertItem(MainDefaultConfigNew a0) {
        // TODO shop-gen
    }
    public void insertContactCard(MainDefaultConfigNew a0) {
        // TODO shop-gen
    }
}
