/*
 * Exercises adding products to the cart from the product page by tapping real views. The
 * best-seller list or AppRouter opens a sale page, and the SKU dialog picks a variant and a
 * quantity. The confirm button then adds to the cart that CartRoutes records. Assertions compare
 * CartRoutes.lines() with the badge text and with the dialogs ShadowDialog has seen. The cart
 * outlives each activity, so emptyCart clears it after every test so that counts do not carry
 * over. ProductPageTest also reuses open() and click().
 */
package com.torlanix.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.module.login.LoginMainActivity;
import com.torlanix.navigation.AppRouter;
import com.torlanix.product.firstscreen.ProductFirstScreenFragment;
import com.torlanix.product.firstscreen.model.SkuItem;
import com.torlanix.sidebar.UserSteps;
import com.torlanix.testing.AppDriver;
import com.torlanix.testing.ShopTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.shop.CartRoutes;

/** Adding a product to the cart from its page: pick a SKU and a quantity, the server keeps the cart, the badge counts it. */
@RunWith(ShopTestRunner.class)
public class AddToCartTest {

    /**
     * Runs after every test, pass or fail. Without it a later test would start with earlier lines,
     * and its size and quantity checks would fail.
     */
    @After
    public void emptyCart() {
        CartRoutes.clear();
    }

    @Test
    public void picksASkuAddsTwoAndTheBadgeShowsTheCount() {
        Activity main = AppDriver.launch();
        // click() climbs to a clickable ancestor, so the tab and list texts can be tapped even
        // when the text view itself is not clickable.
        click(main.findViewById(R.id.shop_home_slidingtab), "Best sellers");
        AppDriver.settle();
        click(main.findViewById(R.id.hot_sale_ranking_recyclerview), "Linen shirt");
        Activity page = AppDriver.next();
        List<String> shown = AppDriver.texts(page.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Linen shirt") && shown.contains("128 sold"));

        View sheet = openSkuDialog(page);
        click(sheet, "White / S");
        // One tap on plus gives quantity two, which the cart check below confirms.
        sheet.findViewById(R.id.addcart_btn_qty_plus).performClick();
        sheet.findViewById(R.id.product_sku_dialog_confirm).performClick();
        AppDriver.settle();

        List<CartRoutes.Line> cart = CartRoutes.lines();
        assertEquals(1, cart.size());
        // The chosen variant is recorded by SKU id. After a successful add the badge shows the
        // quantity and the dialog is closed.
        assertEquals(10011, cart.get(0).skuId);
        assertEquals(2, cart.get(0).qty);
        assertEquals("2", ((TextView) page.findViewById(R.id.bubble_text)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theBottomBarsAddAndBuyNowLeaveNoProgressShowing() {
        Activity page = open(1001);
        page.findViewById(R.id.product_salepage_add_shoppingcart_btn).performClick();
        AppDriver.settle();
        // The first add opens the SKU dialog. Backing out of it without choosing must still leave
        // no progress dialog showing.
        ShadowDialog.getLatestDialog().onBackPressed();
        AppDriver.settle();
        assertNoProgressShowing();

        page.findViewById(R.id.product_salepage_add_shoppingcart_btn).performClick();
        // Choosing a SKU and confirming from the bottom bar adds the line and closes the dialog.
        chooseAndConfirm("White / S");
        assertNoProgressShowing();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        page.findViewById(R.id.product_salepage_buynow_btn).performClick();
        chooseAndConfirm("White / M");
        assertNoProgressShowing();
        // Buy now also adds its line, so the cart holds two lines, and the next activity started
        // is the login screen.
        assertEquals(2, CartRoutes.lines().size());
        assertEquals(LoginMainActivity.class, AppDriver.next().getClass());
    }

    /**
     * Settles before reading the latest dialog so that the dialog found is the SKU dialog the
     * preceding click opened.
     */
    private static void chooseAndConfirm(String sku) {
        AppDriver.settle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(sheet, sku);
        sheet.findViewById(R.id.product_sku_dialog_confirm).performClick();
        AppDriver.settle();
    }

    private static void assertNoProgressShowing() {
        // Checks every dialog ever shown, not only the latest one, because a progress dialog could
        // stay open behind the SKU dialog.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    @Test
    public void aSoldOutSkuIsNotOfferedAndNeitherDialogNorServerGoesPastTheStock() {
        Activity page = open(1001);
        View sheet = openSkuDialog(page);
        // The sold-out variant is shown but disabled. Confirming with nothing chosen only shows
        // the choose-first toast.
        assertFalse(UserSteps.find(sheet, "Blue / L").isEnabled());
        sheet.findViewById(R.id.product_sku_dialog_confirm).performClick();
        assertEquals(page.getString(R.string.product_sku_choose_first), ShadowToast.getTextOfLatestToast());

        click(sheet, "White / M");
        // Four taps from one would reach five, but the stepper stops at the stock of three and
        // then disables plus.
        for (int i = 0; i < 4; i++) {
            sheet.findViewById(R.id.addcart_btn_qty_plus).performClick();
        }
        assertEquals("3", ((TextView) sheet.findViewById(R.id.addcart_qty)).getText().toString());
        assertFalse(sheet.findViewById(R.id.addcart_btn_qty_plus).isEnabled());
        sheet.findViewById(R.id.product_sku_dialog_confirm).performClick();
        AppDriver.settle();

        // A second add of the same SKU, with three already in the cart, would pass the stock. It
        // is refused with the stock toast, the dialog stays open, and the cart and badge stay at
        // three.
        sheet = openSkuDialog(page);
        click(sheet, "White / M");
        sheet.findViewById(R.id.product_sku_dialog_confirm).performClick();
        AppDriver.settle();
        assertEquals("Only 3 left of White / M.", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, CartRoutes.lines().get(0).qty);
        assertEquals("3", ((TextView) page.findViewById(R.id.bubble_text)).getText().toString());
    }

    @Test
    public void aPageWithoutSkuChoiceGoesStraightIntoTheCart() {
        // Sale page 1002 has no SKU choice, so the bottom bar adds its single SKU at once with
        // quantity one.
        Activity page = open(1002);
        page.findViewById(R.id.product_salepage_add_shoppingcart_btn).performClick();
        AppDriver.settle();
        assertEquals(10021, CartRoutes.lines().get(0).skuId);
        assertEquals("1", ((TextView) page.findViewById(R.id.bubble_text)).getText().toString());
    }

    @Test
    public void aSoldOutPageOffersNoSkuAndNoAddButton() {
        // On sold-out page 1003 the status button shows the sold-out label and is disabled, and
        // the add button is hidden.
        Activity page = open(1003);
        TextView button = (TextView) page.findViewById(R.id.product_salepage_allstatus_btn);
        assertEquals(page.getString(R.string.btn_label_soldout), button.getText().toString());
        assertFalse(button.isEnabled());
        assertFalse(page.findViewById(R.id.product_salepage_add_shoppingcart_btn).isShown());
        // The latest dialog is the same before and after the tap, which shows the SKU row opened
        // nothing.
        Dialog before = ShadowDialog.getLatestDialog();
        click(skuRow(page), page.getString(R.string.product_sku_title));
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    /** The product page of the sale page, opened from the main screen. */
    static Activity open(int salePageId) {
        // Launches the main screen, routes it to the sale page, and returns the product page as
        // the next started activity.
        AppRouter.showSalePageById(AppDriver.launch(), salePageId);
        return AppDriver.next();
    }

    /** Scrolls the first screen to its SKU row and returns the list. */
    private static View skuRow(Activity page) {
        ProductFirstScreenFragment first = (ProductFirstScreenFragment) ((android.support.v4.app.FragmentActivity) page)
                .getSupportFragmentManager().findFragmentById(R.id.product_first_screen_framelayout);
        // indexOfItem gives the SKU row's adapter position. Scrolling and settling lay that row
        // out so its text can be found among the children.
        first.recyclerView.scrollToPosition(first.adapter.indexOfItem(SkuItem.class));
        AppDriver.settle();
        return first.recyclerView;
    }

    /** Taps the SKU row and returns the SKU dialog's view. */
    private static View openSkuDialog(Activity page) {
        click(skuRow(page), page.getString(R.string.product_sku_title));
        AppDriver.settle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the innermost clickable view that shows the text. */
    static void click(View root, String text) {
        View target = UserSteps.find(root, text);
        // Climbs from the view holding the text to its first clickable ancestor, and stops at the
        // root, whose parent is not a View.
        while (target != null && !target.isClickable()) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        if (target == null) {
            // The message lists every visible text so a missing target is easy to track down.
            throw new AssertionError("no " + text + " in " + AppDriver.texts(root));
        }
        target.performClick();
    }
}
