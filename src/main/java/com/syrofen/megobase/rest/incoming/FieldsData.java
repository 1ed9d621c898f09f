/*
 * Describes one form field as received: label, type, value, limits, options, and button and
 * policy-link settings. It can convert itself into a FieldsDataOutgoing.
 */
package com.syrofen.megobase.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megobase.rest.outgoing.FieldsDataOutgoing;

import java.util.ArrayList;

public class FieldsData {

    /**
     * The mandatory flag defaults to "0" and the label to an empty string when the JSON has
     * neither.
     */
    public String is_field_mandatory="0";
    @Expose
    @SerializedName("field_label")
    public String field_label="";
    @Expose
    @SerializedName("field_value")
    public String field_value;
    public int min_range;
    public int max_range;
    public int textarea_row;

    public ArrayList<FieldOptions> field_options;
    @Expose
    @SerializedName("field_type")
    public String field_type;
    public String button_text;
    public String button_font_color;
    public String button_background_color;
    public int button_font_size;
    public String terms_and_conditions_predefined_url;
    public String privacy_policy_predefined_url;
    public String terms_and_conditions_custom_url;
    public String privacy_policy_custom_url;
    public boolean  valueEntered;
    /**
     * Copies only the mandatory flag, label, value and type; ranges, options, button settings and
     * valueEntered are not carried over.
     */
    public FieldsDataOutgoing getOutgoinField(){
        FieldsDataOutgoing fieldsDataOutgoingObj = new FieldsDataOutgoing();
        fieldsDataOutgoingObj.is_field_mandatory = this.is_field_mandatory;
        fieldsDataOutgoingObj.field_label = this.field_label;
        fieldsDataOutgoingObj.field_value = this.field_value;
        fieldsDataOutgoingObj.field_type = this.field_type;

        return fieldsDataOutgoingObj;
    }
}
