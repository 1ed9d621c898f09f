package seltadex.app.com.mego_social_comment.server.Outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of the social comment server for "createStandalonePost" (only @Expose fields are sent).
 */
public class CreatePostConfigSA {
    @Expose
    @SerializedName("action")
    public String action = "createStandalonePost";
    @Expose
    @SerializedName("postPic")
    public String postPic = "";

    public CreatePostConfigSA() {
    }

    /**
     * The JSON body sent when a picture goes through UploadFilesToServer.
     */
    @Override
    public String toString() {
        return new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }
}
