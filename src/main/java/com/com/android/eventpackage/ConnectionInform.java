/*
 * Holds one boolean connection flag, set at construction and changeable later through
 * setIsconnect.
 */
package com.com.android.eventpackage;

public class ConnectionInform {
    public ConnectionInform(boolean isconnect) {
        this.isconnect = isconnect;
    }

    private boolean isconnect;

    public boolean isIsconnect() {
        return isconnect;
    }

    public void setIsconnect(boolean isconnect) {
        this.isconnect = isconnect;
    }
}
