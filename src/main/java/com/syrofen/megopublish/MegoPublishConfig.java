/*
 * Writes the product-page settings to the publish AppPreference as each Builder setter is called,
 * not at build time. build only adds the theme id and returns an object holding just that id.
 * Building a Builder also calls MainApplication.getInstance().onCreate with the caller's context
 * every time. Nothing here clears a setting, so a value written by an earlier builder stays until
 * overwritten.
 */
package com.syrofen.megopublish;

import android.content.Context;

import com.syrofen.mecomapp.MainApplication;
import com.syrofen.megopublish.prefrences.AppPreference;

/**
 * Settings of the product pages (theme, colours, currency, store), kept in the publish
 * preferences by Builder.build() for the publish screens to read.
 */
public class MegoPublishConfig {

    /**
     * Only the theme id is held; every other setting is read back from the preferences.
     */
    private final String themeId;

    private MegoPublishConfig(String themeId) {
        this.themeId = themeId;
    }

    public String getThemeId() {
        return themeId;
    }

    public static class Builder {
        private final AppPreference preference;
        private final String themeId;

        public Builder(Context context, String themeId) {
            this.preference = new AppPreference(context.getApplicationContext());
            this.themeId = themeId;
            // Runs on every Builder construction with the caller's own context, not the
            // application one.
            MainApplication.getInstance().onCreate(context);
        }

        public Builder setThemeColor(String color) {
            preference.setString(AppPreference.APP_COLOR, color);
            return this;
        }

        public Builder setAnimationId(String animationId) {
            preference.setString(AppPreference.APP_ANIMATION, animationId);
            return this;
        }

        public Builder enableActionBarHome() {
            // Written under a literal key rather than an AppPreference constant, as is
            // "fab_category", so readers must use the same string.
            preference.setBoolean("enable_actionbar_home", true);
            return this;
        }

        public Builder enableThemeColorInStatusBar() {
            preference.setBoolean(AppPreference.MAINPAGE_STATUSCOLOR_THEME, true);
            return this;
        }

        public Builder enableThemeColorInNavigationBar() {
            preference.setBoolean(AppPreference.MAINPAGE_NAVCOLOR_THEME, true);
            return this;
        }

        public Builder setCurrencySymbol(String symbol) {
            preference.setString(AppPreference.MAINPAGE_CURENCYSYMBOL, symbol);
            return this;
        }

        public Builder setPriceShow(String priceShow) {
            preference.setString(AppPreference.MAINPAGE_PRICESHOW, priceShow);
            return this;
        }

        public Builder setCurrencyDecimal(String decimal) {
            preference.setString(AppPreference.MAINPAGE_CURENCYDECIMAL, decimal);
            return this;
        }

        public Builder setStoreId(String storeId) {
            preference.setString(AppPreference.APPSTORE_ID, storeId);
            return this;
        }

        public Builder setFabCategory(boolean enabled) {
            preference.setBoolean("fab_category", enabled);
            return this;
        }

        public Builder setFavourateEnable(boolean enabled) {
            preference.setBoolean(AppPreference.FAVOURATE_ENABLE, enabled);
            return this;
        }

        public Builder enableFavourate(boolean enabled) {
            // Same as setFavourateEnable; both write FAVOURATE_ENABLE.
            return setFavourateEnable(enabled);
        }

        public Builder setStoreType(int storeType) {
            // Stored as a string either way: setStoreType(2) writes "2", the same as
            // setStoreType("2").
            return setStoreType(String.valueOf(storeType));
        }

        public Builder setStoreType(String storeType) {
            preference.setString(AppPreference.STORE_TYPE, storeType);
            return this;
        }

        public Builder setDefaultType(String defaultType) {
            preference.setString(AppPreference.MAINPAGE_DEFAULTTYPE, defaultType);
            return this;
        }

        public MegoPublishConfig build() {
            // The theme is written only here, so a builder dropped before build leaves its other
            // settings written but the theme unchanged.
            preference.setString(AppPreference.APP_THEME, themeId);
            return new MegoPublishConfig(themeId);
        }
    }
}
