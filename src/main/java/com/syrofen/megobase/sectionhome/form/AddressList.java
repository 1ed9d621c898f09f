/*
 * Serializable holder for a named entry with an id, its phone codes and its country codes.
 */
package com.syrofen.megobase.sectionhome.form;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class AddressList implements Serializable {

    public ArrayList<String> phone_code;
    public String name;
    public String[] country_code;
    public String id;
}
