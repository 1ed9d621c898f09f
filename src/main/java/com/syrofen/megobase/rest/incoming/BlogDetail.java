/*
 * Holds one blog entry, with its author, counts and dates, as carried in RowConfig.blog_detail.
 */
package com.syrofen.megobase.rest.incoming;

public class BlogDetail {

    public String blog_id;
    public String cube_id;
    public String name;
    public String created;
    public String image;
    public String title;
    public String description;
    public String category_id;
    public String tag;
    public String is_favourite;
    public String tag_id;
    public String author_id;
    public String subtitle;
    public String profilepic;
    /**
     * Counts such as likes, comments and views arrive as strings and need parsing before any
     * arithmetic; dates and birthday likewise stay unparsed text.
     */
    public String total_likes;
    public String total_comments;
    public String total_view_count;
    public String total_author_count;
    public String page_name;
    public String external_url;
    public String profile_cube_id;
    public String author_name;
    public String author_last_blog_date;
    public String total_blogs;
    public String lastname;
    public String birthday;
    public String email;
    public String phoneno;
    public String gender;
    public String viewcount;
    public String created_year;
    public String TotalBlog;
}
