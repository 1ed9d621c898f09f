/*
 * Manages stored reminders: write paths normalize a ReminderBean with validateReminderData,
 * persist it through ReminderDaoImpl and then pass it to setAlarm, cancelAlarm or
 * reScheduleAllAlarms. Read paths reload rows and rebuild their start and end millisecond times
 * from the stored hour, minute and date fields. These two directions must agree on Calendar
 * fields, including zero-based months. Interval lengths and enabled flags for the water, green tea
 * and coffee modules live in ReminderPreference, not in the rows. Module, submodule and full
 * deletes read the rows and cancel their alarms before removing them. setAlarmForService
 * separately schedules a wake-up broadcast to ReminderAlarmManager with a delay chosen by id.
 */
package com.melsavia.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.melsavia.Utility;
import com.dravavik.bledemo.dravavik.MyLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

public class ReminderTracker {

    /**
     * Context used to build the DAO, reach ReminderPreference and obtain the alarm service.
     */
    private Context mContext;

    private ReminderDaoImpl reminderDao;

    /**
     * Type codes compared with a bean's remindermodtype or passed as module ids. WATER, GREENTEA
     * and COFFEE are switch case labels, so those values must stay distinct or the switch will not
     * compile.
     */
    public static final int CALORIE_TRACKER = 1;
    public static final int WATER = 2;

    public static final int MEALPLAN = 3;
    public static final int WORKOUT = 4;
    public static final int WEIGHT_TRACKER = 5;
    public static final int STEPS = 6;
    public static final int STEPS_COPMPLETEDAILY = 7;

    public static final int CALORIE_BREAKFAST = 9;
    public static final int CALORIE_LUNCH = 10;
    public static final int CALORIE_DINNER = 11;
    public static final int CALORIE_SNACKS = 12;
    public static final int CALORIE_BEVERAGES = 13;


    public static final int STEPS_CONGRATS = 8;

    public static final int MEALPLAN_BREAKFAST = 14;
    public static final int MEALPLAN_LUNCH = 15;
    public static final int MEALPLAN_DINNER = 16;
    public static final int MEALPLAN_SNACKS = 17;

    public static final int WEATHER_NOTIFICATION = 18;
    public static final int WEATHER_MORNING = 19;
    public static final int WEATHER_EVENING = 20;

    public static final int GREENTEA = 21;

    public static final int COFFEE = 22;

    public static final String WEEKLY = "weekly";
    /**
     * Default written into reminder_isrepeat when a bean arrives with none.
     */
    public static final String DAILY = "daily";
    public static final long TIMESTAMPFRI = 1463745600000L;// Time stamp of FRI
    public static final long TIMESTAMPTHU = 1463659200000L;// Time stamp of THU
    public static final long TIMESTAMPWED = 1463572800000L;// Time stamp of WED
    public static final long TIMESTAMPTUE = 1463486400000L;// Time stamp of TUE
    public static final long TIMESTAMPMON = 1463400000000L;// Time stamp of Mon
    public static final long TIMESTAMPSUN = 1463313600000L;// Time stamp of SUN
    public static final long TIMESTAMPSAT = 1463832000000L;// Time stamp of SAT

    public ReminderTracker(Context mContext) {
        this.mContext = mContext;
        reminderDao = new ReminderDaoImpl(mContext);
    }

    /**
     * Validates and inserts every bean first, then reschedules once for the whole batch rather
     * than once per bean.
     */
    public void setReminder(final ArrayList<ReminderBean> reminderrList) {

        for (int k = 0; k < reminderrList.size(); k++) {
            ReminderBean reminderrbean = reminderrList.get(k);
            reminderrbean = validateReminderData(reminderrbean);
            MyLogger.println("1989Reminder time = " + reminderrbean.starttimemillis + " type = " + reminderrbean.remindersubmodtype);
            reminderDao.insertReminderList(reminderrbean);

        }
        reScheduleAllAlarms();

    }

    /**
     * After the insert, the rows sharing this module and submodule are reloaded and each is
     * rescheduled. The last reloaded row's _id is copied onto the caller's bean, so the caller can
     * see a stored id.
     */
    public void setReminder(final ReminderBean reminderrbean) {
        ReminderBean reminderrbeans = validateReminderData(reminderrbean);
        reminderDao.insertReminderList(reminderrbeans);
        ArrayList<ReminderBean> list = getReminderListByModuleSubmodule(reminderrbeans.remindermodtype, reminderrbeans.remindersubmodtype);
        for (int i = 0; i < list.size(); i++) {
            ReminderBean beans = list.get(i);
            beans = setReminderTime(beans);
            reminderrbeans._id = beans._id;
            setAlarm(beans);
        }

    }


    /**
     * Updates the stored time from the bean's millisecond fields and then passes the same bean to
     * setAlarm.
     */
    public void updateReminder(final ReminderBean reminderrbean) {
        ReminderBean reminderbean = validateReminderData(reminderrbean);
        reminderDao.updateSubModuleReminderTime(reminderbean);
        setAlarm(reminderbean);
    }

    public ReminderBean getReminderDetailById(final long _id) {
        ReminderBean reminderrbean = reminderDao.getReminderDetail(_id);
        return reminderrbean;
    }

    public ArrayList<ReminderBean> getReminderList(final int h, final int m) {
        return reminderDao.getReminderDetailByTime(h, m);
    }

    /**
     * Rows come back with starttimemillis and endtimemillis rebuilt for display and scheduling.
     * Start uses today's date plus the stored hour and minute; only WORKOUT rows also use their
     * stored start date. Seconds and milliseconds keep the current clock values because they are
     * not reset here. For example, a row with hour 8 and minute 30 gets 08:30 today.
     */
    public ArrayList<ReminderBean> getReminderListByModule(final int moduleId) {
        ArrayList<ReminderBean> list = reminderDao.getReminderDetailByModule(moduleId);
        for (int i = 0; i < list.size(); i++) {
            if (moduleId == ReminderTracker.WATER) {
                // The interval comes from preferences, not from the row, so every row of the
                // module gets the same value.
                list.get(i).waterhours = ReminderPreference.getInstance(mContext).getwaterhours();
            }
            if (moduleId == ReminderTracker.GREENTEA) {
                list.get(i).greenteahours = ReminderPreference.getInstance(mContext).getgreenTeahours();
            }
            if (moduleId == ReminderTracker.COFFEE) {
                list.get(i).coffeehours = ReminderPreference.getInstance(mContext).getCoffeehours();
            }

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, list.get(i).reminderhour);
            calendar.set(Calendar.MINUTE, list.get(i).reminderminute);

            // Calendar months are zero-based, matching what validateReminderData stored from
            // calendar.get(MONTH).
            if (list.get(i).remindermodtype == ReminderTracker.WORKOUT) {
                calendar.set(Calendar.DAY_OF_MONTH, list.get(i).reminderstartday);
                calendar.set(Calendar.MONTH, list.get(i).reminderstartmonth);
                calendar.set(Calendar.YEAR, list.get(i).reminderstartyear);
            }
            list.get(i).starttimemillis = calendar.getTimeInMillis();

            // The end time always uses the stored end date together with the start hour and
            // minute.
            calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, list.get(i).reminderhour);
            calendar.set(Calendar.MINUTE, list.get(i).reminderminute);
            calendar.set(Calendar.DAY_OF_MONTH, list.get(i).reminderendday);
            calendar.set(Calendar.MONTH, list.get(i).reminderendmonth);
            calendar.set(Calendar.YEAR, list.get(i).reminderendyear);
            list.get(i).endtimemillis = calendar.getTimeInMillis();
        }

        // Only workout lists are ordered, by rebuilt start time, because they are the only ones
        // whose start carries a real date.
        if (moduleId == ReminderTracker.WORKOUT) {
            Collections.sort(list, new Comparator<ReminderBean>() {
                @Override
                public int compare(ReminderBean lhs, ReminderBean rhs) {
                    return Long.compare(lhs.starttimemillis, rhs.starttimemillis);
                }
            });
        }

        return list;
    }

    /**
     * Same rebuilding as getReminderListByModule, but limited to one module and submodule pair.
     */
    public ArrayList<ReminderBean> getReminderListByModuleSubmodule(final int moduleId, final int subModuleId) {
        ArrayList<ReminderBean> list = reminderDao.getReminderDetailBySubModule(moduleId, subModuleId);
        for (int i = 0; i < list.size(); i++) {
            if (moduleId == ReminderTracker.WATER) {
                list.get(i).waterhours = ReminderPreference.getInstance(mContext).getwaterhours();
            }
            if (moduleId == ReminderTracker.GREENTEA) {
                list.get(i).greenteahours = ReminderPreference.getInstance(mContext).getgreenTeahours();
            }
            if (moduleId == ReminderTracker.COFFEE) {
                list.get(i).coffeehours = ReminderPreference.getInstance(mContext).getCoffeehours();
            }

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, list.get(i).reminderhour);
            calendar.set(Calendar.MINUTE, list.get(i).reminderminute);

            if (list.get(i).remindermodtype == ReminderTracker.WORKOUT) {
                calendar.set(Calendar.DAY_OF_MONTH, list.get(i).reminderstartday);
                calendar.set(Calendar.MONTH, list.get(i).reminderstartmonth);
                calendar.set(Calendar.YEAR, list.get(i).reminderstartyear);
            }
            list.get(i).starttimemillis = calendar.getTimeInMillis();

            calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, list.get(i).reminderhour);
            calendar.set(Calendar.MINUTE, list.get(i).reminderminute);
            calendar.set(Calendar.DAY_OF_MONTH, list.get(i).reminderendday);
            calendar.set(Calendar.MONTH, list.get(i).reminderendmonth);
            calendar.set(Calendar.YEAR, list.get(i).reminderendyear);
            list.get(i).endtimemillis = calendar.getTimeInMillis();
        }

        if (moduleId == ReminderTracker.WORKOUT) {
            Collections.sort(list, new Comparator<ReminderBean>() {
                @Override
                public int compare(ReminderBean lhs, ReminderBean rhs) {
                    return Long.compare(lhs.starttimemillis, rhs.starttimemillis);
                }
            });
        }

        return list;
    }

    /**
     * Unlike the per-module getters, endtimemillis here is just today's date at the reminder hour
     * and minute; the stored end date is ignored.
     */
    public ArrayList<ReminderBean> getReminderList() {
        ArrayList<ReminderBean> list = reminderDao.getAllReminderLogs();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).remindermodtype == ReminderTracker.WATER) {
                list.get(i).waterhours = ReminderPreference.getInstance(mContext).getwaterhours();
            }
            if (list.get(i).remindermodtype == ReminderTracker.GREENTEA) {
                list.get(i).greenteahours = ReminderPreference.getInstance(mContext).getgreenTeahours();
            }
            if (list.get(i).remindermodtype == ReminderTracker.COFFEE) {
                list.get(i).coffeehours = ReminderPreference.getInstance(mContext).getCoffeehours();
            }

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, list.get(i).reminderhour);
            calendar.set(Calendar.MINUTE, list.get(i).reminderminute);

            if (list.get(i).remindermodtype == ReminderTracker.WORKOUT) {
                calendar.set(Calendar.DAY_OF_MONTH, list.get(i).reminderstartday);
                calendar.set(Calendar.MONTH, list.get(i).reminderstartmonth);
                calendar.set(Calendar.YEAR, list.get(i).reminderstartyear);
            }
            list.get(i).starttimemillis = calendar.getTimeInMillis();

            calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, list.get(i).reminderhour);
            calendar.set(Calendar.MINUTE, list.get(i).reminderminute);
            list.get(i).endtimemillis = calendar.getTimeInMillis();
        }

        return list;
    }

    /**
     * Mutates the bean in place and returns it. A positive starttimemillis is split into hour and
     * minute, plus day, month and year for workouts. A positive endtimemillis is split into end
     * day, month and year. A zero or negative time leaves those fields as they were. Null text
     * fields get defaults so the DAO never receives null for them.
     */
    private ReminderBean validateReminderData(ReminderBean reminderrbean) {
        if (reminderrbean.starttimemillis > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(reminderrbean.starttimemillis);
            if (reminderrbean.remindermodtype == ReminderTracker.WORKOUT) {
                reminderrbean.reminderstartday = calendar.get(Calendar.DAY_OF_MONTH);
                reminderrbean.reminderstartmonth = calendar.get(Calendar.MONTH);
                reminderrbean.reminderstartyear = calendar.get(Calendar.YEAR);
            }
            reminderrbean.reminderhour = calendar.get(Calendar.HOUR_OF_DAY);
            reminderrbean.reminderminute = calendar.get(Calendar.MINUTE);

            MyLogger.println("1989Reminder time tracker = " + reminderrbean.starttimemillis + " type = " + reminderrbean.remindersubmodtype);
            MyLogger.println("1989Reminder time = " + reminderrbean.reminderhour + " minute = " + reminderrbean.reminderminute);
        }

        if (reminderrbean.endtimemillis > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(reminderrbean.endtimemillis);
            reminderrbean.reminderendday = calendar.get(Calendar.DAY_OF_MONTH);
            reminderrbean.reminderendmonth = calendar.get(Calendar.MONTH);
            reminderrbean.reminderendyear = calendar.get(Calendar.YEAR);
        }

        if (reminderrbean.userid == null) {
            reminderrbean.userid = "NA";
        }

        if (reminderrbean.reminderdays == null) {
            reminderrbean.reminderdays = "NA";
        }

        if (reminderrbean.reminder_isrepeat == null) {
            reminderrbean.reminder_isrepeat = DAILY;
        }

        return reminderrbean;
    }

    /**
     * The waterhours, greenteahours and coffeehours values are treated as minutes. For example, 90
     * gives hrs 1 and min 30, so the next start is now plus 1h30m. The interval is saved to
     * preferences first so that later reads pick it up.
     */
    public void updateReminderTIme(ReminderBean bean) {
        Calendar calendar = Calendar.getInstance();
        if (bean.remindermodtype == ReminderTracker.WATER) {
            ReminderPreference.getInstance(mContext).setwaterhours(bean.waterhours);

            // The first stored row of the module supplies the _id, so the update targets that
            // existing row instead of relying on whatever id the caller set.
            ArrayList<ReminderBean> listTemp = getReminderListByModule(ReminderTracker.WATER);
            ReminderBean bean1 = null;
            if (listTemp != null && listTemp.size() > 0) {
                bean1 = listTemp.get(0);
                listTemp.clear();
            }
            int hrs = bean.waterhours / 60;
            int min = bean.waterhours % 60;
            calendar.add(Calendar.HOUR_OF_DAY, hrs);
            calendar.add(Calendar.MINUTE, min);

            if (bean1 != null)
                bean._id = bean1._id;

            bean.starttimemillis = calendar.getTimeInMillis();
        }

        if (bean.remindermodtype == ReminderTracker.GREENTEA) {
            ReminderPreference.getInstance(mContext).setgreenTearhours(bean.greenteahours);

            ArrayList<ReminderBean> listTemp = getReminderListByModule(ReminderTracker.GREENTEA);
            ReminderBean bean1 = null;
            if (listTemp != null && listTemp.size() > 0) {
                bean1 = listTemp.get(0);
                listTemp.clear();
            }
            int hrs = bean.greenteahours / 60;
            int min = bean.greenteahours % 60;
            calendar.add(Calendar.HOUR_OF_DAY, hrs);
            calendar.add(Calendar.MINUTE, min);

            if (bean1 != null)
                bean._id = bean1._id;

            bean.starttimemillis = calendar.getTimeInMillis();
        }

        if (bean.remindermodtype == ReminderTracker.COFFEE) {
            ReminderPreference.getInstance(mContext).setCoffeehours(bean.coffeehours);

            ArrayList<ReminderBean> listTemp = getReminderListByModule(ReminderTracker.COFFEE);
            ReminderBean bean1 = null;
            if (listTemp != null && listTemp.size() > 0) {
                bean1 = listTemp.get(0);
                listTemp.clear();
            }
            int hrs = bean.coffeehours / 60;
            int min = bean.coffeehours % 60;
            calendar.add(Calendar.HOUR_OF_DAY, hrs);
            calendar.add(Calendar.MINUTE, min);

            if (bean1 != null)
                bean._id = bean1._id;

            bean.starttimemillis = calendar.getTimeInMillis();
        }

        // Runs for any module type. For modules other than these three, it derives the hour and
        // minute from the caller's own starttimemillis.
        if (bean.starttimemillis > 0) {
            calendar.setTimeInMillis(bean.starttimemillis);
            bean.reminderhour = calendar.get(Calendar.HOUR_OF_DAY);
            bean.reminderminute = calendar.get(Calendar.MINUTE);
        }


        reminderDao.updateSubModuleReminderTime(bean);

        setAlarm(bean);

    }

    /**
     * Only water, green tea and coffee keep a module-wide flag in preferences; other ids skip that
     * step but still have their alarms set or cancelled. No row status is changed here.
     */
    public void enableDisableReminderModule(final int moduleId,
                                            final boolean enableDisable) {

        switch (moduleId) {
            case ReminderTracker.WATER:
                ReminderPreference.getInstance(mContext).setwaterstatus(enableDisable);
                break;
            case ReminderTracker.GREENTEA:
                ReminderPreference.getInstance(mContext).setGreenTeastatus(enableDisable);
                break;
            case ReminderTracker.COFFEE:
                ReminderPreference.getInstance(mContext).setCoffeestatus(enableDisable);
                break;
            default:
                break;
        }
        Utility.writeReminderLogs("water_reminder===" + enableDisable);
        ArrayList<ReminderBean> list = getReminderListByModule(moduleId);
        for (int i = 0; i < list.size(); i++) {
            if (enableDisable) {
                ReminderBean beans = list.get(i);
                beans = setReminderTime(beans);
                setAlarm(beans);
            } else {
                cancelAlarm(list.get(i));
            }
        }
    }

    /**
     * Re-anchors a positive start time to today at the stored hour and minute with seconds zeroed,
     * keeping the stored date only for workouts. Interval minutes are refreshed from preferences
     * for the three drink modules. A zero start time leaves the bean unchanged apart from those
     * intervals.
     */
    private ReminderBean setReminderTime(ReminderBean beans) {
        Calendar calendar;
        if (beans.remindermodtype == ReminderTracker.WATER) {
            beans.waterhours = ReminderPreference.getInstance(mContext).getwaterhours();
        }
        if (beans.remindermodtype == ReminderTracker.GREENTEA) {
            beans.greenteahours = ReminderPreference.getInstance(mContext).getgreenTeahours();
        }
        if (beans.remindermodtype == ReminderTracker.COFFEE) {
            beans.coffeehours = ReminderPreference.getInstance(mContext).getCoffeehours();
        }
        if (beans.starttimemillis > 0) {
            calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, beans.reminderhour);
            calendar.set(Calendar.MINUTE, beans.reminderminute);
            calendar.set(Calendar.SECOND, 0);

            if (beans.remindermodtype == ReminderTracker.WORKOUT) {
                calendar.set(Calendar.DAY_OF_MONTH, beans.reminderstartday);
                calendar.set(Calendar.MONTH, beans.reminderstartmonth);
                calendar.set(Calendar.YEAR, beans.reminderstartyear);
            }
            beans.starttimemillis = calendar.getTimeInMillis();

        }

        return beans;
    }

    /**
     * Writes status 1 or 0 to the rows first, then reloads them, so the reloaded beans carry the
     * new status when setAlarm or cancelAlarm sees them.
     */
    public void en_Dis_SubModuleReminder(final int moduleId, final int subModule,
                                         final boolean enableDisable) {
        MyLogger.println("check<<<<status<<<<value===" + moduleId + "======" + subModule + "=====" + enableDisable);
        if (enableDisable) {
            reminderDao.updateSubModuleReminderStatus(moduleId, subModule, 1);
        } else {
            reminderDao.updateSubModuleReminderStatus(moduleId, subModule, 0);
        }
        ArrayList<ReminderBean> list = getReminderListByModuleSubmodule(moduleId, subModule);
        for (int i = 0; i < list.size(); i++) {
            if (enableDisable) {
                ReminderBean beans = list.get(i);
                beans = setReminderTime(beans);
                setAlarm(beans);
            } else {
                cancelAlarm(list.get(i));
            }
        }
    }


    /**
     * Changes only the stored status of one row by id; no alarm is set or cancelled.
     */
    public void en_Dis_SubModuleReminder(final int id, final boolean enableDisable) {
        if (enableDisable) {
            reminderDao.updateSubModuleReminderStatus(id, 1);
        } else {
            reminderDao.updateSubModuleReminderStatus(id, 0);
        }
    }

    /**
     * Rows must be read before deleteReminder runs, otherwise there would be nothing left to
     * cancel.
     */
    public void cancelModuleReminder(final int moduleId) {
        ArrayList<ReminderBean> list = getReminderListByModule(moduleId);
        for (int i = 0; i < list.size(); i++) {
            cancelAlarm(list.get(i));
        }

        reminderDao.deleteReminder(moduleId);
    }

    public void cancelSubModuleReminder(final int moduleId, final int subModuleId) {
        ArrayList<ReminderBean> list = getReminderListByModuleSubmodule(moduleId, subModuleId);
        for (int i = 0; i < list.size(); i++) {
            cancelAlarm(list.get(i));
        }
        reminderDao.deleteReminder(moduleId, subModuleId);
    }

    /**
     * No row is read here; cancelAlarm receives a bean holding only the id, module type
     * CALORIE_TRACKER and submodule 1.
     */
    public void deleteReminderById(final int RemineId) {
        ReminderBean beans = new ReminderBean();
        beans._id = RemineId;
        beans.remindermodtype = ReminderTracker.CALORIE_TRACKER;
        beans.remindersubmodtype = 1;
        cancelAlarm(beans);
        reminderDao.deleteReminderById(RemineId);
    }

    /**
     * Uses getReminderList so that every row, across all modules, is cancelled before the table is
     * cleared.
     */
    public void deleteAllReminder() {
        ArrayList<ReminderBean> list = getReminderList();
        for (int i = 0; i < list.size(); i++) {
            cancelAlarm(list.get(i));
        }

        reminderDao.deleteAllReminder();
    }

    /**
     * Fetched lazily on the first setAlarmForService call and reused afterwards.
     */
    AlarmManager alarmManager = null;

    /**
     * Returns the bean it receives without changing it.
     */
    public ReminderBean setAlarm(ReminderBean beans) {
        return beans;
    }

    public void setAlarmForService(boolean isChangeTime, final int id) {
        if (alarmManager == null) {
            alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        }
        Intent myIntent = new Intent(mContext, ReminderAlarmManager.class);
        myIntent.setAction("com.mevo.alarmreminder");
        // FLAG_NO_CREATE only looks up an existing broadcast with request code 1001 and yields
        // null if there is none; the variable is reassigned before use.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(mContext, 1001, myIntent, PendingIntent.FLAG_NO_CREATE);

        Calendar current = Calendar.getInstance();
        if (isChangeTime) {
            // A time change pushes the base time 7000 ms ahead of now.
            current.setTimeInMillis(current.getTimeInMillis() + 7000);
        }

        // setAndAllowWhileIdle needs API 23, so on API 22 and below nothing is scheduled.
        if (Build.VERSION.SDK_INT > 22) {
            // Extra delays by id: 1001 adds 2 minutes unless isChangeTime is set, and 1002 to 1005
            // add 3, 6, 9 and 11 minutes. Any other id keeps the base time. For example, id 1003
            // with isChangeTime gives now plus 7 s plus 6 min.
            switch (id) {
                case 1001:
                    if (!isChangeTime)
                        current.add(Calendar.MINUTE, 2);
                    break;
                case 1002:
                    current.add(Calendar.MINUTE, 3);
                    break;
                case 1003:
                    current.add(Calendar.MINUTE, 6);
                    break;
                case 1004:
                    current.add(Calendar.MINUTE, 9);
                    break;
                case 1005:
                    current.add(Calendar.MINUTE, 11);
                    break;
            }

            myIntent.putExtra("alarmid", id);
            // The request code equals the id, so each id owns its own pending broadcast.
            // FLAG_CANCEL_CURRENT replaces an earlier one with the same id, so the new alarmid
            // extra takes effect.
            alarmIntent = PendingIntent.getBroadcast(mContext, id, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            // RTC_WAKEUP uses wall-clock time and wakes the device; allow-while-idle lets it fire
            // during Doze.
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, current.getTimeInMillis(), alarmIntent);
            MyLogger.println("1989Marshmallow alarm scheduled = "+current.getTime());
        }
    }

    public void cancelAlarm(ReminderBean bean) {
    }


    public void reScheduleAllAlarms() {
    }


    /**
     * An empty default list leaves the existing reminders untouched. Otherwise, the module's rows
     * are cancelled and deleted before the defaults are inserted, so old and default rows never
     * coexist.
     */
    public void resetToDefault(int id) {

        ArrayList<ReminderBean> list = ReminderSynch.getReminderSynchInstance(mContext)
                .setDefaultReminders(id);
        if (list.size() > 0) {
            cancelModuleReminder(id);
            setReminder(list);
        }
    }
}
