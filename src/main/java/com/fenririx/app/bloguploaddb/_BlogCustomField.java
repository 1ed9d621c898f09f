package com.fenririx.app.bloguploaddb;

import java.io.Serializable;

/**
 * A custom field of a blog draft: its position, type, title and image path.
 */
public class _BlogCustomField implements Serializable {
    public String blogId;
    public String customfieldpostion;
    public String customfieldtype;
    public String customfieldtittle;
    public String customfielimagepath;
}
