/*
 * Gson wrapper that reads the "data" array into a list of CommentReplyResponse. It has only a
 * getter, and the list is null when the key is absent.
 */
package seltadex.app.com.mego_social_comment.server.Incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Reply_list {

    public ArrayList<CommentReplyResponse> getData() {
        return data;
    }


    @SerializedName("data")
    @Expose
    ArrayList<CommentReplyResponse> data;


}
