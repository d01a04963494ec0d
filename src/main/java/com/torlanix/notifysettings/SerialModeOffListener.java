/*
 * Turns the shared debug Logger off when its dialog button is pressed: onClick fetches the Logger
 * singleton and sets its enabled flag to false, whatever button index arrives.
 */
package com.torlanix.notifysettings;

import android.content.DialogInterface;

import debug.Logger;

final class SerialModeOffListener implements DialogInterface.OnClickListener {
    final SettingFragment fragment;

    SerialModeOffListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger instance = Logger.getInstance();
        instance.enabled = false;
    }
}
