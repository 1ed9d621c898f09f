package com.performance;

import java.io.Serializable;
import java.util.List;

/**
 * Coin points of the coin settings with their redemption rates.
 */
public class CoinsPoint implements Serializable {

    private List<RedemptionPoint> redemptionPoints;

    public List<RedemptionPoint> getRedemptionPoints() {
        return redemptionPoints;
    }

    public void setRedemptionPoints(List<RedemptionPoint> redemptionPoints) {
        this.redemptionPoints = redemptionPoints;
    }
}
