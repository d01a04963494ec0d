/*
 * Runs one repeating one-second tick on the main thread and, on each tick, passes the current time
 * to every listener whose weak reference still resolves. start adds a reference and begins the
 * tick chain when it is not already running. The chain stops by itself at the first tick that
 * finds no listeners. stop only removes the reference, and a tick already posted still runs.
 */
package com.torlanix.module.base.ui.countdown;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * One ticking clock on the main thread for all countdown views of a screen. Listeners are held
 * weakly and registered by their reference object; a listener whose view is gone is dropped.
 */
public final class CountdownManager {

    private static final long TICK_MILLIS = 1000L;

    /**
     * The main looper means listeners are always called on the UI thread and may touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<WeakReference<CountdownListener>> listeners = new ArrayList<>();
    /**
     * Guards against posting a second tick chain while one is already pending.
     */
    private boolean ticking;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            // Iterates over a copy, so references can be removed here, and listeners may call
            // start or stop during their callback.
            for (WeakReference<CountdownListener> ref : new ArrayList<>(listeners)) {
                CountdownListener listener = ref.get();
                if (listener == null) {
                    // A cleared reference means its listener was collected, so it is dropped.
                    listeners.remove(ref);
                } else {
                    listener.onCountdownTick(now);
                }
            }
            // An empty list ends the chain; the next start sets ticking and posts a fresh tick.
            if (listeners.isEmpty()) {
                ticking = false;
            } else {
                handler.postDelayed(this, TICK_MILLIS);
            }
        }
    };

    /** Registers the listener; registering the same reference twice keeps one entry. */
    public final void start(WeakReference<CountdownListener> listener) {
        // WeakReference compares by identity, so only the same reference object is deduplicated;
        // two references to one listener both stay and it ticks twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (!ticking) {
            ticking = true;
            // The first tick comes one second after start, not at once.
            handler.postDelayed(tick, TICK_MILLIS);
        }
    }

    public final void stop(WeakReference<CountdownListener> listener) {
        // Removal is by the same reference object that was passed to start.
        listeners.remove(listener);
    }

    public final void register(WeakReference<CountdownListener> listener) {
        start(listener);
    }

    public final void unregister(WeakReference<CountdownListener> listener) {
        stop(listener);
    }
}
