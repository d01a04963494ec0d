/*
 * Owns the media SDK core for one activity, connected as a guest, and turns the browsed "lives"
 * list into started items for a single listener. On each browser connection it subscribes to
 * "lives". Each non-empty load is scanned and forwarded to whatever listener is set at that
 * moment. play2 sends a plain play command through the activity's media controller.
 */
package com.torlanix.module.base.live;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;

import io.straas.android.sdk.base.identity.Identity;
import io.straas.android.sdk.media.StraasMediaCore;

import java.util.ArrayList;
import java.util.List;

public final class LiveMediaCore {
    public final FragmentActivity activity;
    /**
     * Package-private so LiveComponent can reach the media browser and attach the player view.
     */
    StraasMediaCore straasCore;
    /**
     * Set by LiveComponent.connect; while it is null, loaded lists are dropped.
     */
    LiveListener listener;

    public LiveMediaCore(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
        this.straasCore = new StraasMediaCore(Identity.GUEST, new MediaBrowserCompat.ConnectionCallback() {
            @Override
            public final void onConnected() {
                Bundle extras = new Bundle();
                LiveMediaCore.this.straasCore.getMediaBrowser().subscribe("lives", extras, new MediaBrowserCompat.SubscriptionCallback() {
                    @Override
                    public final void onChildrenLoaded(@NonNull String parentId, @NonNull List<MediaBrowserCompat.MediaItem> children, @NonNull Bundle options) {
                        super.onChildrenLoaded(parentId, children, options);
                        // An empty load produces no callback, so the listener is not told that the
                        // list became empty.
                        if (children.size() > 0) {
                            ArrayList<LiveComponent.LiveItem> scheduledAndStarted = new ArrayList<>();
                            ArrayList<LiveComponent.LiveItem> started = new ArrayList<>();
                            ArrayList<LiveComponent.LiveItem> replays = new ArrayList<>();
                            for (int i = 0; i < children.size(); i++) {
                                MediaBrowserCompat.MediaItem child = children.get(i);
                                String mediaEventState = child.getDescription().getExtras().getString("eventState");
                                // Only items whose eventState equals "started", ignoring case, are
                                // collected; the scheduledAndStarted and replays lists stay empty.
                                if (!"ready".equalsIgnoreCase(mediaEventState)) {
                                    if ("started".equalsIgnoreCase(mediaEventState)) {
                                        LiveComponent.LiveItem currentStarted = new LiveComponent.LiveItem(child);
                                        started.add(currentStarted);
                                    }

                                }
                            }
                            if( LiveMediaCore.this.listener != null ) {
                                LiveMediaCore.this.listener.onLivesUpdated(scheduledAndStarted,
                                        started, replays);
                            }
                        }
                    }
                });
            }
        });
    }

    public final void play2() {
        MediaControllerCompat mediaController = MediaControllerCompat.
                getMediaController(this.activity);
        // A missing controller means none has been set on the activity yet, and the play call is
        // skipped.
        if (mediaController != null) {
            mediaController.getTransportControls().play();
        }
    }

    public interface LiveListener {
        void onLivesUpdated(ArrayList<LiveComponent.LiveItem> scheduledAndStarted, ArrayList<LiveComponent.LiveItem> started, ArrayList<LiveComponent.LiveItem> replays);
    }
}
