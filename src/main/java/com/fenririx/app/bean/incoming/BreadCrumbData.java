/*
 * One breadcrumb entry, holding the strings from the JSON keys "boxid" and "name".
 */
package com.fenririx.app.bean.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BreadCrumbData {

    @Expose
    @SerializedName("boxid")
    public String boxid;
    @Expose
    @SerializedName("name")
    public String name;
}
