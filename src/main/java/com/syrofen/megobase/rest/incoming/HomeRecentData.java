/*
 * One product tile of a home list: image, title, box id, in-app and discounted prices as text,
 * currency symbol and type, and category id.
 */
package com.syrofen.megobase.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class HomeRecentData implements Serializable {

    public String imageurl;
    public String title;
    public String boxid;
    public String inapp_price;
    public String discounted_price;
    public String currency_symbol;
    public String currency_type;
    public String catID;
}
