/*
 * Holds a where string given at construction; the field is package-private, so other packages
 * reach it only through the accessors.
 */
package com.com.android.eventpackage;

/**
 * @类说明：表示扫描结束返回退出
 */

public class ScanActivityFinish {
    public String getWhere() {
        return where;
    }

    public void setWhere(String where) {
        this.where = where;
    }

    public ScanActivityFinish(String where) {
        this.where = where;
    }

    String where;
}
