/*
 * Plain data holder for a section's setup: title, subtitle and short description texts, each
 * paired with a ConfigArray, plus layout, padding, background, interaction and view-type settings.
 */
package com.syrofen.megobase.rest.incoming;

public class SetUp {

    public String title;

    public ConfigArray titleconfig_array;

    public String sub_title;

    public ConfigArray sub_titleconfig_array;

    public String short_description;

    public ConfigArray short_descconfig_array;

    public String width_type;

    /**
     * The padding fields are primitive floats, so an unset value reads as 0 rather than null.
     */
    public float padding_top;

    public float padding_bottom;

    public String background_option;

    public String background_image;

    public String background_color;

    public String custom_bg_color;

    public String element_title;

    public String action   ;

    public String landing ;

    public String loading ;

    public String hover ;

    public String section_type  ;

    public int  testimonial_style  ;

    public String[] no_of_cell;

    public String web_type_view;

    public String mobile_type_view;

    public String sub_card_type;

    /**
     * Defaults to "NA", as do setup_sub_title and description, so an unset value is a non-null
     * string.
     */
    public String frontend_title = "NA";

    public String setup_sub_title = "NA";

    public String description = "NA";
}
