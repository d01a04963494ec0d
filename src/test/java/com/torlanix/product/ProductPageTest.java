/*
 * Covers the product page beyond the cart, reusing AddToCartTest.open() and click(). It pulls up
 * from the first screen's last row to reach the second screen, checks the chooser intent of the
 * share button, and opens a sale page id the shop lacks. The second screen is read row by row
 * because the recycler view lays out only the rows on screen.
 */
package com.torlanix.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.torlanix.R;
import com.torlanix.product.firstscreen.ProductFirstScreenFragment;
import com.torlanix.testing.AppDriver;
import com.torlanix.testing.ShopTestRunner;
import com.torlanix.web.UrlRoutingTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The product page's second screen, sharing, and a sale page the shop does not have. */
@RunWith(ShopTestRunner.class)
public class ProductPageTest {

    @Test
    public void pullingUpShowsDetailsSpecificationsAndRelatedProducts() {
        Activity page = AddToCartTest.open(1001);
        ProductFirstScreenFragment first = (ProductFirstScreenFragment) ((FragmentActivity) page)
                .getSupportFragmentManager().findFragmentById(R.id.product_first_screen_framelayout);
        // The pull-up hint is in the last row, so the list is scrolled there and settled before
        // the hint is tapped.
        first.recyclerView.scrollToPosition(first.adapter.getItemCount() - 1);
        AppDriver.settle();
        AddToCartTest.click(first.recyclerView, page.getString(R.string.product_pull_up_hint));
        AppDriver.settle();
        // Page index one means the drag layout has moved to the second screen.
        assertEquals(1, ((ViewDragLayout) page.findViewById(R.id.product_view_drag_layout)).getCurrentPageIndex());

        WebView details = (WebView) page.findViewById(R.id.viewholder_product_webview_webview);
        // The details are loaded as HTML data with a base URL, so the text of the last such load
        // is searched for the description.
        assertTrue(shadowOf(details).getLastLoadDataWithBaseURL().data.contains("A light shirt for warm days."));
        RecyclerView second = (RecyclerView) page.findViewById(R.id.fragment_product_second_screen_recyclerview);
        List<String> shown = new ArrayList<>();
        // Scrolls to each position in turn and gathers the texts, because rows off screen are not
        // laid out. A text may be gathered twice, which containsAll accepts.
        for (int i = 0; i < second.getAdapter().getItemCount(); i++) {
            second.scrollToPosition(i);
            AppDriver.settle();
            shown.addAll(AppDriver.texts(second));
        }
        assertTrue(shown.containsAll(java.util.Arrays.asList("Material", "Linen", "Machine wash cold", "Cotton tee")));
    }

    @Test
    public void shareSendsTheProductsLink() throws Exception {
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        // Registers a package that handles plain-text sends so the chooser has a target. The
        // shared intent is expected to name that package.
        UrlRoutingTest.install("com.example.mail", send);

        Activity page = AddToCartTest.open(1001);
        page.findViewById(R.id.viewholder_product_pager_share_imagebutton).performClick();
        // The button starts a chooser, and the actual send intent travels inside it under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.example.mail", share.getPackage());
        // The shared text ends with the sale page link for id 1001.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://localhost:18443/ref/1/SalePage/1001"));
    }

    @Test
    public void aSalePageTheShopDoesNotHaveIsNotAvailable() {
        // The shop has no sale page 9999, so the page shows a dialog with the not-available
        // message.
        Activity page = AddToCartTest.open(9999);
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(page.getString(R.string.salepage_not_available)));
    }
}
