/*
 * Carries a list of BandHeartEntity records; the accessors are named getObject and setObject, as
 * in GetSleepData, and pass the list reference through unchanged.
 */
package com.com.android.eventpackage;

import com.dravavik.dao.BandHeartEntity;

import java.util.ArrayList;

public class GetHeartRateData {
    private ArrayList<BandHeartEntity> bandHeartEntities;

    public GetHeartRateData(ArrayList<BandHeartEntity> bandHeartEntities) {
        this.bandHeartEntities = bandHeartEntities;
    }

    public ArrayList<BandHeartEntity> getObject() {
        return bandHeartEntities;
    }

    public void setObject(ArrayList<BandHeartEntity> bandHeartEntities) {
        this.bandHeartEntities = bandHeartEntities;
    }
}
