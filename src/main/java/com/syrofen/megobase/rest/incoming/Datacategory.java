/*
 * One category in the all-products response: its box id, title, description, two image urls and
 * the products it lists, each as a MecomMainView.
 */
package com.syrofen.megobase.rest.incoming;

import com.syrofen.theme.bean.MecomMainView;

import java.util.ArrayList;

public class Datacategory {
    public String category_boxid;
    public String category_title;
    public String cat_desc;
    public String catImageUrl;
    public String imageUrlFreeSize;
    public ArrayList<MecomMainView> product_data;
}
