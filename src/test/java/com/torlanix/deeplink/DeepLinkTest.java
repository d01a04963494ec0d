/*
 * Checks that a view intent carrying a custom-scheme or web link runs the usual start sequence,
 * the welcome page and then MainActivity, before the linked screen appears. Every test goes
 * through follow, which fires the intent from the application context and walks AppDriver's queue
 * of started activities in that fixed order. A known product link ends on ProductPageActivity, an
 * unknown one stays on MainActivity, and for a logged-in member the order-list link loads the
 * orders in a web fragment.
 */
package com.torlanix.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.torlanix.MainActivity;
import com.torlanix.R;
import com.torlanix.WelcomePageActivity;
import com.torlanix.memberzone.MemberSteps;
import com.torlanix.product.ProductPageActivity;
import com.torlanix.testing.AppDriver;
import com.torlanix.testing.ShopTestRunner;
import com.torlanix.web.BaseWebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Links from outside the app: the app starts as usual and then opens the screen the link names. */
@RunWith(ShopTestRunner.class)
public class DeepLinkTest {

    @Test
    public void aLinkToAProductOpensItsPageAfterTheStart() {
        // 1001 is the sale page id; once loaded, the page must show that product's title.
        Activity page = follow("torlanixshop://SalePage/1001");
        assertTrue(page instanceof ProductPageActivity);
        assertTrue(AppDriver.texts(page.getWindow().getDecorView()).contains("Linen shirt"));
    }

    @Test
    public void theLinkAProductIsSharedWithOpensThatProduct() {
        // The web-form link reaches the same product route behind a ref prefix, so it must resolve
        // to a product page just as the custom scheme does.
        Activity page = follow("http://localhost:18443/ref/1/SalePage/1002");
        assertTrue(AppDriver.texts(page.getWindow().getDecorView()).contains("Cotton tee"));
    }

    @Test
    public void aLinkNamingNoKnownScreenStaysOnTheHomePage() {
        // follow returns main when nothing was started after it, so this proves no third screen
        // opened.
        Activity home = follow("torlanixshop://NoSuchScreen/7");
        assertTrue(home instanceof MainActivity);
    }

    @Test
    public void loggedInTheOrderListLinkOpensTheMembersOrders() {
        // The login happens once before the loop, so both link forms run under the same member
        // session.
        MemberSteps.loggedIn(MemberSteps.MEI, MemberSteps.MEI_PASSWORD);
        for (String link : new String[] {"torlanixshop://TradesOrderList", "http://localhost:18443/ref/1/TradesOrderList"}) {
            FragmentActivity page = (FragmentActivity) follow(link);
            // The order list is a web page held by the fragment in the content frame; only the
            // start of the URL its WebView last loaded is checked, so the query string may vary.
            WebView web = ((BaseWebFragment) page.getSupportFragmentManager().findFragmentById(R.id.content_frame)).getWebView();
            assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://localhost:18443/V2/TradesOrder/TradesOrderList?"));
        }
    }

    /** Opens the link as the system would (the activity whose filter takes it), through the start; returns the last screen. */
    private static Activity follow(String link) {
        // NEW_TASK is needed because the intent is started from the application context rather
        // than from an activity.
        RuntimeEnvironment.getApplication().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Each AppDriver.next call takes the next started activity, so these checks also fix the
        // order: the welcome page first, then exactly MainActivity.
        assertTrue(AppDriver.next() instanceof WelcomePageActivity);
        Activity main = AppDriver.next();
        assertEquals(MainActivity.class, main.getClass());
        Activity target = AppDriver.next();
        // A null target means the link named no screen beyond the home, so the home is returned
        // for the caller to check.
        return target != null ? target : main;
    }
}
