package seltadex.app.com.mego_social_comment.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value store of the social comment module (configs by cube and type, the user id).
 */
public class SocialPrefernce {

    private static SocialPrefernce instance;
    private final SharedPreferences preferences;

    private SocialPrefernce(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("mego_social_pref", Context.MODE_PRIVATE);
    }

    public static synchronized SocialPrefernce getInstance(Context context) {
        if (instance == null) {
            instance = new SocialPrefernce(context);
        }
        return instance;
    }

    /**
     * Null when nothing is stored under the key.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
