/*
 * Tests the settings screen reached from the side bar: push switches stored per device, email
 * switches that need a login and are stored per member, the about page, and the hidden menu behind
 * a long press on the main icon. row finds a row by title through the SettingAdapter's items and
 * scrolls it into view, and tapped clicks it and reads the checkbox of the row looked up again.
 * Results are checked through NotifyRoutes, keyed by the device cookie or by the member id.
 */
package com.torlanix.notifysettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.torlanix.CookieStore;
import com.torlanix.R;
import com.torlanix.module.login.LoginMainActivity;
import com.torlanix.module.login.LoginTest;
import com.torlanix.navigation.AppRouter;
import com.torlanix.notify.MessageListTest;
import com.torlanix.testing.AppDriver;
import com.torlanix.testing.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.shop.NotifyRoutes;

@RunWith(ShopTestRunner.class)
public class SettingsTest {

    static Activity openSettings() {
        Activity main = AppDriver.launch();
        MessageListTest.openSidebarItem(main, main.getString(R.string.sidebar_item_settings));
        return main;
    }

    /** The settings row with this title, scrolled into view. */
    static View row(Activity main, int title) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.settings_recyclerview);
        SettingAdapter adapter = (SettingAdapter) list.getAdapter();
        // Searches the adapter's items rather than the views, because a row off screen has no view
        // until it is scrolled to.
        for (int i = 0; i < adapter.items.size(); i++) {
            if (main.getString(title).equals(adapter.items.get(i).getTitle())) {
                list.scrollToPosition(i);
                AppDriver.settle();
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        // An unknown title fails the test and names it.
        throw new AssertionError("no row " + main.getString(title));
    }

    static boolean tapped(Activity main, int title) {
        row(main, title).performClick();
        AppDriver.settle();
        // Looks the row up again after the click and returns its checkbox state, so false means
        // the switch is now off.
        return ((CheckBox) row(main, title).findViewById(R.id.setting_item_checkbox)).isChecked();
    }

    @Test
    public void switchesAPushTypeOffAndOnAtTheServer() {
        Activity main = openSettings();
        // Push settings are keyed by the UAuth cookie from CookieStore, which names this device to
        // NotifyRoutes.
        String device = CookieStore.getInstance(main).getUAuthCookie();
        // Promotion starts on: one tap turns Activity pushes off while TraceList stays on, and a
        // second tap turns it back on.
        assertFalse(tapped(main, R.string.settings_push_promotion));
        assertFalse(NotifyRoutes.isPushOn(device, "Activity"));
        assertTrue(NotifyRoutes.isPushOn(device, "TraceList"));
        assertTrue(tapped(main, R.string.settings_push_promotion));
        assertTrue(NotifyRoutes.isPushOn(device, "Activity"));
    }

    @Test
    public void anEmailSwitchAsksALoggedOutUserToLogIn() {
        Activity main = openSettings();
        // With nobody logged in, tapping an email row starts the login screen instead of
        // switching.
        row(main, R.string.settings_email_promotion).performClick();
        AppDriver.settle();
        assertTrue(AppDriver.next() instanceof LoginMainActivity);
    }

    @Test
    public void aMembersEmailSwitchIsKeptForHer() {
        Activity main = AppDriver.launch();
        LoginTest.logIn(main, "912345678", "secret123");
        AppDriver.back();
        MessageListTest.openSidebarItem(main, main.getString(R.string.sidebar_item_settings));
        // The price-drop email switch is IsTraceListOpen under the member's id; the promotion
        // email flag stays on.
        assertFalse(tapped(main, R.string.settings_email_price_drop));
        assertFalse(NotifyRoutes.isEmailOn("M00000001", "IsTraceListOpen"));
        assertTrue(NotifyRoutes.isEmailOn("M00000001", "IsPromotionOpen"));
    }

    @Test
    public void opensTheAboutPage() {
        Activity main = openSettings();
        row(main, R.string.settings_about).performClick();
        AppDriver.settle();
        Activity about = AppDriver.next();
        assertTrue(AppDriver.texts(about.getWindow().getDecorView()).contains("Version 1.0.0, shop 1"));
    }

    @Test
    public void theHiddenMenuTurnsSerialModeOnAndAProductPageShowsItsSerial() {
        Activity main = openSettings();
        // A long press on the main icon opens the hidden menu; its first item is picked and the
        // confirm dialog that follows is accepted.
        main.findViewById(R.id.main_icon).performLongClick();
        AppDriver.settle();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, 0, 0);
        AppDriver.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        // With serial mode on, opening sale page 1001 shows a toast of the serial text followed by
        // the id.
        AppRouter.showSalePageById(main, 1001);
        AppDriver.next();
        assertEquals(main.getString(R.string.product_plus_serial) + 1001, ShadowToast.getTextOfLatestToast());
    }
}
