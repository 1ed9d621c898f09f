/*
 * Gson model for a configuration reply: a list of ConfigData under the key spelled
 * "cofigurationList", plus an EventSocialConfig value that Gson leaves untyped as Object.
 */
package seltadex.app.com.mego_social_comment.server.Incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ConfigResponse {

    public ArrayList<ConfigData> getCofigurationList() {
        return cofigurationList;
    }


    @SerializedName("cofigurationList")
    @Expose
    public ArrayList<ConfigData> cofigurationList;


    @SerializedName("EventSocialConfig")
    @Expose
    public Object EventSocialConfig;


}
