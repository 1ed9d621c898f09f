/*
 * Outgoing form field whose label, value and type are mapped to JSON names by Gson; the label
 * starts empty.
 */
package com.syrofen.megobase.rest.outgoing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FieldsDataOutgoing  {


    @SerializedName("field_label")
    @Expose
    public   String field_label = "";
    @SerializedName("field_value")
    @Expose
    public   String field_value;
    @SerializedName("field_type")
    @Expose
    public   String field_type;

    public   String is_field_mandatory = "0";



}
