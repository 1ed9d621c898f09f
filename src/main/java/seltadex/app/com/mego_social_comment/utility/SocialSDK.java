package seltadex.app.com.mego_social_comment.utility;

import android.content.Context;

import com.syrofen.activities.MegoUserData;

/**
 * The signed-in user as the social comment server knows it: the user id is the account's email
 * (a stored "userid" takes its place when set).
 */
public class SocialSDK {

    private final Context context;

    public SocialSDK(Context context) {
        this.context = context;
    }

    public String getUserid() {
        String stored = SocialPrefernce.getInstance(context).getString("userid");
        if (Util.isNotNull(stored)) {
            return stored;
        }
        return MegoUserData.getInstance(context).getUserEmailId();
    }
}
