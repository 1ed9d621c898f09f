package com.syrofen.megohelper.Handler;

import android.content.Context;

/**
 * The help (support) module of the shop, kept for the context it runs in.
 */
public class MegoHelperManager {

    private final Context context;

    public MegoHelperManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
