/*
 * Plain data holder for a water reminder's title, description, timing and flags.
 */
package com.dravavik.reminder;

public class Water {

    public String title;
    public String description;
    public long time;
    public int duration;
    public String isrepeat;
    public boolean isenable;
}
