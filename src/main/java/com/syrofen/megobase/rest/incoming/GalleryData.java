/*
 * The gallery's layout style and its tabs of images.
 */
package com.syrofen.megobase.rest.incoming;

import java.util.ArrayList;

public class GalleryData {
    public int gallery_style;
    public ArrayList<GalleryTab> gallery_tab_details;
}
