/*
 * Holds one app's forwarding choice with plain getters and setters. NotificationImp writes the
 * name, package and both flags to its table and fills the icon only on reads that ask for icons.
 */
package com.dravavik.bledemo.notification;

import android.graphics.drawable.Drawable;

/**
 * An app's notification forwarding choice as stored: whether its notifications go to the band.
 */
public class NotificationDaoModel {
    /**
     * The icon is never stored, and it stays null when the app is no longer installed or icons
     * were not requested.
     */
    private Drawable icon;
    private String appname;
    private String packageName;
    /**
     * Stored as the text "true" or "false", and only rows with "true" are read back.
     */
    private boolean enable;
    /**
     * Stored and read back alongside enable, but not used to filter rows.
     */
    private boolean defaultNotification;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isDefaultNotification() {
        return defaultNotification;
    }

    public void setDefaultNotification(boolean defaultNotification) {
        this.defaultNotification = defaultNotification;
    }
}
