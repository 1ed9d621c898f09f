/*
 * Carries one reminder as plain public fields with no checks, read and changed in place by the
 * alarm receiver before it is saved again.
 */
package com.dravavik.reminder;

/**
 * One row of Reminder_Table. Month fields are compared with Calendar.MONTH values, so they are
 * zero-based.
 */
public class ReminderBean
{
    public String userid ;
    public String remindertitle;
    public String reminderdescription;
    public int remindermodtype;
    public int remindersubmodtype ;
    public int reminderhour ;
    public int reminderminute ;
    public int reminderstartday ;
    public int reminderstartmonth ;
    public int reminderstartyear ;
    public int reminderendday ;
    public int reminderendmonth ;
    public int reminderendyear ;
    /**
     * "NA" means every day; otherwise "0100000", for example, selects Monday alone.
     */
    public String reminderdays;
    public String reminder_isrepeat ;
    public boolean remindrstatus ;
    public int _id ;
    /**
     * Zero or less counts as no stored start time.
     */
    public long starttimemillis;
    public long endtimemillis;
    public int waterhours;
    public int greenteahours;
    public int coffeehours;
}
