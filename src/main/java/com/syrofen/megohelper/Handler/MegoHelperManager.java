package com.syrofen.megohelper.Handler;

import android.content.Context;


public class MegoHelperManager {

    public MegoHelperManager(Context a0) {
        // TODO shop-gen ctor
    }
}
