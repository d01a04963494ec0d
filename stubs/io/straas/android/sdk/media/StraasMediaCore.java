// Stand-in for the StraaS SDK's StraasMediaCore, which no registry serves.
package io.straas.android.sdk.media;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.ViewGroup;

import io.straas.android.sdk.base.identity.Identity;

/**
 * Connects to the live-stream media service (the stand-in StraasMediaService, which lists the lives of its data
 * file) and plays in a container. The host starts no service on a bind, so the browser's context starts the
 * service in this process and connects to it. Once connected, the service's media controller is set on the
 * activity of the UI container, where the app's playback calls look for it.
 */
public class StraasMediaCore {

    private static final String SERVICE_CLASS = "io.straas.android.sdk.media.StraasMediaService";

    private final Identity identity;
    private final MediaBrowserCompat.ConnectionCallback callback;
    private MediaBrowserCompat mediaBrowser;
    private MediaControllerCompat mediaController;
    private StraasMediaService service;
    private ViewGroup uiContainer;

    public StraasMediaCore(Identity identity, MediaBrowserCompat.ConnectionCallback callback) {
        this.identity = identity;
        this.callback = callback;
    }

    public MediaBrowserCompat getMediaBrowser() {
        if (mediaBrowser == null) {
            final Context context = new ContextWrapper(applicationContext()) {
                @Override
                public boolean bindService(final Intent intent, final ServiceConnection conn, int flags) {
                    // Unlike Android's bindService, flags are ignored, each call builds a new
                    // service in this process, true is always returned, and onServiceConnected
                    // comes on a later main-thread turn.
                    service = new StraasMediaService();
                    final IBinder binder = service.bind(getBaseContext(), intent);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            conn.onServiceConnected(intent.getComponent(), binder);
                        }
                    });
                    return true;
                }

                @Override
                public void unbindService(ServiceConnection conn) {
                    // Unlike the platform's unbindService, the connection is ignored and the
                    // service is destroyed at once, without onUnbind.
                    service.onDestroy();
                }
            };
            mediaBrowser = new MediaBrowserCompat(context, new ComponentName(context, SERVICE_CLASS),
                    new MediaBrowserCompat.ConnectionCallback() {
                        @Override
                        public void onConnected() {
                            try {
                                mediaController = new MediaControllerCompat(context, mediaBrowser.getSessionToken());
                            } catch (RemoteException e) {
                                throw new IllegalStateException(e);
                            }
                            showIn(uiContainer);
                            callback.onConnected();
                        }
                    }, null);
        }
        return mediaBrowser;
    }

    public void setUiContainer(ViewGroup container) {
        this.uiContainer = container;
        showIn(container);
    }

    private void showIn(ViewGroup container) {
        if (mediaController != null && container != null) {
            MediaControllerCompat.setMediaController((Activity) container.getContext(), mediaController);
        }
    }

    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
