/*
 * Plain bean for one restaurant group on the food dashboard: a group id, a name and an image
 * reference. All are text and stay null until their setters run.
 */
package com.quaneno;

import java.util.ArrayList;

/** A restaurant group of the food dashboard. */
public class FoodRestourentModel implements java.io.Serializable {
    private String groupId;
    private String name;
    private String image;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
