/*
 * Holds a breadcrumb's category and instance entries, each parsed by Gson into a BreadCrumbData.
 */
package com.fenririx.app.bean.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BreadCrumb {

    @Expose
    @SerializedName("category")
    public BreadCrumbData category;
    @Expose
    @SerializedName("instance")
    public BreadCrumbData instance;

}
