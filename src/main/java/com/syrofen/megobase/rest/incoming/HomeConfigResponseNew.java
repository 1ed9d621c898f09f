/*
 * Home configuration reply: the default page sections, seller status, and raw Object-typed
 * category, product and blog data. is_cat_config stays 0 unless the reply sets it.
 */
package com.syrofen.megobase.rest.incoming;

import java.util.ArrayList;

public class HomeConfigResponseNew {
    public int is_cat_config=0;
    public String sellerstatus;
    public Object category_detials;
    public ArrayList<MainDefaultConfigNew> default_pages_config;
    public Object product_detials;
    public Object blog_config;
}
