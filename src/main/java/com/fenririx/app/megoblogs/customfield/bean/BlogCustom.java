package com.fenririx.app.megoblogs.customfield.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The custom fields of a blog and their format (e.g. Table).
 */
public class BlogCustom implements Serializable {
    public String format;
    public ArrayList<BlogField> fields;
}
