/*
 * Top-level app configuration: company name, user config, app info, functions, favourites, theme
 * and footer images. It is Serializable, so it can be stored or passed whole. MegoBaseController
 * reads appinfo.animationid from it and falls back to "0" when appinfo is missing.
 */
package com.syrofen.megobase.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megobase.beans.AppUserConfig;
import com.syrofen.megobase.beans.Appfavouite;
import com.syrofen.megobase.beans.Appfunctions;
import com.syrofen.megobase.beans.Appinfo;

import java.io.Serializable;

public class MeBaseConfig implements Serializable {

    @Expose
    @SerializedName("companyname")
    public String companyname;
    @Expose
    @SerializedName("appUserConfig")
    public AppUserConfig appUserConfig;
    @Expose
    @SerializedName("appinfo")
    public Appinfo appinfo;
    @Expose
    @SerializedName("appfunctions")
    public Appfunctions appfunctions;
    @Expose
    @SerializedName("favourite")
    public Appfavouite appfavouite;
    /**
     * theme_id and theme_color_code start as "1", so a reply without them keeps that value rather
     * than null.
     */
    @Expose
    @SerializedName("theme_id")
    public String theme_id = "1";
    @Expose
    @SerializedName("theme_color_code")
    public String theme_color_code = "1";
    @Expose
    @SerializedName("footerImages")
    public String footerImages;

}
