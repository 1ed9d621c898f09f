/*
 * Gson model for one store seller in a server reply, with each public field holding one JSON value
 * as a string.
 */
package com.syrofen.megowallet.slave.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetStoreSellerResponse {

    @SerializedName("user_uuid")
    @Expose
    public String user_uuid;
    @SerializedName("company_name")
    @Expose
    public String company_name;
    @SerializedName("email_id")
    @Expose
    public String email_id;
    public String category_name;
    public String seller_name;
    public String profile_image;
}
