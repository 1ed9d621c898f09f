// Stand-in for the YouTube Android Player API (com.google.android.youtube.player, not served): a player without a
// video surface; it keeps the loaded video and play state and reports them to its state listener.
package com.google.android.youtube.player;

class StandInPlayer implements YouTubePlayer {

    private PlayerStateChangeListener listener;
    private String videoId;
    private boolean playing;
    private boolean fullscreen;
    private int flags;
    private PlayerStyle style = PlayerStyle.DEFAULT;
    private boolean released;

    private void checkReleased() {
        if (released) {
            throw new IllegalStateException("This YouTubePlayer has been released");
        }
    }

    @Override
    public void release() {
        released = true;
        playing = false;
    }

    @Override
    public void loadVideo(String videoId) {
        checkReleased();
        this.videoId = videoId;
        if (listener != null) {
            listener.onLoading();
        }
        if (videoId == null || videoId.isEmpty()) {
            if (listener != null) {
                listener.onError(ErrorReason.NOT_PLAYABLE);
            }
            return;
        }
        if (listener != null) {
            listener.onLoaded(videoId);
        }
        play();
    }

    @Override
    public void play() {
        checkReleased();
        if (videoId == null || playing) {
            return;
        }
        playing = true;
        if (listener != null) {
            listener.onVideoStarted();
        }
    }

    @Override
    public void pause() {
        checkReleased();
        playing = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        checkReleased();
        this.fullscreen = fullscreen;
    }

    @Override
    public void setFullscreenControlFlags(int flags) {
        this.flags = flags;
    }

    @Override
    public void addFullscreenControlFlag(int flag) {
        flags |= flag;
    }

    @Override
    public void setPlayerStyle(PlayerStyle style) {
        this.style = style;
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        this.listener = listener;
    }
}
