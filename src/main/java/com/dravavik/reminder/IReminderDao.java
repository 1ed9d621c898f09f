/*
 * Declares the storage operations for ReminderBean rows: insert; lookups by time, module,
 * sub-module or hour and minute; status and time updates; and deletes by module, sub-module, id or
 * all rows. Implementations decide what the returned long and boolean values mean.
 */
package com.dravavik.reminder;

import java.util.ArrayList;

public interface IReminderDao {
        void insertReminderList(ReminderBean reminderbean);

        long updateSubModuleReminderTime(ReminderBean reminderbean);

        long updateSubModuleReminderStatus(int remindermodtype,int submoduletype,int reminderstatus);

        boolean deleteReminder(int remindermodtype);

        boolean deleteReminder(int remindermodtype,int submoduletype);
        ReminderBean getReminderDetail(long time);
        ArrayList<ReminderBean>  getReminderDetailByModule(int remindermodtype);
        ArrayList<ReminderBean> getReminderDetailBySubModule(int remindermodtype,int submoduletype);
        ArrayList<ReminderBean> getReminderDetailByTime(int hour,int minute);
        boolean deleteAllReminder();
        void updateReminder(ReminderBean reminderbean);
        ArrayList<ReminderBean> getAllReminderLogs();
        boolean deleteReminderById(int reminderId);
}
