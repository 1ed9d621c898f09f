package com.dravavik.bledemo.dravavik;

import android.support.v7.app.AppCompatActivity;

/**
 * The action bar with a title, back button and the user's coins, as on the quiz screens
 * ({@link com.quiz.ShadowActionbarCoinsLeft}); mode 3 is the plain screen bar. The count is the
 * user's stored total.
 */
public class ShadowActionbarCoins extends com.quiz.ShadowActionbarCoinsLeft {

    public ShadowActionbarCoins(AppCompatActivity context, ActionBarClicks clicks, String customTitle, boolean isSearch, boolean isCredits, int mode) {
        super(context, clicks, customTitle, isSearch, isCredits, mode);
        updateCoins(new AppSharedData(context).getTotalCoins());
    }

    public ShadowActionbarCoins(AppCompatActivity context, ActionBarClicks clicks, String customTitle, boolean isSearch, boolean isCredits) {
        this(context, clicks, customTitle, isSearch, isCredits, 3);
    }
}
