package com.fenririx.app.bean.incoming;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the blog tabs call.
 */
public class TabResponse implements Serializable {
    public ArrayList<Tabs> tabses;
}
