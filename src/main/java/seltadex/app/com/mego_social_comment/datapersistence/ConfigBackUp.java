/*
 * Saves server configuration into preferences and reads back the entry for the current cube and
 * social type. insertConfig writes the event social config as JSON under "event_social_config" in
 * AuthorisedPreference. It also writes each ConfigData under the key
 * "social_<cubeid>_<socialType>" in SocialPrefernce, after setting its expression flags.
 * fetchConfig rebuilds that key from the stored "cubeid" and "social_type" values and parses the
 * JSON back. Callers share one instance, and each getter call replaces its context.
 */
package seltadex.app.com.mego_social_comment.datapersistence;

import android.content.Context;

import com.google.gson.Gson;
import com.syrofen.megoauth.AuthorisedPreference;

import java.util.ArrayList;

import seltadex.app.com.mego_social_comment.server.Incoming.ConfigData;
import seltadex.app.com.mego_social_comment.server.Incoming.ConfigResponse;
import seltadex.app.com.mego_social_comment.server.Incoming.ExpressionData;
import seltadex.app.com.mego_social_comment.utility.ExpStatus;
import seltadex.app.com.mego_social_comment.utility.SocialPrefernce;

public class ConfigBackUp {

    Context context;
    /**
     * Created lazily on the first getter call and reused by every later call.
     */
    static ConfigBackUp configBackUp = null;

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Every call overwrites the shared instance's context, so later fetches and inserts use the
     * context passed most recently.
     */
    public static ConfigBackUp getConfigBackUpInsatance(Context context) {
        if (configBackUp == null)
            configBackUp = new ConfigBackUp();

        configBackUp.setContext(context);
        return configBackUp;
    }

    public ConfigData fetchConfig() {

        ConfigData configData = null;
        SocialPrefernce socialPrefernce = SocialPrefernce.getInstance(context);
        // The key must match the one written in insertConfig; with stored cubeid "12" and
        // social_type "blog" it reads "social_12_blog".
        String stringConfig = socialPrefernce.getString("social_" + socialPrefernce.getString("cubeid") + "_" + socialPrefernce.getString("social_type"));
        // When no string comes back for the key, the method returns null and the caller must
        // handle a missing config.
        if (stringConfig != null) {
            configData = new Gson().fromJson(stringConfig, ConfigData.class);
        }

        return configData;
    }

    public void insertConfig(ConfigResponse configList) {
        if (configList != null) {
            if (configList.EventSocialConfig != null) {
                Gson gson = new Gson();
                AuthorisedPreference authorisedPreference = new AuthorisedPreference(context);
                authorisedPreference.setString("event_social_config", gson.toJson(configList.EventSocialConfig));

            }
            if (configList.cofigurationList != null) {
                SocialPrefernce mySharePrefernce = SocialPrefernce.getInstance(context);
                for (ConfigData configData : configList.cofigurationList) {
                    // The flags are set before serialising, so the stored JSON already carries
                    // them and fetchConfig gets them back without recomputing.
                    configData.setExpStatus(getExpStatus(configData.getExpression()));
                    // Two entries with the same cubeid and socialType share a key, so the later
                    // one in the list overwrites the earlier.
                    mySharePrefernce.setString("social_" + configData.cubeid + "_" + configData.socialType, new Gson().toJson(configData));
                }

            }
        }
    }

    /**
     * Each of the eight known type names sets its own flag, matched ignoring case; unknown names
     * are ignored and repeats change nothing. For types "Clap", "like", "smile" only clap and like
     * end up true. An empty list leaves every flag at ExpStatus's defaults.
     */
    public ExpStatus getExpStatus(ArrayList<ExpressionData> expressionDataArrayList) {
        ExpStatus expStatus = new ExpStatus();
        for (ExpressionData expressionData : expressionDataArrayList) {

            if (expressionData.getExpressionType().equalsIgnoreCase("clap"))
                expStatus.setClap(true);
            if (expressionData.getExpressionType().equalsIgnoreCase("ok"))
                expStatus.setOk(true);
            if (expressionData.getExpressionType().equalsIgnoreCase("wow"))
                expStatus.setWow(true);
            if (expressionData.getExpressionType().equalsIgnoreCase("happy"))
                expStatus.setHappy(true);
            if (expressionData.getExpressionType().equalsIgnoreCase("so-so"))
                expStatus.setSoso(true);
            if (expressionData.getExpressionType().equalsIgnoreCase("dislike"))
                expStatus.setDislike(true);
            if (expressionData.getExpressionType().equalsIgnoreCase("frown"))
                expStatus.setFrown(true);
            if (expressionData.getExpressionType().equalsIgnoreCase("like"))
                expStatus.setLike(true);
        }
        return expStatus;
    }
}
