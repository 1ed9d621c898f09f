/*
 * Gallery settings for a row; images is typed Object, so any JSON shape is accepted and its reader
 * must check it.
 */
package com.syrofen.megobase.rest.incoming;

public class GalleryConfig {
    public Object images;
    public GalleryData gallery_data;
}
