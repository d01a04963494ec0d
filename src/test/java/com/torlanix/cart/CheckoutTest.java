/*
 * Drives checkout end to end. ShoppingCartTest.cartWith builds a one-item cart, the test taps the
 * delivery and payment choices, and the pay or fill-in page is reached in a WebView. The shadowed
 * WebView does not run the page's form. So submit posts the form over HTTP itself and hands the
 * redirect back through the app's WebViewClient, and page reads what the server serves. CartRoutes
 * then shows the orders and cart lines the server kept.
 */
package com.torlanix.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torlanix.R;
import com.torlanix.module.config.AppConfig;
import com.torlanix.module.shoppingcart.ui.payready.PayReadyFragment;
import com.torlanix.module.shoppingcart.ui.writeinfo.WriteInfoFragment;
import com.torlanix.sidebar.UserSteps;
import com.torlanix.testing.AppDriver;
import com.torlanix.testing.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import standin.shop.CartRoutes;

/** Checkout from the cart: delivery and payment types, the pay page's form, the order the server takes. */
@RunWith(ShopTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class CheckoutTest {

    /** Sends the pay page's form as its user does; the web view then follows the server's answer. */
    private static void submit(WebView web, String fields) throws Exception {
        // The last loaded URL is the page that holds the form. Its query parameter k is sent back
        // with the fields, and /Pay/Submit is resolved against the same host.
        String page = shadowOf(web).getLastLoadedUrl();
        HttpURLConnection post = (HttpURLConnection) new URL(new URL(page), "/Pay/Submit").openConnection();
        // Redirects are not followed, so the Location header can be handed to the app as the next
        // URL, as a WebView on a device would meet it.
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = post.getOutputStream()) {
            out.write(("k=" + Uri.parse(page).getQueryParameter("k") + "&" + fields).getBytes(StandardCharsets.UTF_8));
        }
        // Location may be relative, so it is resolved against the page URL before the client sees
        // it.
        String next = new URL(new URL(page), post.getHeaderField("Location")).toString();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // If the client does not take the URL over, it is loaded as a WebView would load it, and
        // onPageStarted is called by hand so the client sees the page start.
        if (!client.shouldOverrideUrlLoading(web, next)) {
            web.loadUrl(next);
            client.onPageStarted(web, next, null);
        }
        // settle lets any work the client started finish before the test reads the screen or the
        // server's records.
        AppDriver.settle();
    }

    /** The page the web view shows now, as the server serves it. */
    private static String page(WebView web) throws Exception {
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void paysWithTheChosenTypesAfterTheFormRefusesAMissingField() throws Exception {
        Activity cart = ShoppingCartTest.cartWith(1002);
        cart.findViewById(R.id.shopping_cart_bottom).performClick();
        AppDriver.settle();
        List<String> shown = ShoppingCartTest.shown(cart);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Credit card", "ATM transfer", "Cash on delivery",
                "Home delivery", "7-ELEVEN pickup", "Pick up at our store", "490")));

        UserSteps.tap(cart, cart.findViewById(R.id.shoppingcart_shipping_view), "7-ELEVEN pickup");
        shown = ShoppingCartTest.shown(cart);
        // Choosing store pickup makes the server reprice the total to 450 and drops ATM transfer
        // from the payment types.
        assertTrue(shown.toString(), shown.contains("450") && !shown.contains("ATM transfer"));
        UserSteps.tap(cart, cart.findViewById(R.id.shoppingcart_checkout_view), "Cash on delivery");
        cart.findViewById(R.id.shoppingcart_shipping_bottom).performClick();
        AppDriver.settle();
        WebView web = ((PayReadyFragment) ((FragmentActivity) cart).getSupportFragmentManager()
                .findFragmentById(R.id.shoppingcart_content_frame)).getWebView();

        // The server's form check refuses the empty address and serves the page again with its
        // message, so no order is stored.
        submit(web, "name=Mei+Lin&phone=0912345678&address=");
        assertTrue(page(web).contains("Address is required."));
        assertTrue(CartRoutes.orders().isEmpty());

        // The fields are form-encoded: %2C is a comma and + is a space, so the server stores the
        // address as "No. 1, Main St.".
        submit(web, "name=Mei+Lin&phone=0912345678&address=No.+1%2C+Main+St.");
        CartRoutes.Order order = CartRoutes.orders().get(0);
        assertTrue(page(web).contains("Order " + order.code + " is placed."));
        assertEquals("SevenEleven", order.shipping);
        assertEquals("CashOnDelivery", order.payType);
        assertEquals(450, order.total, 0);
        assertEquals("No. 1, Main St.", order.address);
        // Placing the order empties the server's cart.
        assertFalse(CartRoutes.lines().iterator().hasNext());
    }

    @Test
    public void anotherDeliveryOptionIsPricedByTheServerAndStorePickupListsTheStores() {
        Activity cart = ShoppingCartTest.cartWith(1002);
        cart.findViewById(R.id.shopping_cart_bottom).performClick();
        AppDriver.settle();
        // Other options opens its own activity. Confirming a choice there finishes it and returns
        // to the cart, which then shows the server's price of 180 and the new total of 570.
        UserSteps.tap(cart, cart.findViewById(R.id.shoppingcart_shipping_view), "Other options");
        Activity options = AppDriver.next();
        UserSteps.tap(options, options.findViewById(R.id.shoppingcart_other_options_recyclerview), "Express home delivery");
        options.findViewById(R.id.shoppingcart_other_options_bottom_confirm).performClick();
        assertTrue(options.isFinishing());
        assertEquals(cart, AppDriver.back());
        List<String> shown = ShoppingCartTest.shown(cart);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Express home delivery", "180", "570")));

        // Store list opens a further activity, read here through its decor view.
        UserSteps.tap(cart, cart.findViewById(R.id.shoppingcart_shipping_view), "Store list");
        shown = AppDriver.texts(AppDriver.next().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("All stores", "Xinyi Flagship Store")));
    }

    @Test
    public void withAutoLoginTheFillInPageAnswersAMissingFieldWithTheErrorDialog() throws Exception {
        Activity cart = ShoppingCartTest.cartWith(1002);
        // With auto-login on, the cart goes to the WriteInfoFragment fill-in page instead of
        // PayReadyFragment. A refused field is then answered with the app's error dialog rather
        // than with the server's page.
        AppConfig.getInstance().autoLoginEnabled = true;
        cart.findViewById(R.id.shopping_cart_bottom).performClick();
        AppDriver.settle();
        cart.findViewById(R.id.shoppingcart_shipping_bottom).performClick();
        AppDriver.settle();
        WebView web = ((WriteInfoFragment) ((FragmentActivity) cart).getSupportFragmentManager()
                .findFragmentById(R.id.shoppingcart_content_frame)).getWebView();

        submit(web, "name=&phone=0912345678&address=No.+1%2C+Main+St.");
        assertEquals(cart.getString(R.string.err_dialog_msg),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(CartRoutes.orders().isEmpty());
    }
}
