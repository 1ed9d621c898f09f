/*
 * Carries the detail reply for one blog as Gson reads it: strings for title, body, date and
 * counts, lists for images, social links, tags, external segments and comments, and nested objects
 * for custom fields, author details and the breadcrumb. Many field names differ from their JSON
 * keys, so the @SerializedName values decide what each field receives.
 */
package com.fenririx.app.bean.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megosegment.rest.outgoing.Segment;
import com.fenririx.app.megoblogs.customfield.bean.BlogCustom;
import com.fenririx.app.megoblogs.customfield.bean.GetFieldsData;

import java.util.ArrayList;

public class GetBlogsDescpResponse {
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("description")
    @Expose
    public String blog_description;
    @SerializedName("profile_img")
    @Expose
    public String profile_img;

    @SerializedName("author_image")
    @Expose
    public String authorImage;
    /**
     * Here "image" must be a JSON array of strings, unlike the single-string image field in Blogs.
     */
    @SerializedName("image")
    @Expose
    public ArrayList<String> blog_image;
    @SerializedName("social")
    @Expose
    public ArrayList<Social> social;
    @SerializedName("created")
    @Expose
    public String date;
    @SerializedName("share_link")
    @Expose
    public String share_link;
    @SerializedName("total_shares")
    @Expose
    public String no_of_shares;
    /**
     * The key is mixed case and must match the reply exactly, since Gson compares names
     * case-sensitively.
     */
    @SerializedName("no_Of_comments")
    @Expose
    public String noOfComments;
    /**
     * Receives the JSON "blog_id" value despite the field's name.
     */
    @SerializedName("blog_id")
    @Expose
    public String category_id;
    @SerializedName("tags")
    @Expose
    public String tags;

    @SerializedName("blogTags")
    @Expose
    public ArrayList<BlogDetailTags> blogDetailTags;

    @SerializedName("external")
    @Expose
    public ArrayList<BlogExternalSegment> external;

    @SerializedName("custom_field")
    @Expose
    public BlogCustom custom;

    @SerializedName("GetFieldsData")
    @Expose
    public GetFieldsData getFieldsData;

    /**
     * Read as a list even though its JSON key "segmentid" is singular.
     */
    @SerializedName("segmentid")
    @Expose
    public ArrayList<Segment> segments;


    /**
     * Filled from the JSON key "profile_cube_id".
     */
    @SerializedName("profile_cube_id")
    @Expose
    public String authorId;

    @SerializedName("details")
    @Expose
    public ProfileDetails details;

    @Expose
    @SerializedName("author_name")
    public String authorName;

    @Expose
    @SerializedName("address")
    public String address;

    @Expose
    @SerializedName("breadCrumb")
    public BreadCrumb breadCrumb;

    @Expose
    @SerializedName("comments")
    public ArrayList<Comments> comments;

}
