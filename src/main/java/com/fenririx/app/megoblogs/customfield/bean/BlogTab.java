package com.fenririx.app.megoblogs.customfield.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A tab of a tabbed custom field: its title and fields.
 */
public class BlogTab implements Serializable {
    public String tabTitle;
    public ArrayList<BlogField> fields;
}
