/*
 * Texts for one gallery image: icon name, titles, subtitle and description; Serializable like the
 * GalleryTab that holds it.
 */
package com.syrofen.megobase.rest.incoming;

import java.io.Serializable;

public class ImageDetails implements Serializable {
    public String icon_name;
    public String image_title;
    public String sub_title;
    public String description;
    public String title;
}
