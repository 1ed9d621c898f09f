/*
 * Plain bean for one tip category: an id, a category name and an icon reference. All are text and
 * stay null until set.
 */
package com.quaneno;

import java.util.ArrayList;

/** A tip category. */
public class FoodTips implements java.io.Serializable {
    private String id;
    private String catName;
    private String catIcon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getCatIcon() {
        return catIcon;
    }

    public void setCatIcon(String catIcon) {
        this.catIcon = catIcon;
    }

}
