package com.dravavik.bledemo.notification;

import java.util.ArrayList;

/**
 * A message recently forwarded to the band and when. The same text is not forwarded again
 * while an earlier copy is younger than REPEAT_WINDOW_MS, so one notification posted twice reaches
 * the band once.
 */
public class NotifcationMessageCounter {
    static final long REPEAT_WINDOW_MS = 5000;

    public final String message;
    public final long time;

    public NotifcationMessageCounter(String message) {
        this.message = message;
        this.time = System.currentTimeMillis();
    }

    public static boolean isEligibleForMessaging(ArrayList<NotifcationMessageCounter> counters, String message) {
        long now = System.currentTimeMillis();
        for (NotifcationMessageCounter counter : counters) {
            if (counter.message.equalsIgnoreCase(message) && now - counter.time < REPEAT_WINDOW_MS) {
                return false;
            }
        }
        return true;
    }
}
