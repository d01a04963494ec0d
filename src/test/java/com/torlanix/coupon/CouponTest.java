/*
 * Walks the member's coupon screens against CouponRoutes: the side bar's e-coupon list, collecting
 * a coupon, its detail and use in a store, the member zone's own list, a draw-out coupon offered
 * in a dialog at the start, and a coupon from the Coupons tab. press finds the text in the dialog
 * shown now, clicks it and settles. Tests that collect or publish a coupon reset CouponRoutes so
 * that each test sees the same coupons.
 */
package com.torlanix.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;

import com.torlanix.R;
import com.torlanix.memberzone.MemberSteps;
import com.torlanix.testing.AppDriver;
import com.torlanix.testing.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.List;

import standin.shop.CouponRoutes;

/** The shop's e-coupons: the list from the side bar, collecting one, its detail, using it in a store; my coupons; the start's dialog. */
@RunWith(ShopTestRunner.class)
public class CouponTest {

    /** Taps the button (or view) of the dialog that shows now which shows the text. */
    static void press(String text) {
        // dialog() gives the dialog shown now and null when there is none, so pressing with no
        // dialog open fails here.
        Dialog dialog = MemberSteps.dialog();
        MemberSteps.find(dialog.getWindow().getDecorView(), text).performClick();
        AppDriver.settle();
    }

    @Test
    public void collectsACouponSeesItsTermsAndUsesItInAStore() {
        CouponRoutes.reset();
        try {
            Activity main = MemberSteps.loggedIn(MemberSteps.MEI, MemberSteps.MEI_PASSWORD);
            MemberSteps.fromSidebar(main, "E-coupons");
            List<String> shown = MemberSteps.shown(main);
            // The ended summer coupon (NT$30) is no longer listed; code and point coupons never are.
            assertTrue(shown.toString(), shown.containsAll(Arrays.asList("100", "50", "80")) && !shown.contains("30"));
            MemberSteps.tap(main, "Get");
            // FALSE means collected but unused; the in-store use below turns it to TRUE.
            assertEquals(Boolean.FALSE, CouponRoutes.collectedBy("M00000001").get(3001));
            shown = MemberSteps.shown(main);
            // The state label sits three texts after the coupon's amount in the list.
            assertEquals("Collected", shown.get(shown.indexOf("100") + 3));
            MemberSteps.tap(main, "100");
            Activity detail = AppDriver.next();
            shown = MemberSteps.shown(detail);
            assertTrue(shown.toString(), shown.containsAll(Arrays.asList("NT$100 off orders over NT$1,000",
                    "One per member. Not with other offers.")));
            MemberSteps.tap(detail, "Use at the store");
            // Confirming "Use now" marks 3001 used on the server and opens the screen showing the
            // coupon's code.
            press("Use now");
            Activity use = AppDriver.next();
            assertEquals(Boolean.TRUE, CouponRoutes.collectedBy("M00000001").get(3001));
            assertTrue(MemberSteps.shown(use).toString(), MemberSteps.shown(use).toString().contains("EC3001000001"));
        } finally {
            CouponRoutes.reset();
        }
    }

    @Test
    public void myCouponsListsTheMembersOwnWithTheirUsedState() {
        // This test only reads the coupons the server starts with, so it needs no reset.
        Activity main = MemberSteps.memberZone();
        MemberSteps.tap(main, "My coupons");
        List<String> shown = MemberSteps.shown(AppDriver.next());
        // Mei holds the store coupon (NT$50) and the summer one (NT$30), used in June 2024; not the shop's others.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("My coupons", "50", "Collected", "30", "Used"))
                && !shown.contains("100"));
        // The 30 coupon's state sits two texts after its amount.
        assertEquals("Used", shown.get(shown.indexOf("30") + 2));
    }

    @Test
    public void aDrawOutCouponIsOfferedAtTheStart() {
        // Publishing a DrawOut coupon before launch makes the start offer it in a dialog. View
        // opens its detail, where it can be got.
        CouponRoutes.publish(3301, "Lucky draw", "DrawOut", 150);
        try {
            AppDriver.launch();
            Dialog dialog = MemberSteps.dialog();
            assertNotNull(dialog);
            List<String> shown = AppDriver.texts(dialog.getWindow().getDecorView());
            assertTrue(shown.toString(), shown.contains("Collect it before it is gone"));
            press("View");
            Activity detail = AppDriver.next();
            assertTrue(MemberSteps.shown(detail).containsAll(Arrays.asList("Lucky draw", "Get coupon")));
        } finally {
            CouponRoutes.reset();
        }
    }

    @Test
    public void takesAndUsesACouponOfTheCouponsTab() {
        CouponRoutes.reset();
        try {
            Activity main = MemberSteps.loggedIn(MemberSteps.MEI, MemberSteps.MEI_PASSWORD);
            MemberSteps.fromSidebar(main, "Coupons");
            MemberSteps.tap(main, "Free coffee");
            Activity detail = AppDriver.next();
            MemberSteps.tap(detail, "Get coupon");
            // takenBy keeps Coupons-tab coupons apart from collectedBy. FALSE means taken but not
            // yet used.
            assertEquals(Boolean.FALSE, CouponRoutes.takenBy("M00000001").get(1101));
            MemberSteps.tap(detail, "Use coupon");
            press("OK");
            // The used coupon shows its code; the server holds it used.
            assertTrue(MemberSteps.shown(AppDriver.next()).contains("CF1101000"));
            assertEquals(Boolean.TRUE, CouponRoutes.takenBy("M00000001").get(1101));
        } finally {
            CouponRoutes.reset();
        }
    }
}
