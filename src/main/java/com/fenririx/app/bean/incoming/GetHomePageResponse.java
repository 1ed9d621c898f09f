package com.fenririx.app.bean.incoming;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the blog home-config call: its sections.
 */
public class GetHomePageResponse implements Serializable {
    public ArrayList<HomePageConfig> homePageConfigArrayList;
}
