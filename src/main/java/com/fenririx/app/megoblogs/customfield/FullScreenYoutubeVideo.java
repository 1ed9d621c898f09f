/*
 * Plays one YouTube video full screen and reports back which video was shown. onCreate reads the
 * id from the "youtube_vidocode" extra and starts initialising the player fragment. On success the
 * player is configured and the video loaded, while a recoverable failure shows the library's error
 * dialog and initialisation is retried when it returns. The held player is paused and resumed with
 * the activity, and finish sets the result before closing.
 */
package com.fenririx.app.megoblogs.customfield;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.fenririx.app.megoblogs.R;

public class FullScreenYoutubeVideo extends FragmentActivity implements
        YouTubePlayer.OnInitializedListener {

    YouTubePlayerFragment youTubePlayerFragment;
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Null until initialisation succeeds and again after onDestroy; every use in this class checks
     * for null first.
     */
    private YouTubePlayer player_;
    private Button full_screen;
    private String youtube_vidocode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.blog_fullscreenyoutube);
        getIntent().getBooleanExtra(
                "from_productlist", false);

        youtube_vidocode = getIntent().getStringExtra(
                "youtube_vidocode");
        System.out
                .println("FullScreenYoutubeVideo.onCreate check value for test"
                        + youtube_vidocode);

        youTubePlayerFragment = (YouTubePlayerFragment) getFragmentManager()
                .findFragmentById(R.id.youtubeplayerfragment);
        youTubePlayerFragment.initialize("YOUR_YOUTUBE_API_KEY", this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Exceptions from the player are printed and swallowed so the lifecycle call still
        // completes.
        try {
            if (player_ != null) {
                player_.pause();
                System.out.println("123 5hello onpause   ");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            if (player_ != null) {
                player_.play();
                System.out.println("123 5hello onresume    ");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult result) {
        // Errors the user cannot recover from show nothing.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Retries on any result code for this request, including when the dialog was dismissed.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization after the user has dealt with the error.
            youTubePlayerFragment.initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {

        player_ = player;
        // wasRestored is true when the fragment brings back a player that already held a video, so
        // only playback is resumed instead of reloading and reconfiguring.
        if (!wasRestored) {

            System.out
                    .println("MainActivity_new.onInitializationSuccess check it call first");

            player.setFullscreen(true);
            player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
            // setFullscreenControlFlags replaces the whole flag set, so it must precede the two
            // addFullscreenControlFlag calls or it would wipe them.
            player.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION);

            player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE);
            player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI);

            // The state listener only logs each event.
            player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {

                @Override
                public void onVideoEnded() {

                    System.out
                            .println("FullScreenYoutubeVideo.onVideoEnded check video");
                }

                @Override
                public void onVideoStarted() {

                    System.out
                            .println("FullScreenYoutubeVideo.onVideoStarted check video");
                }

                @Override
                public void onAdStarted() {

                    System.out
                            .println("FullScreenYoutubeVideo.onAdStarted check video");
                }

                @Override
                public void onError(YouTubePlayer.ErrorReason errorreson) {

                    System.out
                            .println("FullScreenYoutubeVideo.onError check video");
                }

                @Override
                public void onLoaded(String videoId) {

                    System.out
                            .println("FullScreenYoutubeVideo.onLoaded check video");
                }

                @Override
                public void onLoading() {

                    System.out
                            .println("FullScreenYoutubeVideo.onLoading check video");

                }
            });
            // loadVideo starts playback of the id taken from the intent.
            player.loadVideo(youtube_vidocode);
        } else {
            player.play();
        }
    }

    @Override
    public void finish() {
        // Leaves fullscreen before closing. The result is set before super.finish because a result
        // set afterwards is not delivered, and the default back handling ends in finish, so back
        // also returns this result.
        if (player_ != null) {
            player_.setFullscreen(false);
        }
        sendResult();
        super.finish();
    }

    private void sendResult() {
        Intent intent = new Intent();
        // The caller receives isfromvideo true and the video id, which is null if the extra was
        // missing.
        intent.putExtra("isfromvideo", true);
        intent.putExtra("video", youtube_vidocode);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onDestroy() {
        // Releases the player and clears the reference before teardown, so later null checks skip
        // it.
        if (player_ != null) {
            player_.release();
            player_ = null;
            System.out.println("123 5hello onDestroy    inner");
        }

        System.out.println("123 5hello onDestroy    ");

        super.onDestroy();
    }

}
