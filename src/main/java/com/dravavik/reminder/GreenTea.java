/*
 * Public-field data holder for one green tea reminder's settings.
 */
package com.dravavik.reminder;

public class GreenTea {
	public String title;
	public String description;
	public boolean isenable;
	public String isrepeat;
	public long time;
	public int duration;
}
