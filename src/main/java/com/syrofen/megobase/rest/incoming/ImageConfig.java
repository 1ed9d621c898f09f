/*
 * Image settings for a row: slider and size, and either a single image or a list of them.
 */
package com.syrofen.megobase.rest.incoming;

import java.util.ArrayList;

public class ImageConfig {
    public String slider;
    public String image_size;

    String image_upload_type;

    public Single single;
    public ArrayList<Single> multi;

}
