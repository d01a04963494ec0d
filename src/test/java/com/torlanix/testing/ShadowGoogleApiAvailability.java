/*
 * Robolectric shadow that makes both isGooglePlayServicesAvailable overloads return the static
 * result, whatever the context or minApkVersion.
 */
package com.torlanix.testing;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The test device has Google Play services, as the phones the app is made for do, unless a test sets another result. */
@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {

    /**
     * A test may set another ConnectionResult code here to make the app see Play services as
     * missing or out of date.
     */
    public static int result = ConnectionResult.SUCCESS;

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return result;
    }

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return result;
    }
}
