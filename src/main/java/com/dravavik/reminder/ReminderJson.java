/*
 * Groups one eagerly created Water, GreenTea and Coffee object.
 */
package com.dravavik.reminder;

public class ReminderJson {
    public Water water = new Water();
    public GreenTea greentea = new GreenTea();
    public Coffee coffee = new Coffee();
}
