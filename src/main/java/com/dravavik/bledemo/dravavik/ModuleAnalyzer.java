/*
 * Reads the stored band, phone pedometer, vital-sign, sleep and drink records and turns them into
 * labelled chart lists for a day, a week, a month or a year, plus week-grouped history lists. The
 * older methods each walk a Calendar from startingTime, take second-based ranges from
 * getInitialTime and add up the string fields of BandDaoImpl rows; the weekly ones also count
 * logged days through the shared totalDaysLogged field, which each week resets to 0. The newer
 * public wrappers only choose a period kind and a source code and pass them to series, keyValues
 * or activityList. Those three share slots, which cuts the period into touching millisecond ranges
 * with labels, and value, which reads one source over one range from its DAO or from a direct SQL
 * sum. DAOs are built from mContext on each call, so destroy, which drops it, has to come after
 * the last call.
 */
package com.dravavik.bledemo.dravavik;

import android.content.Context;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.checkgoogle_fit.common.GoogleFitEntity;
import com.checkgoogle_fit.common.GoogleFit_Api;
import com.dravavik.bledemo.bp.AppHalfHourBpData;
import com.dravavik.dao.BandBloodOxygenModel;
import com.dravavik.dao.BandHeartDaoImpl;
import com.dravavik.dao.BandHeartEntity;
import com.dravavik.dao.DaoHandler;
import com.dravavik.dao.HealthDataKeyValue;
import com.dravavik.dao.SyenrgyBandTemperature;
import com.dravavik.dao.TemeratureModel;
import com.google.gson.Gson;
import com.dravavik.autosteps.AutoStepsEntity;
import com.dravavik.autosteps.AutoStepsImpl;
import com.dravavik.dao.BandDaoImpl;
import com.dravavik.dao.BandSleepDaoImpl;
import com.dravavik.dao.BandSleepEntity;
import com.dravavik.dao.BandSyncDataEntity;
import com.dravavik.coffee.CoffeeDaoWithTimeImle;
import com.dravavik.greentea.GreenTeaDaoWithTimeImple;
import com.dravavik.water.WaterDaoWithTimeImpl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

/**
 * Builds chart-ready key/value lists from the band data stored on the device, by day, week, month
 * and week-grouped history.
 */
public class ModuleAnalyzer {
    /**
     * Running count shared by the weekly methods. Each week's loop fills it, copies it into its
     * entry and then sets it back to 0, so no count carries over between weeks or calls.
     */
    int totalDaysLogged = 0;
    /**
     * The context every DAO in this class is built from, read again on each call; destroy sets it
     * to null.
     */
    Context mContext;
    /**
     * Saved settings, created once in the constructor and read only by isAutoConnected.
     */
    AppSharedData appSharedData;

    /**
     * The context is kept for the DAOs, which are created anew on each call.
     */
    public ModuleAnalyzer(Context mContext) {
        this.mContext = mContext;
        appSharedData = new AppSharedData(mContext);
    }

    /**
     * Module names taken as the selector of getAllDataWeekly.
     */
    public enum ModuleAnalyze {
        Calories, Tracker, Steps, Workout, MealPlan, WeightTracker, GreenTea, AutoSteps,
        BandSteps, BandCalories, BandDistance, RunTotalDistance, BurnCalories, TotalNoRuns,TotalNoofRuns, Heart, Coffee
    }

    public ArrayList<AnalyzeEntity> getAllDataWeekly(ModuleAnalyze module) {

        switch (module) {
            case Calories:
                break;

            case Tracker:
                break;

            case Steps:
                break;

            case Workout:
                break;

            case MealPlan:
                break;

            case WeightTracker:
                break;

            case GreenTea:
                break;
        }

        return null;
    }

    /**
     * Returns every sleep log the DAO holds, with no date filter.
     */
    public ArrayList<BandSleepEntity> getAllWristSleeps() {
        BandSleepDaoImpl calorieDB = new BandSleepDaoImpl(mContext);
        ArrayList<BandSleepEntity> caloriesList = new ArrayList<>();
        caloriesList = calorieDB.getAllSleepLogs();
        return caloriesList;
    }

    /**
     * Steps for the seven days of the calendar week that holds startingTime, one entry per day
     * keyed dd/MM, with 0 for a day that has no row or no steps.
     */
    public ArrayList<AnalyzeEntity> getAllWristStepsDaily(long startingTime) {
        BandDaoImpl calorieDB = new BandDaoImpl(mContext);
        ArrayList<AnalyzeEntity> caloriesList = new ArrayList<>();
        AnalyzeEntity analyzeEntity;
        long[] dateTime;
        System.out.println("<<<< getting data of band by date initial : " + startingTime);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startingTime);
        // Setting DAY_OF_WEEK keeps the current week and moves to its first day under the default
        // locale (Sunday or Monday, depending on locale). The seven entries that follow are
        // therefore one calendar week, not seven days from startingTime.
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        for (int i = 1; i <= 7; i++) {
            analyzeEntity = new AnalyzeEntity();
            System.out.println("<<<< getting data of band by date 0000 : " + cal.getTimeInMillis());
            // The day's query range is built by getInitialTime from cal's current time, while the
            // key below is formatted from cal itself, not from that range.
            dateTime = MevoCalendar2.getInitialTime(cal.getTimeInMillis(), 1, 0, "Graph");
            System.out.println("<<<< getting data of band by date 1111 : " + dateTime[0]);
            // SimpleDateFormat uses the default locale and time zone, and a new formatter is made
            // for each day.
            analyzeEntity.setKey(new SimpleDateFormat("dd/MM").format(cal.getTimeInMillis()));
            BandSyncDataEntity calorie = calorieDB.getWristDetailByDate(dateTime);
            float totalCalories = 0;
            // A missing row or null steps leaves the value at 0, and the day is still listed, so
            // the result always has exactly 7 entries. A present value must be a whole-number
            // string, because Integer.parseInt throws on "12.5" or "".
            if (calorie != null && calorie.getSteps() != null) {
                totalCalories = Integer.parseInt(calorie.getSteps());
            }
            analyzeEntity.setValue(totalCalories);
            caloriesList.add(analyzeEntity);
            // Moving by DAY_OF_MONTH rolls over month and year ends, so a week that starts on
            // 29/12 runs on into January.
            cal.add(Calendar.DAY_OF_MONTH, 1);

        }
        return caloriesList;
    }

    /**
     * The same week walk as getAllWristStepsDaily, but it returns only the days that have steps
     * and keys them dd/MM/yyyy; the history lists further down call it once for each stored week.
     */
    public ArrayList<AnalyzeEntity> getAllWristStepsDailyHistory(long startingTime) {
        BandDaoImpl calorieDB = new BandDaoImpl(mContext);
        ArrayList<AnalyzeEntity> caloriesList = new ArrayList<>();
        AnalyzeEntity analyzeEntity;
        long[] dateTime;
        System.out.println("<<<< getting data of band by date initial : " + startingTime);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startingTime);
        // As in the daily list, the walk starts on the locale's first day of the week that holds
        // startingTime.
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        for (int i = 1; i <= 7; i++) {
            analyzeEntity = new AnalyzeEntity();
            System.out.println("<<<< getting data of band by date 0000 : " + cal.getTimeInMillis());
            dateTime = MevoCalendar2.getInitialTime(cal.getTimeInMillis(), 1, 0, "Graph");
            System.out.println("<<<< getting data of band by date 1111 : " + dateTime[0]);
            analyzeEntity.setKey(new SimpleDateFormat("dd/MM/yyyy").format(cal.getTimeInMillis()));
            // One row is fetched per day, and the day's value is that row's steps field alone.
            BandSyncDataEntity calorie = calorieDB.getWristDetailByDate(dateTime);
            // The cast drops the fraction, so only days with at least 1 step pass the check below.
            // The result can hold anywhere from 0 to 7 entries, keyed with the year.
            int asteps = (calorie != null && calorie.getSteps() != null) ? (int) Float.parseFloat(calorie.getSteps()) : 0;
            if (asteps!=0) {
                float totalCalories = 0;
                if (calorie != null && calorie.getSteps() != null) {
                    // This parse runs only after parseFloat accepted the string, but
                    // Integer.parseInt still needs an integer form: "250" works, "250.0" throws.
                    totalCalories = Integer.parseInt(calorie.getSteps());
                }
                analyzeEntity.setValue(totalCalories);
                caloriesList.add(analyzeEntity);
            }
            cal.add(Calendar.DAY_OF_MONTH, 1);

        }
        return caloriesList;
    }


    /**
     * One query for the whole range that getInitialTime builds from startingTime. Unlike the step
     * methods, nothing is split per day and no entries are added for days without sleep.
     */
    public ArrayList<BandSleepEntity> getAllWristSleepsDaily(long startingTime) {
        BandSleepDaoImpl calorieDB = new BandSleepDaoImpl(mContext);
        ArrayList<BandSleepEntity> caloriesList = new ArrayList<>();
        long[] dateTime;
        System.out.println("<<<< getting data of band by date initial : " + startingTime);
        dateTime = MevoCalendar2.getInitialTime(startingTime, 13, 0, "Graph");
        System.out.println("<<<< getting data of band by date 1111 : " + dateTime[0]);
        caloriesList = calorieDB.getSleepDataByDate(dateTime);
        return caloriesList;
    }

    /**
     * Distance for the seven days of startingTime's week, keyed dd/MM, one entry per day with 0
     * when the row or its distance field is missing.
     */
    public ArrayList<AnalyzeEntity> getAllWristDistanceDaily(long startingTime) {
        BandDaoImpl calorieDB = new BandDaoImpl(mContext);
        ArrayList<AnalyzeEntity> caloriesList = new ArrayList<>();
        AnalyzeEntity analyzeEntity;
        long[] dateTime;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startingTime);
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        for (int i = 1; i <= 7; i++) {
            analyzeEntity = new AnalyzeEntity();
            dateTime = MevoCalendar2.getInitialTime(cal.getTimeInMillis(), 1, 0, "Graph");
            analyzeEntity.setKey(new SimpleDateFormat("dd/MM").format(cal.getTimeInMillis()));
            BandSyncDataEntity calorie = calorieDB.getWristDetailByDate(dateTime);
            float totalCalories = 0;
            if (calorie != null && calorie.getDistance() != null) {
                // Distance is parsed as a float, so "1.25" stays 1.25, unlike the integer parse
                // used by the step and calorie lists.
                totalCalories = Float.parseFloat(calorie.getDistance());
            }
            analyzeEntity.setValue(totalCalories);
            caloriesList.add(analyzeEntity);
            cal.add(Calendar.DAY_OF_MONTH, 1);

        }
        return caloriesList;
    }

    /**
     * Week history for distance: a day is kept only when its distance truncates to at least 1, and
     * keys carry the year.
     */
    public ArrayList<AnalyzeEntity> getAllWristDistanceDailyHistory(long startingTime) {
        BandDaoImpl calorieDB = new BandDaoImpl(mContext);
        ArrayList<AnalyzeEntity> caloriesList = new ArrayList<>();
        AnalyzeEntity analyzeEntity;
        long[] dateTime;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startingTime);
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        for (int i = 1; i <= 7; i++) {
            analyzeEntity = new AnalyzeEntity();
            dateTime = MevoCalendar2.getInitialTime(cal.getTimeInMillis(), 1, 0, "Graph");
            analyzeEntity.setKey(new SimpleDateFormat("dd/MM/yyyy").format(cal.getTimeInMillis()));
            BandSyncDataEntity calorie = calorieDB.getWristDetailByDate(dateTime);
            // The cast truncates, so a day whose stored distance is "0.4" becomes 0 and is left
            // out of the history.
            int adistance = (calorie != null && calorie.getDistance() != null) ? (int) Float.parseFloat(calorie.getDistance()) : 0;
            if (adistance!=0) {
                float totalCalories = 0;
                if (calorie != null && calorie.getDistance() != null) {
                    // The value keeps its fraction; only the skip check above uses the truncated
                    // number.
                    totalCalories = Float.parseFloat(calorie.getDistance());
                }
                analyzeEntity.setValue(totalCalories);
                caloriesList.add(analyzeEntity);
            }
            cal.add(Calendar.DAY_OF_MONTH, 1);

        }
        return caloriesList;
    }

    /**
     * Calories for the seven days of startingTime's week, keyed dd/MM, with 0 when the row or its
     * calories field is missing.
     */
    public ArrayList<AnalyzeEntity> getAllWristCaloriesDaily(long startingTime) {
        BandDaoImpl calorieDB = new BandDaoImpl(mContext);
        ArrayList<AnalyzeEntity> caloriesList = new ArrayList<>();
        AnalyzeEntity analyzeEntity;
        long[] dateTime;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startingTime);
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        for (int i = 1; i <= 7; i++) {
            analyzeEntity = new AnalyzeEntity();
            dateTime = MevoCalendar2.getInitialTime(cal.getTimeInMillis(), 1, 0, "Graph");
            analyzeEntity.setKey(new SimpleDateFormat("dd/MM").format(cal.getTimeInMillis()));
            BandSyncDataEntity calorie = calorieDB.getWristDetailByDate(dateTime);
            float totalCalories = 0;
            if (calorie != null && calorie.getCalories() != null) {
                // Integer.parseInt needs a whole-number string here; a value such as "120.5"
                // throws and the exception leaves the method.
                totalCalories = Integer.parseInt(calorie.getCalories());
            }
            analyzeEntity.setValue(totalCalories);
            caloriesList.add(analyzeEntity);
            cal.add(Calendar.DAY_OF_MONTH, 1);

        }
        return caloriesList;
    }

    /**
     * Week history for calories, keyed dd/MM/yyyy, listing only the days that pass the truncated
     * check.
     */
    public ArrayList<AnalyzeEntity> getAllWristCaloriesDailyHistory(long startingTime) {
        BandDaoImpl calorieDB = new BandDaoImpl(mContext);
        ArrayList<AnalyzeEntity> caloriesList = new ArrayList<>();
        AnalyzeEntity analyzeEntity;
        long[] dateTime;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startingTime);
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        for (int i = 1; i <= 7; i++) {
            analyzeEntity = new AnalyzeEntity();
            dateTime = MevoCalendar2.getInitialTime(cal.getTimeInMillis(), 1, 0, "Graph");
            analyzeEntity.setKey(new SimpleDateFormat("dd/MM/yyyy").format(cal.getTimeInMillis()));
            BandSyncDataEntity calorie = calorieDB.getWristDetailByDate(dateTime);
            // parseFloat runs before the check on the next line, so a calories string that is not
            // a number throws here, before any entry for the day is made.
            int acalories = (calorie != null && calorie.getCalories() != null) ? (int) Float.parseFloat(calorie.getCalories()) : 0;
            // Days whose calories truncate to 0 are left out. A kept day shows the full stored
            // value, e.g. "120.7" passes the check as 120 and is stored as 120.7.
            if(acalories!=0) {
                float totalCalories = 0;
                if (calorie != null && calorie.getCalories() != null && !calorie.getCalories().equals("")) {
                    totalCalories = Float.parseFloat(calorie.getCalories());
                }
                analyzeEntity.setValue(totalCalories);
                caloriesList.add(analyzeEntity);
            }
            cal.add(Calendar.DAY_OF_MONTH, 1);

        }
        return caloriesList;
    }

    /**
     * Four entries, Week1 to Week4, one per week range that getInitialTime builds from
     * startingTime with index i; each value is the summed calories of that range and each
     * totalDaysLogged is the count of its days whose rows add up to more than 0.
     */
    public ArrayList<AnalyzeEntity> getAllWristCaloriesWeekly(long startingTime) {
        BandDaoImpl calorieDB = new BandDaoImpl(mContext);
        ArrayList<AnalyzeEntity> caloriesList = new ArrayList<>();
        AnalyzeEntity analyzeEntity;
        long[] dateTime;
        // max stays 7 for weeks 1 to 3 and is replaced only once, when i reaches 4.
        int max = 7;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startingTime);
        for (int i = 1; i <= 4; i++) {
            analyzeEntity = new AnalyzeEntity();
            // cal is never moved, so the four week ranges differ only through the index i passed
            // here.
            dateTime = MevoCalendar2.getInitialTime(cal.getTimeInMillis(), 3, i, "Graph");
            analyzeEntity.setKey("Week" + i);
            // Rows for the whole week range; their sum becomes the week value below. The
            // day-by-day loop only decides how many days count as logged.
            ArrayList<BandSyncDataEntity> calorieList = calorieDB.getBandEntityList(dateTime);

            MyLogger.println("<<<< calories list detail : " + calorieList.toString());
            // cal1 walks day by day from the week's start for the logged-day count and leaves
            // dateTime untouched.
            Calendar cal1 = Calendar.getInstance();
            // The range start is multiplied by 1000 before it is used as milliseconds, so
            // dateTime[0] is handled as seconds here.
            cal1.setTimeInMillis(dateTime[0] * 1000);
            if (i == 4) {
                // getActualMaximum(DATE) is the length of this month, so the fourth week scans
                // day 22 to the month's last day (10 days in a 31-day month), while weeks 1 to 3
                // scan 7.
                max = cal1.getActualMaximum(Calendar.DATE) - 21;
            }
            for (int in = 1; in <= max; in++) {

                long[] todays = MevoCalendar2.getInitialTime(cal1.getTimeInMillis(), 1, 0, "Graph");
                // One query per day, so a week costs up to 11 queries: one for the range and up to
                // 10 for the days.
                ArrayList<BandSyncDataEntity> dayWiseList = calorieDB.getBandEntityList(todays);
                MyLogger.println("<<<< calories list detail : " + todays[0] + " ==== " + todays[1] + " ==== " + dayWiseList.toString());
                float todaysTotalCalories = 0;
                for (BandSyncDataEntity calories : dayWiseList) {

                    todaysTotalCalories += Integer.parseInt(calories.getCalories());
                }
                // A day counts as logged when its rows add up to more than 0. Each row must hold
                // an integer calories string, or parseInt throws and the whole method fails.
                if (todaysTotalCalories > 0) {
                    totalDaysLogged++;
                }
                cal1.add(Calendar.DAY_OF_MONTH, 1);
            }
            // Copied before the reset on the next line, so each week entry carries only its own
            // logged-day count.
            analyzeEntity.setTotalDaysLogged(totalDaysLogged);
            totalDaysLogged = 0;
            float totalCalories = 0;
            for (BandSyncDataEntity calories : calorieList) {
                // The week value is summed from calorieList, the range query made before the day
                // loop, not from the per-day totals, so value and count come from separate
                // queries.
                totalCalories += Integer.parseInt(calories.getCalories());
            }
            analyzeEntity.setValue(totalCalories);
            caloriesList.add(analyzeEntity);

        }
        return caloriesList;
    }


    /**
     * Twelve entries of summed steps, one per month range that getInitialTime builds with index i,
     * each labelled with an upper-case month name.
     */
    public ArrayList<AnalyzeEntity> getAllWristStepsYearly(long startingTime) {
        BandDaoImpl pedoDB = new BandDaoImpl(mContext);
        ArrayList<AnalyzeEntity> caloriesList = new ArrayList<>();
        AnalyzeEntity analyzeEntity;
        long[] dateTime;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startingTime);
        // Twelve entries, one per month index i. The range for each comes from getInitialTime with
        // i, not from cal.
        for (int i = 0; i < 12; i++) {
            analyzeEntity = new AnalyzeEntity();
            dateTime = MevoCalendar2.getInitialTime(cal.getTimeInMillis(), 12, i, "Graph");
            // Month label comes from the range start in the default locale, upper-cased, e.g.
            // "JAN" in English.
            analyzeEntity.setKey(new SimpleDateFormat("MMM").format(dateTime[0] * 1000).toUpperCase());
            MyLogger.println("Value off is = " + dateTime[0]);
            // All rows in the month's range are summed; a month with no rows gives 0.
            ArrayList<BandSyncDataEntity> calorieList = pedoDB.getBandEntityList(dateTime);
            float totalCalories = 0;
            for (BandSyncDataEntity calories : calorieList) {
                // Every row in the month must hold an integer steps string; one null or fractional
                // value makes parseInt throw.
                totalCalories += Integer.parseInt(calories.getSteps());
            }
            analyzeEntity.setValue(totalCalories);
            caloriesList.add(analyzeEntity);
            cal.add(Calendar.DAY_OF_MONTH, 1);

        }
        return caloriesList;
    }

    /**
     * Twelve months of summed distance, parsed as floats, in the same shape as
     * getAllWristStepsYearly.
     */
    public ArrayList<AnalyzeEntity> getAllWristDistanceYearly(long startingTime) {
        BandDaoImpl pedoDB = new BandDaoImpl(mContext);
        ArrayList<AnalyzeEntity> caloriesList = new ArrayList<>();
        AnalyzeEntity analyzeEntity;
        long[] dateTime;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startingTime);
        for (int i = 0; i < 12; i++) {
            analyzeEntity = new AnalyzeEntity();
            dateTime = MevoCalendar2.getInitialTime(cal.getTimeInMillis(), 12, i, "Graph");
            analyzeEntity.setKey(new SimpleDateFormat("MMM").format(dateTime[0] * 1000).toUpperCase());
            MyLogger.println("Value off is = " + dateTime[0]);
            ArrayList<BandSyncDataEntity> calorieList = pedoDB.getBandEntityList(dateTime);
            float totalCalories = 0;
            for (BandSyncDataEntity calories : calorieList) {
                // Distances are summed as floats, so fractional values such as "1.25" are accepted
                // here.
                totalCalories += Float.parseFloat(calories.getDistance());
            }
            analyzeEntity.setValue(totalCalories);
            caloriesList.add(analyzeEntity);
            cal.add(Calendar.DAY_OF_MONTH, 1);

        }
        return caloriesList;
    }

    /**
     * Twelve months of summed calories, in the same shape as the step and distance yearly lists.
     */
    public ArrayList<AnalyzeEntity> getAllWristCaloriesYearly(long startingTime) {
        BandDaoImpl pedoDB = new BandDaoImpl(mContext);
        ArrayList<AnalyzeEntity> caloriesList = new ArrayList<>();
        AnalyzeEntity analyzeEntity;
        long[] dateTime;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startingTime);
        for (int i = 0; i < 12; i++) {
            analyzeEntity = new AnalyzeEntity();
            dateTime = MevoCalendar2.getInitialTime(cal.getTimeInMillis(), 12, i, "Graph");
            analyzeEntity.setKey(new SimpleDateFormat("MMM").format(dateTime[0] * 1000).toUpperCase());
            MyLogger.println("Value off is = " + dateTime[0]);
            ArrayList<BandSyncDataEntity> calorieList = pedoDB.getBandEntityList(dateTime);
            float totalCalories = 0;
            for (BandSyncDataEntity calories : calorieList) {
                // Each row needs a whole-number calories string; Integer.parseInt throws on a
                // fractional or null value and the exception leaves the method.
                totalCalories += Integer.parseInt(calories.getCalories());
            }
            analyzeEntity.setValue(totalCalories);
            caloriesList.add(analyzeEntity);
            cal.add(Calendar.DAY_OF_MONTH, 1);

        }
        return caloriesList;
    }


    /**
     * Week1 to Week4 of summed steps, each with its count of days whose step rows add up to more
     * than 0, built the same way as getAllWristCaloriesWeekly.
     */
    public ArrayList<AnalyzeEntity> getAllWristStepsWeekly(long startingTime) {
        BandDaoImpl calorieDB = new BandDaoImpl(mContext);
        ArrayList<AnalyzeEntity> caloriesList = new ArrayList<>();
        AnalyzeEntity analyzeEntity;
        long[] dateTime;
        int max = 7;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startingTime);

        for (int i = 1; i <= 4; i++) {
            analyzeEntity = new AnalyzeEntity();
            dateTime = MevoCalendar2.getInitialTime(cal.getTimeInMillis(), 3, i, "Graph");
            analyzeEntity.setKey("Week" + i);
            ArrayList<BandSyncDataEntity> calorieList = calorieDB.getBandEntityList(dateTime);

            MyLogger.println("<<<< calories list detail : " + calorieList.toString());
            Calendar cal1 = Calendar.getInstance();
            cal1.setTimeInMillis(dateTime[0] * 1000);
            if (i == 4) {
                // Same rule as the calories count: the fourth week scans day 22 to the month's
                // last day.
                max = cal1.getActualMaximum(Calendar.DATE) - 21;
            }
            for (int in = 1; in <= max; in++) {

                long[] todays = MevoCalendar2.getInitialTime(cal1.getTimeInMillis(), 1, 0, "Graph");
                ArrayList<BandSyncDataEntity> dayWiseList = calorieDB.getBandEntityList(todays);
                MyLogger.println("<<<< calories list detail : " + todays[0] + " ==== " + todays[1] + " ==== " + dayWiseList.toString());
                float todaysTotalCalories = 0;
                for (BandSyncDataEntity calories : dayWiseList) {

                    todaysTotalCalories += Integer.parseInt(calories.getSteps());
                }
                // Logged means the day's step rows total more than 0.
                if (todaysTotalCalories > 0) {
                    totalDaysLogged++;
                }
                cal1.add(Calendar.DAY_OF_MONTH, 1);
            }
            analyzeEntity.setTotalDaysLogged(totalDaysLogged);
            // Reset right after the copy, so the next week's count starts from 0.
            totalDaysLogged = 0;
            float totalCalories = 0;
            for (BandSyncDataEntity calories : calorieList) {
                totalCalories += Integer.parseInt(calories.getSteps());
            }
            analyzeEntity.setValue(totalCalories);
            caloriesList.add(analyzeEntity);

        }
        return caloriesList;
    }

    /**
     * Week1 to Week4 of summed distance with logged-day counts, in the same shape as the steps and
     * calories weekly lists.
     */
    public ArrayList<AnalyzeEntity> getAllWristDistanceWeekly(long startingTime) {
        BandDaoImpl calorieDB = new BandDaoImpl(mContext);
        ArrayList<AnalyzeEntity> caloriesList = new ArrayList<>();
        AnalyzeEntity analyzeEntity;
        long[] dateTime;
        int max = 7;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startingTime);

        for (int i = 1; i <= 4; i++) {
            analyzeEntity = new AnalyzeEntity();
            dateTime = MevoCalendar2.getInitialTime(cal.getTimeInMillis(), 3, i, "Graph");
            analyzeEntity.setKey("Week" + i);
            ArrayList<BandSyncDataEntity> calorieList = calorieDB.getBandEntityList(dateTime);

            MyLogger.println("<<<< calories list detail : " + calorieList.toString());
            Calendar cal1 = Calendar.getInstance();
            cal1.setTimeInMillis(dateTime[0] * 1000);
            if (i == 4) {
                // Same rule again: weeks 1 to 3 scan 7 days and week 4 scans day 22 to the
                // month's last day.
                max = cal1.getActualMaximum(Calendar.DATE) - 21;
            }
            for (int in = 1; in <= max; in++) {

                long[] todays = MevoCalendar2.getInitialTime(cal1.getTimeInMillis(), 1, 0, "Graph");
                ArrayList<BandSyncDataEntity> dayWiseList = calorieDB.getBandEntityList(todays);
                MyLogger.println("<<<< calories list detail : " + todays[0] + " ==== " + todays[1] + " ==== " + dayWiseList.toString());
                float todaysTotalCalories = 0;
                for (BandSyncDataEntity calories : dayWiseList) {

                    todaysTotalCalories += Float.parseFloat(calories.getDistance());
                }
                // Distance rows are summed as floats, so a day with "0.2" still counts as logged
                // here, unlike the truncating check in the history method.
                if (todaysTotalCalories > 0) {
                    totalDaysLogged++;
                }
                cal1.add(Calendar.DAY_OF_MONTH, 1);
            }
            analyzeEntity.setTotalDaysLogged(totalDaysLogged);
            totalDaysLogged = 0;
            float totalCalories = 0;
            for (BandSyncDataEntity calories : calorieList) {
                // The week value keeps fractions, so ten rows of "0.5" give 5.0.
                totalCalories += Float.parseFloat(calories.getDistance());
            }
            analyzeEntity.setValue(totalCalories);
            caloriesList.add(analyzeEntity);

        }
        return caloriesList;
    }

    /**
     * One group per week start stored by the DAO. The starts come from a HashSet, so the groups
     * are returned in no defined order.
     */
    public ArrayList<ExpandableAnalyzeEntity> getAllWristStepsLogsWithDefault() {
        ArrayList<ExpandableAnalyzeEntity> expandableCalorieList = new ArrayList<>();
        BandDaoImpl calorieDB = new BandDaoImpl(mContext);
        // Each stored week start is used as milliseconds, both as startingTime for the history
        // method and as the first date of the group's label.
        HashSet<Long> initialDates = calorieDB.getAllInitialCalWeeks();
        for (Long currentWeek : initialDates) {
            System.out.println("<<<< currentWeek time in milis : " + currentWeek);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(currentWeek);
            ExpandableAnalyzeEntity current = new ExpandableAnalyzeEntity();
            // A week may carry an empty list when none of its days has steps.
            current.setData(getAllWristStepsDailyHistory(currentWeek));
            // The label starts at currentWeek itself, while the data method moves to the locale's
            // first day of that week.
            String fistDate = new SimpleDateFormat("dd/MM/yyyy").format(cal.getTimeInMillis());
            // Adding 6 gives a seven-day label, formatted as "dd/MM/yyyy-dd/MM/yyyy".
            cal.add(Calendar.DAY_OF_MONTH, 6);
            String lastDate = new SimpleDateFormat("dd/MM/yyyy").format(cal.getTimeInMillis());
            current.setDates(fistDate + "-" + lastDate);
            expandableCalorieList.add(current);
        }
        System.out.println("<<<< testing list with default 3333 : " + expandableCalorieList.toString());
        return expandableCalorieList;
    }


    /**
     * Week groups for distance, one per stored week start, each labelled with that start and the
     * date six days later.
     */
    public ArrayList<ExpandableAnalyzeEntity> getAllWristDistanceLogsWithDefault() {
        ArrayList<ExpandableAnalyzeEntity> expandableCalorieList = new ArrayList<>();
        BandDaoImpl calorieDB = new BandDaoImpl(mContext);
        HashSet<Long> initialDates = calorieDB.getAllInitialCalWeeks();
        for (Long currentWeek : initialDates) {
            System.out.println("<<<< currentWeek time in milis : " + currentWeek);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(currentWeek);
            ExpandableAnalyzeEntity current = new ExpandableAnalyzeEntity();
            // Days whose distance truncates to 0 are absent, so the list can be shorter than
            // seven.
            current.setData(getAllWristDistanceDailyHistory(currentWeek));
            String fistDate = new SimpleDateFormat("dd/MM/yyyy").format(cal.getTimeInMillis());
            cal.add(Calendar.DAY_OF_MONTH, 6);
            String lastDate = new SimpleDateFormat("dd/MM/yyyy").format(cal.getTimeInMillis());
            current.setDates(fistDate + "-" + lastDate);
            expandableCalorieList.add(current);
        }
        System.out.println("<<<< testing list with default 3333 : " + expandableCalorieList.toString());
        return expandableCalorieList;
    }

    /**
     * Week groups for calories, in the same shape as the step and distance groups.
     */
    public ArrayList<ExpandableAnalyzeEntity> getAllWristCaloriesLogsWithDefault() {
        ArrayList<ExpandableAnalyzeEntity> expandableCalorieList = new ArrayList<>();
        BandDaoImpl calorieDB = new BandDaoImpl(mContext);
        HashSet<Long> initialDates = calorieDB.getAllInitialCalWeeks();
        for (Long currentWeek : initialDates) {
            System.out.println("<<<< currentWeek time in milis : " + currentWeek);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(currentWeek);
            ExpandableAnalyzeEntity current = new ExpandableAnalyzeEntity();
            // Only days with calories of 1 or more appear in this week's list.
            current.setData(getAllWristCaloriesDailyHistory(currentWeek));
            String fistDate = new SimpleDateFormat("dd/MM/yyyy").format(cal.getTimeInMillis());
            cal.add(Calendar.DAY_OF_MONTH, 6);
            String lastDate = new SimpleDateFormat("dd/MM/yyyy").format(cal.getTimeInMillis());
            current.setDates(fistDate + "-" + lastDate);
            expandableCalorieList.add(current);
        }
        System.out.println("<<<< testing list with default 3333 : " + expandableCalorieList.toString());
        return expandableCalorieList;
    }

    /**
     * One history group: a seven-day label and the days in it that have data.
     */
    public class ExpandableAnalyzeEntity {
        /**
         * The group's days as filled by one of the DailyHistory methods; it may be empty.
         */
        ArrayList<AnalyzeEntity> data;
        /**
         * Label text "start-end", each half formatted dd/MM/yyyy.
         */
        String dates;

        public String getDates() {
            return dates;
        }

        public void setDates(String dates) {
            this.dates = dates;
        }

        public ArrayList<AnalyzeEntity> getData() {
            return data;
        }

        public void setData(ArrayList<AnalyzeEntity> data) {
            this.data = data;
        }

        @Override
        public String toString() {
            // Serialised with Gson, so the log lines print the fields as JSON.
            return new Gson().toJson(this);
        }
    }

    /**
     * One chart point. key is a date, a "WeekN" label or a month name, depending on the method
     * that filled it.
     */
    public class AnalyzeEntity {
        private String key;
        /**
         * Set only by the weekly methods; it stays 0 elsewhere.
         */
        private int totalDaysLogged;
        /**
         * The chart value; counts are kept as floats too, so a step total of 12345 is stored as
         * 12345.0.
         */
        private float value;

        public int getTotalDaysLogged() {
            return totalDaysLogged;
        }

        public void setTotalDaysLogged(int totalDaysLogged) {
            this.totalDaysLogged = totalDaysLogged;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public float getValue() {
            return value;
        }

        @Override
        public String toString() {
            // The Gson form, as in ExpandableAnalyzeEntity.
            return new Gson().toJson(this);
        }

        public void setValue(float value) {
            this.value = value;
        }
    }

    /**
     * Phone pedometer steps for the week of startingTime, keyed dd/MM/yyyy, leaving out the days
     * with no steps.
     */
    public ArrayList<AnalyzeEntity> getAllAutoStepsDailyHistory(long startingTime) {

        AutoStepsImpl waterDB = new AutoStepsImpl(mContext);
        ArrayList<AnalyzeEntity> caloriesList = new ArrayList<>();
        AnalyzeEntity analyzeEntity;
        long[] dateTime;

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startingTime);
        // First day of the week under the default locale, as in the band history lists.
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        for (int i = 1; i <= 7; i++) {
            analyzeEntity = new AnalyzeEntity();
            // The day's range comes from getInitialTime on cal, as in the band lists, and the key
            // from cal.
            dateTime = MevoCalendar2.getInitialTime(cal.getTimeInMillis(), 1, 0, "Graph");
            MyLogger.println("<<<< getting getAllWaterDaily 0000 : " + dateTime[0] + " end date : " + dateTime[1]);
            analyzeEntity.setKey(new SimpleDateFormat("dd/MM/yyyy").format(cal.getTimeInMillis()));
            // Days with zero auto steps are skipped. If storing the value throws, the day is still
            // listed with 0, so the list never loses a non-zero day.
            AutoStepsEntity.AutoEntity waterEntity = waterDB.getAllAutoStepsLogs(dateTime, "water", " Daily");
            if (waterEntity.getAutoStepsNumber() != 0) {
                try {
                    analyzeEntity.setValue(waterEntity.getAutoStepsNumber());
                    caloriesList.add(analyzeEntity);
                    MyLogger.println("<<<< getting getAllWaterDaily 1111 : " + dateTime[0] + " end date : " + dateTime[1] + " << == >> " + waterEntity.toString());
                } catch (Exception e) {
                    analyzeEntity.setValue(0);
                    caloriesList.add(analyzeEntity);
                    MyLogger.println("<<<< getting getAllWaterDaily 1111 e : " + dateTime[0] + " end date : " + dateTime[1] + " << == >> " + e);


                }

            }
            cal.add(Calendar.DAY_OF_MONTH, 1);

        }
        return caloriesList;
    }


    private boolean isAutoConnected() {
        // True only when the saved partner name equals "MevoLife", ignoring case, and the step
        // device is marked connected.
        return appSharedData.getStepsPatner().equalsIgnoreCase("MevoLife") ?appSharedData.isMevoStepConnected() :false;
    }

    /**
     * Phone steps for each of the seven days of startingTime's week; days with no steps still get
     * an entry with 0.
     */
    public ArrayList<AnalyzeEntity> getAutoSteptepsDaily(long startingTime) {
        return series(startingTime, WEEK_DAYS, AUTO_STEPS, false);
    }

    /**
     * Phone distance per day of the week, in metres taken from the Fit row or worked out from
     * steps.
     */
    public ArrayList<AnalyzeEntity> getAutoDistanceDaily(long startingTime) {
        return series(startingTime, WEEK_DAYS, AUTO_DISTANCE, false);
    }

    /**
     * Phone kilocalories per day of the week.
     */
    public ArrayList<AnalyzeEntity> getAutoCaloriesDaily(long startingTime) {
        return series(startingTime, WEEK_DAYS, AUTO_CALORIES, false);
    }

    /**
     * Phone steps per month of startingTime's year, twelve entries keyed by upper-case month name.
     */
    public ArrayList<AnalyzeEntity> getAutoStepsYearly(long startingTime) {
        return series(startingTime, YEAR, AUTO_STEPS, false);
    }

    public ArrayList<AnalyzeEntity> getAutoDistanceYearly(long startingTime) {
        return series(startingTime, YEAR, AUTO_DISTANCE, false);
    }

    public ArrayList<AnalyzeEntity> getAutoCaloriesYearly(long startingTime) {
        return series(startingTime, YEAR, AUTO_CALORIES, false);
    }

    /**
     * Monthly phone steps divided by the days of each month that have steps; for example 6000
     * steps over 3 logged days gives 2000 with totalDaysLogged set to 3.
     */
    public ArrayList<AnalyzeEntity> getAutoStepsYearly_Wise(long startingTime) {
        return series(startingTime, YEAR, AUTO_STEPS, true);
    }

    public ArrayList<AnalyzeEntity> getAutoDistanceYearly_Wise(long startingTime) {
        return series(startingTime, YEAR, AUTO_DISTANCE, true);
    }

    public ArrayList<AnalyzeEntity> getAutoCaloriesYearly_Wise(long startingTime) {
        return series(startingTime, YEAR, AUTO_CALORIES, true);
    }

    /**
     * Phone steps for each of the 24 hours of startingTime's day, keyed HH:mm.
     */
    public ArrayList<AnalyzeEntity> getAutoStepsDailyDaily1(long startingTime) {
        return series(startingTime, HOURS, AUTO_STEPS, false);
    }

    public ArrayList<AnalyzeEntity> getAutoDistanceDailyDaily1(long startingTime) {
        return series(startingTime, HOURS, AUTO_DISTANCE, false);
    }

    public ArrayList<AnalyzeEntity> getAutoCaloriesDailyDaily1(long startingTime) {
        return series(startingTime, HOURS, AUTO_CALORIES, false);
    }

    /**
     * Band steps per month, each divided by its month's logged days, with the day count kept in
     * totalDaysLogged.
     */
    public ArrayList<AnalyzeEntity> getAllWristStepsYearly_Wise(long startingTime) {
        return series(startingTime, YEAR, WRIST_STEPS, true);
    }

    public ArrayList<AnalyzeEntity> getAllWristDistanceYearly_Wise(long startingTime) {
        return series(startingTime, YEAR, WRIST_DISTANCE, true);
    }

    public ArrayList<AnalyzeEntity> getAllWristCaloriesYearly_Wise(long startingTime) {
        return series(startingTime, YEAR, WRIST_CALORIES, true);
    }

    /**
     * Band steps for each hour of startingTime's day, keyed HH:mm.
     */
    public ArrayList<AnalyzeEntity> getAllWristStepsDailyDaily(long startingTime) {
        return series(startingTime, HOURS, WRIST_STEPS, false);
    }

    public ArrayList<AnalyzeEntity> getAllWristDistanceDailyDaily(long startingTime) {
        return series(startingTime, HOURS, WRIST_DISTANCE, false);
    }

    public ArrayList<AnalyzeEntity> getAllWristCaloriesDailyDaily(long startingTime) {
        return series(startingTime, HOURS, WRIST_CALORIES, false);
    }

    /**
     * The same period and source as getAllWristStepsDailyDaily, so it returns the same list.
     */
    public ArrayList<AnalyzeEntity> getAllWristStepsDailyDaily1(long startingTime) {
        return series(startingTime, HOURS, WRIST_STEPS, false);
    }

    public ArrayList<AnalyzeEntity> getAllWristDistanceDailyDaily1(long startingTime) {
        return series(startingTime, HOURS, WRIST_DISTANCE, false);
    }

    public ArrayList<AnalyzeEntity> getAllWristCaloriesDailyDaily1(long startingTime) {
        return series(startingTime, HOURS, WRIST_CALORIES, false);
    }

    /**
     * Also the same period and source, band steps by hour.
     */
    public ArrayList<AnalyzeEntity> getAllWristStepsDailyDaily12(long startingTime) {
        return series(startingTime, HOURS, WRIST_STEPS, false);
    }

    public ArrayList<AnalyzeEntity> getAllWristDistanceDailyDaily12(long startingTime) {
        return series(startingTime, HOURS, WRIST_DISTANCE, false);
    }

    public ArrayList<AnalyzeEntity> getAllWristCaloriesDailyDaily12(long startingTime) {
        return series(startingTime, HOURS, WRIST_CALORIES, false);
    }

    /**
     * Average heart rate for each day of startingTime's week; readings of 0 are left out of each
     * average.
     */
    public ArrayList<AnalyzeEntity> getAllWristHeartDaily(long startingTime) {
        return series(startingTime, WEEK_DAYS, HEART, false);
    }

    /**
     * Heart-rate average for each hour of startingTime's day.
     */
    public ArrayList<AnalyzeEntity> getAllWristHeartDailyIwon(long startingTime) {
        return series(startingTime, HOURS, HEART, false);
    }

    public ArrayList<AnalyzeEntity> getAllWristHeartOtherDailyNew(long startingTime) {
        return series(startingTime, HOURS, HEART, false);
    }

    /**
     * The same period and source as getAllWristHeartDaily: one heart-rate average per day of the
     * week.
     */
    public ArrayList<AnalyzeEntity> getAllWristHeartWeeklyIwon(long startingTime) {
        return series(startingTime, WEEK_DAYS, HEART, false);
    }

    public ArrayList<AnalyzeEntity> getAllWristHeartOtherWeekly(long startingTime) {
        return series(startingTime, WEEK_DAYS, HEART, false);
    }

    /**
     * Heart-rate average for each day of startingTime's month, keyed dd.
     */
    public ArrayList<AnalyzeEntity> getAllWristHeartMonthlyIwon(long startingTime) {
        return series(startingTime, MONTH_DAYS, HEART, false);
    }

    public ArrayList<AnalyzeEntity> getAllWristHeartOtherMonth(long startingTime) {
        return series(startingTime, MONTH_DAYS, HEART, false);
    }

    /**
     * Heart-rate average per month of startingTime's year.
     */
    public ArrayList<AnalyzeEntity> getAllWristHeartYearlyIwon(long startingTime) {
        return series(startingTime, YEAR, HEART, false);
    }

    public ArrayList<AnalyzeEntity> getAllWristHeartOtherYear(long startingTime) {
        return series(startingTime, YEAR, HEART, false);
    }

    /**
     * Only the hours that have heart readings, as label and rounded average text; hours with no
     * readings are left out.
     */
    public ArrayList<HealthDataKeyValue> getDailyHeartRateIwon(long startingTime) {
        return keyValues(startingTime, HOURS, HEART);
    }

    /**
     * Days of the week that have heart readings, as label and rounded average text.
     */
    public ArrayList<HealthDataKeyValue> getWeeklyHeartIwon(long startingTime) {
        return keyValues(startingTime, WEEK_DAYS, HEART);
    }

    public ArrayList<HealthDataKeyValue> getMonthlyHeartIwon(long startingTime) {
        return keyValues(startingTime, MONTH_DAYS, HEART);
    }

    public ArrayList<HealthDataKeyValue> getYearlyHeartIwon(long startingTime) {
        return keyValues(startingTime, YEAR, HEART);
    }

    /**
     * Average body temperature for each hour of startingTime's day.
     */
    public ArrayList<AnalyzeEntity> getBodyTemperatureDailyNew(long startingTime) {
        return series(startingTime, HOURS, TEMPERATURE, false);
    }

    public ArrayList<AnalyzeEntity> getBodyTempWeekly(long startingTime) {
        return series(startingTime, WEEK_DAYS, TEMPERATURE, false);
    }

    public ArrayList<AnalyzeEntity> getBodyTemperatureMonthly(long startingTime) {
        return series(startingTime, MONTH_DAYS, TEMPERATURE, false);
    }

    public ArrayList<AnalyzeEntity> getBodyTempYearly(long startingTime) {
        return series(startingTime, YEAR, TEMPERATURE, false);
    }

    /**
     * Hours with a temperature above 0, with the value text from Utils.formatString instead of a
     * rounded whole number.
     */
    public ArrayList<HealthDataKeyValue> getDailyBodyTemperature(long startingTime) {
        return keyValues(startingTime, HOURS, TEMPERATURE);
    }

    public ArrayList<HealthDataKeyValue> bodyTemeratureWeeklyList(long startingTime) {
        return keyValues(startingTime, WEEK_DAYS, TEMPERATURE);
    }

    public ArrayList<HealthDataKeyValue> getMonthlyBodyTempList(long startingTime) {
        return keyValues(startingTime, MONTH_DAYS, TEMPERATURE);
    }

    public ArrayList<HealthDataKeyValue> getBodyTempYearlylist(long startingTime) {
        return keyValues(startingTime, YEAR, TEMPERATURE);
    }

    /**
     * Average of the high blood-pressure values for each hour; the low values are not part of this
     * series.
     */
    public ArrayList<AnalyzeEntity> getAllWristBPDailyNew(long startingTime) {
        return series(startingTime, HOURS, BP_HIGH, false);
    }

    public ArrayList<AnalyzeEntity> getAllWristBPWeekly(long startingTime) {
        return series(startingTime, WEEK_DAYS, BP_HIGH, false);
    }

    public ArrayList<AnalyzeEntity> getAllWristBPMonth(long startingTime) {
        return series(startingTime, MONTH_DAYS, BP_HIGH, false);
    }

    public ArrayList<AnalyzeEntity> getAllWristBPYear(long startingTime) {
        return series(startingTime, YEAR, BP_HIGH, false);
    }

    /**
     * Hours with blood-pressure rows as "high/low" text, for example "120/79".
     */
    public ArrayList<HealthDataKeyValue> getWristBPDailyIWONNew(long startingTime) {
        return keyValues(startingTime, HOURS, BP);
    }

    public ArrayList<HealthDataKeyValue> getWristBPWeeklyIWON(long startingTime) {
        return keyValues(startingTime, WEEK_DAYS, BP);
    }

    public ArrayList<HealthDataKeyValue> getWristBPMonthIWON(long startingTime) {
        return keyValues(startingTime, MONTH_DAYS, BP);
    }

    public ArrayList<HealthDataKeyValue> getWristBPYearIWON(long startingTime) {
        return keyValues(startingTime, YEAR, BP);
    }

    /**
     * Average blood oxygen for each hour of startingTime's day.
     */
    public ArrayList<AnalyzeEntity> getAllWristBloodOxygenDailyNew(long startingTime) {
        return series(startingTime, HOURS, OXYGEN, false);
    }

    public ArrayList<AnalyzeEntity> getAllWristBloodOxygenWeekly(long startingTime) {
        return series(startingTime, WEEK_DAYS, OXYGEN, false);
    }

    public ArrayList<AnalyzeEntity> getAllWristBloodOxygenMonth(long startingTime) {
        return series(startingTime, MONTH_DAYS, OXYGEN, false);
    }

    public ArrayList<AnalyzeEntity> getAllWristBloodOxgenYear(long startingTime) {
        return series(startingTime, YEAR, OXYGEN, false);
    }

    /**
     * Hours with an oxygen value above 0, rounded to whole numbers.
     */
    public ArrayList<HealthDataKeyValue> getWristBloodOxygenDaily(long startingTime) {
        return keyValues(startingTime, HOURS, OXYGEN);
    }

    public ArrayList<HealthDataKeyValue> getWristBloodOxygenWeekly(long startingTime) {
        return keyValues(startingTime, WEEK_DAYS, OXYGEN);
    }

    public ArrayList<HealthDataKeyValue> getWristBloodOxygenMonth(long startingTime) {
        return keyValues(startingTime, MONTH_DAYS, OXYGEN);
    }

    public ArrayList<HealthDataKeyValue> getWristBloodOxygenYear(long startingTime) {
        return keyValues(startingTime, YEAR, OXYGEN);
    }

    /**
     * Hours of light plus deep sleep for each day of startingTime's week, a night counting on the
     * day it ends.
     */
    public ArrayList<AnalyzeEntity> getAllTotalSleepDaily(long startingTime) {
        return series(startingTime, WEEK_DAYS, SLEEP, false);
    }

    /**
     * Sleep hours for each day of startingTime's month, keyed dd.
     */
    public ArrayList<AnalyzeEntity> getAllSleepWeekly_yearly(long startingTime) {
        return series(startingTime, MONTH_DAYS, SLEEP, false);
    }

    /**
     * Sleep hours per month of startingTime's year.
     */
    public ArrayList<AnalyzeEntity> getAllTotalSleepYearly(long startingTime) {
        return series(startingTime, YEAR, SLEEP, false);
    }

    /**
     * Days of the week with sleep, as label and formatted hours; the same period and source as
     * getSleepDailyIwon.
     */
    public ArrayList<HealthDataKeyValue> getAllTotalSleepDaily_SlotsBottomNew(long startingTime) {
        return keyValues(startingTime, WEEK_DAYS, SLEEP);
    }

    public ArrayList<HealthDataKeyValue> getSleepDailyIwon(long startingTime) {
        return keyValues(startingTime, WEEK_DAYS, SLEEP);
    }

    public ArrayList<HealthDataKeyValue> getSleepWeekly_yearlyIWON(long startingTime) {
        return keyValues(startingTime, MONTH_DAYS, SLEEP);
    }

    public ArrayList<HealthDataKeyValue> getTotalSleepYearlyIWON(long startingTime) {
        return keyValues(startingTime, YEAR, SLEEP);
    }

    /**
     * Water for each hour of startingTime's day, worked out from the timed rows by timedTotal.
     */
    public ArrayList<AnalyzeEntity> getAllWaterDailyDaily(long startingTime) {
        return series(startingTime, HOURS, WATER_TIMED, false);
    }

    public ArrayList<AnalyzeEntity> getAllGreenTeaDailyDaily(long startingTime) {
        return series(startingTime, HOURS, GREEN_TEA_TIMED, false);
    }

    public ArrayList<AnalyzeEntity> getAllCoffeeDailyDaily(long startingTime) {
        return series(startingTime, HOURS, COFFEE_TIMED, false);
    }

    /**
     * Water volume per day of startingTime's week, summed from the day table.
     */
    public ArrayList<AnalyzeEntity> getAllWaterDaily(long startingTime) {
        return series(startingTime, WEEK_DAYS, WATER, false);
    }

    public ArrayList<AnalyzeEntity> getAllTeaDaily(long startingTime) {
        return series(startingTime, WEEK_DAYS, GREEN_TEA, false);
    }

    public ArrayList<AnalyzeEntity> getAllCoffeeDaily(long startingTime) {
        return series(startingTime, WEEK_DAYS, COFFEE, false);
    }

    /**
     * Water volume per day of startingTime's month.
     */
    public ArrayList<AnalyzeEntity> getAllTrackerWeekly(long startingTime) {
        return series(startingTime, MONTH_DAYS, WATER, false);
    }

    public ArrayList<AnalyzeEntity> getAllGreenTeaWeekly(long startingTime) {
        return series(startingTime, MONTH_DAYS, GREEN_TEA, false);
    }

    public ArrayList<AnalyzeEntity> getAllCoffeeWeekly(long startingTime) {
        return series(startingTime, MONTH_DAYS, COFFEE, false);
    }

    /**
     * Water volume per month of startingTime's year.
     */
    public ArrayList<AnalyzeEntity> getAllTrackerYearly(long startingTime) {
        return series(startingTime, YEAR, WATER, false);
    }

    public ArrayList<AnalyzeEntity> getAllGreenTeaYearly(long startingTime) {
        return series(startingTime, YEAR, GREEN_TEA, false);
    }

    public ArrayList<AnalyzeEntity> getAllCoffeeYearly(long startingTime) {
        return series(startingTime, YEAR, COFFEE, false);
    }

    /**
     * Band activity rows, one per day of the week, each holding steps, distance and calories as
     * strings.
     */
    public ArrayList<BandSyncDataEntity> getAllWristSportWeekly(long startingTime) {
        return activityList(startingTime, WEEK_DAYS, false);
    }

    public ArrayList<BandSyncDataEntity> getAllWristSportYearly(long startingTime) {
        return activityList(startingTime, YEAR, false);
    }

    /**
     * Band activity per month with each month's three values divided by the days in that month
     * holding that value.
     */
    public ArrayList<BandSyncDataEntity> getAllWristSportYearly_Wise(long startingTime) {
        return activityList(startingTime, YEAR, false, true);
    }

    /**
     * Phone activity rows for each day of startingTime's week.
     */
    public ArrayList<BandSyncDataEntity> getAutoSportWeekly(long startingTime) {
        return activityList(startingTime, WEEK_DAYS, true);
    }

    public ArrayList<BandSyncDataEntity> getAutoSportYearly(long startingTime) {
        return activityList(startingTime, YEAR, true);
    }

    public ArrayList<BandSyncDataEntity> getAutoSportYearly_Wise(long startingTime) {
        return activityList(startingTime, YEAR, true, true);
    }

    /**
     * Band activity rows for each hour, the hour label cut down to "HH".
     */
    public ArrayList<BandSyncDataEntity> getAllWristStepsDailyDaily11(long startingTime) {
        return activityList(startingTime, HOURS, false);
    }

    public ArrayList<BandSyncDataEntity> getAllWristStepsDailyDaily11iwown(long startingTime) {
        return activityList(startingTime, HOURS, false);
    }

    public ArrayList<BandSyncDataEntity> getAllWristStepsDailyDailySport(long startingTime) {
        return activityList(startingTime, HOURS, false);
    }

    /**
     * Phone activity rows for each hour of startingTime's day.
     */
    public ArrayList<BandSyncDataEntity> getAutoStepsDailyDaily(long startingTime) {
        return activityList(startingTime, HOURS, true);
    }

    // ------------------------------------------------------------------ series by period
    // Periods: the hours of a day, the days of the week (the existing "Daily" lists), the days of
    // the month, the months of the year. Sources: the wrist step table, the phone pedometer,
    // heart rate, blood pressure, blood oxygen, body temperature, sleep and the drink trackers.

    private static final int HOURS = 0;
    /**
     * Period kinds taken by slots: HOURS gives 24 slots, WEEK_DAYS 7, MONTH_DAYS 28 to 31 and YEAR
     * 12.
     */
    private static final int WEEK_DAYS = 1;
    private static final int MONTH_DAYS = 2;
    private static final int YEAR = 3;

    /**
     * Source codes taken by value; the AUTO codes read Google Fit or the phone pedometer, BP_HIGH
     * is the high reading alone, and BP is read only by keyValues, since value gives 0 for it.
     */
    private static final int WRIST_STEPS = 0;
    private static final int WRIST_DISTANCE = 1;
    private static final int WRIST_CALORIES = 2;
    private static final int AUTO_STEPS = 3;
    private static final int AUTO_DISTANCE = 4;
    private static final int AUTO_CALORIES = 5;
    private static final int HEART = 6;
    private static final int BP_HIGH = 7;
    private static final int BP = 8;
    private static final int OXYGEN = 9;
    private static final int TEMPERATURE = 10;
    private static final int SLEEP = 11;
    private static final int WATER = 12;
    private static final int GREEN_TEA = 13;
    private static final int COFFEE = 14;
    /** Water, tea and coffee by the time each glass was logged (the day tables hold one row per day). */
    private static final int WATER_TIMED = 15;
    private static final int GREEN_TEA_TIMED = 16;
    private static final int COFFEE_TIMED = 17;

    /** Phone steps to metres and to kilocalories, as the dashboard counts them. */
    private static final float METRES_PER_STEP = 0.762f;
    /**
     * Used with integer division: 1000 steps give 762.0 metres and 50 kcal, while 39 steps give 1
     * kcal.
     */
    private static final int STEPS_PER_CALORIE = 20;

    /** The period's slots as [start, end) in milliseconds, with their labels. */
    private ArrayList<long[]> slots(long startingTime, int kind, ArrayList<String> labels) {
        // ranges here and the caller's labels grow together, so index i of one matches index i of
        // the other.
        ArrayList<long[]> ranges = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startingTime);
        // Clearing the time of day puts the first slot of every period on a midnight of the
        // default time zone.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        int count;
        int field;
        String pattern;
        if (kind == HOURS) {
            count = 24;
            field = Calendar.HOUR_OF_DAY;
            pattern = "HH:mm";
        } else if (kind == WEEK_DAYS) {
            // The same locale rule as the older lists, so WEEK_DAYS slots fall on the same seven
            // dates.
            cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
            count = 7;
            field = Calendar.DAY_OF_MONTH;
            pattern = "dd/MM";
        } else if (kind == MONTH_DAYS) {
            cal.set(Calendar.DAY_OF_MONTH, 1);
            // Read after moving to day 1, so February in a leap year gives 29 slots.
            count = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            field = Calendar.DAY_OF_MONTH;
            pattern = "dd";
        } else {
            // DAY_OF_YEAR 1 is 1 January of startingTime's year.
            cal.set(Calendar.DAY_OF_YEAR, 1);
            count = 12;
            field = Calendar.MONTH;
            pattern = "MMM";
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        for (int i = 0; i < count; i++) {
            // Each label is made from the slot's start before cal moves, and the end is the next
            // slot's start, so slots touch without gaps: an hour slot runs from 07:00 up to but
            // not including 08:00.
            long start = cal.getTimeInMillis();
            String label = format.format(start);
            cal.add(field, 1);
            ranges.add(new long[]{start, cal.getTimeInMillis()});
            // Month labels are upper-cased, for example "MAR" in an English locale; the other
            // kinds keep the pattern's form.
            labels.add(kind == YEAR ? label.toUpperCase() : label);
        }
        return ranges;
    }

    /**
     * Turns a stored text value into a float, giving 0 for null or for text that is not a number,
     * and trimming first so " 72 " reads as 72.
     */
    private static float parse(String value) {
        try {
            return value == null ? 0 : Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The source's total (or average, for readings) over [range[0], range[1]) in milliseconds. */
    private float value(int source, long[] range) {
        // One call reads one source over one slot; each branch builds its DAO again from mContext.
        switch (source) {
            case WRIST_STEPS:
            case WRIST_DISTANCE:
            case WRIST_CALORIES: {
                float total = 0;
                // the band's days are dated in seconds, as the chart reads them; the list's end is inclusive
                for (BandSyncDataEntity entity : new BandDaoImpl(mContext).getBandEntityList(new long[]{range[0] / 1000, range[1] / 1000 - 1})) {
                    // A row with a missing or unreadable field adds 0 through parse, where the
                    // older lists would throw.
                    total += parse(source == WRIST_STEPS ? entity.getSteps() : source == WRIST_DISTANCE ? entity.getDistance() : entity.getCalories());
                }
                return total;
            }
            case AUTO_STEPS:
            case AUTO_DISTANCE:
            case AUTO_CALORIES: {
                FitSharedPrefreces fit = new FitSharedPrefreces(mContext);
                // Google Fit's row is used when isMevoBandConnected is true or isDontHaveDevice is
                // false, and getGoogle_login is also true; otherwise the phone pedometer's row is
                // read.
                if ((fit.isMevoBandConnected() || !fit.isDontHaveDevice()) && fit.getGoogle_login()) {
                    // the home card's source: Google Fit's row (one a day, dated in seconds) with its own metres and kcal
                    GoogleFitEntity.GoogleEntity fitDay = new GoogleFit_Api(mContext).getAllAutoStepsLogs(new long[]{range[0] / 1000, range[1] / 1000}, "analysis", "analysis");
                    return source == AUTO_STEPS ? fitDay.getGoogleStepsNumber() : source == AUTO_DISTANCE ? fitDay.getDistance() : fitDay.getCalories();
                }
                // the pedometer's rows are dated in seconds, as the card reads them
                AutoStepsEntity.AutoEntity entity = new AutoStepsImpl(mContext).getAllAutoStepsLogs(new long[]{range[0] / 1000, range[1] / 1000}, "analysis", "analysis");
                // A null entity counts as 0 steps.
                int steps = entity == null ? 0 : entity.getAutoStepsNumber();
                // Distance and calories derive from steps: 2000 steps give 1524 metres and 100
                // kcal.
                return source == AUTO_STEPS ? steps : source == AUTO_DISTANCE ? steps * METRES_PER_STEP : steps / STEPS_PER_CALORIE;
            }
            case HEART: {
                ArrayList<Float> values = new ArrayList<>();
                // Heart rows are queried in milliseconds, with the end lowered by 1 as for the
                // band rows.
                for (BandHeartEntity entity : new BandHeartDaoImpl(mContext).getHeartDataByDate(new long[]{range[0], range[1] - 1}, 0)) {
                    values.add(parse(entity.getHeartData()));
                }
                // The slot value is the mean of the positive readings, so 72, 0 and 80 give 76.
                return average(values);
            }
            case BP_HIGH: {
                ArrayList<Float> values = new ArrayList<>();
                // Blood pressure takes the slot range as it is, in milliseconds.
                for (AppHalfHourBpData bp : new BandHeartDaoImpl(mContext).getBpDataByDate(range, 0)) {
                    values.add((float) bp.getHighValue());
                }
                return average(values);
            }
            case OXYGEN: {
                ArrayList<Float> values = new ArrayList<>();
                for (BandBloodOxygenModel model : new BandHeartDaoImpl(mContext).getBloodOxygenByDate(range)) {
                    values.add(parse(model.getBloodOxygen()));
                }
                return average(values);
            }
            case TEMPERATURE: {
                ArrayList<Float> values = new ArrayList<>();
                // Temperature also takes the range in milliseconds.
                for (TemeratureModel model : new SyenrgyBandTemperature(mContext).getBodyTempDataByDate(range, 0)) {
                    values.add(parse(model.getBodyteperature()));
                }
                return average(values);
            }
            case SLEEP: {
                long seconds = 0;
                // Sleep rows are queried in seconds.
                for (BandSleepEntity sleep : new BandSleepDaoImpl(mContext).getSleepDataByDate(new long[]{range[0] / 1000, range[1] / 1000})) {
                    if (sleep.getEndTime() >= range[1] / 1000) {
                        continue; // a night counts on the day it ends, not also on the day it starts
                    }
                    // Light and deep seconds are added and turned into hours: 5400 plus 3600
                    // seconds give 2.5.
                    seconds += sleep.getLightSleeTime() + sleep.getDeepSleep();
                }
                return seconds / 3600f;
            }
            case WATER:
                // The day tables are summed straight from SQL, with their dates in seconds.
                return drinkTotal("WaterTable", "waterdate", "watervolume", range);
            case GREEN_TEA:
                return drinkTotal("GreenTeaTable", "greendate", "greenvolume", range);
            case COFFEE:
                return drinkTotal("CoffeeTable", "greendate", "greenvolume", range);
            case WATER_TIMED:
                // The timed variants split a day's volume over its hours.
                return timedTotal(WaterDaoWithTimeImpl.TABLE, WaterDaoWithTimeImpl.COLUMNS, "WaterTable", range);
            case GREEN_TEA_TIMED:
                return timedTotal(GreenTeaDaoWithTimeImple.TABLE, GreenTeaDaoWithTimeImple.COLUMNS, "GreenTeaTable", range);
            case COFFEE_TIMED:
                return timedTotal(CoffeeDaoWithTimeImle.TABLE, CoffeeDaoWithTimeImle.COLUMNS, "CoffeeTable", range);
            default:
                // Any other code, BP included, gives 0.
                return 0;
        }
    }

    /**
     * Only readings above 0 count toward the mean, and having none gives 0 instead of a division
     * by zero.
     */
    private static float average(ArrayList<Float> values) {
        float sum = 0;
        int count = 0;
        for (float v : values) {
            if (v > 0) {
                sum += v;
                count++;
            }
        }
        return count == 0 ? 0 : sum / count;
    }

    /** A drink tracker's volume over the range; its dates are stored in seconds. */
    private float drinkTotal(String table, String dateColumn, String volumeColumn, long[] range) {
        // The shared database from DaoHandler; only the cursor is closed here.
        SQLiteDatabase db = DaoHandler.getInstance(mContext).getDB();
        Cursor cursor = null;
        try {
            // The CAST makes text dates compare as numbers, and the half-open test, at least the
            // start and below the end, puts a boundary row in exactly one slot; the bounds go in
            // as arguments, while table and column names come from this class's callers.
            cursor = db.rawQuery("SELECT SUM(" + volumeColumn + ") FROM " + table + " WHERE CAST(" + dateColumn
                            + " AS INTEGER) >= ? AND CAST(" + dateColumn + " AS INTEGER) < ?",
                    new String[]{String.valueOf(range[0] / 1000), String.valueOf(range[1] / 1000)});
            // An empty cursor gives 0.
            return cursor.moveToFirst() ? cursor.getFloat(0) : 0;
        } catch (Exception e) {
            // Any failure, such as a missing table or column, is logged and gives 0, so the chart
            // shows an empty slot instead of the call failing.
            MyLogger.println("ModuleAnalyzer.drinkTotal " + table + " " + e);
            return 0;
        } finally {
            if (cursor != null) {
                // Closed on every path, including after an exception.
                cursor.close();
            }
        }
    }

    /**
     * A drink's volume taken in the range (an hour of a day): the glasses of the day's timed rows
     * filled by the range's end, less those filled before it, at the glass size of the day's row,
     * each capped at the day's volume. So the hours add up to the day's volume (a new glass size
     * rescales both) and none is below 0; glasses taken back, which leave no timed row, come off
     * the latest hours.
     */
    private float timedTotal(String timedTable, String[] columns, String dayTable, long[] range) {
        // The day around the hour's start, which drinkTotal then reads as milliseconds.
        long[] day = Utils.getDatePair(range[0]);
        // the day table has the timed table's day and volume columns
        float volume = drinkTotal(dayTable, columns[1], columns[2], day);
        // glassVol summed over the day's rows; with one row per day this is that day's glass size.
        float size = drinkTotal(dayTable, columns[1], "glassVol", day);
        SQLiteDatabase db = DaoHandler.getInstance(mContext).getDB();
        // The day's start in seconds, as text, as glasses receives its date.
        String date = String.valueOf(day[0] / 1000);
        // For example, with glass size 250 and day volume 1000, 3 glasses by the hour's end and 1
        // before its start give 750 minus 250, so 500; with 5 glasses by the end, the first term
        // is capped at 1000.
        return Math.min(WaterDaoWithTimeImpl.glasses(db, timedTable, columns, date, range[1] / 1000) * size, volume)
                - Math.min(WaterDaoWithTimeImpl.glasses(db, timedTable, columns, date, range[0] / 1000) * size, volume);
    }

    /**
     * One entry per slot of the period. With perDay the month totals become the average per
     * logged day of the month.
     */
    private ArrayList<AnalyzeEntity> series(long startingTime, int kind, int source, boolean perDay) {
        // Filled by slots in step with the ranges.
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<long[]> ranges = slots(startingTime, kind, labels);
        ArrayList<AnalyzeEntity> list = new ArrayList<>();
        for (int i = 0; i < ranges.size(); i++) {
            AnalyzeEntity entity = new AnalyzeEntity();
            entity.setKey(labels.get(i));
            // One value call per slot, so a year costs 12 reads and an hour chart 24.
            float value = value(source, ranges.get(i));
            // Empty slots skip the day scan and keep totalDaysLogged at 0.
            if (perDay && value > 0) {
                // loggedDays scans every day of the slot's month, so a year with data in each
                // month costs 12 value calls plus one per day of the year.
                int days = loggedDays(source, ranges.get(i));
                entity.setTotalDaysLogged(days);
                value = perLoggedDay(value, days);
            }
            entity.setValue(value);
            list.add(entity);
        }
        return list;
    }

    /** The period's slots that hold data, as label and value text (blood pressure as high/low). */
    private ArrayList<HealthDataKeyValue> keyValues(long startingTime, int kind, int source) {
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<long[]> ranges = slots(startingTime, kind, labels);
        ArrayList<HealthDataKeyValue> list = new ArrayList<>();
        for (int i = 0; i < ranges.size(); i++) {
            String text;
            if (source == BP) {
                ArrayList<Float> highs = new ArrayList<>();
                ArrayList<Float> lows = new ArrayList<>();
                // BP reads the DAO here directly, because it needs both the high and the low value
                // of each row.
                for (AppHalfHourBpData bp : new BandHeartDaoImpl(mContext).getBpDataByDate(ranges.get(i), 0)) {
                    highs.add((float) bp.getHighValue());
                    lows.add((float) bp.getLowValue());
                }
                if (highs.isEmpty()) {
                    // Slots without rows are left out, so the list can be shorter than the period.
                    continue;
                }
                // Both averages drop zeros and are rounded: highs 118 and 122 with lows 78 and 80
                // give "120/79".
                text = Math.round(average(highs)) + "/" + Math.round(average(lows));
            } else {
                float value = value(source, ranges.get(i));
                if (value <= 0) {
                    continue;
                }
                // Temperature and sleep go through Utils.formatString; the others become whole
                // numbers, so 71.6 gives "72".
                text = source == TEMPERATURE || source == SLEEP ? Utils.formatString(value) : String.valueOf(Math.round(value));
            }
            HealthDataKeyValue keyValue = new HealthDataKeyValue();
            keyValue.setLeftString(labels.get(i));
            keyValue.setRightString(text);
            // Each label travels with its value, so a skipped slot leaves no blank row.
            list.add(keyValue);
        }
        return list;
    }

    /** The period's slots as activity totals (steps, distance, calories), from the band or the phone. */
    private ArrayList<BandSyncDataEntity> activityList(long startingTime, int kind, boolean phone) {
        // Plain totals, with no per-day division.
        return activityList(startingTime, kind, phone, false);
    }

    /** As above; with perDay the month totals become the average per logged day, as in series. */
    private ArrayList<BandSyncDataEntity> activityList(long startingTime, int kind, boolean phone, boolean perDay) {
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<long[]> ranges = slots(startingTime, kind, labels);
        ArrayList<BandSyncDataEntity> list = new ArrayList<>();
        for (int i = 0; i < ranges.size(); i++) {
            long[] range = ranges.get(i);
            BandSyncDataEntity entity = new BandSyncDataEntity();
            // The row's label: the hour alone (the steps list adds ":00"), else the day or month.
            entity.setStepDate(kind == HOURS ? labels.get(i).substring(0, 2) : labels.get(i));
            // Steps are rounded to a whole number; distance and calories keep their float form,
            // such as "762.0".
            entity.setSteps(String.valueOf(Math.round(value(phone ? AUTO_STEPS : WRIST_STEPS, range, perDay))));
            entity.setDistance(String.valueOf(value(phone ? AUTO_DISTANCE : WRIST_DISTANCE, range, perDay)));
            // Each field is its own value call, and with perDay each runs its own logged-day scan
            // for its own source.
            entity.setCalories(String.valueOf(value(phone ? AUTO_CALORIES : WRIST_CALORIES, range, perDay)));
            list.add(entity);
        }
        return list;
    }

    /** The source's value over the slot; with perDay its average per logged day of the slot's month. */
    private float value(int source, long[] range, boolean perDay) {
        float value = value(source, range);
        if (perDay && value > 0) {
            value = perLoggedDay(value, loggedDays(source, range));
        }
        return value;
    }

    /** A month's value as its average per logged day. */
    private static float perLoggedDay(float value, int days) {
        // A count of 0 gives 0 instead of a division by zero; 3100 over 31 logged days gives 100.
        return days == 0 ? 0 : value / days;
    }

    /** How many days of the slot's month hold a value of the source. */
    private int loggedDays(int source, long[] range) {
        int days = 0;
        // MONTH_DAYS slots built from range[0] cover the whole month that holds that instant,
        // whatever the length of range.
        for (long[] day : slots(range[0], MONTH_DAYS, new ArrayList<String>())) {
            // A day counts when its value is above 0, which for averaged sources means its mean is
            // above 0.
            if (value(source, day) > 0) {
                days++;
            }
        }
        return days;
    }

    /** Drops the context. */
    public void destroy() {
        // After this, every method hands null to its DAOs, so call it only once the analyzer is no
        // longer used.
        mContext = null;
    }
}
