package com.fenririx.app.bloguploaddb;

import java.io.Serializable;

/**
 * An image of a blog draft.
 */
public class _BlogImage implements Serializable {
    public String blogId;
    public String blogImagePath;
}
