package com.fenririx.app.bloguploaddb;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A blog draft as stored in BlogDB: text, tags, category, images and custom fields.
 */
public class _Blog implements Serializable {
    public String blogid;
    public String blogCategoryId;
    public String blogCategoryName;
    public String blogTittle;
    public String blogSubTitle;
    public String blogDes;
    public String blogTag;
    public ArrayList<_BlogImage> blogImages = new ArrayList<_BlogImage>();
    public ArrayList<_BlogCustomField> blogCustomFields = new ArrayList<_BlogCustomField>();
}
