// Stand-in for the StraaS SDK's StraasMediaService, which no registry serves.
package io.straas.android.sdk.media;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The media service a StraasMediaCore connects to. It lists, under "lives", the live streams of its data file
 * (lives.json beside this class), and plays the one asked for as a plain stand-in that draws nothing: its session
 * takes the live's media id and reports the live and its playback state. (Robolectric's media sessions pass no
 * commands on, so there the app's play calls do not reach the session.)
 */
public class StraasMediaService extends MediaBrowserServiceCompat {

    static final String LIVES = "lives";

    private MediaSessionCompat session;

    /** Starts the service on the given context, as the system does for a bound service, and returns its binder. */
    IBinder bind(Context base, Intent intent) {
        attachBaseContext(base);
        onCreate();
        return onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        session = new MediaSessionCompat(this, "StraasMediaService");
        session.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlayFromMediaId(String mediaId, Bundle extras) {
                MediaBrowserCompat.MediaItem live = find(mediaId);
                if (live == null) {
                    report(PlaybackStateCompat.STATE_ERROR);
                    return;
                }
                session.setMetadata(new MediaMetadataCompat.Builder()
                        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
                        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, String.valueOf(live.getDescription().getTitle()))
                        .build());
                report(PlaybackStateCompat.STATE_PLAYING);
            }

            @Override
            public void onPlay() {
                if (session.getController().getMetadata() != null) {
                    report(PlaybackStateCompat.STATE_PLAYING);
                }
            }

            @Override
            public void onStop() {
                report(PlaybackStateCompat.STATE_STOPPED);
            }
        });
        setSessionToken(session.getSessionToken());
    }

    @Override
    public void onDestroy() {
        session.release();
        super.onDestroy();
    }

    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, Bundle rootHints) {
        return new BrowserRoot("root", null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        result.sendResult(LIVES.equals(parentId) ? lives() : new ArrayList<MediaBrowserCompat.MediaItem>());
    }

    private void report(int state) {
        session.setPlaybackState(new PlaybackStateCompat.Builder().setState(state, 0, 1f).build());
    }

    private MediaBrowserCompat.MediaItem find(String mediaId) {
        for (MediaBrowserCompat.MediaItem live : lives()) {
            if (live.getMediaId().equals(mediaId)) {
                return live;
            }
        }
        return null;
    }

    /** The lives of the data file: media id "live:" + its id, title, description and the other fields as extras. */
    private static List<MediaBrowserCompat.MediaItem> lives() {
        List<MediaBrowserCompat.MediaItem> lives = new ArrayList<>();
        try (InputStream in = StraasMediaService.class.getResourceAsStream("lives.json")) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
            JSONArray data = new JSONArray(text.toString("UTF-8"));
            for (int i = 0; i < data.length(); i++) {
                JSONObject live = data.getJSONObject(i);
                Bundle extras = new Bundle();
                for (Iterator<String> keys = live.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    extras.putString(key, live.getString(key));
                }
                MediaDescriptionCompat description = new MediaDescriptionCompat.Builder()
                        .setMediaId("live:" + live.getString("liveId"))
                        .setTitle(live.getString("title"))
                        .setDescription(live.getString("description"))
                        .setExtras(extras)
                        .build();
                lives.add(new MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("lives.json unreadable", e);
        }
        return lives;
    }
}
