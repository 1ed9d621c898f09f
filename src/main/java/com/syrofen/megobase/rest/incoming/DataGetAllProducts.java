/*
 * One product instance from the all-products response: its box id, title, description, image and
 * the categories under it.
 */
package com.syrofen.megobase.rest.incoming;

import java.util.ArrayList;

public class DataGetAllProducts {
    public String instance_boxid;
    public String instance_title;
    public String inst_desc;
    public String  instImageUrl;
    public ArrayList<Datacategory> category_data;
}
