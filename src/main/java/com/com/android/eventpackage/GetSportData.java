/*
 * Pairs a HealthSport with a list of HealthSportItem entries so both travel in one object. The two
 * fields are independent: each has its own setter, and nothing here keeps the list in step with
 * the HealthSport.
 */
package com.com.android.eventpackage;

import com.dravavik.bledemo.bean.banddata.model.sport.HealthSport;
import com.dravavik.bledemo.bean.banddata.model.sport.HealthSportItem;

import java.util.List;

public class GetSportData {
    private HealthSport sport;
    private List<HealthSportItem> sportItems;

    public GetSportData(HealthSport sport, List<HealthSportItem> sportItems) {
        this.sport = sport;
        this.sportItems = sportItems;
    }

    public HealthSport getSport() {
        return sport;
    }

    public void setSport(HealthSport sport) {
        this.sport = sport;
    }

    public List<HealthSportItem> getSportItems() {
        return sportItems;
    }

    public void setSportItems(List<HealthSportItem> sportItems) {
        this.sportItems = sportItems;
    }
}
