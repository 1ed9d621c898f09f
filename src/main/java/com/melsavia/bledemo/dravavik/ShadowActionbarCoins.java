package com.melsavia.bledemo.dravavik;

import android.support.v7.app.AppCompatActivity;

import com.dravavik.bledemo.dravavik.ActionBarClicks;

/**
 * The older screens name the bar here; it is the program's
 * {@link com.dravavik.bledemo.dravavik.ShadowActionbarCoins}.
 */
public class ShadowActionbarCoins extends com.dravavik.bledemo.dravavik.ShadowActionbarCoins {

    public ShadowActionbarCoins(AppCompatActivity context, ActionBarClicks clicks, String customTitle, boolean isSearch, boolean isCredits, int mode) {
        super(context, clicks, customTitle, isSearch, isCredits, mode);
    }

    public ShadowActionbarCoins(AppCompatActivity context, ActionBarClicks clicks, String customTitle, boolean isSearch, boolean isCredits) {
        super(context, clicks, customTitle, isSearch, isCredits);
    }
}
