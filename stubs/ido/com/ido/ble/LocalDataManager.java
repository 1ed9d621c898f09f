// Stand-in for the ido band SDK (a device, not served): LocalDataManager
package com.ido.ble;

import com.ido.ble.data.manage.database.HealthHeartRate;
import com.ido.ble.data.manage.database.HealthHeartRateItem;
import com.ido.ble.data.manage.database.HealthSleep;
import com.ido.ble.data.manage.database.HealthSport;
import com.ido.ble.protocol.model.Alarm;
import com.ido.ble.protocol.model.DisplayMode;
import com.standin.band.SimBand;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** What the SDK synced from the band, answered from the simulated band's records. */
public class LocalDataManager {
    static List<Alarm> alarms;
    static DisplayMode displayMode;
    private static long clearedBefore;

    static {
        SimBand.onReset(new Runnable() {
            public void run() { alarms = null; displayMode = null; clearedBefore = 0; }
        });
    }

    public static List<Alarm> getAlarm() {
        return alarms;
    }

    public static DisplayMode getDisplayMode() {
        return displayMode;
    }

    /** Forgets what was synced so far. */
    public static void deleteAllHealthDbData() {
        clearedBefore = System.currentTimeMillis();
    }

    private static long[] day(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        long start = c.getTimeInMillis();
        c.add(Calendar.DAY_OF_MONTH, 1);
        return new long[]{Math.max(start, clearedBefore), c.getTimeInMillis()};
    }

    private static boolean isToday(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) + 1 == month && c.get(Calendar.DAY_OF_MONTH) == day;
    }

    public static HealthSport getHealthSportByDay(int year, int month, int day) {
        long[] d = day(year, month, day);
        int s = 0, dist = 0, cal = 0;
        boolean any = false;
        synchronized (SimBand.stepRecords) {
            for (SimBand.Steps r : SimBand.stepRecords) {
                if (r.time >= d[0] && r.time < d[1]) { s += r.steps; dist += r.distance; cal += r.calories; any = true; }
            }
        }
        if (isToday(year, month, day) && SimBand.steps > s) { s = SimBand.steps; dist = SimBand.distance; cal = SimBand.calories; any = true; }
        return any ? new HealthSport(year, month, day, s, dist, cal) : null;
    }

    public static HealthSleep getHealthSleepByDay(int year, int month, int day) {
        long[] d = day(year, month, day);
        HealthSleep result = null;
        synchronized (SimBand.sleeps) {
            for (SimBand.Sleep s : SimBand.sleeps) {
                if (s.end < d[0] || s.end >= d[1]) continue;
                if (result == null) result = new HealthSleep(year, month, day, s.end);
                result.add(s);
            }
        }
        return result;
    }

    public static HealthHeartRate getHealthHeartRateByDay(int year, int month, int day) {
        List<HealthHeartRateItem> items = getHealthHeartRateItemByDay(year, month, day);
        return items.isEmpty() ? null : new HealthHeartRate(year, month, day, SimBand.heartRate);
    }

    /** Items carry the minutes since the previous item (the first: since midnight). */
    public static List<HealthHeartRateItem> getHealthHeartRateItemByDay(int year, int month, int day) {
        long[] d = day(year, month, day);
        List<HealthHeartRateItem> list = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        long prev = c.getTimeInMillis();
        synchronized (SimBand.heartRecords) {
            for (SimBand.Reading r : SimBand.heartRecords) {
                if (r.time < d[0] || r.time >= d[1]) continue;
                list.add(new HealthHeartRateItem(year, month, day, (int) ((r.time - prev) / 60000), r.value));
                prev = r.time;
            }
        }
        return list;
    }
}
