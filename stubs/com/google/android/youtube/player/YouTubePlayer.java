// Stand-in for the YouTube Android Player API's YouTubePlayer, which no registry serves.
package com.google.android.youtube.player;

/**
 * A YouTube video player.
 */
public interface YouTubePlayer {

    /**
     * The library's YouTubePlayer has many more methods, such as play, pause and cueVideo, but
     * this stub keeps only these five.
     */
    void loadVideo(String videoId);

    void setPlayerStyle(PlayerStyle style);

    void setShowFullscreenButton(boolean show);

    void setPlaybackEventListener(PlaybackEventListener listener);

    void release();

    enum PlayerStyle {
        DEFAULT,
        MINIMAL,
        CHROMELESS
    }

    /** Sets up players. */
    interface Provider {

        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {

        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlaybackEventListener {

        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }
}
