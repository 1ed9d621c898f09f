package com.fenririx.app.bean.incoming;

import java.io.Serializable;

/**
 * A blog category that a draft can be uploaded to.
 */
public class Categories implements Serializable {
    public String category_id;
    public String category_title;
}
