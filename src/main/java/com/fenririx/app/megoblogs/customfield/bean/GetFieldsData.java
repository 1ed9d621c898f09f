/*
 * Groups the BlogTextConfig styling for a field's title, description, sub title and bullet style,
 * each filled from its same-named key; absent keys stay null.
 */
package com.fenririx.app.megoblogs.customfield.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetFieldsData
{
    @SerializedName("title")
    @Expose
    public BlogTextConfig title;

    @SerializedName("description")
    @Expose
    public BlogTextConfig description;

    @SerializedName("sub_title")
    @Expose
    public BlogTextConfig sub_title;

    @SerializedName("bullet_style")
    @Expose
    public BlogTextConfig bullet_style;



}
