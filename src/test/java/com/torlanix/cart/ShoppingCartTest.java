/*
 * Tests the cart screen against CartRoutes and gives CheckoutTest its helpers cartWith and shown.
 * cartWith clears the server's cart, launches the app, logs in and adds the sale page, so each
 * test starts with one line of one item. shown reads the texts under the cart's content frame,
 * which the tests search for server-computed prices and promotion labels.
 */
package com.torlanix.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.home.HomeSteps;
import com.torlanix.module.login.LoginTest;
import com.torlanix.navigation.AppRouter;
import com.torlanix.sidebar.UserSteps;
import com.torlanix.testing.AppDriver;
import com.torlanix.testing.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import standin.shop.CartRoutes;

/**
 * The cart from the product page's add to cart (from a category list too): the server recomputes prices,
 * promotions and totals; a reach-quantity promotion opens its sale pages and rules.
 */
@RunWith(ShopTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ShoppingCartTest {

    /** Logs in, adds the sale page (one SKU, no choice) from its product page and opens the cart from there. */
    static Activity cartWith(int salePageId) {
        // The server's cart is cleared first so that lines left by an earlier test do not add to
        // the quantities checked later.
        CartRoutes.clear();
        Activity main = AppDriver.launch();
        LoginTest.logIn(main, "912345678", "secret123");
        AppRouter.showSalePageById(main, salePageId);
        return addAndOpenCart(AppDriver.next());
    }

    /** Adds the product page's sale page (one SKU, no choice) and opens the cart from there. */
    private static Activity addAndOpenCart(Activity page) {
        page.findViewById(R.id.product_salepage_add_shoppingcart_btn).performClick();
        AppDriver.settle();
        page.findViewById(R.id.shoppingcart_button).performClick();
        AppDriver.settle();
        // The cart button starts the cart activity, which next returns.
        return AppDriver.next();
    }

    static List<String> shown(Activity cart) {
        return AppDriver.texts(cart.findViewById(R.id.shoppingcart_content_frame));
    }

    @Test
    public void changesAreRecomputedByTheServerAndRemovingTheLastItemEmptiesTheCart() {
        Activity cart = cartWith(1002);
        List<String> shown = shown(cart);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Cotton tee", "390", "Canvas tote bag",
                "Promotions you can still get", "10% off two shirts")));

        // Raising the quantity to 2 reaches the "10% off two shirts" promotion. Two tees at 390
        // are 780, 10% of that is 78, and so the server's total becomes 702.
        cart.findViewById(R.id.btn_sku_increase).performClick();
        AppDriver.settle();
        assertEquals(2, CartRoutes.lines().get(0).qty);
        shown = shown(cart);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("2", "702", "Promotions you got",
                "Reached: 10% off, you save NT$78", "780", "-78")));

        // Removing a line asks for confirmation first. Only the positive button removes it, after
        // which the server's cart is empty and the empty view replaces the list.
        cart.findViewById(R.id.item_cancel_btn).performClick();
        AlertDialog remove = ShadowAlertDialog.getLatestAlertDialog();
        remove.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        assertTrue(CartRoutes.lines().isEmpty());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.shoppingcart_empty_view).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.shoppingcart_recycler_view).getVisibility());
        assertTrue(AppDriver.texts(cart.findViewById(R.id.shoppingcart_empty_view)).contains(
                cart.getString(R.string.empty_view_title)));
    }

    @Test
    public void aProductFromACategoryListShowsInTheCartWithItsPrice() {
        CartRoutes.clear();
        Activity main = AppDriver.launch();
        LoginTest.logIn(main, "912345678", "secret123");
        // back returns to main before the side bar is opened from it.
        AppDriver.back();
        UserSteps.tap(main, UserSteps.openSidebar(main), "Kitchen");
        UserSteps.tap(main, main.findViewById(R.id.recyclerview), "Steel wok S");
        List<String> shown = shown(addAndOpenCart(AppDriver.next()));
        // Prices of a thousand or more are shown with a thousands separator.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Steel wok S", "2,830")));
    }

    @Test
    public void theCartsReachQtyPromotionShowsItsSalePagesAndOpensItsRules() {
        Activity cart = cartWith(1002);
        // Tapping the promotion's label in the cart opens the reach-quantity screen. assertInOrder
        // checks that these texts appear in this order in the joined text of the screen.
        UserSteps.tap(cart, cart.findViewById(R.id.shoppingcart_content_frame), "3 Cotton tees for NT$999");
        Activity reachQty = AppDriver.next();
        String shown = HomeSteps.shown(reachQty.getWindow().getDecorView());
        HomeSteps.assertInOrder(shown, "Buy more for a set price", "x 1", "3 Cotton tees for NT$999",
                "Any 3 Cotton tees for NT$999", "Cotton tee", "390");

        // The notice opens the promotion rules as another activity.
        reachQty.findViewById(R.id.shoppingcart_pomote_notice).performClick();
        Activity rules = AppDriver.next();
        HomeSteps.assertInOrder(HomeSteps.shown(rules.getWindow().getDecorView()), "Promotion rules",
                "3 Cotton tees for NT$999", "Mix colours as you like.", "Any 3 Cotton tees for NT$999");
    }

    @Test
    public void anAddOnTheReachQtyScreenShowsInItsCartRowAndInTheCart() {
        Activity cart = cartWith(1002);
        UserSteps.tap(cart, cart.findViewById(R.id.shoppingcart_content_frame), "3 Cotton tees for NT$999");
        Activity reachQty = AppDriver.next();
        TextView add = (TextView) reachQty.findViewById(R.id.shoppingcart_reachqty_add_shoppingcart);
        // Before it is pressed, the add button must not be drawn in white.
        assertNotEquals(Color.WHITE, add.getCurrentTextColor());
        add.performClick();
        AppDriver.settle();
        // This add goes to the same cart line, so qty goes from 1 to 2. The screen shows it as "x
        // 2", and the cart's row shows 2 after going back.
        assertEquals(2, CartRoutes.lines().get(0).qty);
        assertTrue(HomeSteps.shown(reachQty.getWindow().getDecorView()).contains("x 2"));

        assertEquals(cart, AppDriver.back());
        assertEquals("2", ((TextView) cart.findViewById(R.id.item_qty_number)).getText().toString());
    }
}
