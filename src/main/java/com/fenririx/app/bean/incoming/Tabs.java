package com.fenririx.app.bean.incoming;

import java.io.Serializable;

/**
 * A tab of the blog home: its id, title and type (category, recent, favourite, home, ...).
 */
public class Tabs implements Serializable {
    public String tabId;
    public String tabTitle;
    public String tabType;
}
