// Stand-in for LitePal (an ORM library, not served): BaseUtility.
package org.litepal.util;

import java.util.Locale;

public class BaseUtility {
    /** The string with its first letter in upper case; null and "" are returned as they are. */
    public static String capitalize(String string) {
        if (string == null || string.isEmpty()) return string;
        return string.substring(0, 1).toUpperCase(Locale.US) + string.substring(1);
    }
}
