/*
 * Describes one row of a section. config_type names the kind of row, and the fields that kind uses
 * carry its content: heading text and fonts, image settings, a form and its fields, a button, a
 * blog entry, social links, a gallery, a video, a map height or product options.
 */
package com.syrofen.megobase.rest.incoming;

import java.util.ArrayList;

public class RowConfig {
    public String config_type;
    public int font_size;
    public String font_color_code;
    public String font_bold;
    public String heading_text;
    public String input_value;
    public String btn_text;


    public FormData attached_form_data;
    /**
     * A row can hold both attached_form_data and form_data, and both use the FormData shape.
     */
    public FormData form_data;

    public String form_id;

    public String title;
    public int height;
    public int width;
    public ImageConfig image_config;
    public String slider;

    /**
     * Starts empty, so a row without field data has an empty list, not null.
     */
    public ArrayList<FieldsData> feild_data = new ArrayList<>();

    public ConfigArray font_config;

    public HeadingConfig heading_config;
    public ButtonConfig button_config;

    public BlogDetail blog_detail;
    public String order_by;
    public String category;
    public ArrayList<SocialConfig> social_config;
    public GalleryConfig gallery_config;
    /**
     * card_configuration uses the same GalleryConfig type as gallery_config.
     */
    public GalleryConfig card_configuration;
    public String gallery_url;
    public String video;
    public String products;
    public String video_type;
    public int mapheight;
    /**
     * Reads "NA" until something assigns a path.
     */
    public String actual_path_android="NA";
    public boolean  sizeSet;
    /**
     * The explicit no-argument constructor leaves every field at its initializer, such as the
     * empty feild_data list and the "NA" path.
     */
    public RowConfig(){

    }
    public String alignment_type;
    public String alignment_one_type;
    public String alignment_two_type;
    public int alignment_one_height;
    public int alignment_two_height;

}
