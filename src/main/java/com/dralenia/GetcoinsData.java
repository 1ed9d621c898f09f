/*
 * Gson model of a coin reply: a coin count and status kept as strings, plus a list of
 * EarnCoinDetail entries read from the "earn_coin_details" array.
 */
package com.dralenia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetcoinsData {
    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    @SerializedName("coins")
    @Expose
    private String coins;

    public List<EarnCoinDetail> getEarnCoinDetails() {
        return earnCoinDetails;
    }

    public void setEarnCoinDetails(List<EarnCoinDetail> earnCoinDetails) {
        this.earnCoinDetails = earnCoinDetails;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @SerializedName("earn_coin_details")
    @Expose
    private List<EarnCoinDetail> earnCoinDetails = null;
    @SerializedName("status")
    @Expose
    private String status;
}
