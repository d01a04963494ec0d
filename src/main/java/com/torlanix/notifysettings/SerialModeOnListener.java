/*
 * Turns the shared debug Logger on when its dialog button is pressed: onClick fetches the Logger
 * singleton and sets its enabled flag to true, whatever button index arrives.
 */
package com.torlanix.notifysettings;

import android.content.DialogInterface;

import debug.Logger;

final class SerialModeOnListener implements DialogInterface.OnClickListener {
    final SettingFragment fragment;

    SerialModeOnListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger instance = Logger.getInstance();
        instance.enabled = true;
    }
}
