package com.performance;

import java.io.Serializable;
import java.util.List;

/**
 * Performance of the month, filled by Gson from the rewards server: the top earner and the coin
 * settings (how coins redeem into money).
 */
public class PerformanceOfMonth implements Serializable {

    private TopEarnUser topEarnUser;
    private CoinsSettings coinsSettings;

    public TopEarnUser getTopEarnUser() {
        return topEarnUser;
    }

    public void setTopEarnUser(TopEarnUser topEarnUser) {
        this.topEarnUser = topEarnUser;
    }

    public CoinsSettings getCoinsSettings() {
        return coinsSettings;
    }

    public void setCoinsSettings(CoinsSettings coinsSettings) {
        this.coinsSettings = coinsSettings;
    }

    /**
     * The user who earned the most coins in the month.
     */
    public static class TopEarnUser implements Serializable {
        private String username;
        private String coins;

        public String getUsername() {
            return username;
        }

        public String getCoins() {
            return coins;
        }
    }

    /**
     * The coin settings: its coin points.
     */
    public static class CoinsSettings implements Serializable {
        private List<CoinsPoint> coinsPoints;

        public List<CoinsPoint> getCoinsPoints() {
            return coinsPoints;
        }
    }
}
