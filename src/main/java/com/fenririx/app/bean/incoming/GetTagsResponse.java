package com.fenririx.app.bean.incoming;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the blog tags call.
 */
public class GetTagsResponse implements Serializable {
    public ArrayList<Tags> tags;
}
