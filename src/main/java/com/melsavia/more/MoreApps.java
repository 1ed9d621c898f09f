/*
 * Plain holder for one catalogue entry that Gson fills from the JSON by matching field names such
 * as app_icon and package_name, so renaming a field breaks the mapping.
 */
package com.melsavia.more;

public class MoreApps {
    String appName;
    String app_icon;
    String app_banner;
    /**
     * Opened as a view URI when the user taps Install.
     */
    String app_url;
    /**
     * The adapter reads this field directly and shows it as text.
     */
    String credits;
    String package_name;

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public String getApp_banner() {
        return app_banner;
    }

    public void setApp_banner(String app_banner) {
        this.app_banner = app_banner;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }
}
