/*
 * Holds a day, month and year as three int fields, each set on its own and zero until set.
 */
package com.melsavia.bledemo.heart;

public class HeartHistoryEntity  {


    private int  dailyday;
    private int  dailymonth;
    private int  dailyyear;



    public int getDailyday() {
        return dailyday;
    }

    /**
     * No setter checks ranges, so any int is stored as given.
     */
    public void setDailyday(int dailyday) {
        this.dailyday = dailyday;
    }

    public int getDailymonth() {
        return dailymonth;
    }

    public void setDailymonth(int dailymonth) {
        this.dailymonth = dailymonth;
    }

    public int getDailyyear() {
        return dailyyear;
    }

    public void setDailyyear(int dailyyear) {
        this.dailyyear = dailyyear;
    }
}
