package com.syrofen.megobase.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes one card of a home section: its texts, media, dates, prices, layout and outline
 * styling. It also holds the parts a card may carry, such as a form, profile, testimonial,
 * accordion or event launch. A card can nest another card and hold icon items that are cards
 * themselves, so the structure is recursive.
 */
public class Card_configurationnew {
    public String title;
    public String sub_title;
    public String media;
    public String description;
    public ArrayList<HomeFilter> filter;
    public String start_date;
    public String end_date;
    public String start_timestamp;
    public String end_timestamp;
    public String deeplink;
    public String currency_symbol;
    public String currency_type;
    public String discountedPrice;
    public String inAppPrice;
    public String card_type;
    public String type;
    public String publish;
    /**
     * card_layout, bottom_line, the size fields and the outline ints are plain ints, so a key
     * missing from the JSON reads as 0.
     */
    public int card_layout;
    public String medium_card_background_color;
    public String bottom_line_color;
    public int bottom_line;
    public int bottom_line_size;
    public int outline_required;
    public String outline_color;
    public int outline_size;
    public int outline_style;
    public SectionConfig section_config;
    public CustomSectionConfig custom_section_other_config;
    @Expose
    @SerializedName("eventLaunch")
    public EventLaunch eventLaunch;


    public Card_configurationnew card_configuration;
    @Expose
    @SerializedName("profile")
    public Profile profile;

    /**
     * SerializedName maps JSON keys that differ from the field names, for example form_title to
     * formTitle, itemstatus to itemStatus and fields to formFields.
     */
    @Expose
    @SerializedName("form_title")
    public String formTitle;
    @Expose
    @SerializedName("itemstatus")
    public ItemStats itemStatus;
    @Expose
    @SerializedName("accordian")
    public Accordian accordian;
    @Expose
    @SerializedName("form_subject")
    public String form_subject;
    @Expose
    @SerializedName("form_info_send_at")
    public String form_info_send_at;

    @Expose
    @SerializedName("fields")
    public ArrayList<FormFields> formFields;
    @Expose
    @SerializedName("testimonial")
    public Testonomial testimonial;
    @Expose
    @SerializedName("submit_button_text")
    public String submit_button_text;
    public boolean isThumbnailHarcoded;
    public int width;
    public int height;
    public int section_line, icon_image_alignment;
    public String total_columns;
    public String file_name;
    /**
     * These lists start empty, so a card whose JSON lacks the keys gives empty lists rather than
     * null.
     */
    public List<Card_configurationnew> cardiconitems=new ArrayList<>();
    public List<ButtonConfig> button_type = new ArrayList<>();
    @Expose
    @SerializedName("button_config")
    public ButtonConfigForm button_config;
    public List<ButtonSetup> buttonsetup = new ArrayList<>();
    public String catID;

}
