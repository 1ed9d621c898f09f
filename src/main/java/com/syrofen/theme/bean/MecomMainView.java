/*
 * A shop item as it is shown: titles, prices with their currency, ids, images, stock and custom
 * icons. Prices and quantities are all kept as text. It is serializable, so a whole item can
 * travel in an intent.
 */
package com.syrofen.theme.bean;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class MecomMainView implements Serializable {

    public String tittle;
    public String subtittle;
    public String currentinappprice;
    public String prevprice;
    public String currencyCode;
    public String currencysymbol;
    public String product_cubeid;
    public String instanceID;
    public String store_ids;
    public String product_type;
    public String boxId;
    public String imageUrl;
    public String imageUrlFreeSize;
    public String installationDate;
    public String stock_quantity;
    public String custom_icon_position;
    public ArrayList<String> custom_icon;
    public String stockstatus;
    /**
     * Returns a constant 0 and does not depend on any field.
     */
    public int describeContents() {
        return 0;
    }
}
