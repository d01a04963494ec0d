// Stand-in for the YouTube Android Player API's YouTubePlayerView, which no registry serves.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * The view a YouTube player shows in. The renderer is not on this machine, so initialize sets up (asynchronously,
 * once per view) a plain player that draws nothing: it takes the video the app loads and reports its playback
 * events to the app's listener and to the log (tag YouTubePlayer).
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private Player player;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets up the view's player; once it has one, a further call is ignored. */
    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        if (player != null) {
            return;
        }
        player = new Player();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // This stub always reports success with wasRestored false and ignores the
                // developer key, while the library's view can report onInitializationFailure.
                listener.onInitializationSuccess(YouTubePlayerView.this, player, false);
            }
        });
    }

    /** Plays a loaded video at once, until it is released. */
    private static final class Player implements YouTubePlayer {

        private static final String TAG = "YouTubePlayer";

        private final Handler handler = new Handler(Looper.getMainLooper());
        private PlaybackEventListener listener;
        private boolean released;

        @Override
        public void loadVideo(final String videoId) {
            Log.i(TAG, "load " + videoId);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!released && listener != null) {
                        Log.i(TAG, "playing " + videoId);
                        listener.onPlaying();
                    }
                }
            });
        }

        /**
         * This stub ignores the style and fullscreen-button settings because it draws no player.
         */
        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void setShowFullscreenButton(boolean show) {
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            this.listener = listener;
        }

        @Override
        public void release() {
            released = true;
        }
    }
}
