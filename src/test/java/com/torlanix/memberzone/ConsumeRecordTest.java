/*
 * Checks that tapping the spending-sum area of the member zone opens a spending record listing the
 * member's total Gold spending and its online and in-store parts.
 */
package com.torlanix.memberzone;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.torlanix.R;
import com.torlanix.testing.AppDriver;
import com.torlanix.testing.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/** The spending record that the member zone's spending sum opens. */
@RunWith(ShopTestRunner.class)
public class ConsumeRecordTest {

    @Test
    public void showsTheMembersSpendingOnlineAndInStores() {
        Activity main = MemberSteps.memberZone();
        MemberSteps.tap(main, R.id.memberzone_dashboard_trades_sum_layout);
        List<String> shown = MemberSteps.shown(AppDriver.next());
        // containsAll ignores order and any extra texts, and the full list is printed when it
        // fails; the parts add up to the total, 3,400 online plus 1,200 in store giving 4,600.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Spending record",
                "Gold spending: 4,600", "Online spending: 3,400", "In-store spending: 1,200")));
    }
}
