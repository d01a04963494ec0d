/*
 * Robolectric shadow that makes getAdvertisingIdInfo return a fixed id at once, with no call into
 * Play services.
 */
package com.torlanix.testing;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The test device's Play services give it an advertising id, as a phone's do. */
@Implements(AdvertisingIdClient.class)
public class ShadowAdvertisingIdClient {

    @Implementation
    protected static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
        // false reports that limit ad tracking is off.
        return new AdvertisingIdClient.Info("38400000-8cf0-11bd-b23e-10b96e40000d", false);
    }
}
