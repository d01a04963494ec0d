/*
 * Shared steps for the member zone tests: logging a member in through the side bar, opening the
 * member zone, tapping by text or id, and reading what a screen or dialog shows. Each navigation
 * step ends by clearing the application's queue of started activities, so the next
 * AppDriver.next() in a test sees only what that test's own taps start. find walks a view tree for
 * a visible exact text and is also used to reach form rows by their labels.
 */
package com.torlanix.memberzone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.torlanix.R;
import com.torlanix.module.login.LoginTest;
import com.torlanix.sidebar.UserSteps;
import com.torlanix.testing.AppDriver;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Steps of a member in the member zone and the coupon screens, shared by their tests. */
public final class MemberSteps {

    /** Mei Lin: a Gold member with 500 points. */
    public static final String MEI = "912345678";
    /**
     * Password of the MEI account; the password test changes it and then sets it back, so the
     * other tests can keep logging in with it.
     */
    public static final String MEI_PASSWORD = "secret123";

    private MemberSteps() {
    }

    /** Starts the app, logs the member in through the side bar, and returns the main screen. */
    public static Activity loggedIn(String cellPhone, String password) {
        Activity main = AppDriver.launch();
        LoginTest.logIn(main, cellPhone, password);
        // Leaves the login screen, and clearing started activities afterwards drops whatever the
        // login started, so a caller's first next() begins clean.
        AppDriver.back();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    /** Jun Chen: a store (LocationVip) Silver member of Hong Kong (+852) without points. */
    public static Activity loggedInAsJun() {
        Activity main = AppDriver.launch();
        main.findViewById(R.id.sidebar_card_login).performClick();
        AppDriver.settle();
        Activity login = AppDriver.next();
        tap(login, R.id.login_phone_country);
        ((ListView) login.findViewById(R.id.login_country_list)).performItemClick(null, 1, 1);
        AppDriver.settle();
        ((EditText) login.findViewById(R.id.login_phone_input).findViewById(R.id.id_et_input)).setText("61234567");
        tap(login, R.id.login_phone_next);
        ((EditText) login.findViewById(R.id.login_input_password).findViewById(R.id.id_et_input)).setText("pass4567");
        tap(login, R.id.login_input_submit);
        AppDriver.back();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    /** Opens the side bar and taps the item (or member card link) that shows the text. */
    public static void fromSidebar(Activity main, String item) {
        UserSteps.tap(main, UserSteps.openSidebar(main), item);
    }

    /** Mei's member zone, opened from the side bar's member card (and nothing it may start besides). */
    public static Activity memberZone() {
        Activity main = loggedIn(MEI, MEI_PASSWORD);
        fromSidebar(main, "Member zone");
        // Cleared again because opening the member zone may start another screen, which would
        // otherwise be what a test's first next() returns.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    /** Taps the view that shows the text under the activity's window, then lets the app settle. */
    public static void tap(Activity activity, String text) {
        UserSteps.tap(activity, activity.getWindow().getDecorView(), text);
    }

    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppDriver.settle();
    }

    /** The visible TextView under root whose text is the given one, or null. */
    public static android.widget.TextView find(View root, String text) {
        // An invisible view hides its whole subtree, so nothing under it can match.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the whole CharSequence exactly, so a partial or differently cased
        // text does not match.
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return (android.widget.TextView) root;
        }
        // Depth-first over the children in order: the first match is returned, and a view that is
        // not a ViewGroup ends the loop at once.
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            android.widget.TextView found = find(((android.view.ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts that the activity shows now. */
    public static List<String> shown(Activity activity) {
        return AppDriver.texts(activity.getWindow().getDecorView());
    }

    /** The dialog that shows now (null when none). */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog counts only while it is still showing, so one already dismissed gives
        // null.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Scrolls the list to its last row and lets the app settle. */
    public static void scrollToEnd(RecyclerView list) {
        // Jumps to the last row and then scrolls 10000 more pixels so the list reaches its very
        // end, where paged screens load more; on an empty adapter the position is -1.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppDriver.settle();
        list.scrollBy(0, 10000);
        AppDriver.settle();
    }

    public static View sidebar(Activity main) {
        return main.findViewById(R.id.main_sidebar_frame);
    }

    public static View content(Activity activity) {
        return activity.findViewById(R.id.content_frame);
    }
}
