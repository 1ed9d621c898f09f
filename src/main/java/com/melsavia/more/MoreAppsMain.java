/*
 * Top-level object that Gson parses the more-apps response into; its data list holds the catalogue
 * entries.
 */
package com.melsavia.more;

import java.io.Serializable;
import java.util.ArrayList;

public class MoreAppsMain implements Serializable {
    ArrayList<MoreApps> data;

    public ArrayList<MoreApps> getData() {
        return data;
    }

    public void setData(ArrayList<MoreApps> data) {
        this.data = data;
    }
}
