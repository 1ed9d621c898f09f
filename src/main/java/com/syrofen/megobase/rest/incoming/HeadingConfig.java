/*
 * Color, size and bold setting for a section heading.
 */
package com.syrofen.megobase.rest.incoming;

public class HeadingConfig {
    public String heading_color_code;
    public int heading_font_size;
    public String  heading_font_bold;
}
