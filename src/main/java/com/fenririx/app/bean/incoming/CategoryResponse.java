package com.fenririx.app.bean.incoming;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the blog categories call.
 */
public class CategoryResponse implements Serializable {
    public ArrayList<Categories> categories;
}
