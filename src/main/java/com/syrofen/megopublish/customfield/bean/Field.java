/*
 * One parsed custom field. `AddCustomField` shows `fieldName` and the `fieldValue` entries joined
 * by commas. It skips type "7" and empty values.
 */
package com.syrofen.megopublish.customfield.bean;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Field implements Serializable {

    public ArrayList<String> fieldValue;
    public String fieldType;
    public String mandatory;
    public ArrayList<String> fields_keys;
    public String dropdown_id;
    public String fieldName;
}
