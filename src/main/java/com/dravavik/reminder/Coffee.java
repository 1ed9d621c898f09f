/*
 * Public-field data holder for one coffee reminder's settings.
 */
package com.dravavik.reminder;

public class Coffee {
	public String title;
	public String description;
	public boolean isenable;
	public String isrepeat;
	public long time;
	public int duration;
}
