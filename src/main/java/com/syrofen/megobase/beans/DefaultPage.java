/*
 * Describes the page the app opens first. homePageType stays "manual" when the JSON leaves it out,
 * while autoHomeHierarchy is then null.
 */
package com.syrofen.megobase.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DefaultPage implements Serializable{
    @Expose
    @SerializedName("isexisting")
    public Isexisting isexisting;

    @Expose
    @SerializedName("ishome")
    public boolean ishome;

    @Expose
    @SerializedName("homePageType")
    public String homePageType="manual";// Auto or Manual Value Set

    @Expose
    @SerializedName("autoHomeHierarchy")
    public String autoHomeHierarchy;

}
