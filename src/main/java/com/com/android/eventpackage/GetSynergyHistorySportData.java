/*
 * Wraps a single HealthSportItem, unlike GetSportData, which carries a HealthSport and a whole
 * list; the item is set in the constructor and can be swapped later.
 */
package com.com.android.eventpackage;

import com.dravavik.bledemo.bean.banddata.model.sport.HealthSportItem;

public class GetSynergyHistorySportData {
    private HealthSportItem healthSportItem;

    public GetSynergyHistorySportData(HealthSportItem healthSportItem) {
        this.healthSportItem = healthSportItem;
    }

    public HealthSportItem getHealthSportItem() {
        return healthSportItem;
    }

    public void setHealthSportItem(HealthSportItem healthSportItem) {
        this.healthSportItem = healthSportItem;
    }
}
