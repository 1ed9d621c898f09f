/*
 * Holds a single boolean, istrue, set in the constructor and readable through isIstrue.
 */
package com.com.android.eventpackage;

public class GetLongSitSpace {
    private boolean istrue;

    public GetLongSitSpace(boolean istrue) {
        this.istrue = istrue;
    }

    public boolean isIstrue() {
        return istrue;
    }

    public void setIstrue(boolean istrue) {
        this.istrue = istrue;
    }
}
