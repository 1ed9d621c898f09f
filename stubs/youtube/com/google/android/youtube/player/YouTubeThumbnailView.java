// Stand-in for the YouTube Android Player API (com.google.android.youtube.player, not served): an image view for a
// video's thumbnail; it remembers the video set through its loader.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class YouTubeThumbnailView extends ImageView {

    public interface OnInitializedListener {
        void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);

        void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result);
    }

    private String videoId;

    public YouTubeThumbnailView(Context context) {
        super(context);
    }

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getVideoId() {
        return videoId;
    }

    public void initialize(final String developerKey, final OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (developerKey == null || developerKey.isEmpty()) {
                    listener.onInitializationFailure(YouTubeThumbnailView.this,
                            YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
                    return;
                }
                listener.onInitializationSuccess(YouTubeThumbnailView.this, new YouTubeThumbnailLoader() {
                    @Override
                    public void setVideo(String id) {
                        // Only stores the id for getVideoId; the view's image stays as it was,
                        // unlike the library's loader, which fetches the video's thumbnail and
                        // shows it in the view.
                        videoId = id;
                    }

                    @Override
                    public void release() {
                    }
                });
            }
        });
    }
}
