/*
 * Serializable holder, so an instance can go into an Intent or Bundle; getters and setters only.
 */
package com.dravavik.meward.shop;

import java.io.Serializable;

/**
 * One way of earning credits, with its icon resource.
 */
public class EarnEntity implements Serializable {

    private String heading;
    private String desc;
    /**
     * A drawable resource id as an int, unlike the String icon of the shop items.
     */
    private int icon;

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
