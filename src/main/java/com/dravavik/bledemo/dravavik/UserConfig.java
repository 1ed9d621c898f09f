/*
 * Holds one shared configuration object and a static lookup from sport type codes to display
 * names. The lookup needs no instance, so callers can use it before power or fMdeviceInfo are set.
 */
package com.dravavik.bledemo.dravavik;

import com.melsavia.blemidautumn.bluetooth.model.FMdeviceInfo;
import com.melsavia.blemidautumn.bluetooth.model.Power;

/**
 * Eager process-wide singleton. power and fMdeviceInfo are public mutable fields that every caller
 * of getInstance shares.
 */
public class UserConfig {
    /**
     * Null until some caller assigns it, so readers should check before use.
     */
    public Power power;
    public FMdeviceInfo fMdeviceInfo;
    /**
     * PEDOMETER is the code of the first case in getSportName, and its name matches Sport's
     * default sportName "Pedometer".
     */
    public static final int PEDOMETER = 0x01;
    /**
     * Built during class initialization, so each getInstance call returns this same object without
     * locking.
     */
    private static UserConfig ourInstance = new UserConfig();

    public static UserConfig getInstance() {
        return ourInstance;
    }

    /**
     * Being private, it keeps ourInstance the only instance.
     */
    private UserConfig() {
    }

    /**
     * Maps sport type codes to display names. Known codes are 0x01–0x05 and 0x80–0x91. Any other
     * code, including 0, returns "walking".
     */
    public static String getSportName(int type) {
        // For example, 0x8E (142) returns "plank", while 0x06, falling between the two ranges,
        // reaches the default.
        switch (type) {
            case PEDOMETER:
               return "Pedometer";
            case 0x02:
                return "sit-up";
            case 0x03:
                return "push-up";
            case 0x04:
                return "rope skipping";
            case 0x05:
                return "mountain-climbing";
            case 0x80:
                return "badminton";
            case 0x81:
                return "basketball";
            case 0x82:
                return "football";
            case 0x83:
                return "swimming";
            case 0x84:
                return "volleyball";
            case 0x85:
                return "table tennis";
            case 0x86:
                return "bowling";
            case 0x87:
                return "tennis";
            case 0x88:
                return "cycling";
            case 0x89:
                return "skiing";
            case 0x8A:
                return "skating";
            case 0x8B:
                return "rock climbing";
            case 0x8C:
                return "fitness";
            case 0x8D:
                return "dancing";
            case 0x8E:
                return "plank";
            case 0x8F:
                return "body building exercise";
            case 0x90:
                return "yoga";
            case 0x91:
                return "shuttlecock";
            default:
                return "walking";

        }
    }
}
