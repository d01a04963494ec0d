/*
 * Opens the shop's "New activities" list from the side bar and taps an item, checking that
 * ActivityDetailActivity loads the activity's web page by its id. A second case first marks the
 * activity closed on the server; the detail then shows an ended dialog, and its positive button
 * finishes the screen. The finally block reopens the activity, so the closed flag does not carry
 * into other tests.
 */
package com.torlanix.memberzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;

import com.torlanix.R;
import com.torlanix.activity.ActivityDetailActivity;
import com.torlanix.sidebar.UserSteps;
import com.torlanix.testing.AppDriver;
import com.torlanix.testing.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.shop.MemberRoutes;

/** An activity of the shop, opened from its side bar item. */
@RunWith(ShopTestRunner.class)
public class ActivityDetailTest {

    @Test
    public void showsTheActivitysPage() {
        Activity main = AppDriver.launch();
        MemberSteps.fromSidebar(main, "New activities");
        UserSteps.tap(main, MemberSteps.sidebar(main), "Spring lucky draw");
        Activity detail = AppDriver.next();
        assertEquals(ActivityDetailActivity.class, detail.getClass());
        WebView page = (WebView) detail.findViewById(R.id.webview_wv);
        // The URL ends in the activity's id, 501, the same id the second case marks closed.
        assertEquals("https://localhost:18443/activity/501", shadowOf(page).getLastLoadedUrl());
        assertTrue(MemberSteps.shown(detail).contains("Spring lucky draw"));
    }

    @Test
    public void anEndedActivityIsClosed() {
        MemberRoutes.setActivityClosed("501", true);
        try {
            Activity main = AppDriver.launch();
            MemberSteps.fromSidebar(main, "New activities");
            UserSteps.tap(main, MemberSteps.sidebar(main), "Spring lucky draw");
            Activity detail = AppDriver.next();
            // The dialog is read right after the detail opens, so the closed state must be known
            // as the screen starts.
            AlertDialog dialog = (AlertDialog) MemberSteps.dialog();
            assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains("This activity has ended"));
            // The share item is clicked while the dialog is up; the screen must still finish once
            // the button is pressed.
            shadowOf(detail).clickMenuItem(R.id.action_navi_share);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppDriver.settle();
            // Finishing is checked only after settling, so work the button posts has run.
            assertTrue(detail.isFinishing());
        } finally {
            MemberRoutes.setActivityClosed("501", false);
        }
    }
}
