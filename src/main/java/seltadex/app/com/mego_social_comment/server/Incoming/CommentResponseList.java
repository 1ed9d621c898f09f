/*
 * Gson wrapper that reads a JSON "data" array into a list of CommentResponse. The list is null
 * when the key is absent, and the getter returns the stored reference.
 */
package seltadex.app.com.mego_social_comment.server.Incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommentResponseList {
    public ArrayList<CommentResponse> getData() {
        return data;
    }

    public void setData(ArrayList<CommentResponse> data) {
        this.data = data;
    }

    @SerializedName("data")
    @Expose
    ArrayList<CommentResponse> data;


}
