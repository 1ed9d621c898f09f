// Stand-in for the YouTube Android Player API (com.google.android.youtube.player, not served): loads a video's
// thumbnail into its view. The stand-in has no thumbnail service: the view keeps its image and the video id.
package com.google.android.youtube.player;

public interface YouTubeThumbnailLoader {

    void setVideo(String videoId);

    void release();
}
