package com.syrofen.megobase.rest.incoming;

/**
 * Texts shown for one gallery image.
 */
public class ImageDetails {
    public String icon_name;
    public String image_title;
    public String sub_title;
    public String description;
    public String title;
}
