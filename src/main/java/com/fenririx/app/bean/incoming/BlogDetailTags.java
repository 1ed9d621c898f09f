package com.fenririx.app.bean.incoming;

import java.io.Serializable;

/**
 * A tag of a blog's detail.
 */
public class BlogDetailTags implements Serializable {
    public String tagId;
    public String tag;
}
