/*
 * Describes one blog entry as Gson reads it from the list reply, with every value except the
 * favourite flag kept as a string. Several Java names differ from their JSON keys, so check each
 * @SerializedName before renaming a field.
 */
package com.fenririx.app.bean.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Blogs implements Serializable {
    @Expose
    @SerializedName("blog_id")
    public String blogId;
   @SerializedName("category_id")
   @Expose
    public String categoryId;
    @Expose
    @SerializedName("title")
    public String blogTitle;
    @Expose
    @SerializedName("author_name")
    public String blogAuthor;
    /**
     * Filled from "subtitle"; the longer "description" key goes to fullDescription below.
     */
    @Expose
    @SerializedName("subtitle")
    public String blogDescription;
    @Expose
    @SerializedName("description")
    public String fullDescription;
    @Expose
    @SerializedName("Banner_image")
    public String bannerImage;
    @Expose
    @SerializedName("image")
    public String blogImage;
    @Expose
    @SerializedName("thumbnail")
    public String blogThumbnail;
    @Expose
    @SerializedName("grid_image")
    public String gridImage;
    @Expose
    @SerializedName("created")
    public String blogDate;
    /**
     * Gson runs the implicit no-argument constructor, so this stays "0" when the reply omits
     * total_comments.
     */
    @Expose
    @SerializedName("total_comments")
    public String noOfComments="0";
    @Expose
    @SerializedName("tag_id")
    public String tag_id;
    @Expose
    @SerializedName("author_id")
    public String author_id;
    /**
     * The author's picture comes from the "profilepic" key, not an author-prefixed one.
     */
    @Expose
    @SerializedName("profilepic")
    public String author_image;
    @Expose
    @SerializedName("total_likes")
    public String total_likes;
    @Expose
    @SerializedName("listing_desc")
    public String listing_desc;
    @Expose
    @SerializedName("address")
    public String author_address;
    /**
     * A primitive, so it is false when "is_favourite" is absent.
     */
    @Expose
    @SerializedName("is_favourite")
    public boolean isFavourite;
    @Expose
    @SerializedName("tag")
    public String tag;

}
