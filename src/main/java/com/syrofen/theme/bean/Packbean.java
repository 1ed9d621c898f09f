package com.syrofen.theme.bean;

import java.io.Serializable;

/**
 * A pack of a product's media.
 */
public class Packbean implements Serializable {

    /** One media item of a product: its type (image, video, pdf), link and thumbnail. */
    public static class MediaItem implements Serializable {
        public String media_type;
        public String media_url;
        public String media_thumbnail;
    }
}
