/*
 * Holds a where string, like ScanActivityFinish; the field is package-private, with public
 * accessors for other packages.
 */
package com.com.android.eventpackage;

/**
 * @类说明：表示同步数据成功
 */

public class SuccessData {

    public SuccessData(String where) {
        this.where = where;
    }

    String where;

    public String getWhere() {
        return where;
    }

    public void setWhere(String where) {
        this.where = where;
    }
}
