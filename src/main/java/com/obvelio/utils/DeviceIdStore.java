/*
 * Supplies one app-wide random identifier that is kept in a file, so it survives restarts. The
 * singleton and the cached ID both use double-checked locking. The first getDeviceId call reads
 * the file. If the file is missing or holds fewer than six characters, it generates an ID and
 * writes it instead. isFirstRun turns false only when a usable ID was read back from the file.
 */
package com.obvelio.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.valbelia.bluetooth.utils.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.UUID;

public class DeviceIdStore {
    private static final String TAG = "d";

    /**
     * volatile so the double-checked lock in getInstance never hands out a partly built instance.
     */
    private static volatile DeviceIdStore instance;

    private final Context appContext;
    private final File idFile;
    private String deviceId;
    /**
     * Stays true until a saved ID is read, so it means something only after getDeviceId has run.
     */
    private boolean firstRun = true;

    public static DeviceIdStore getInstance(Context context) {
        if(instance == null) {
            synchronized (DeviceIdStore.class) {
                if(instance == null)
                    instance = new DeviceIdStore(context);
            }
        }

        return instance;
    }

    private DeviceIdStore(Context context) {
        // Uses the application context, so the long-lived singleton holds no activity.
        this.appContext = context.getApplicationContext();
        // getExternalFilesDir can return null, which leaves the file with no parent.
        // loadOrCreateId then returns an ID that is never saved.
        this.idFile = new File(this.appContext.getExternalFilesDir("stuff"), "uniId");
    }

    public String getDeviceId() {
        // An empty cache runs loadOrCreateId again, and once the value is set the same one is
        // returned every time.
        if(TextUtils.isEmpty(deviceId)) {
            synchronized (this) {
                if(TextUtils.isEmpty(deviceId))
                    deviceId = loadOrCreateId();
            }
        }

        return deviceId;
    }

    public boolean isFirstRun() {
        return firstRun;
    }

    private String loadOrCreateId() {
        String result = null;
        // Without a directory nothing is saved, so a later process gets a different ID.
        if(this.idFile.getParentFile() == null)
            return generateId();

        if(!this.idFile.getParentFile().exists()) {
            result = generateId();
            // mkdir creates only the last level of the path, and on failure the generated ID is
            // returned unsaved.
            if(!this.idFile.getParentFile().mkdir()) {
                Log.e(TAG, "mkdir \"" + this.idFile.getParent() + "\" failure");
                return result;
            }
        }

        if(!this.idFile.exists()) {
            if(TextUtils.isEmpty(result))
                result = generateId();

            FileOutputStream outputStream = null;
            try {
                // If the create fails, the ID is returned unsaved, so the next run generates a new
                // one.
                if(!this.idFile.createNewFile()) {
                    Log.e(TAG, "createNewFile \"" + this.idFile + "\" failure");
                    return result;
                }

                outputStream = new FileOutputStream(this.idFile);
                // Written with a CRLF ending, which readLine drops on the next load.
                outputStream.write((result + "\r\n").getBytes());
            } catch (Exception e) {
                Log.e(TAG, "createNewFile \"" + this.idFile + "\" failure", e);
            } finally {
                if(outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception e) {

                    }
                }
            }
        } else {
            BufferedReader reader = null;
            FileOutputStream outputStream = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(this.idFile)));
                result = reader.readLine();
                if (!TextUtils.isEmpty(result)) {
                    // Applies the same trim and '=' removal as generateId, so a stored value
                    // matches the form of a fresh one.
                    result = result.trim().replace("=", "");
                }

                // Empty or short content is replaced and the file rewritten. The reader is closed
                // first so the file can be overwritten.
                if (TextUtils.isEmpty(result) || result.length() < 6) {
                    result = generateId();

                    reader.close();

                    outputStream = new FileOutputStream(this.idFile);
                    outputStream.write((result + "\r\n").getBytes());
                } else {
                    this.firstRun = false;
                }
            } catch (Exception e) {
                // If the read fails, result can stay null, and getDeviceId then tries again on its
                // next call.
                Log.e(TAG, "read \"" + this.idFile + "\" failure", e);
            } finally {
                if(reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {

                    }
                }

                if(outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {

                    }
                }
            }
        }

        return result;
    }

    private String generateId() {
        // 16 UUID bytes encode under URL_SAFE to 24 characters ending in "==", plus a trailing
        // newline, since NO_WRAP is not set. The trim and the '=' removal leave 22 characters.
        UUID uuid = UUID.randomUUID();
        ByteBuffer bb = ByteBuffer.wrap(new byte[16]);
        bb.putLong(uuid.getMostSignificantBits());
        bb.putLong(uuid.getLeastSignificantBits());
        String result = android.util.Base64.encodeToString(bb.array(), Base64.URL_SAFE);
        result = result.trim().replace("=", "");
        return result;
    }

    /**
     * Shortcut that fetches the singleton and returns its ID.
     */
    public static String fetchDeviceId(Context context) {
        return getInstance(context).getDeviceId();
    }
}
