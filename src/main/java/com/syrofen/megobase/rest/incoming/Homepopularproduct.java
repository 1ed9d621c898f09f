/*
 * A home product list reply: its HomeRecentData rows, a message and a title.
 */
package com.syrofen.megobase.rest.incoming;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Homepopularproduct implements Serializable {

    public ArrayList<HomeRecentData> data;
    public String msg;
    public String title;
}
