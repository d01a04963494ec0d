/*
 * Opens the member zone for the Gold member and checks two taps on its card: the card itself
 * brings up a dialog with the member's barcode number and a drawn barcode image, and the level
 * explanation opens a screen with the spending left to the next level.
 */
package com.torlanix.memberzone;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;

import com.torlanix.R;
import com.torlanix.testing.AppDriver;
import com.torlanix.testing.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/** The member card of the member zone: its barcode dialog and the level description it leads to. */
@RunWith(ShopTestRunner.class)
public class MemberCardTest {

    @Test
    public void theCardShowsTheMembersBarcode() {
        Activity main = MemberSteps.memberZone();
        MemberSteps.tap(main, R.id.membercard_card_view);
        Dialog dialog = MemberSteps.dialog();
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains("2000500100017"));
        // A non-null drawable shows that the barcode image was rendered, not only its number as
        // text.
        assertNotNull(((ImageView) dialog.findViewById(R.id.bar_code_image)).getDrawable());
    }

    @Test
    public void theLevelDescriptionShowsWhatIsLeftToTheNextLevel() {
        Activity main = MemberSteps.memberZone();
        MemberSteps.tap(main, R.id.membercard_level_explanation);
        List<String> shown = MemberSteps.shown(AppDriver.next());
        // Gold (NT$4,600 spent); the next level, Platinum, needs NT$10,000: NT$5,400 are left.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList(
                "Gold", "4,600", "Platinum", "Left to spend 5,400")));
        // Checked with contains, so the whole line must equal one TextView's text exactly.
        assertTrue(shown.contains("Spend 3,000 by 2099/12/31 to keep this level"));
    }
}
