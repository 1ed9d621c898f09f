/*
 * Holds the display settings of one text element as a flat set of strings that Gson maps from JSON
 * keys: typography, alignment, colors, background, list style, spacing, limits and button hover
 * colors, plus ids and created and modified stamps. Every value arrives as a String, including
 * sizes, colors and flags like is_font_bold, so callers must parse or compare the text themselves.
 * A key missing from the JSON leaves its field null. GetFieldsData uses this type for its title,
 * description, sub_title and bullet_style entries.
 */
package com.fenririx.app.megoblogs.customfield.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BlogTextConfig
{

    @SerializedName("id")
    @Expose
    public String id;

    @SerializedName("master_field_id")
    @Expose
    public String masterFieldId;

    @SerializedName("base_config")
    @Expose
    public String baseConfig;

    @SerializedName("font_type")
    @Expose
    public String fontType;

    @SerializedName("custom_font_type")
    @Expose
    public String customFontType;

    @SerializedName("text_alignment")
    @Expose
    public String textAlignment;

    @SerializedName("font_family")
    @Expose
    public String fontFamily;

    @SerializedName("font_color")
    @Expose
    public String fontColor;

    @SerializedName("hover_color")
    @Expose
    public String hoverColor;

    @SerializedName("background_type")
    @Expose
    public String backgroundType;

    @SerializedName("background_color")
    @Expose
    public String backgroundColor;

    @SerializedName("background_color_code")
    @Expose
    public String backgroundColorCode;

    @SerializedName("background_img")
    @Expose
    public String backgroundImg;

    @SerializedName("is_font_bold")
    @Expose
    public String isFontBold;

    @SerializedName("list_type")
    @Expose
    public String listType;

    @SerializedName("custom_list_type")
    @Expose
    public String customListType;

    @SerializedName("top_spacing")
    @Expose
    public String topSpacing;

    @SerializedName("bottom_spacing")
    @Expose
    public String bottomSpacing;

    /**
     * The limit is text too, so any length check has to parse it and handle null or non-numeric
     * values.
     */
    @SerializedName("character_max_limit")
    @Expose
    public String characterMaxLimit;

    @SerializedName("tag_type")
    @Expose
    public String tagType;

    @SerializedName("field_title")
    @Expose
    public String fieldTitle;

    @SerializedName("field_priority")
    @Expose
    public String fieldPriority;

    @SerializedName("discount_price")
    @Expose
    public String discountPrice;

    @SerializedName("button_hover_text_color")
    @Expose
    public String buttonHoverTextColor;

    @SerializedName("button_hover_color")
    @Expose
    public String buttonHoverColor;

    /**
     * Both the member and the JSON key are spelled filed_module, and the key must be matched
     * exactly as written.
     */
    @SerializedName("filed_module")
    @Expose
    public String filedModule;

    @SerializedName("created")
    @Expose
    public String created;

    @SerializedName("modified")
    @Expose
    public String modified;

}
