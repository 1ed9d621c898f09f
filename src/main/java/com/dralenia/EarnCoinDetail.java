/*
 * Gson model of one entry in a coin earning list, pairing a coin total with its earn type, both
 * kept as strings under snake_case JSON keys.
 */
package com.dralenia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EarnCoinDetail {
    public String getTotalCoins() {
        return totalCoins;
    }

    public void setTotalCoins(String totalCoins) {
        this.totalCoins = totalCoins;
    }

    @SerializedName("total_coins")
    @Expose
    private String totalCoins;

    public String getEarnType() {
        return earnType;
    }

    public void setEarnType(String earnType) {
        this.earnType = earnType;
    }

    @SerializedName("earn_type")
    @Expose
    private String earnType;
}
