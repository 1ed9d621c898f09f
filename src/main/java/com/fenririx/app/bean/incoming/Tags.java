/*
 * Holds one blog tag's id and title, as the server sends them.
 */
package com.fenririx.app.bean.incoming;

import java.io.Serializable;

/**
 * A blog tag.
 */
public class Tags implements Serializable {
    public String tag_id;
    public String tag_title;
}
