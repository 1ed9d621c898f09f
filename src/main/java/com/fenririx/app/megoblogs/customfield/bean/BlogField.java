/*
 * Holds one custom field as Gson reads it from JSON, each public member filled from the key in its
 * @SerializedName. The entered content sits in a nested FieldValue and tab entries in BlogTab
 * objects. Values such as mandatory and number_of_tabs are kept as strings for callers to
 * interpret.
 */
package com.fenririx.app.megoblogs.customfield.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BlogField
{
    /**
     * Both lists start empty, so a response without the key leaves an empty list rather than null.
     */
    @SerializedName("fields_keys")
    @Expose
    public  List<String> fields_keys = new ArrayList<>();

    @SerializedName("app_field_value")
    @Expose
    public  FieldValue fieldValue;

    @SerializedName("field_name")
    @Expose
    public String fieldName;

    @SerializedName("field_type")
    @Expose
    public String fieldType;

    @SerializedName("field_type_name")
    @Expose
    public String fieldTypeName;

    @SerializedName("mandatory")
    @Expose
    public String mandatory;

    @SerializedName("format")
    @Expose
    public String format;

    @SerializedName("number_of_tabs")
    @Expose
    public String numberOfTabs;

    @SerializedName("dropdown_id")
    @Expose
    public String dropdown_id;

    @SerializedName("tabs")
    @Expose
    public List<BlogTab> tabs = new ArrayList<>();


}
