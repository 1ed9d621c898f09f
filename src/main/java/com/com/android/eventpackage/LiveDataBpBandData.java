/*
 * Holds two int readings, highvalue and lowvalue. The constructor takes highvalue first, so
 * argument order matters, and neither value is checked for range or order.
 */
package com.com.android.eventpackage;

/**
 * @类说明：表示实时血压数据的接收
 */

public class LiveDataBpBandData {

    private int lowvalue;


    public LiveDataBpBandData(int highvalue, int lowvalue) {
        this.highvalue = highvalue;
        this.lowvalue = lowvalue;
    }

    private int highvalue;

    public int getHighvalue() {
        return highvalue;
    }

    public void setHighvalue(int highvalue) {
        this.highvalue = highvalue;
    }

    public int getLowvalue() {
        return lowvalue;
    }

    public void setLowvalue(int lowvalue) {
        this.lowvalue = lowvalue;
    }
}
