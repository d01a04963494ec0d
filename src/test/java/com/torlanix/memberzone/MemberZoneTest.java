/*
 * Checks the member zone as seen on the main screen: a logged-in Gold member sees her card, tier,
 * points, spending, coupons and order counts without being sent elsewhere, while a logged-out user
 * who picks the zone is sent to the login screen.
 */
package com.torlanix.memberzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.torlanix.module.login.LoginMainActivity;
import com.torlanix.testing.AppDriver;
import com.torlanix.testing.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(ShopTestRunner.class)
public class MemberZoneTest {

    @Test
    public void showsTheMembersCardTierPointsAndOrders() {
        Activity main = MemberSteps.loggedIn(MemberSteps.MEI, MemberSteps.MEI_PASSWORD);
        MemberSteps.fromSidebar(main, "Member zone");
        List<String> shown = MemberSteps.shown(main);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList(
                "Mei Lin", "Gold", "500", "Gold spending", "4,600", "My coupons")));
        // Each order count comes right before its label in the text list, so the entry before "To
        // ship" is that count.
        assertEquals("1", shown.get(shown.indexOf("To ship") - 1));
        // A VIP member stays in the zone (is not sent to fill in the member data).
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void aLoggedOutUserIsSentToLogin() {
        Activity main = AppDriver.launch();
        MemberSteps.fromSidebar(main, "Member zone");
        assertEquals(LoginMainActivity.class, AppDriver.next().getClass());
    }
}
