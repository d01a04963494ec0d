/*
 * Exercises the phone login and registration flow that the side bar's member card opens, and
 * supplies logIn to the other tests. A login goes phone step, next, password step, submit, all on
 * one activity that finishes on success; registration puts a verification code step between phone
 * and password. Results are checked on screen, through the login component in AppGlobals, and
 * through the session counts and SMS record kept by LoginRoutes. dialogMessage reads and closes
 * the latest alert, so a test can retry on the same screen.
 */
package com.torlanix.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.testing.AppDriver;
import com.torlanix.testing.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

import standin.shop.LoginRoutes;

@RunWith(ShopTestRunner.class)
public class LoginTest {

    /** The phone step reached from the sidebar's member card. */
    static Activity openLogin(Activity main) {
        main.findViewById(R.id.sidebar_card_login).performClick();
        AppDriver.settle();
        return AppDriver.next();
    }

    /** Logs in a member of the shop's own country (886) from the sidebar, as a user does. */
    public static void logIn(Activity main, String cellPhone, String password) {
        // Leaves the country as it is and checks no result; callers go back from the login screen
        // afterwards.
        Activity login = openLogin(main);
        type(login, R.id.login_phone_input, cellPhone);
        click(login, R.id.login_phone_next);
        type(login, R.id.login_input_password, password);
        click(login, R.id.login_input_submit);
    }

    static EditText input(Activity activity, int inputId) {
        // Each input row is a compound view whose EditText carries the shared id id_et_input,
        // found under the row's own id.
        return (EditText) activity.findViewById(inputId).findViewById(R.id.id_et_input);
    }

    static void type(Activity activity, int inputId, String text) {
        input(activity, inputId).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppDriver.settle();
    }

    /** The message of the dialog that shows now, which is then closed with its button. */
    static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Gives null when no alert is up, so an expected message then fails against null instead
        // of a stale dialog's text.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        String message = String.valueOf(shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        return message;
    }

    @Test
    public void logsInWithTheRightPasswordOnly() throws Exception {
        Activity main = AppDriver.launch();
        // Read before logging in, so the check holds whatever sessions earlier tests opened;
        // success must add exactly one.
        int sessions = LoginRoutes.sessionsOf("886", "912345678");
        Activity login = openLogin(main);
        type(login, R.id.login_phone_input, "912345678");
        click(login, R.id.login_phone_next);

        type(login, R.id.login_input_password, "secret124");
        click(login, R.id.login_input_submit);
        assertEquals("The password is not correct.", dialogMessage());
        assertFalse(login.isFinishing());
        assertFalse(AppGlobals.getLoginComponent().isLoggedIn());

        type(login, R.id.login_input_password, "secret123");
        click(login, R.id.login_input_submit);
        assertTrue(login.isFinishing());
        assertTrue(AppGlobals.getLoginComponent().isLoggedIn());
        assertEquals(sessions + 1, LoginRoutes.sessionsOf("886", "912345678"));

        AppDriver.back();
        ((DrawerLayout) main.findViewById(R.id.main_drawer_layout)).openDrawer(GravityCompat.START, false);
        AppDriver.settle();
        List<String> sidebar = AppDriver.texts(main.findViewById(R.id.main_sidebar_frame));
        assertTrue(sidebar.contains("Mei Lin"));
        // The member card's login prompt gives way to the member's name.
        assertFalse(sidebar.contains(main.getString(R.string.sidebar_card_login)));
    }

    @Test
    public void registersANewNumberWithItsVerificationCode() throws Exception {
        Activity login = openLogin(AppDriver.launch());
        type(login, R.id.login_phone_input, "933000111");
        click(login, R.id.login_phone_next);
        // Every non-digit is stripped from the last SMS sent to the number, leaving only the code.
        String code = LoginRoutes.lastSms("886", "933000111").replaceAll("\\D", "");

        // A code sure to be wrong: 111111 when the real one is 000000, and 000000 otherwise.
        type(login, R.id.id_et_checksum, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.id_btn_next);
        // One second of main looper time passes before the alert is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("The verification code is not correct.", dialogMessage());

        type(login, R.id.id_et_checksum, code);
        click(login, R.id.id_btn_next);
        type(login, R.id.login_input_password, "newpass1");
        click(login, R.id.login_input_submit);
        assertTrue(login.isFinishing());
        assertTrue(AppGlobals.getLoginComponent().isLoggedIn());
        // A new number has exactly one session, the one this registration opened.
        assertEquals(1, LoginRoutes.sessionsOf("886", "933000111"));
    }

    @Test
    public void refusesEmptyFieldsAndLogsInUnderTheChosenCountry() throws Exception {
        Activity login = openLogin(AppDriver.launch());
        click(login, R.id.login_phone_next);
        // Next with an empty phone only turns the field red and keeps the phone step.
        assertEquals(Color.RED, input(login, R.id.login_phone_input).getCurrentTextColor());

        click(login, R.id.login_phone_country);
        ListView countries = (ListView) login.findViewById(R.id.login_country_list);
        assertEquals("Hong Kong (+852)", countries.getAdapter().getItem(1));
        // Item 1 is clicked on the ListView directly; the country button then shows +852.
        countries.performItemClick(null, 1, 1);
        AppDriver.settle();
        assertEquals("+852", ((TextView) login.findViewById(R.id.login_phone_country)).getText().toString());
        type(login, R.id.login_phone_input, "61234567");
        click(login, R.id.login_phone_next);

        click(login, R.id.login_input_submit);
        assertEquals(Color.RED, input(login, R.id.login_input_password).getCurrentTextColor());
        assertFalse(login.isFinishing());
        type(login, R.id.login_input_password, "pass4567");
        click(login, R.id.login_input_submit);
        assertTrue(login.isFinishing());
        // The session is counted under 852, so the chosen country code went along with the number.
        assertEquals(1, LoginRoutes.sessionsOf("852", "61234567"));
    }

    @Test
    public void offersFacebookLoginAndTappingItStartsTheFacebookSdksLogin() {
        Activity login = openLogin(AppDriver.launch());
        assertTrue(AppDriver.texts(login.findViewById(R.id.login_phone_facebook)).contains("Log in with Facebook"));
        login.findViewById(R.id.login_phone_facebook).performClick();
        // Read from the login activity's own shadow, so only what that screen started is seen.
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), started.getComponent().getClassName());
    }
}
