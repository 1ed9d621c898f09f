/*
 * Holds one HealthSleep object, stored and returned as the same reference; getObject and setObject
 * are its only accessors.
 */
package com.com.android.eventpackage;

import com.dravavik.HealthSleep;

public class GetSleepData {

    private HealthSleep object;

    public GetSleepData(HealthSleep object) {
        this.object = object;
    }

    public HealthSleep getObject() {
        return object;
    }

    public void setObject(HealthSleep object) {
        this.object = object;
    }
}
