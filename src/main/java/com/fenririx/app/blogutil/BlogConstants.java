package com.fenririx.app.blogutil;

/**
 * Values shared by the blog screens.
 */
public class BlogConstants {
    /**
     * Id of the category tab that drafts are uploaded to; set when the tabs arrive.
     */
    public static String TAB_ID_CATEGORY_UPLOAD = "NA";
}
