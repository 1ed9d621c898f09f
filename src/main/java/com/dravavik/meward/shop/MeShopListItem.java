/*
 * Serializable holder of text fields for one list entry, with only getters and setters and no
 * checks.
 */
package com.dravavik.meward.shop;

import java.io.Serializable;

/**
 * One item of the rewards shop list.
 */
public class MeShopListItem implements Serializable {

    private String title;
    private String shortDesc;
    private String desc;
    /**
     * Held as a String rather than a resource id.
     */
    private String icon;
    /**
     * The price is text, so comparing it with a credit balance needs a parse by the caller.
     */
    private String coins;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }
}
