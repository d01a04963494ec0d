/*
 * Snackbar action that reloads the store list around the latest location by calling the fragment's
 * refreshLocation.
 */
package com.torlanix.o2oshop.location;

import android.view.View;

final class RetryLocationListener implements View.OnClickListener {
    final LocationListFragment fragment;

    RetryLocationListener(LocationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.refreshLocation();
    }
}
