/*
 * Tests the loyalty point screen reached from the member card: the balance and paged history of
 * the Gold member, and the empty view of a member who has no points. openPoints is the shared
 * entry that both tests use once the member zone is open, and it fails early if the tap starts any
 * other screen.
 */
package com.torlanix.memberzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlanix.R;
import com.torlanix.memberzone.v2.loyaltypoint.MemberLoyaltyPointActivity;
import com.torlanix.testing.AppDriver;
import com.torlanix.testing.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

@RunWith(ShopTestRunner.class)
public class LoyaltyPointTest {

    /**
     * Asserts the started screen's class before returning it, so a wrong screen fails here rather
     * than in a later text check.
     */
    static Activity openPoints(Activity main) {
        MemberSteps.tap(main, R.id.membercard_loyalty_point_view);
        Activity points = AppDriver.next();
        assertEquals(MemberLoyaltyPointActivity.class, points.getClass());
        return points;
    }

    @Test
    public void listsTheBalanceAndTheHistoryPageByPage() {
        Activity points = openPoints(MemberSteps.memberZone());
        List<String> shown = MemberSteps.shown(points);
        // 500 points, of which the 300 expiring first; the newest record comes first.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("500", "300", "Coupon exchange", "-NT$50")));
        RecyclerView history = (RecyclerView) points.findViewById(R.id.rv_pull_to_refresh);
        // Counted before scrolling; the bound of 21 allows the 20 records of the first page plus
        // one more row.
        int firstPage = history.getAdapter().getItemCount();
        MemberSteps.scrollToEnd(history);
        // 25 records: the first page has 20; the next 5 come when the list reaches its end.
        assertTrue(firstPage + " then " + history.getAdapter().getItemCount(),
                firstPage <= 21 && history.getAdapter().getItemCount() >= 25);
    }

    @Test
    public void aMemberWithoutPointsSeesTheEmptyView() {
        // This member has no points, and the side bar step opens the member zone before the card's
        // point view is tapped.
        Activity main = MemberSteps.loggedInAsJun();
        MemberSteps.fromSidebar(main, "Member zone");
        Activity points = openPoints(main);
        assertTrue(MemberSteps.shown(points).toString(), MemberSteps.shown(points).contains("No point records yet"));
    }
}
