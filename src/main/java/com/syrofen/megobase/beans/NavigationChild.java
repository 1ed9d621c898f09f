/*
 * A navigation child entry; navigationSubChild holds the same type, so entries can nest to any
 * depth.
 */
package com.syrofen.megobase.beans;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class NavigationChild implements Serializable {

    public String pagetype;
    public String pagetitle;
    public String icon;
    public String boxid;
    public String store_id;
    public ArrayList<NavigationChild> navigationSubChild;
}
