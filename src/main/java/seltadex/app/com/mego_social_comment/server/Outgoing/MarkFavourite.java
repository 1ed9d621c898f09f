package seltadex.app.com.mego_social_comment.server.Outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of the social comment server for "markFavourite" (only @Expose fields are sent).
 */
public class MarkFavourite {
    @Expose
    @SerializedName("action")
    public String action = "markFavourite";
    @Expose
    @SerializedName("postid")
    public String postid;

    public MarkFavourite() {
    }
}
