/*
 * Carries an installed app's name, package and icon as plain fields with getters and setters.
 * toStringList gives a readable form.
 */
package com.dravavik.bledemo.notification;

import android.graphics.drawable.Drawable;

/**
 * An app installed on the phone, as listed on the notification screen.
 */
public class ListInstalledAppModel {
    private String appName;
    private String appPackage;
    private Drawable icon;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /**
     * Only the name and package appear; the icon is left out.
     */
    public String toStringList() {
        return "ListInstalledAppModel{appName=" + appName + ", appPackage=" + appPackage + "}";
    }
}
