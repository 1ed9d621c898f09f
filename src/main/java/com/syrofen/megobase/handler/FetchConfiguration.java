/*
 * fetchConfig either answers at once from the stored copy (INIT when already configured) or sends
 * a MebasedRequest through MegoBaseRestApiController and reports back through IConfigFetcher. A
 * success stores the whole reply JSON and, when appfunctions carries storeid, that store id; the
 * fetcher then gets true and the JSON text. Any other outcome (a rejected status, an unparsable
 * reply, a transport error) reports false with the reply text or the error message and leaves the
 * stored values as they were.
 */
package com.syrofen.megobase.handler;

import android.content.Context;

import com.syrofen.megobase.rest.outgoing.MebasedRequest;
import com.syrofen.megobase.socket.MeBaseResponse;
import com.syrofen.megobase.socket.MegoBaseRestApiController;
import com.syrofen.megobase.util.MeSharedPrefMegoBase;

import org.json.JSONObject;

/**
 * Fetches the shop configuration (store, currency, navigation, contact) and keeps it where
 * BaseDataSupplier reads it. INIT fetches only when none is stored yet, REFRESH always.
 */
public class FetchConfiguration {

    public enum ConfigType {
        INIT, REFRESH
    }

    public interface IConfigFetcher {
        void ondone(boolean b, String s);
    }

    /**
     * Created on first use; getInstance is synchronized, so concurrent first calls share one
     * instance.
     */
    private static FetchConfiguration instance;

    public static synchronized FetchConfiguration getInstance() {
        if (instance == null) {
            instance = new FetchConfiguration();
        }
        return instance;
    }

    public void fetchConfig(ConfigType type, final Context context, final IConfigFetcher fetcher) {
        final MeSharedPrefMegoBase preference = MeSharedPrefMegoBase.getInstance(context);
        if (type == ConfigType.INIT && preference.isMebaseConfigured()) {
            fetcher.ondone(true, preference.getUserObject1());
            return;
        }
        new MegoBaseRestApiController(context, new MeBaseResponse() {
            @Override
            public void onResponseObtained(Object object, int responseType, boolean offline) {
                try {
                    JSONObject config = new JSONObject(object.toString());
                    // Status may be a number or a boolean: numeric 0 or boolean false rejects the
                    // reply, and a missing status passes both checks. E.g. {"status":1} passes,
                    // {"status":false} fails the second check.
                    if (config.optInt("status", 1) != 0 && config.optBoolean("status", true)) {
                        preference.setUserObject1(config.toString());
                        JSONObject functions = config.optJSONObject("appfunctions");
                        if (functions != null && functions.has("storeid")) {
                            preference.setstoreid(functions.getString("storeid"));
                        }
                        fetcher.ondone(true, config.toString());
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached for a rejected status or for any exception while parsing or storing.
                fetcher.ondone(false, object.toString());
            }

            @Override
            public void onErrorObtained(String errormsg, int responseType) {
                fetcher.ondone(false, errormsg);
            }
        }, MegoBaseRestApiController.MEBASE, false).makemebasedRequest(new MebasedRequest(context));
    }
}
