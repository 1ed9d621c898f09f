package com.dravavik.bledemo.bp;

/**
 * One point of the blood pressure graph: the minute of the day and the high and low values.
 */
public class BpPoints {

    public int minute;
    public int hignbpVAlue;
    public int lowbpvalue;

    public BpPoints(int minute, int hignbpVAlue, int lowbpvalue) {
        this.minute = minute;
        this.hignbpVAlue = hignbpVAlue;
        this.lowbpvalue = lowbpvalue;
    }
}
