/*
 * Opens the side bar's Shipping and returns page in the app's web view and checks where its links
 * go. openShippingPage returns the web view, and links fetches the same HTML from the server and
 * lists its hrefs in page order. tap hands one link to the web view client's
 * shouldOverrideUrlLoading and reads the intent the app then started. The first four links are
 * expected to be a product page, a dial link, a SENDTO link, and a link the app leaves to the web
 * view.
 */
package com.torlanix.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.torlanix.MainActivity;
import com.torlanix.R;
import com.torlanix.module.base.navigator.argument.provider.ProductPageArgumentProvider;
import com.torlanix.product.ProductPageActivity;
import com.torlanix.sidebar.UserSteps;
import com.torlanix.testing.AppDriver;
import com.torlanix.testing.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** A shop web page opened in the app: it comes from the server, and each link in it goes to its own handler. */
@RunWith(ShopTestRunner.class)
public class UrlRoutingTest {

    @Test
    public void aShopPageFromTheSidebarRoutesItsLinks() throws Exception {
        // Registers an activity that takes ACTION_DIAL tel: intents, as a phone has, before any
        // link is tapped.
        installDialer();
        WebView web = openShippingPage();
        String url = shadowOf(web).getLastLoadedUrl();
        // The side bar link loads the page from ShopServer at this address.
        assertEquals("https://localhost:18443/Shop/Shipping", url);
        List<String> links = links(url);

        Intent product = tap(web, links.get(0));
        assertEquals(ProductPageActivity.class.getName(), product.getComponent().getClassName());
        // The product link must carry sale page id 1001 into the product screen's extras.
        assertEquals(1001, new ProductPageArgumentProvider(product.getExtras()).getSalePageId());
        assertEquals(Intent.ACTION_DIAL, tap(web, links.get(1)).getAction());
        assertEquals(Intent.ACTION_SENDTO, tap(web, links.get(2)).getAction());
        // A link no handler claims loads in the page's own web view.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, links.get(3)));
    }

    @Test
    public void anErrorLinkShowsItsMessageAndOkGoesHome() {
        WebView web = openShippingPage();
        // The errMsg value is form-encoded, and the dialog must show it decoded, with each +
        // turned into a space.
        tap(web, "https://localhost:18443/Shop/Shipping?errMsg=Returns+are+handled+by+phone+only.");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains("Returns are handled by phone only."));
        // button1 is the dialog's positive button.
        dialog.findViewById(android.R.id.button1).performClick();
        AppDriver.settle();
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void aSearchLinkWithAnOrderTheAppDoesNotKnowSearchesThisShop() {
        WebView web = openShippingPage();
        // An order value the app does not know is still taken as a search; the extras hold the
        // word and shop id 1.
        Bundle search = tap(web, "https://localhost:18443/search?q=pan&o=nosuch").getBundleExtra("com.torlanix.extra.targetArguments");
        assertEquals("pan", search.getString("com.torlanix.extra.searchWord"));
        assertEquals(1, search.getInt("com.torlanix.extra.shopId"));
    }

    /** From the start: the side bar's "Shipping and returns" link; returns the page's web view. */
    private static WebView openShippingPage() {
        Activity main = AppDriver.launch();
        UserSteps.tap(main, UserSteps.openSidebar(main), "Shipping and returns");
        FragmentActivity page = (FragmentActivity) AppDriver.next();
        // The page is the BaseWebFragment in content_frame; the cast fails if another fragment is
        // there.
        return ((BaseWebFragment) page.getSupportFragmentManager().findFragmentById(R.id.content_frame)).getWebView();
    }

    /** The links of the page the server serves at the url, in page order. */
    private static List<String> links(String url) throws Exception {
        // Fetched with a plain OkHttpClient outside the app, so the test sees the markup the
        // server sends; the heading check makes sure it is the right page.
        String html = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(html.contains("<h1>Shipping and returns</h1>"));
        List<String> links = new ArrayList<>();
        // Only double-quoted href values are matched, in document order.
        Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        while (m.find()) {
            links.add(m.group(1));
        }
        return links;
    }

    /** Follows a link of the page as a tap in the web view would; returns the screen it asked for. */
    private static Intent tap(WebView web, String link) {
        // true means the app took the link instead of letting the web view load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        AppDriver.settle();
        // The result is null when the app started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A phone app, as a real device has one. */
    private static void installDialer() {
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        install("com.example.phone", dial);
    }

    /** Installs another app with one activity that takes the filter's intents. */
    public static void install(String packageName, IntentFilter filter) {
        ComponentName activity = new ComponentName(packageName, packageName + ".Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(activity);
        try {
            // This call throws a checked exception for an unregistered activity. The activity was
            // just added, and any failure fails the test.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(activity, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
