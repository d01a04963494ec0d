/*
 * Drives the member data form and the change password screen from the member zone. openSettings
 * and input reach a form field through its visible label; the two form tests fill fields, tap
 * save, and read the stored profile back through MemberRoutes to see whether the save reached it.
 * submit fills both password fields, waits for the answer and returns the alert's message after
 * closing it, so changesThePasswordOnlyWithTheCurrentOne can chain several attempts on one screen.
 */
package com.torlanix.memberzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torlanix.R;
import com.torlanix.module.base.ui.AnimationInputLayout;
import com.torlanix.sidebar.UserSteps;
import com.torlanix.testing.AppDriver;
import com.torlanix.testing.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.shop.MemberRoutes;

/** The member data (member card) screen that the member zone's "Member data" row opens. */
@RunWith(ShopTestRunner.class)
public class MemberSettingsTest {

    static Activity openSettings() {
        Activity main = MemberSteps.memberZone();
        UserSteps.tap(main, MemberSteps.content(main), "Member data");
        Activity settings = AppDriver.next();
        return settings;
    }

    /** The input of the form row labelled so (required rows end in " *"). */
    static EditText input(Activity settings, String label) {
        // The label's parent row must hold the EditText as its second child; a label that is not
        // shown makes find return null and this call throw.
        return (EditText) ((ViewGroup) MemberSteps.find(settings.getWindow().getDecorView(), label).getParent()).getChildAt(1);
    }

    @Test
    public void showsAndSavesTheMembersData() {
        Activity settings = openSettings();
        assertEquals("Mei Lin", input(settings, "Name *").getText().toString());
        assertEquals("912345678", input(settings, "Mobile phone *").getText().toString());
        input(settings, "Email *").setText("mei@shop.example");
        MemberSteps.tap(settings, R.id.settingcard_save);
        // The new email is read back from the stored profile of member id M00000001, and the form
        // finishes only after a save that passed.
        assertEquals("mei@shop.example", MemberRoutes.profile("M00000001", "Email"));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void refusesAnEmptyNameAndABadEmail() {
        Activity settings = openSettings();
        input(settings, "Name *").setText("");
        MemberSteps.tap(settings, R.id.settingcard_save);
        Dialog dialog = MemberSteps.dialog();
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains("Please check: Name"));
        dialog.dismiss();
        input(settings, "Name *").setText("Mei Lin");
        input(settings, "Email *").setText("mei.example.com");
        MemberSteps.tap(settings, R.id.settingcard_save);
        assertTrue(AppDriver.texts(MemberSteps.dialog().getWindow().getDecorView()).contains("Please check: Email"));
        // Both refused saves leave the stored name unchanged and the form still open.
        assertEquals("Mei Lin", MemberRoutes.profile("M00000001", "FullName"));
        assertTrue(!settings.isFinishing());
    }

    /** Opens "Change password" from the member zone's rows. */
    static Activity openChangePassword(Activity main) {
        UserSteps.tap(main, MemberSteps.content(main), "Change password");
        return AppDriver.next();
    }

    /** Sends the current and the new password, and returns the message that shows (closed with OK). */
    static String submit(Activity screen, String current, String replacement) {
        ((AnimationInputLayout) screen.findViewById(R.id.id_et_orig_passwd)).inputEditText.setText(current);
        ((AnimationInputLayout) screen.findViewById(R.id.id_et_new_passwd)).inputEditText.setText(replacement);
        screen.findViewById(R.id.id_btn_next).performClick();
        // The alert is read only after UserSteps.frames has run, and the test fails if it is not
        // showing by then.
        UserSteps.frames(screen);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        String message = String.valueOf(Shadows.shadowOf(dialog).getMessage());
        // Closing with the positive button and settling leaves the same screen ready for another
        // submit.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        return message;
    }

    @Test
    public void changesThePasswordOnlyWithTheCurrentOne() {
        Activity main = MemberSteps.memberZone();
        Activity screen = openChangePassword(main);
        assertEquals("The password is not correct.", submit(screen, "wrong999", "newpass9"));
        assertTrue(!screen.isFinishing());
        // A wrong current password keeps the screen open, while the right one closes it.
        assertEquals("Your password has been changed.", submit(screen, MemberSteps.MEI_PASSWORD, "newpass9"));
        assertTrue(screen.isFinishing());
        // Back on the main screen, so openChangePassword starts a fresh screen from the same
        // member zone for the reverse change.
        AppDriver.back();
        // The server took the old password above and now holds the new one; this also gives Mei back hers.
        assertEquals("Your password has been changed.", submit(openChangePassword(main), "newpass9", MemberSteps.MEI_PASSWORD));
    }
}
