/*
 * Four product groups of a home page, each a RootDetail: latest, popular, recently viewed and top
 * selling.
 */
package com.syrofen.megobase.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import com.syrofen.rest.outgoing.RootDetail;

public class HomeVarientProductsData implements Serializable {

    public RootDetail latestproduct;
    public RootDetail popularproduct;
    public RootDetail recentlyviewproduct;
    public RootDetail topselling;
}
