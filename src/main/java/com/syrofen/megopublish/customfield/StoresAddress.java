package com.syrofen.megopublish.customfield;

import java.io.Serializable;

/**
 * The store shown on a product page, as the publish settings keep it (JSON).
 */
public class StoresAddress implements Serializable {

    public String name;
    public String address;
    public String eta;
    public String starttime;
    public String endtime;
    public String contactnumber;
    public String emailid;
    public String store_id;
}
