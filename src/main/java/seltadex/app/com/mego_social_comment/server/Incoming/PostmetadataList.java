/*
 * Gson wrapper that reads a "data" array into a list of PostMetaData; ParentInterface.onSucess
 * delivers this type. The list is null when the key is absent.
 */
package seltadex.app.com.mego_social_comment.server.Incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PostmetadataList {
    public ArrayList<PostMetaData> getData() {
        return data;
    }

    public void setData(ArrayList<PostMetaData> data) {
        this.data = data;
    }

    @SerializedName("data")
    @Expose
    ArrayList<PostMetaData> data;


}
