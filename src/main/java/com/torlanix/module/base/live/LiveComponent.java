/*
 * Front end for live-stream playback: it wraps a LiveMediaCore, reshapes that core's live-list
 * updates and drives playback through the activity's media controller. connect installs a
 * filtering listener on the core, connects the media browser and asks the controller to play. The
 * browser's connection then subscribes to the lives list and feeds updates back through that
 * listener. disconnect tears down the browser connection and the subscription. LiveItem copies one
 * browsed media item and its extras into plain fields.
 */
package com.torlanix.module.base.live;

import android.support.v4.app.FragmentActivity;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import io.straas.android.media.demo.widget.StraasPlayerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public final class LiveComponent {

    public final LiveMediaCore core;

    public static LiveComponent create(FragmentActivity fragmentActivity, int i2) {
        return new LiveComponent(new LiveMediaCore(fragmentActivity));
    }

    private LiveComponent(LiveMediaCore liveMediaCore) {
        this.core = liveMediaCore;
    }

    /**
     * Plays by media id with a "live:" prefix, so id "123" is requested as "live:123"; does
     * nothing if the activity has no media controller attached.
     */
    public final void playLive(String id) {
        LiveMediaCore liveMediaCore = this.core;
        MediaControllerCompat mediaCtrl = MediaControllerCompat.getMediaController(liveMediaCore.activity);
        if (mediaCtrl != null) {
            mediaCtrl.getTransportControls().playFromMediaId("live:" + id, null);
        }
    }

    public final void connect(LiveMediaCore.LiveListener listener) {
        Crashlytics.log(Log.INFO, "live_component", "CONNECT CALLED, LiveComponent hashCode: " + this.hashCode() + ", mMediaCoreAdapter hashCode: " + core.hashCode());
        // The wrapper is installed before the browser connects, so the first loaded list already
        // goes through it; calling connect again replaces the previous wrapper.
        this.core.listener = new LiveMediaCore.LiveListener() {
            @Override
            public final void onLivesUpdated(ArrayList<LiveItem> scheduledAndStarted, ArrayList<LiveItem> started, ArrayList<LiveItem> replays) {
                if( listener != null ) {
                    ArrayList<LiveItem> currentLive = new ArrayList<>();
                    LiveItem liveItem = null;
                    // Narrows the started list to at most one item, the one with the latest start
                    // time: for started items at 10:00 and 11:00, only the 11:00 item is passed
                    // on, and an empty started list yields an empty current list.
                    if(started.size() > 0) {
                        liveItem = Collections.max(started, new Comparator<LiveItem>() {
                            @Override
                            public final int compare(LiveItem o1, LiveItem o2) {
                                // Items lacking a start time compare as equal to anything, so they
                                // rank neither above nor below dated items.
                                return o1.broadcastStartedAt != null && o2.broadcastStartedAt != null ? o1.broadcastStartedAt.compareTo(o2.broadcastStartedAt) : 0;
                            }
                        });
                    }
                    if (liveItem != null) {
                        currentLive.add(liveItem);
                    }
                    listener.onLivesUpdated(scheduledAndStarted, currentLive, replays);
                }
            }
        };
        Crashlytics.log(Log.INFO, "live_component", "CONNECT CALLED, MediaBrowser hashCode: " + this.core.straasCore.getMediaBrowser().hashCode());
        this.core.straasCore.getMediaBrowser().connect();
        this.core.play2();
    }


    public final void setPlayerView(StraasPlayerView view) {
        this.core.straasCore.setUiContainer(view);
    }

    public final void disconnect() {
        Crashlytics.log(Log.INFO, "live_component", "DISCONNECT CALLED, LiveComponent hashCode: " + this.hashCode() + ", mMediaCoreAdapter hashCode: " + core.hashCode());
        Crashlytics.log(Log.INFO, "live_component", "DISCONNECT CALLED, MediaBrowser hashCode: " + this.core.straasCore.getMediaBrowser().hashCode());
        this.core.straasCore.getMediaBrowser().disconnect();
        // Drops the same "lives" subscription that LiveMediaCore makes on connection.
        this.core.straasCore.getMediaBrowser().unsubscribe("lives");
    }

    public static final class LiveItem {
        public String mediaId;
        public String title;
        public String description;
        public String promotionId;
        public String liveId;
        public String name;
        public String category;
        Date broadcastStartedAt;
        String eventState;

        public LiveItem(MediaBrowserCompat.MediaItem item) {
            SimpleDateFormat sdfFormatted = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            try {
                // A missing or unparseable start time leaves broadcastStartedAt null, which the
                // comparator in connect treats as neutral.
                String date = item.getDescription().getExtras().getString("broadcast_started_at");
                if (date != null) {
                    this.broadcastStartedAt = sdfFormatted.parse(date);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            this.mediaId = item.getMediaId();
            this.eventState = item.getDescription().getExtras().getString("eventState");
            this.promotionId = item.getDescription().getExtras().getString("promotionId");
            this.liveId = item.getDescription().getExtras().getString("liveId");
            this.name = item.getDescription().getExtras().getString("name");
            this.category = item.getDescription().getExtras().getString("category");
            this.title = item.getDescription().getTitle().toString();
            this.description = item.getDescription().getDescription() != null ? item.getDescription().getDescription().toString() : null;
        }
    }
}
