/*
 * Request body for the message center configuration, action "GetMessageCenterConfig", posted by
 * RestApiController.getNextLevelDetail. It carries the mewardid and tokenkey that
 * AuthorisedPreference holds when the constructor runs.
 */
package com.syrofen.messagecenter.bean.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;

import java.io.Serializable;

/**
 * Asks the message center's configuration (icon colour).
 */
public class MessageCenterConfig implements Serializable {

    @SerializedName("action")
    @Expose
    public String action = "GetMessageCenterConfig";
    @SerializedName("mewardid")
    @Expose
    public String mewardid;
    @SerializedName("tokenkey")
    @Expose
    public String tokenkey;

    public MessageCenterConfig(Context context) {
        AuthorisedPreference authorisedPreference = new AuthorisedPreference(context);
        mewardid = authorisedPreference.getMewardId();
        tokenkey = authorisedPreference.getTokenKey();
    }
}
