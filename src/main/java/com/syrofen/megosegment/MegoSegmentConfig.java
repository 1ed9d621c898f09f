/*
 * Keeps the store id in a private preferences file under "storeid". getStoreId reads it back
 * through the application context and answers "NA" when nothing was saved. build() writes with
 * apply(), so the write finishes in the background, and the object it returns holds no state.
 */
package com.syrofen.megosegment;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the segment views (the store whose products they show), kept by Builder.build().
 */
public class MegoSegmentConfig {

    private static final String FILE = "megosegment_config";

    public static String getStoreId(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE).getString("storeid", "NA");
    }

    public static class Builder {
        private final SharedPreferences preferences;
        /**
         * Stays "NA" unless setStoreId is called, the same value the reader falls back to.
         */
        private String storeId = "NA";

        public Builder(Context context) {
            preferences = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
        }

        public Builder setStoreId(String storeId) {
            this.storeId = storeId;
            return this;
        }

        public MegoSegmentConfig build() {
            preferences.edit().putString("storeid", storeId).apply();
            return new MegoSegmentConfig();
        }
    }
}
