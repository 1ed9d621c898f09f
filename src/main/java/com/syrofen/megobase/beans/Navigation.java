/*
 * One navigation menu entry: page type, title, an icon as text and one as an int, box and store
 * ids, and its children.
 */
package com.syrofen.megobase.beans;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Navigation implements Serializable {

    public ArrayList<NavigationChild> navigationChild;
    public String pagetype;
    public String pagetitle;
    public String icon;
    public int hardcodeicon;
    public String boxid;
    public String store_id;
}
