package com.fenririx.app.bean.incoming;

import java.io.Serializable;

/**
 * A link from a blog to another part of the app (a deep link with its name and icon).
 */
public class BlogExternalSegment implements Serializable {
    public String field_name;
    public String field_icon;
    public String deeplink;
}
