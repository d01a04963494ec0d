/*
 * Holds a broadcast receiver that reacts to any broadcast by handing a stored activity to a
 * callback as its context. The nested receiver takes the holder, callback and activity through its
 * constructor, and the holder exposes its receiver as a plain public field.
 */
package com.torlanix.module.base.helper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ReceiverHolder {
    public BroadcastReceiver receiver;

    public interface ContextCallback {
        void onContext(Context context);
    }

    static final class ContextCallbackReceiver extends BroadcastReceiver {

        final ReceiverHolder holder;

        public ContextCallbackReceiver(ReceiverHolder receiverholder, ReceiverHolder.ContextCallback contextcallback, Activity activity1) {
            super();
            holder = receiverholder;
            this.callback = contextcallback;
            this.activity = activity1;
        }

        // 收到廣播時以 activity 回呼
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The intent's content and the receiving context are ignored.
            callback.onContext(activity);
        }


        final ReceiverHolder.ContextCallback callback;

        final Activity activity;
    }
}
