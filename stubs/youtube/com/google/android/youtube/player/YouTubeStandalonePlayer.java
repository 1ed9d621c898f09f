// Stand-in for the YouTube Android Player API (com.google.android.youtube.player, not served): the intent that
// asks the YouTube app to play a video.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;

public final class YouTubeStandalonePlayer {

    private YouTubeStandalonePlayer() {
    }

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId) {
        Intent intent = new Intent("com.google.android.youtube.api.StandalonePlayerActivity.START");
        intent.setPackage("com.google.android.youtube");
        intent.putExtra("developer_key", developerKey);
        intent.putExtra("app_package", activity.getPackageName());
        intent.putExtra("video_id", videoId);
        return intent;
    }
}
