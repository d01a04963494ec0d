/*
 * Reaches the coupon chooser from a logged-in member's cart and collects a coupon there by its
 * code. submit types the code into the input and taps the get button, and each answer is read from
 * the latest toast. The test clears CartRoutes first and resets CouponRoutes and the cart in
 * finally, because the collected coupon and the cart line are server state that later tests would
 * see.
 */
package com.torlanix.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.torlanix.R;
import com.torlanix.memberzone.MemberSteps;
import com.torlanix.navigation.AppRouter;
import com.torlanix.testing.AppDriver;
import com.torlanix.testing.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.shop.CartRoutes;
import standin.shop.CouponRoutes;

/** Choosing a coupon for the cart's order, and collecting one by its code there. */
@RunWith(ShopTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class CouponOnlineUseTest {

    static void submit(Activity coupons, String code) {
        ((EditText) coupons.findViewById(R.id.ecoupon_keyin_input)).setText(code);
        MemberSteps.tap(coupons, R.id.ecoupon_keyin_get_button);
    }

    @Test
    public void aTypedCodeIsCheckedAndItsCouponListed() {
        CartRoutes.clear();
        try {
            Activity main = MemberSteps.loggedIn(MemberSteps.MEI, MemberSteps.MEI_PASSWORD);
            AppRouter.showSalePageById(main, 1002);
            Activity page = AppDriver.next();
            MemberSteps.tap(page, R.id.product_salepage_add_shoppingcart_btn);
            MemberSteps.tap(page, R.id.shoppingcart_button);
            Activity cart = AppDriver.next();
            MemberSteps.tap(cart, R.id.ecoupon_root_layout);
            Activity coupons = AppDriver.next();
            // An empty code is refused with a prompt, WELCOME100 is refused as not valid, and
            // welcome200 is accepted.
            submit(coupons, "");
            assertEquals("Please enter a coupon code", ShadowToast.getTextOfLatestToast());
            submit(coupons, "WELCOME100");
            assertEquals("The code is not valid.", ShadowToast.getTextOfLatestToast());
            submit(coupons, "welcome200");
            assertEquals("Coupon added to your account", ShadowToast.getTextOfLatestToast());
            // The open screen lists the new coupon at once (this cart is under its NT$2,000 minimum).
            List<String> shown = MemberSteps.shown(coupons);
            // The coupon's amount of 200 sits two texts after the heading of the group that cannot
            // be used.
            assertEquals("200", shown.get(shown.indexOf("Coupons you cannot use for this order") + 2));
            assertTrue(shown.toString(), shown.contains("Minimum spend of 2,000 not reached"));
            // Coupon 3101 is now held by M00000001 and not yet used, which is what FALSE records.
            assertEquals(Boolean.FALSE, CouponRoutes.collectedBy("M00000001").get(3101));
        } finally {
            CouponRoutes.reset();
            CartRoutes.clear();
        }
    }
}
