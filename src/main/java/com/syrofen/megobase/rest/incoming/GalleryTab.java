/*
 * One named gallery tab with its images; being Serializable, it can be put into an Intent or
 * Bundle.
 */
package com.syrofen.megobase.rest.incoming;

import java.io.Serializable;
import java.util.ArrayList;

public class GalleryTab implements Serializable {
    public String tab_name;
    public ArrayList<ImageDetails> images_details;
}
