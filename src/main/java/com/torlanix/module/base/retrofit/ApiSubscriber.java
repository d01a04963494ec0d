/*
 * Extends DisposableSubscriber, which requests every item on start, so each emission reaches the
 * subclass's onNext.
 */
package com.torlanix.module.base.retrofit;

import android.util.Log;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Subscriber for the API Flowables: subclasses handle onNext; by default an error is logged and
 * completion does nothing.
 */
public abstract class ApiSubscriber<T> extends DisposableSubscriber<T> {

    private static final String TAG = "ApiSubscriber";

    @Override
    public void onError(Throwable t) {
        // Only logs; a subclass that must react to a failure overrides onError.
        Log.w(TAG, "API request failed", t);
    }

    @Override
    public void onComplete() {
    }
}
