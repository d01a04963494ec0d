// Stand-in for the StraaS SDK's StraasMediaCore, which no registry serves.
package io.straas.android.sdk.media;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.support.v4.media.MediaBrowserCompat;
import android.view.ViewGroup;

import io.straas.android.sdk.base.identity.Identity;

/**
 * Connects to the live-stream media service and shows the player in a container. The stand-in's
 * browser points at a media service that this app does not have, so connecting fails and no
 * live streams are listed (the browser is told the service cannot be bound when no app has it).
 */
public class StraasMediaCore {

    private static final String SERVICE_CLASS = "io.straas.android.sdk.media.StraasMediaService";

    private final Identity identity;
    private final MediaBrowserCompat.ConnectionCallback callback;
    private MediaBrowserCompat mediaBrowser;
    private ViewGroup uiContainer;

    public StraasMediaCore(Identity identity, MediaBrowserCompat.ConnectionCallback callback) {
        this.identity = identity;
        this.callback = callback;
    }

    public MediaBrowserCompat getMediaBrowser() {
        if (mediaBrowser == null) {
            Context context = new ContextWrapper(applicationContext()) {
                @Override
                public boolean bindService(Intent service, ServiceConnection conn, int flags) {
                    return getPackageManager().resolveService(service, 0) != null
                            && super.bindService(service, conn, flags);
                }
            };
            mediaBrowser = new MediaBrowserCompat(context, new ComponentName(context, SERVICE_CLASS), callback, null);
        }
        return mediaBrowser;
    }

    public void setUiContainer(ViewGroup container) {
        this.uiContainer = container;
    }

    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
