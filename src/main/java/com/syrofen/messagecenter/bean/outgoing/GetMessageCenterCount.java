/*
 * Request body for the unread count. Gson writes action, mewardid and tokenkey under their
 * serialized names, and RestApiController.fetchMessageCenter posts it.
 */
package com.syrofen.messagecenter.bean.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;

import java.io.Serializable;

/**
 * Asks how many messages of the user are unread.
 */
public class GetMessageCenterCount implements Serializable {

    @SerializedName("action")
    @Expose
    public String action = "GetMessageCenterCount";
    @SerializedName("mewardid")
    @Expose
    public String mewardid;
    @SerializedName("tokenkey")
    @Expose
    public String tokenkey;

    /**
     * The ids are read once, when the object is built, so a sign-in after that needs a new
     * instance.
     */
    public GetMessageCenterCount(Context context) {
        AuthorisedPreference authorisedPreference = new AuthorisedPreference(context);
        mewardid = authorisedPreference.getMewardId();
        tokenkey = authorisedPreference.getTokenKey();
    }
}
