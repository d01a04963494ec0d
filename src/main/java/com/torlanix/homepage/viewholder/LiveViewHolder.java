/*
 * A home item holder that also keeps the live player, which the page starts and stops along with
 * its own lifecycle.
 */
package com.torlanix.homepage.viewholder;

import android.view.View;

/**
 * Holder of a shop home item that plays live video. Its player runs while the home page is in
 * front: the page starts it on resume and stops it on pause.
 */
public class LiveViewHolder extends HomeViewHolder {

    /** The player of the holder, or null while nothing is playing. */
    public Player liveComponent;

    public LiveViewHolder(View itemView) {
        super(itemView);
    }

    /** A live player that can be paused and resumed with its page. */
    public interface Player {
        void start();

        void stop();
    }
}
