package seltadex.app.com.mego_social_comment.server.Outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of the social comment server for "getStandaloneProfile" (only @Expose fields are sent).
 */
public class StandaloneProfileReq {
    @Expose
    @SerializedName("action")
    public String action = "getStandaloneProfile";

    public StandaloneProfileReq() {
    }
}
