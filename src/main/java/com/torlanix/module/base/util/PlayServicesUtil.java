/*
 * Reports whether Google Play services are usable on this device; any result other than SUCCESS,
 * such as missing or outdated services, gives false.
 */
package com.torlanix.module.base.util;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public final class PlayServicesUtil {
  public static boolean isGooglePlayAvailable(Context context) {
    int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    return result == ConnectionResult.SUCCESS;
  }
}
