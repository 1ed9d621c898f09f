/*
 * Holds one LongSitApp value, given at construction and replaceable through the setter; the
 * reference is stored as passed, null included.
 */
package com.com.android.eventpackage;

import com.dravavik.bledemo.bean.banddata.model.LongSitApp;

public class GetLongSitFromBand {
    private LongSitApp longSitApp;

    public GetLongSitFromBand(LongSitApp longSitApp) {
        this.longSitApp = longSitApp;
    }

    public LongSitApp getLongSitApp() {
        return longSitApp;
    }

    public void setLongSitApp(LongSitApp longSitApp) {
        this.longSitApp = longSitApp;
    }
}
