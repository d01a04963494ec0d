package com.torlanix.module.base.helper;

import android.content.BroadcastReceiver;
import android.content.Context;

public final class ReceiverHolder {
    public BroadcastReceiver receiver;

    /**
     * Receives the activity captured by the receiver each time a broadcast arrives.
     */
    public interface ContextCallback {
        void onContext(Context context);
    }
}
