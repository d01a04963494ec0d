/*
 * Only a namespace with a private constructor. Its Listener turns LiveMediaCore's onLivesUpdated
 * call into onUpdate.
 */
package com.torlanix.module.base.live;

import java.util.ArrayList;

/**
 * The connection of a screen to the shop's live broadcasts, made through
 * LiveComponent.connect; its Listener hears each update of the live list.
 */
public final class LiveConnection {

    private LiveConnection() {
    }

    /**
     * Receives every update of the live list: all lives, the current live (at most one) and the
     * replays.
     */
    public abstract static class Listener implements LiveMediaCore.LiveListener {

        public abstract void onUpdate(ArrayList<LiveComponent.LiveItem> all,
                                      ArrayList<LiveComponent.LiveItem> live,
                                      ArrayList<LiveComponent.LiveItem> ended);

        /**
         * Final, so subclasses implement only onUpdate. The lists pass through unchanged and in
         * order: scheduled and started lives as all, started lives as live, and replays as ended.
         */
        @Override
        public final void onLivesUpdated(ArrayList<LiveComponent.LiveItem> scheduledAndStarted,
                                         ArrayList<LiveComponent.LiveItem> started,
                                         ArrayList<LiveComponent.LiveItem> replays) {
            onUpdate(scheduledAndStarted, started, replays);
        }
    }
}
