/*
 * Gson model for a standalone post: ids, text, picture and thumbnail URLs, author name and
 * picture, time, status, location and a chunk id, with nested PostMetaData counters. It implements
 * Serializable, and so does PostMetaData, so the whole object graph can go through Java
 * serialization. The favourite flag is stored as text and converted at its accessors.
 */
package seltadex.app.com.mego_social_comment.server.Incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataStandaloneConfig implements Serializable {
    @SerializedName("PostID")
    @Expose
    public String PostID;

    public String getUserPicURL() {
        return UserPicURL;
    }

    /**
     * Stores "true" or "false", the form that getIsFavourite parses back.
     */
    public void setFavourite(boolean favourite) {
        isFavourite = String.valueOf(favourite);
    }

    @SerializedName("user_id")
    @Expose
    public String user_id;

    public PostMetaData getPostData() {
        return postData;
    }

    @SerializedName("PostText")
    @Expose
    public String PostText;

    @SerializedName("PostPicURL")
    @Expose
    public String PostPicURL;

    @SerializedName("UserName")
    @Expose
    public String UserName;

    @SerializedName("Time")
    @Expose
    public String Time;

    @SerializedName("status")
    @Expose
    public String status;

    @SerializedName("isFavourite")
    @Expose
    public String isFavourite;


    @SerializedName("UserPicURL")
    @Expose
    public String UserPicURL;

    @SerializedName("ThumbPicUrl")
    @Expose
    public String ThumbPicUrl;


    @SerializedName("postData")
    @Expose
    public PostMetaData postData;

    @SerializedName("latitute")
    @Expose
    public String latitute;

    @SerializedName("longitude")
    @Expose
    public String longitude;

    @SerializedName("location_name")
    @Expose
    public String location_name;

    @SerializedName("ChunkId")
    @Expose
    public String ChunkId;


    public String getUserName() {
        return UserName;
    }


    public String getTime() {
        return Time;
    }


    /**
     * Boolean.parseBoolean returns true only for "true", ignoring case. So "TRUE" gives true,
     * while null or "1" give false.
     */
    public boolean getIsFavourite() {
        return Boolean.parseBoolean(isFavourite);
    }


    public String getPostText() {
        return PostText;
    }


    public String getPostPicURL() {
        return PostPicURL;
    }

    public String getPostID() {
        return PostID;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getStatus() {
        return status;
    }

    public String getThumbPicUrl() {
        return ThumbPicUrl;
    }

    public String getChunkId() {
        return ChunkId;
    }

    public String getLatitute() {
        return latitute;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLocation_name() {
        return location_name;
    }
}
