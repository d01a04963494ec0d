/*
 * Positive button of the location-services alert: it opens the system location source settings
 * through the fragment, so the user can turn a provider on.
 */
package com.torlanix.o2oshop.location;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class EnableLocationListener implements DialogInterface.OnClickListener {
    final LocationListFragment fragment;

    EnableLocationListener(LocationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
