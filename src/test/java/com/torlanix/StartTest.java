/*
 * Checks the splash's start against the server routes in StartRoutes in three cases: the normal
 * path to MainActivity, a phone without Google Play services, and a shop the server reports
 * closed. Tests that change shared state restore it in finally blocks, so later tests in the same
 * runner start from the defaults. That shared state is the shadow's connection result and the
 * closed flag.
 */
package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.firebase.iid.FirebaseInstanceId;
import com.torlanix.shopapp.CrmSettings;
import com.torlanix.testing.AppDriver;
import com.torlanix.testing.ShadowGoogleApiAvailability;
import com.torlanix.testing.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.shop.StartRoutes;

/** The program's start: the splash loads the shop's settings from its servers, then opens the main screen. */
@RunWith(ShopTestRunner.class)
public class StartTest {

    @Test
    public void theLauncherOpensTheMainScreenOnceTheShopsSettingsAreIn() {
        Activity screen = AppDriver.launch();

        assertTrue(screen instanceof MainActivity);
        // The splash registered this device's push token and kept the id the server gave it.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), StartRoutes.pushTokenOf(new AppPreferences().getName()));
        // CRM is only switched on once the shop's settings have arrived; the closed-shop test
        // checks that it stays off when the start stops early.
        assertTrue(CrmSettings.isCrmEnabled());
    }

    @Test
    public void aPhoneWithoutPlayServicesStillOpensTheMainScreen() {
        // SERVICE_MISSING makes the Play services check fail, and the start must still go on to
        // the main screen.
        ShadowGoogleApiAvailability.result = ConnectionResult.SERVICE_MISSING;
        try {
            assertTrue(AppDriver.launch() instanceof MainActivity);
        } finally {
            ShadowGoogleApiAvailability.result = ConnectionResult.SUCCESS;
        }
    }

    @Test
    public void aClosedShopShowsItsMessageAndTheSplashStays() {
        StartRoutes.setClosed(true);
        try {
            // launch returns null because no screen past the splash is reached. The maintenance
            // message is shown in the latest alert dialog instead.
            assertNull(AppDriver.launch());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("The shop is closed for maintenance. Please come back later.",
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertFalse(CrmSettings.isCrmEnabled());
        } finally {
            StartRoutes.setClosed(false);
        }
    }
}
