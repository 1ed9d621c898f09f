/*
 * Carries the content entered for a custom field as Gson maps it: text values as strings, and
 * bullet, image, video and dropdown entries as string lists. BlogField holds it under the
 * app_field_value key.
 */
package com.fenririx.app.megoblogs.customfield.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FieldValue
{
    @SerializedName("title")
    @Expose
    public String title;

    @SerializedName("description")
    @Expose
    public String description;

    @SerializedName("link_type")
    @Expose
    public String link_type;

    @SerializedName("link_follow")
    @Expose
    public String link_follow;

    @SerializedName("sub_title")
    @Expose
    public String sub_title;

    @SerializedName("tag")
    @Expose
    public String tag;

    @SerializedName("customBullet")
    @Expose
    public ArrayList<String> customBullet;

    @SerializedName("customImage")
    @Expose
    public ArrayList<String> customImage;

    @SerializedName("customVideo")
    @Expose
    public ArrayList<String> customVideo;

    /**
     * This list is read from the JSON key s, not from a key named dropdown.
     */
    @SerializedName("s")
    @Expose
    public ArrayList<String> dropdown;
}
