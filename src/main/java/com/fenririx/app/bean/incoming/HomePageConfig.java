package com.fenririx.app.bean.incoming;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A section of the blog home page with its blogs.
 */
public class HomePageConfig implements Serializable {
    public String title;
    public String type;
    public ArrayList<HomeBlogs> homeBlogsArrayList;
}
