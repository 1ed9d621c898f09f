package com.dravavik.bledemo.data.viewData;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.bean.data.BraceletData;
import com.dravavik.bledemo.bean.data.DummyItem;
import com.dravavik.bledemo.heart.HeartEntity;
import com.dravavik.dao.BandBloodOxygenModel;
import com.dravavik.dao.BandDaoImpl;
import com.dravavik.dao.BandSyncDataEntity;
import com.dravavik.bledemo.dravavik.MevoCalendar2;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.dao.BandHeartDaoImpl;
import com.dravavik.dao.BandHeartEntity;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.dravavik.bledemo.utils.PrefUtil;

/**
 * Reads what the app keeps locally about the band for the screens.
 */
public class ViewData {

    /** The paired band: stored name, whether it is connected now, last battery reading. */
    public static DummyItem getDeviceDataLocal(Context context) {
        String name = PrefUtil.getString(context, "com.melsavia.app.ACTION_DEVICE_NAME");
        return new DummyItem(name == null ? "" : name,
                BandConnectionStatusImpl.isConnected() ? "Connect" : "Disconnect",
                PrefUtil.getInt(context, "battery_data", 0));
    }

    /** The band's heart readings of the day holding the time (milliseconds). */
    public static List<BandHeartEntity> getHeartDetail(long timeMillis, Context context, int date) {
        return new BandHeartDaoImpl(context).getHeartDataByDate(MevoCalendar2.getInitialTime(timeMillis, 1, 0, "Graph"), 0);
    }

    /** The named band's heart readings of the day holding the time (year, month, day as shown). */
    public static List<BandHeartEntity> getHeartDetail(long timeMillis, Context context, String bandName, int year, int month, int day) {
        return getHeartDetail(timeMillis, context, day);
    }

    private static long dayStart(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    /**
     * The last heart rate the band recorded on the day (month from 1) before the end of the given
     * hour; 0 when there is none.
     */
    public static int getLatestSlimHRData(String bandName, int year, int month, int day, int hour) {
        long start = dayStart(year, month, day);
        List<BandHeartEntity> readings = new BandHeartDaoImpl(BleApplication.getInstance())
                .getHeartDataByDate(new long[]{start, start + (hour + 1) * 3600000L - 1}, hour);
        for (int i = readings.size() - 1; i >= 0; i--) {
            try {
                int rate = Integer.parseInt(readings.get(i).getHeartData());
                if (rate > 0) {
                    return rate;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return 0;
    }

    /** The day's heart readings (month from 1): minute of the day, rate and time. */
    public static List<HeartEntity> getHeartByDatePelmenex(String bandName, int year, int month, int day) {
        long start = dayStart(year, month, day);
        List<HeartEntity> list = new ArrayList<>();
        for (BandHeartEntity reading : new BandHeartDaoImpl(BleApplication.getInstance())
                .getHeartDataByDate(new long[]{start, start + 24 * 3600000L - 1}, 0)) {
            try {
                HeartEntity entity = new HeartEntity();
                long time = Long.parseLong(reading.getHeartDate());
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time);
                entity.setTime(calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE));
                entity.setHeartavg(Integer.parseInt(reading.getHeartData()));
                entity.setTimeStamp(time);
                list.add(entity);
            } catch (NumberFormatException ignored) {
            }
        }
        return list;
    }

    /** The day's heart readings (month from 1): minute of the day, rate and time. */
    public static List<HeartEntity> getHeartByDate(String bandName, int year, int month, int day) {
        return getHeartByDatePelmenex(bandName, year, month, day);
    }

    /**
     * The day's heart rates (month from 1) by minute of the day: index = minute, 0 where the band
     * gave no reading; the list ends at the last reading.
     */
    public static List<Integer> getHeartDetail(String bandName, int year, int month, int day) {
        List<Integer> list = new ArrayList<>();
        for (HeartEntity entity : getHeartByDatePelmenex(bandName, year, month, day)) {
            while (list.size() <= entity.getTime()) list.add(0);
            list.set(entity.getTime(), entity.getHeartavg());
        }
        return list;
    }

    /** The band's sport slots of the day (month from 1), in time order. */
    public static List<com.dravavik.bledemo.bean.data.SportDetail> getSportDetail(Context context, String bandName, int year, int month, int day) {
        List<com.dravavik.bledemo.bean.data.SportDetail> list = new ArrayList<>();
        SimpleDateFormat hourMinute = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        for (com.dravavik.dao.SportsDataSyncEntity slot : new com.dravavik.dao.SportsDataImpl(context).getBandEntityList(dayStart(year, month, day))) {
            try {
                String start = hourMinute.format(new java.util.Date(Long.parseLong(slot.getTimestamp())));
                list.add(new com.dravavik.bledemo.bean.data.SportDetail("Start:" + start,
                        String.format(Locale.ENGLISH, "Distance:%.2f km", slot.getDistance()),
                        "Steps:" + slot.getSteps(),
                        String.format(Locale.ENGLISH, "Calorie:%.1f kcal", slot.getCalories())));
            } catch (NumberFormatException e) {
                MyLogger.println("ViewData.getSportDetail " + e);
            }
        }
        return list;
    }

    /** The band's blood oxygen readings of the day holding the time (milliseconds). */
    public static List<BandBloodOxygenModel> getBloodOxygen(long timeMillis, Context context, String bandName, int year, int month, int day) {
        return new BandHeartDaoImpl(context).getBloodOxygenByDate(MevoCalendar2.getInitialTime(timeMillis, 1, 0, "Graph"));
    }

    /** The day's band totals (date as yyyy-MM-dd) for the dashboard; empty when none are stored. */
    public static List<BraceletData> getSportData(Context context, String date) {
        List<BraceletData> list = new ArrayList<>();
        try {
            long start = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date).getTime();
            BandSyncDataEntity entity = new BandDaoImpl(context).getWristDetailByDate(MevoCalendar2.getInitialTime(start, 1, 0, "Graph"));
            if (entity != null) {
                list.add(new BraceletData(date, entity.getSteps(), entity.getDistance(), entity.getCalories()));
            }
        } catch (ParseException e) {
            MyLogger.println("ViewData.getSportData " + e);
        }
        return list;
    }
}
