/*
 * Runs a started background service that, after aligning to the next minute boundary, checks
 * stored water, green tea and coffee reminders every second and shows notifications for those that
 * are due. onStartCommand builds the shared context, ReminderTracker, ReminderPreference and
 * ReminderStatusChecker that the MyTimer task and the check methods read, so those methods depend
 * on it having run first. Each tick first refreshes each module's hours and start time through
 * ReminderTracker. It then filters the reminders stored for the current hour and minute by repeat
 * mode, date range and weekday, and passes the ones that remain to HandleTables. Static helpers
 * start or stop the service and arm its alarms through ReminderTracker.
 */
package com.dravavik.reminder;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.LayoutInflater;

import com.dravavik.Utility;
import com.dravavik.bledemo.dravavik.MyLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.litepal.R;

public class MevoReminderService extends Service {

    private int day, month, year;
    private LayoutInflater inflater;
    /**
     * Application context assigned in onStartCommand. The check methods read string resources
     * through it, so they would hit a null reference if called before the service has started.
     */
    Context context;
    public MevoReminderService() {
    }

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    int i1 = 0;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Every start command rebuilds these collaborators, so repeated startService calls replace
        // the tracker and status checker that the next tick uses.
        context = getApplicationContext();
        reminderTracker = new ReminderTracker(getApplicationContext());
        preference = ReminderPreference.getInstance(getApplicationContext());
        reminderStatusChecker = new ReminderStatusChecker(getApplicationContext());
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        MyLogger.println("<<<<<<<<<<<<<<<service started");
        // Cancelling any earlier Timer stops repeated start commands from stacking several tasks
        // that would each run every second.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        MyTimer time = new MyTimer();
        long interval = 1000;
        // The delay is the number of seconds left until the next minute boundary, so the first run
        // lands near second 0. For example, at second 45 the delay is 15 s. At second 59 the raw
        // value of 1 s becomes 4 s, so the first run comes at second 3 of the next minute rather
        // than right at the edge.
        long delay = 60 - Calendar.getInstance().get(Calendar.SECOND);
        if (delay < 2)
            delay = delay + 3;
        delay = delay * 1000;
        // After the first run the task repeats every 1000 ms, so the current hour and minute are
        // checked repeatedly within each minute.
        timer.schedule(time, delay, interval);
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after its process is killed, which
        // calls onStartCommand again and reschedules the timer.
        return START_STICKY;
    }

    /**
     * Stops the service only when the running-services scan finds it; otherwise the call does
     * nothing.
     */
    public static void stopMevoReminderService(Context context)
    {
        if(isMyServiceRunning(context, MevoReminderService.class.getName()))
        {
            Intent reminderServiceintent = new Intent(context,MevoReminderService.class);
            context.stopService(reminderServiceintent);
        }
    }
    /**
     * Starts the service only if it is not already running, but always reaches setAlarmForService
     * for typeId, even when the service is already up.
     */
    public static void startMevoReminderService(Context context,int typeId)
    {
        if(!isMyServiceRunning(context, MevoReminderService.class.getName()))
        {
            Intent reminderServiceintent = new Intent(context,MevoReminderService.class);
            context.startService(reminderServiceintent);
        }
        startMevoReminderServiceTimer(context,false,typeId);

    }
    ReminderTracker reminderTracker;
    /**
     * Hands the urgency flag and type id to a fresh ReminderTracker's setAlarmForService; the
     * service itself does not need to be running.
     */
    public static void startMevoReminderServiceTimer(Context context,boolean isUrgent,int typeId)
    {
        MyLogger.println("1989Start Mevo Reminder Timer");
        ReminderTracker reminderTracker = new ReminderTracker(context);
        reminderTracker.setAlarmForService(isUrgent,typeId);
    }
    /**
     * Shorthand for the urgent variant with type id 1001.
     */
    public static void startMevoReminderServiceTimer(Context context)
    {
        MyLogger.println("1989Start Mevo Reminder Timer");
        startMevoReminderServiceTimer(context, true, 1001);
    }
    private  ReminderStatusChecker reminderStatusChecker;
    /**
     * Scans every running service the ActivityManager reports, with no practical limit on the
     * count. It returns true for the first whose class name equals servicename exactly, so a
     * simple or partial name never matches.
     */
    public static boolean isMyServiceRunning(Context con,String servicename) {
        ActivityManager manager = (ActivityManager) con.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (servicename.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }
    @Override
    public void onDestroy() {
        MyLogger.println("1989 service onDestroy Called = ");
        // Cancelling the timer stops further ticks on its background thread; without this the task
        // would keep running after the service is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
    /**
     * Only when the water preference is on does it consult ReminderStatusChecker and set the title
     * and description. Otherwise it returns false and leaves the description null, as HandleTables
     * cleared it, which suppresses the notification. The water hours are copied from the
     * preference and the time update is written in both cases.
     */
    public boolean checkWaterStatus(ReminderBean reminderBean) {
        boolean showreminder = false;
        Utility.writeReminderLogs("checkWaterStatus==="+preference.getwaterstatus());
        if (preference.getwaterstatus()) {
            showreminder = reminderStatusChecker.getWaterTracker(reminderBean);
            reminderBean.remindertitle = context.getResources().getString(R.string.app_name);
            reminderBean.reminderdescription = context.getResources().getString(com.melsavia.bledemo.R.string.reminder_water);
        }
        reminderBean.waterhours = preference.getwaterhours();
        reminderTracker.updateReminderTIme(reminderBean);
        return showreminder;
    }
    /**
     * Follows the same pattern as checkWaterStatus for green tea. The preference gates only the
     * check and the texts; the hours and the time update are stored either way.
     */
    public boolean checkGreenTeaStatus(ReminderBean reminderBean) {
        boolean showreminder = false;
        MyLogger.println("checkweather<<<<<<<<<==="+preference.getGreenTeastatus()+"=And=="+reminderBean.remindrstatus);
        if (preference.getGreenTeastatus()) {
            showreminder = reminderStatusChecker.getGreenTeaTracker(reminderBean);
            reminderBean.remindertitle = context.getResources().getString(R.string.app_name);
            reminderBean.reminderdescription = context.getResources().getString(com.melsavia.bledemo.R.string.reminder_greentea);
        }
        reminderBean.greenteahours = preference.getgreenTeahours();
        reminderTracker.updateReminderTIme(reminderBean);

        return showreminder;
    }

    /**
     * Follows the same pattern as checkWaterStatus for coffee, gated by the coffee preference,
     * with the hours and the time update always stored.
     */
    public boolean checkCoffeeStatus(ReminderBean reminderBean) {
        boolean showreminder = false;
        MyLogger.println("checkweather<<<<<<<<<==="+preference.getCoffeestatus()+"=And=="+reminderBean.remindrstatus);
        if (preference.getCoffeestatus()) {
            showreminder = reminderStatusChecker.getCoffeeTracker(reminderBean);
            reminderBean.remindertitle = context.getResources().getString(R.string.app_name);
            reminderBean.reminderdescription = context.getResources().getString(com.melsavia.bledemo.R.string.reminder_coffee);
        }
        reminderBean.coffeehours = preference.getCoffeehours();
        reminderTracker.updateReminderTIme(reminderBean);
        return showreminder;
    }

    /**
     * Reports a workout reminder only when the workout preference is on and the stored start time
     * falls on today's day of week. For example, a start on a Tuesday matches every Tuesday
     * whatever the date. Unlike the other checks, it writes no hours and calls no time update.
     */
    public boolean checkWorkoutStatus(ReminderBean reminderBean) {
        boolean showreminder = false;
        Calendar ct = null;
        if (preference.getworkoutstatus()) {
            ct =  Calendar.getInstance();
            ct.setTimeInMillis(reminderBean.starttimemillis);
            int selectedday = ct.get(Calendar.DAY_OF_WEEK);
            int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            if(selectedday == today)
            {
                showreminder = reminderStatusChecker.checkWorkoutStatus(reminderBean);
                reminderBean.remindertitle = context.getResources().getString(R.string.app_name);
                reminderBean.reminderdescription = context.getResources().getString(com.melsavia.bledemo.R.string.reminder_workout);
            }
        }
        return showreminder;
    }
ReminderPreference preference;

    /**
     * Only one Timer is kept. onStartCommand replaces it and onDestroy cancels it and sets the
     * field to null.
     */
    Timer timer;

    /** True when stored falls on a calendar day before now's. */
    private static boolean isEarlierDay(Calendar stored, Calendar now) {
        // Packing the value as year*1000 + day-of-year keeps the order across year ends because
        // DAY_OF_YEAR never exceeds 366. For example, day 365 of year Y gives Y*1000+365, which is
        // below (Y+1)*1000+1 for the first day of the next year.
        return stored.get(Calendar.YEAR) * 1000 + stored.get(Calendar.DAY_OF_YEAR)
                < now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Task that runs on the Timer's own thread, not the main thread. It reads the outer service's
     * fields and replaces its reminderTracker.
     */
    public class MyTimer extends TimerTask {
        /**
         * Class name string passed unchanged to displayNotificationCustom for every notification.
         */
        private String classname = "com.fenririx.appdashboard.DashBoardDemo";

        @Override
        public void run() {

            // One snapshot of the current time is used for the whole tick, so every comparison
            // below sees the same hour, minute and date even if the clock moves on during the run.
            Calendar c = Calendar.getInstance();
            int Currenthour = c.get(Calendar.HOUR_OF_DAY);
            int CurrentMInute = c.get(Calendar.MINUTE);
            int CurrentSecond = c.get(Calendar.SECOND);
            MyLogger.println("147 Mevo Service Time hour is" + Currenthour);
            MyLogger.println("147 Mevo Service Time minute is" + CurrentMInute);
            MyLogger.println("147 Mevo Service Time minute is" + CurrentSecond);
            // Due reminders are fetched before the module refresh below, so this tick works on the
            // rows as they were stored for this hour and minute.
            final ArrayList<ReminderBean> list = reminderTracker.getReminderList(Currenthour, CurrentMInute);
            try {

                // Refreshes the first water row. An empty list makes get(0) throw, and the catch
                // below swallows it so the green tea and coffee steps still run.
                ArrayList<ReminderBean> list1 = reminderTracker.getReminderListByModule(ReminderTracker.WATER);
                ReminderBean reminderBean = list1.get(0);
                if(reminderBean !=null) {
                    Calendar calendar = Calendar.getInstance();
                    if (reminderBean.starttimemillis > 0) {
                        calendar.setTimeInMillis(reminderBean.starttimemillis);
                        int StoreHour = calendar.get(Calendar.HOUR_OF_DAY);
                        int storeMin = calendar.get(Calendar.MINUTE);
                        // An entry from an earlier date always updates; otherwise hour and minute
                        // are compared. Stored 09:30
                        // against now 10:05 updates. Stored 10:05 against now 10:05 does not,
                        // because the minute must be strictly earlier.
                        if (isEarlierDay(calendar, c)
                                || StoreHour < Currenthour || ((StoreHour == Currenthour) && (storeMin < CurrentMInute))) {

                            reminderBean.waterhours = preference.getwaterhours();
                            // The field is replaced with a fresh tracker, so later code in this
                            // tick, including cancelSubModuleReminder, uses this new instance.
                            reminderTracker = new ReminderTracker(getApplicationContext());
                            synchronized (reminderTracker) {
                                reminderTracker.updateReminderTIme(reminderBean);
                            }

                        }
                    } else {
                        // A start time of zero or less means none was stored yet, so the current
                        // moment is written as the start.
                        reminderBean.starttimemillis = calendar.getTimeInMillis();
                        reminderBean.waterhours = preference.getwaterhours();
                        reminderTracker = new ReminderTracker(getApplicationContext());
                        synchronized (reminderTracker) {
                            reminderTracker.updateReminderTIme(reminderBean);
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            try {

                // Green tea refresh with the same rules as the water step. Its own try block keeps
                // a failure here from skipping the coffee step.
                ArrayList<ReminderBean> list1 = reminderTracker.getReminderListByModule(ReminderTracker.GREENTEA);
                ReminderBean reminderBean = list1.get(0);
                if(reminderBean !=null) {
                    Calendar calendar = Calendar.getInstance();
                    if (reminderBean.starttimemillis > 0) {
                        calendar.setTimeInMillis(reminderBean.starttimemillis);
                        int StoreHour = calendar.get(Calendar.HOUR_OF_DAY);
                        int storeMin = calendar.get(Calendar.MINUTE);
                        if (isEarlierDay(calendar, c)
                                || StoreHour < Currenthour || ((StoreHour == Currenthour) && (storeMin < CurrentMInute))) {

                            reminderBean.greenteahours = preference.getgreenTeahours();
                            reminderTracker = new ReminderTracker(getApplicationContext());
                            synchronized (reminderTracker) {
                                reminderTracker.updateReminderTIme(reminderBean);
                            }

                        }
                    } else {
                        reminderBean.starttimemillis = calendar.getTimeInMillis();
                        reminderBean.greenteahours = preference.getgreenTeahours();
                        reminderTracker = new ReminderTracker(getApplicationContext());
                        synchronized (reminderTracker) {
                            reminderTracker.updateReminderTIme(reminderBean);
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            try {
                // Coffee refresh with the same rules as the water step.
                ArrayList<ReminderBean> list1 = reminderTracker.getReminderListByModule(ReminderTracker.COFFEE);
                ReminderBean reminderBean = list1.get(0);
                if(reminderBean !=null) {
                    Calendar calendar = Calendar.getInstance();
                    if (reminderBean.starttimemillis > 0) {
                        calendar.setTimeInMillis(reminderBean.starttimemillis);
                        int StoreHour = calendar.get(Calendar.HOUR_OF_DAY);
                        int storeMin = calendar.get(Calendar.MINUTE);
                        if (isEarlierDay(calendar, c)
                                || StoreHour < Currenthour || ((StoreHour == Currenthour) && (storeMin < CurrentMInute))) {

                            reminderBean.coffeehours = preference.getCoffeehours();
                            reminderTracker = new ReminderTracker(getApplicationContext());
                            synchronized (reminderTracker) {
                                reminderTracker.updateReminderTIme(reminderBean);
                            }

                        }
                    } else {
                        reminderBean.starttimemillis = calendar.getTimeInMillis();
                        reminderBean.coffeehours = preference.getCoffeehours();
                        reminderTracker = new ReminderTracker(getApplicationContext());
                        synchronized (reminderTracker) {
                            reminderTracker.updateReminderTIme(reminderBean);
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            MyLogger.println("<<<<< arraylist size  = " + list.size());
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // Rebuilds starttimemillis from the stored hour, minute and start date;
                    // seconds and milliseconds keep their current values. The stored month goes
                    // straight into Calendar.MONTH, so it is treated as 0-based, like Calendar's.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, list.get(i).reminderhour);
                    calendar.set(Calendar.MINUTE, list.get(i).reminderminute);
                    calendar.set(Calendar.DAY_OF_MONTH, list.get(i).reminderstartday);
                    calendar.set(Calendar.MONTH, list.get(i).reminderstartmonth);
                    calendar.set(Calendar.YEAR, list.get(i).reminderstartyear);
                    list.get(i).starttimemillis = calendar.getTimeInMillis();

                    boolean isWeekly = false;
                    // Daily and weekly reminders, matched case-insensitively, skip every date
                    // check and are filtered only by the weekday mask.
                    if (list.get(i).reminder_isrepeat.equalsIgnoreCase("daily")||list.get(i).reminder_isrepeat.equalsIgnoreCase("weekly")) {
                        String weeklyvalues=list.get(i).reminderdays;
                        // reminderdays is a mask in which a '1' at index i selects DAY_OF_WEEK
                        // i+1, and Calendar counts Sunday as 1. For example, "0100000" fires only
                        // on Mondays. The value "NA" means no mask, so the reminder fires every
                        // day.
                        if(!weeklyvalues.equalsIgnoreCase("NA")) {
                            for (int index = 0; index < weeklyvalues.length(); index++) {
                                if (weeklyvalues.charAt(index) == '1') // if selected
                                {
                                    int present = c.get(Calendar.DAY_OF_WEEK);
                                    int pos = index + 1;
                                    if (present == pos)// Is seletced today
                                    {
                                        isWeekly = true;
                                        break;
                                    }
                                }
                            }
                            if (isWeekly) {
                                HandleTables(list.get(i));
                            }
                        }
                        else
                        {
                            HandleTables(list.get(i));
                        }
                    } else {

                        String weeklyvalues=list.get(i).reminderdays;
                        // Non-repeating reminders with an end day and end year above zero use a
                        // start-to-end date window; the others are treated as single-day
                        // reminders.
                        if(list.get(i).reminderendday > 0 && list.get(i).reminderendyear>0) {

                                boolean isInRange = false;
                            // dates compared as yyyyMMdd numbers
                            int todayValue = c.get(Calendar.YEAR) * 10000 + c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH);
                            // Months stay 0-based on both sides, so the order still holds. For
                            // example, a start at month index 2, day 5 and an end at month index
                            // 3, day 1 of year Y give Y*10000+205 and Y*10000+301. Today at month
                            // index 2, day 20 gives Y*10000+220, which is inside the window.
                            int startValue = list.get(i).reminderstartyear * 10000 + list.get(i).reminderstartmonth * 100 + list.get(i).reminderstartday;
                            int endValue = list.get(i).reminderendyear * 10000 + list.get(i).reminderendmonth * 100 + list.get(i).reminderendday;
                            // Both ends of the window are inclusive. Before the start date nothing
                            // happens and the reminder is kept.
                            if(startValue <= todayValue && endValue >= todayValue)
                            {
                                isInRange = true;
                            }
                            if(isInRange) {


                                boolean isShow=false ;
                                // Inside the window the same weekday mask applies as for repeating
                                // reminders.
                                if(!weeklyvalues.equalsIgnoreCase("NA")) {
                                    for (int index = 0; index < weeklyvalues.length(); index++) {
                                        if (weeklyvalues.charAt(index) == '1') // if selected
                                        {
                                            int present = c.get(Calendar.DAY_OF_WEEK);
                                            int pos = index + 1;
                                            if (present == pos)// Is seletced today
                                            {
                                                isShow = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (isShow) {
                                        HandleTables(list.get(i));
                                    }
                                }
                                else
                                {
                                    HandleTables(list.get(i));
                                }

                            }
                            else if (endValue < todayValue)
                            {
                                // After the end of the range, the
                                // sub-module reminder is cancelled.
                                reminderTracker.cancelSubModuleReminder(list.get(i).remindermodtype,list.get(i).remindersubmodtype);
                            }

                        }
                        else {
                                // Without an end date the reminder fires only when its start date
                                // is today; on any other day it is left untouched.
                                if ((list.get(i).reminderstartday == c.get(Calendar.DAY_OF_MONTH)) && (list.get(i).reminderstartmonth == c.get(Calendar.MONTH)) && (list.get(i).reminderstartyear == c.get(Calendar.YEAR))) {
                                    if(!weeklyvalues.equalsIgnoreCase("NA")) {
                                        boolean isShow = false;
                                        for (int index = 0; index < weeklyvalues.length(); index++) {
                                            if (weeklyvalues.charAt(index) == '1') // if selected
                                            {
                                                int present = c.get(Calendar.DAY_OF_WEEK);
                                                int pos = index + 1;
                                                if (present == pos)// Is seletced today
                                                {
                                                    isShow = true;
                                                    break;
                                                }
                                            }
                                        }
                                        if (isShow) {
                                            HandleTables(list.get(i));

                                        }
                                    }
                                    else
                                    {
                                        HandleTables(list.get(i));

                                    }
                                    // Once the start-date minute is reached, the sub-module
                                    // reminder is cancelled even if the weekday mask did not
                                    // match, so it cannot fire again.
                                    reminderTracker.cancelSubModuleReminder(list.get(i).remindermodtype,list.get(i).remindersubmodtype);

                                }
                        }
                    }
                }
            }
        }


        /**
         * reminderBean is the argument itself, so every change lands in the caller's list entry.
         * The description is cleared first so that only a check method whose module preference is
         * on puts it back. With the preference off, no notification is shown, yet the hours and
         * the time update are still stored.
         */
        public void HandleTables(ReminderBean reminderBean1) {
            ReminderBean reminderBean = reminderBean1;
            reminderBean.reminderdescription = null;
            // Fetches the preference if the field is still null.
            if(preference == null)
            {
                preference = ReminderPreference.getInstance(getApplicationContext());
            }
            MyLogger.println("366 on table id " + reminderBean.remindermodtype + "=====status=" + reminderBean.remindrstatus);
            boolean remindenable = false;
            // Only water, green tea and coffee types are dispatched; any other module type leaves
            // remindenable false and shows nothing.
            switch (reminderBean.remindermodtype) {
                case ReminderTracker.WATER:
                    remindenable =  checkWaterStatus(reminderBean);
                    break;
                case ReminderTracker.GREENTEA:
                    remindenable = checkGreenTeaStatus(reminderBean);

                    break;
                case ReminderTracker.COFFEE:
                    remindenable = checkCoffeeStatus(reminderBean);
                    break;

                default:
                    break;
            }
            // Both conditions are needed: the check must approve the reminder, and it must have
            // set a description.
            if (remindenable && reminderBean.reminderdescription != null) {

                ReminderNotification notification = new ReminderNotification(getApplicationContext());
                notification.displayNotificationCustom(reminderBean, classname);

            }
        }


        /**
         * Converts a 24-hour time to 12-hour text with no space before the suffix. For example,
         * 0:05 gives "12:05AM", 12:00 gives "12:00PM" and 13:30 gives "1:30PM". Minutes below 10
         * get a leading zero; hours are not padded.
         */
        private String setTimeFormat(int hours, int min) {
            String finalTime = null;
            String ampm = null;
            if (hours > 11) {
                ampm = "PM";
                if (!(hours == 12)) {
                    hours = hours - 12;
                }
            } else {
                if (hours == 0) {
                    hours = 12;
                }
                ampm = "AM";
            }

            if (min < 10) {
                finalTime = hours + ":0" + min + ampm;
            } else {
                finalTime = hours + ":" + min + ampm;
            }
            return finalTime;
        }


    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }

    public void showDialogWindow(final ReminderBean bean)
    {

    }

}
