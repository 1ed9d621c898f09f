package com.syrofen.megobase.rest.incoming;

/**
 * Describes one button: its font and colors, its label, its position given as horizontal and
 * vertical strings, and what it opens through button_url, redirect_type and the module fields.
 */
public class ButtonConfig {
    public String button_default;
    public String button_font_family;
    public String button_font_size;
    public String button_background_color;
    public String button_font_color;
    public String button_name;

    public String component;
    public String component_name;
    public String sub_component;
    public String sub_module_type;
    public String horizontal;
    public String vertical;
    public String button_url;
    public String redirect_type;

    public String module;
    public String sub_module;
}
