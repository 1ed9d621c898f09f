package com.melsavia.bledemo.dravavik;

import android.content.Context;

import com.google.gson.Gson;
import com.melsavia.autosteps.AutoStepsEntity;
import com.melsavia.autosteps.AutoStepsImpl;
import com.melsavia.dao.BandDaoImpl;
import com.melsavia.dao.BandSleepDaoImpl;
import com.melsavia.dao.BandSleepEntity;
import com.melsavia.dao.BandSyncDataEntity;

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
    Context mContext;
    AppSharedData appSharedData;

    /**
     * The context is kept for the DAOs, which are created anew on each call.
     */
    public ModuleAnalyzer(Context mContext) {
        this.mContext = mContext;
        appSharedData = new AppSharedData(mContext);
    }

    public enum ModuleAnalyze {
        Calories, Tracker, Steps, Workout, MealPlan, WeightTracker, GreenTea, AutoSteps,
        BandSteps, BandCalories, BandDistance, RunTotalDistance, BurnCalories, TotalNoRuns,TotalNoofRuns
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
            dateTime = MevoCalendar2.getInitialTime(cal.getTimeInMillis(), 1, 0, "Graph");
            System.out.println("<<<< getting data of band by date 1111 : " + dateTime[0]);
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
            cal.add(Calendar.DAY_OF_MONTH, 1);

        }
        return caloriesList;
    }

    public ArrayList<AnalyzeEntity> getAllWristStepsDailyHistory(long startingTime) {
        BandDaoImpl calorieDB = new BandDaoImpl(mContext);
        ArrayList<AnalyzeEntity> caloriesList = new ArrayList<>();
        AnalyzeEntity analyzeEntity;
        long[] dateTime;
        System.out.println("<<<< getting data of band by date initial : " + startingTime);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startingTime);
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        for (int i = 1; i <= 7; i++) {
            analyzeEntity = new AnalyzeEntity();
            System.out.println("<<<< getting data of band by date 0000 : " + cal.getTimeInMillis());
            dateTime = MevoCalendar2.getInitialTime(cal.getTimeInMillis(), 1, 0, "Graph");
            System.out.println("<<<< getting data of band by date 1111 : " + dateTime[0]);
            analyzeEntity.setKey(new SimpleDateFormat("dd/MM/yyyy").format(cal.getTimeInMillis()));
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
            if (calorie != null && calorie.getSteps() != null) {
                totalCalories = Float.parseFloat(calorie.getDistance());
            }
            analyzeEntity.setValue(totalCalories);
            caloriesList.add(analyzeEntity);
            cal.add(Calendar.DAY_OF_MONTH, 1);

        }
        return caloriesList;
    }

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
                totalCalories = Integer.parseInt(calorie.getCalories());
            }
            analyzeEntity.setValue(totalCalories);
            caloriesList.add(analyzeEntity);
            cal.add(Calendar.DAY_OF_MONTH, 1);

        }
        return caloriesList;
    }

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

    public ArrayList<AnalyzeEntity> getAllWristCaloriesWeekly(long startingTime) {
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
            // Rows for the whole week range; their sum becomes the week value below. The
            // day-by-day loop only decides how many days count as logged.
            ArrayList<BandSyncDataEntity> calorieList = calorieDB.getBandEntityList(dateTime);

            MyLogger.println("<<<< calories list detail : " + calorieList.toString());
            Calendar cal1 = Calendar.getInstance();
            // The range start is multiplied by 1000 before it is used as milliseconds, so
            // dateTime[0] is handled as seconds here.
            cal1.setTimeInMillis(dateTime[0] * 1000);
            if (i == 4) {
                // getMaximum(DATE) is the largest day number any month can have (31 in the
                // Gregorian calendar), not the length of this month. So the fourth week always
                // scans 31 - 22 = 9 days, while weeks 1 to 3 scan 7.
                max = cal1.getMaximum(Calendar.DATE) - 22;
            }
            for (int in = 1; in <= max; in++) {

                long[] todays = MevoCalendar2.getInitialTime(cal1.getTimeInMillis(), 1, 0, "Graph");
                // One query per day, so a week costs up to 10 queries: one for the range and up to
                // 9 for the days.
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
                totalCalories += Integer.parseInt(calories.getCalories());
            }
            analyzeEntity.setValue(totalCalories);
            caloriesList.add(analyzeEntity);

        }
        return caloriesList;
    }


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
                totalCalories += Integer.parseInt(calories.getCalories());
            }
            analyzeEntity.setValue(totalCalories);
            caloriesList.add(analyzeEntity);
            cal.add(Calendar.DAY_OF_MONTH, 1);

        }
        return caloriesList;
    }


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
                // Same rule as the calories count: the fourth week scans 31 - 22 = 9 days,
                // whatever month it falls in.
                max = cal1.getMaximum(Calendar.DATE) - 22;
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
                // Same rule again: weeks 1 to 3 scan 7 days and week 4 scans 31 - 22 = 9.
                max = cal1.getMaximum(Calendar.DATE) - 22;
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
        ArrayList<AnalyzeEntity> data;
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
            return new Gson().toJson(this);
        }

        public void setValue(float value) {
            this.value = value;
        }
    }

    public ArrayList<AnalyzeEntity> getAllAutoStepsDailyHistory(long startingTime) {

        AutoStepsImpl waterDB = new AutoStepsImpl(mContext);
        ArrayList<AnalyzeEntity> caloriesList = new ArrayList<>();
        AnalyzeEntity analyzeEntity;
        long[] dateTime;

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startingTime);
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        for (int i = 1; i <= 7; i++) {
            analyzeEntity = new AnalyzeEntity();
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

}
