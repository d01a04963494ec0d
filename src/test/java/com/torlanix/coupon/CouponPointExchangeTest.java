/*
 * Exchanges loyalty points for a coupon from the member zone's point exchange list, then checks
 * the server's records. The finally block resets CouponRoutes and MemberRoutes, because the
 * exchange spends points and adds a coupon to the member.
 */
package com.torlanix.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.torlanix.memberzone.MemberSteps;
import com.torlanix.sidebar.UserSteps;
import com.torlanix.testing.AppDriver;
import com.torlanix.testing.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.shop.CouponRoutes;
import standin.shop.MemberRoutes;

/** Exchanging loyalty points for a coupon, from the member zone. */
@RunWith(ShopTestRunner.class)
public class CouponPointExchangeTest {

    @Test
    public void exchangesPointsForACouponThatThePointsReach() {
        try {
            Activity main = MemberSteps.memberZone();
            UserSteps.tap(main, MemberSteps.content(main), "Exchange points");
            Activity list = AppDriver.next();
            // 500 points: the 800-point coupon offers no exchange.
            MemberSteps.tap(list, "800 points");
            // No dialog opens for a coupon that costs more points than the member has.
            assertNull(MemberSteps.dialog());
            MemberSteps.tap(list, "200 points");
            assertTrue(AppDriver.texts(MemberSteps.dialog().getWindow().getDecorView())
                    .contains("Exchange 200 points for a 60 coupon?"));
            CouponTest.press("Exchange");
            assertTrue(AppDriver.texts(MemberSteps.dialog().getWindow().getDecorView())
                    .contains("Exchanged for a 60 coupon"));
            // 500 − 200 leaves 300 points. Coupon 3201 is held and unused, and 3202, which was not
            // exchanged, has no entry.
            assertEquals(300, MemberRoutes.points("M00000001"), 0);
            assertEquals(Boolean.FALSE, CouponRoutes.collectedBy("M00000001").get(3201));
            assertEquals(null, CouponRoutes.collectedBy("M00000001").get(3202));
        } finally {
            CouponRoutes.reset();
            MemberRoutes.reset();
        }
    }
}
