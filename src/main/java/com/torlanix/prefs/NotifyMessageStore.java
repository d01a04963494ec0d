/*
 * Reads the has-new-notification flag from its own preferences file, returning false when it was
 * never stored; nothing in this class writes the flag.
 */
package com.torlanix.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class NotifyMessageStore {

    public SharedPreferences preferences;

    public NotifyMessageStore(Context context) {
        preferences = context.getSharedPreferences("com.torlanix.notify.message", Context.MODE_PRIVATE);
    }


    public Boolean hasNewNotifyMessage() {
        return preferences.getBoolean("com.torlanix.notifymessage.has.new.notify.message", false);
    }
}
