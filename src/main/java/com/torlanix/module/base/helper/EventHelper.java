/*
 * Both methods post to a Handler on the main looper, so they can be called from any thread. The
 * action runs later, after the message the main thread is handling now. execute wraps a Callback
 * in an Action and queues it the same way.
 */
package com.torlanix.module.base.helper;

import android.os.Handler;
import android.os.Looper;

import com.torlanix.module.base.contract.ActionHandler;

/**
 * Runs actions on the main thread after the work in progress there, so a screen can ask for
 * something and hear back once its own set-up is done.
 */
public class EventHelper implements ActionHandler {

    /** Told when the deferred work is done. */
    public interface Callback {
        void onComplete();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void addCallback(final Action action) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                action.execute();
            }
        });
    }

    /** Calls the callback on the main thread once the work queued before it is done. */
    public void execute(final Callback callback) {
        addCallback(new Action() {
            @Override
            public void execute() {
                callback.onComplete();
            }
        });
    }
}
