/*
 * A lazily created process-wide singleton. onCreate stores the application context, and each
 * static getter builds a fresh AppPreference from that context and reads one published key. width
 * and height are plain static fields that nothing here sets.
 */
package com.syrofen.mecomapp;

import android.content.Context;

import com.syrofen.megopublish.prefrences.AppPreference;

/**
 * Process-wide holder of the shop's screen size and of the published app settings, which the
 * shop screens read from the publish preferences. onCreate must run before the getters.
 */
public class MainApplication {

    public static int width;
    public static int height;

    /**
     * Created on the first getInstance(); synchronized, so concurrent first calls still share one
     * instance.
     */
    private static MainApplication instance;
    /**
     * Application context, which outlives any single screen.
     */
    private Context context;

    /** Theme settings of the published app. */
    public static class AppStyle {
        public int themeNumber;
        public String colorType;
        public boolean isUpload;
    }

    public static synchronized MainApplication getInstance() {
        if (instance == null) {
            instance = new MainApplication();
        }
        return instance;
    }

    public void onCreate(Context context) {
        this.context = context.getApplicationContext();
    }

    private static AppPreference preference() {
        return new AppPreference(getInstance().context);
    }

    /**
     * Theme number, colour and upload flag, each with a fallback when the stored string does not
     * fit.
     */
    public static AppStyle getAppStyle() {
        AppPreference preference = preference();
        AppStyle style = new AppStyle();
        try {
            // A value that is not a number, such as "", gives theme 0.
            style.themeNumber = Integer.parseInt(preference.getString(AppPreference.APP_THEME));
        } catch (NumberFormatException e) {
            style.themeNumber = 0;
        }
        String color = preference.getString(AppPreference.APP_COLOR);
        // An empty colour gives "#000000"; any other value is kept as stored.
        style.colorType = color.length() > 0 ? color : "#000000";
        // True only for "true" in any letter case; for example "TRUE" gives true, while "1" or ""
        // give false.
        style.isUpload = "true".equalsIgnoreCase(preference.getString(AppPreference.APP_ISUPLOAD));
        return style;
    }

    public static String getTokenKey() {
        return preference().getString(AppPreference.APP_TOKEN);
    }

    public static String getMewardId() {
        return preference().getString(AppPreference.APP_MEWARD);
    }

    public static String getCurrencyDecimal() {
        return preference().getString(AppPreference.MAINPAGE_CURENCYDECIMAL);
    }

    public static String getDefaultType() {
        return preference().getString(AppPreference.MAINPAGE_DEFAULTTYPE);
    }

    public static boolean isFavEnable() {
        return preference().getBoolean(AppPreference.FAVOURATE_ENABLE);
    }

    public static String getStoreId() {
        return preference().getString(AppPreference.APPSTORE_ID);
    }

    public static String getStoreAddress() {
        return preference().getString(AppPreference.APPSTORE_ADDRESS);
    }
}
