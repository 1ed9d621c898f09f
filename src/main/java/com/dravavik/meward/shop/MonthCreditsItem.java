/*
 * Serializable pair of a credits string and a month position; RedeemDetailAdapter reads only the
 * credits string, as the total under a month header.
 */
package com.dravavik.meward.shop;

import java.io.Serializable;

public class MonthCreditsItem implements Serializable {
    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public String credits;
    public int postionMonth;

    public int getPostionMonth() {
        return postionMonth;
    }

    public void setPostionMonth(int postionMonth) {
        this.postionMonth = postionMonth;
    }
}
