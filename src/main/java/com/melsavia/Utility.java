/*
 * Appends text to log files in folders directly under the external storage root, and formats the
 * current time for those lines. Every write method follows the same steps: create the folder with
 * a single-level mkdir if it is missing, create the file if it is missing, open a FileWriter in
 * append mode, write, and close in a finally block. Most prefix the body with the
 * getDateCurrentTimeZone stamp and three spaces and end it with a newline, while writeLogs and
 * writeHeartData write the body as given. Any exception is printed and swallowed, so callers never
 * learn that a write failed.
 */
package com.melsavia;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class Utility {

    /**
     * Writes the body exactly as passed, with no timestamp or newline, so callers supply their own
     * separators or consecutive calls run together on one line.
     */
    public static void writeLogs(String body) {
        try {
            File root = new File(Environment.getExternalStorageDirectory() + "/MevoLogs");
            if (!root.isDirectory()) {
                // mkdir creates only the last path segment, and its result is ignored. If it
                // fails, the FileWriter below throws and the catch swallows the error.
                root.mkdir();
            }
            File gpxfile = new File(root, "samples.txt");

            if (!gpxfile.exists()) {
                // Creating the file beforehand changes nothing for appending, since FileWriter in
                // append mode also creates a missing file.
                gpxfile.createNewFile();
            }

            // The true flag appends, so earlier content survives across calls and across app runs.
            FileWriter fw = new FileWriter(gpxfile, true);
            try {
                fw.write(body);
            } finally {
                // Closing in finally releases the file handle even when write throws, and that
                // exception still reaches the outer catch.
                fw.close();
            }
        } catch (Exception ex) {
            System.out.print("exception occured " + ex);
            // Output goes to standard streams only; nothing is rethrown or returned.
            ex.printStackTrace();
        }
    }


    /**
     * Each call adds one line: the stamp, three spaces, the body, and a newline. With the body
     * "start", the line is the formatted time followed by "   start".
     */
    public static void writeTimerLogsData(String body) {
        try {
            File root = new File(Environment.getExternalStorageDirectory() + "/MevoLogs");
            if (!root.isDirectory()) {
                root.mkdir();
            }
            File gpxfile = new File(root, "timer.txt");

            if (!gpxfile.exists()) {
                gpxfile.createNewFile();
            }

            FileWriter fw = new FileWriter(gpxfile, true);
            try {
                fw.write(getDateCurrentTimeZone() + "   " + body + "\n");
            } finally {
                fw.close();
            }
        } catch (Exception ex) {
            System.out.print("exception occured " + ex);
            ex.printStackTrace();
        }
    }


    /**
     * The same timestamped one-line append, into its own file in the shared folder.
     */
    public static void writeBluetoothaddressLogsData(String body) {
        try {
            File root = new File(Environment.getExternalStorageDirectory() + "/MevoLogs");
            if (!root.isDirectory()) {
                root.mkdir();
            }
            File gpxfile = new File(root, "bluetoothaddress.txt");

            if (!gpxfile.exists()) {
                gpxfile.createNewFile();
            }

            FileWriter fw = new FileWriter(gpxfile, true);
            try {
                fw.write(getDateCurrentTimeZone() + "   " + body + "\n");
            } finally {
                fw.close();
            }
        } catch (Exception ex) {
            System.out.print("exception occured " + ex);
            ex.printStackTrace();
        }
    }


    /**
     * Like writeLogs, appends the body untouched with no stamp or newline, but into a separate
     * file.
     */
    public static void writeHeartData(String body) {
        try {
            File root = new File(Environment.getExternalStorageDirectory() + "/MevoLogs");
            if (!root.isDirectory()) {
                root.mkdir();
            }
            File gpxfile = new File(root, "sleepdata.txt");

            if (!gpxfile.exists()) {
                gpxfile.createNewFile();
            }

            FileWriter fw = new FileWriter(gpxfile, true);
            try {
                fw.write(body);
            } finally {
                fw.close();
            }
        } catch (Exception ex) {
            System.out.print("exception occured " + ex);
            ex.printStackTrace();
        }
    }


    /**
     * Uses the default time zone and locale with a 12-hour clock plus an AM/PM marker. The order
     * is year-month-day, unlike the day-month-year stamp used in log lines.
     */
    public static String getCurrentDateandTime() {
        Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
        String formattedDate = df.format(c.getTime());
        return formattedDate;
    }


    /**
     * Timestamped one-line append into a file of its own, so its lines never mix with the other
     * logs.
     */
    public static void writeBackgroundLogs(String body) {
        try {
            File root = new File(Environment.getExternalStorageDirectory() + "/MevoLogs");
            if (!root.isDirectory()) {
                root.mkdir();
            }
            File gpxfile = new File(root, "backgrounddata.txt");
            if (!gpxfile.exists()) {
                gpxfile.createNewFile();
            }

            FileWriter fw = new FileWriter(gpxfile, true);
            try {
                fw.write(getDateCurrentTimeZone() + "   " + body + "\n");
            } finally {
                fw.close();
            }
        } catch (Exception ex) {
            System.out.print("exception occured " + ex);
            ex.printStackTrace();
        }
    }


    /**
     * Timestamped counterpart of writeLogs, writing to a different file in the same folder.
     */
    public static void writeNewLogs(String body) {
        try {
            File root = new File(Environment.getExternalStorageDirectory() + "/MevoLogs");
            if (!root.isDirectory()) {
                root.mkdir();
            }
            File gpxfile = new File(root, "samplesnew.txt");

            if (!gpxfile.exists()) {
                gpxfile.createNewFile();
            }

            FileWriter fw = new FileWriter(gpxfile, true);
            try {
                fw.write(getDateCurrentTimeZone() + "   " + body + "\n");
            } finally {
                fw.close();
            }
        } catch (Exception ex) {
            System.out.print("exception occured " + ex);
            ex.printStackTrace();
        }
    }

    /**
     * Writes to troubleshoootcondition.txt, which is a different file from the one
     * writeTroubleConditionsLogs uses, so lines from the two methods end up in separate files.
     */
    public static void troubleShootConditionNewLogs(String body) {
        try {
            File root = new File(Environment.getExternalStorageDirectory() + "/MevoLogs");
            if (!root.isDirectory()) {
                root.mkdir();
            }
            File gpxfile = new File(root, "troubleshoootcondition.txt");

            if (!gpxfile.exists()) {
                gpxfile.createNewFile();
            }

            FileWriter fw = new FileWriter(gpxfile, true);
            try {
                fw.write(getDateCurrentTimeZone() + "   " + body + "\n");
            } finally {
                fw.close();
            }
        } catch (Exception ex) {
            System.out.print("exception occured " + ex);
            ex.printStackTrace();
        }
    }

    /**
     * Timestamped one-line append into troubleshootcondition.txt.
     */
    public static void writeTroubleConditionsLogs(String body) {
        try {
            File root = new File(Environment.getExternalStorageDirectory() + "/MevoLogs");
            if (!root.isDirectory()) {
                root.mkdir();
            }
            File gpxfile = new File(root, "troubleshootcondition.txt");

            if (!gpxfile.exists()) {
                gpxfile.createNewFile();
            }

            FileWriter fw = new FileWriter(gpxfile, true);
            try {
                fw.write(getDateCurrentTimeZone() + "   " + body + "\n");
            } finally {
                fw.close();
            }
        } catch (Exception ex) {
            System.out.print("exception occured " + ex);
            ex.printStackTrace();
        }
    }

    /**
     * Foreground and background troubleshooting lines go to two separate files, so comparing them
     * means matching the stamps by hand.
     */
    public static void writeTroubleShootingForegroundLogs(String body) {
        try {
            File root = new File(Environment.getExternalStorageDirectory() + "/MevoLogs");
            if (!root.isDirectory()) {
                root.mkdir();
            }
            File gpxfile = new File(root, "troubleshootforeground.txt");
            if (!gpxfile.exists()) {
                gpxfile.createNewFile();
            }

            FileWriter fw = new FileWriter(gpxfile, true);
            try {
                fw.write(getDateCurrentTimeZone() + "   " + body + "\n");
            } finally {
                fw.close();
            }
        } catch (Exception ex) {
            System.out.print("exception occured " + ex);
            ex.printStackTrace();
        }
    }


    /**
     * Background counterpart of writeTroubleShootingForegroundLogs, with the same line format.
     */
    public static void writeTroubleShootingBackgroundLogs(String body) {
        try {
            File root = new File(Environment.getExternalStorageDirectory() + "/MevoLogs");
            if (!root.isDirectory()) {
                root.mkdir();
            }
            File gpxfile = new File(root, "troubleshootbackground.txt");

            if (!gpxfile.exists()) {
                gpxfile.createNewFile();
            }

            FileWriter fw = new FileWriter(gpxfile, true);
            try {
                fw.write(getDateCurrentTimeZone() + "   " + body + "\n");
            } finally {
                fw.close();
            }
        } catch (Exception ex) {
            System.out.print("exception occured " + ex);
            ex.printStackTrace();
        }
    }


    /**
     * Opens and closes the file on every call, so each line is written out before the method
     * returns.
     */
    public static void writeErrorLogs(String body) {
        try {
            File root = new File(Environment.getExternalStorageDirectory() + "/MevoLogs");
            if (!root.isDirectory()) {
                root.mkdir();
            }
            File gpxfile = new File(root, "error.txt");

            if (!gpxfile.exists()) {
                gpxfile.createNewFile();
            }

            FileWriter fw = new FileWriter(gpxfile, true);
            try {
                fw.write(getDateCurrentTimeZone() + "   " + body + "\n");
            } finally {
                fw.close();
            }
        } catch (Exception ex) {
            System.out.print("exception occured " + ex);
            ex.printStackTrace();
        }
    }

    /**
     * Timestamped one-line append; an empty body still produces a line holding only the stamp and
     * three spaces.
     */
    public static void writeConnectionstatusLogs(String body) {
        try {
            File root = new File(Environment.getExternalStorageDirectory() + "/MevoLogs");
            if (!root.isDirectory()) {
                root.mkdir();
            }
            File gpxfile = new File(root, "connectionstatus.txt");

            if (!gpxfile.exists()) {
                gpxfile.createNewFile();
            }

            FileWriter fw = new FileWriter(gpxfile, true);
            try {
                fw.write(getDateCurrentTimeZone() + "   " + body + "\n");
            } finally {
                fw.close();
            }
        } catch (Exception ex) {
            System.out.print("exception occured " + ex);
            ex.printStackTrace();
        }
    }

    /**
     * Same line format as writeConnectionstatusLogs, but into its own file.
     */
    public static void writeConnectionerrorLogs(String body) {
        try {
            File root = new File(Environment.getExternalStorageDirectory() + "/MevoLogs");
            if (!root.isDirectory()) {
                root.mkdir();
            }
            File gpxfile = new File(root, "connectionerror.txt");

            if (!gpxfile.exists()) {
                gpxfile.createNewFile();
            }

            FileWriter fw = new FileWriter(gpxfile, true);
            try {
                fw.write(getDateCurrentTimeZone() + "   " + body + "\n");
            } finally {
                fw.close();
            }
        } catch (Exception ex) {
            System.out.print("exception occured " + ex);
            ex.printStackTrace();
        }
    }

    /**
     * Timestamped one-line append into its own file in the shared folder.
     */
    public static void writeServicestaterrorLogs(String body) {
        try {
            File root = new File(Environment.getExternalStorageDirectory() + "/MevoLogs");
            if (!root.isDirectory()) {
                root.mkdir();
            }
            File gpxfile = new File(root, "servicestat.txt");

            if (!gpxfile.exists()) {
                gpxfile.createNewFile();
            }

            FileWriter fw = new FileWriter(gpxfile, true);
            try {
                fw.write(getDateCurrentTimeZone() + "   " + body + "\n");
            } finally {
                fw.close();
            }
        } catch (Exception ex) {
            System.out.print("exception occured " + ex);
            ex.printStackTrace();
        }
    }


    /**
     * Timestamped one-line append; any failure, including a missing storage permission, is
     * swallowed like in the other writers.
     */
    public static void writeNotiifcationLogs(String body) {
        try {
            File root = new File(Environment.getExternalStorageDirectory() + "/MevoLogs");
            if (!root.isDirectory()) {
                root.mkdir();
            }
            File gpxfile = new File(root, "push_notification.txt");

            if (!gpxfile.exists()) {
                gpxfile.createNewFile();
            }

            FileWriter fw = new FileWriter(gpxfile, true);
            try {
                fw.write(getDateCurrentTimeZone() + "   " + body + "\n");
            } finally {
                fw.close();
            }
        } catch (Exception ex) {
            System.out.print("exception occured " + ex);
            ex.printStackTrace();
        }
    }


    /**
     * Timestamped one-line append into its own file; the body is written as given, without
     * escaping embedded newlines.
     */
    public static void writeSleepHitLogs(String body) {
        try {
            File root = new File(Environment.getExternalStorageDirectory() + "/MevoLogs");
            if (!root.isDirectory()) {
                root.mkdir();
            }
            File gpxfile = new File(root, "SleepHitCount.txt");

            if (!gpxfile.exists()) {
                gpxfile.createNewFile();
            }

            FileWriter fw = new FileWriter(gpxfile, true);
            try {
                fw.write(getDateCurrentTimeZone() + "   " + body + "\n");
            } finally {
                fw.close();
            }
        } catch (Exception ex) {
            System.out.print("exception occured " + ex);
            ex.printStackTrace();
        }
    }
    /**
     * Builds the stamp used by the timestamped writers. Month names come from the default locale,
     * and hh runs from 1 to 12, so the trailing a marker is what separates morning from afternoon.
     * The time is in the default time zone, and if formatting throws, the initial value is
     * returned unchanged.
     */
    public static String getDateCurrentTimeZone() {
        String date = "";
        try {
            Calendar calendar = Calendar.getInstance();
            TimeZone.getDefault();
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "dd-MMM-yyyy hh:mm:ss a");
            Date currenTimeZone = calendar.getTime();
            date = sdf.format(currenTimeZone);
        } catch (Exception e) {
        }
        return date;
    }


    /**
     * Timestamped one-line append into its own file in the shared folder.
     */
    public static void writeReminderLogs(String body) {
        try {
            File root = new File(Environment.getExternalStorageDirectory() + "/MevoLogs");
            if (!root.isDirectory()) {
                root.mkdir();
            }
            File gpxfile = new File(root, "WaterReminderLogs.txt");

            if (!gpxfile.exists()) {
                gpxfile.createNewFile();
            }

            FileWriter fw = new FileWriter(gpxfile, true);
            try {
                fw.write(getDateCurrentTimeZone() + "   " + body + "\n");
            } finally {
                fw.close();
            }
        } catch (Exception ex) {
            System.out.print("exception occured " + ex);
            ex.printStackTrace();
        }
    }

    /**
     * The only writer that uses a different folder. It still creates just one level, so that
     * folder also sits directly under the external storage root.
     */
    public static void writeBatteryPromtLogs(String body) {
        try {
            File root = new File(Environment.getExternalStorageDirectory() + "/MevoBatteryLogs1");
            if (!root.isDirectory()) {
                root.mkdir();
            }
            File gpxfile = new File(root, "BatteryPromptLogs1.txt");

            if (!gpxfile.exists()) {
                gpxfile.createNewFile();
            }

            FileWriter fw = new FileWriter(gpxfile, true);
            try {
                fw.write(getDateCurrentTimeZone() + "   " + body + "\n");
            } finally {
                fw.close();
            }
        } catch (Exception ex) {
            System.out.print("exception occured " + ex);
            ex.printStackTrace();
        }
    }

}
