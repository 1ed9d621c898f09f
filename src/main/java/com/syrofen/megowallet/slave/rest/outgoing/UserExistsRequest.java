/*
 * Builds the UserExists request body carrying an email. The constructor copies the session ids
 * from AuthorisedPreference and the second id pair from CartPrefrence, then stores the given
 * email. Gson serializes the fixed action together with these five values.
 */
package com.syrofen.megowallet.slave.rest.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;

public class UserExistsRequest
{
    @Expose
    @SerializedName("action")
    public String action="UserExists";

    @Expose
    @SerializedName("mewardid")
    public String mewardid;

    @Expose
    @SerializedName("tokenkey")
    public String tokenkey;

    @Expose
    @SerializedName("TM_mewardid")
    public String TM_mewardid;

    @Expose
    @SerializedName("TM_tokenkey")
    public String TM_tokenkey;

    @Expose
    @SerializedName("email")
    public String email;

    public UserExistsRequest(Context context, String email)
    {
        AuthorisedPreference authorisedPreference=new AuthorisedPreference(context);
        mewardid=authorisedPreference.getMewardId();
        tokenkey=authorisedPreference.getTokenKey();

        CartPrefrence cartPrefrence=new CartPrefrence(context);
        TM_mewardid= cartPrefrence.getMeward();
        TM_tokenkey=cartPrefrence.getTOKEN();
        // The email is stored exactly as passed, with no trimming or case change, so the server
        // sees the caller's text.
        this.email=email;

    }
}
