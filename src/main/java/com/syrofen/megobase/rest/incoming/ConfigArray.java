/*
 * Font settings for a text row. Size defaults to 16, color to 000000, and alignment and bold to
 * empty values when the JSON omits them; color_code has no default.
 */
package com.syrofen.megobase.rest.incoming;

public class ConfigArray {
    public int font_size = 16;
    public String font_color = "000000";
    public String text_align = "";
    public String font_bold = "";
    public String color_code;
}
