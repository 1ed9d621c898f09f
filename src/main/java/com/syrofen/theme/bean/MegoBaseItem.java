/*
 * Serializable extra content of a shop item: media links, a custom string and a description.
 */
package com.syrofen.theme.bean;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class MegoBaseItem implements Serializable {

    public ArrayList<String> media;
    public String custom;
    public String description;
}
