package com.fenririx.app.bean.incoming;

import java.io.Serializable;

/**
 * A blog of a home-page section, as the server sends it.
 */
public class HomeBlogs implements Serializable {
    public String blog_id;
    public String category_id;
    public String image;
    public String title;
    public String author_name;
    public String author_id;
    public String created;
    public String description;
    public boolean is_favourite;
    public String total_comments;
    public String total_likes;
}
