/*
 * Tests the message list behind the side bar: the public announcements page for anyone, and the
 * personal messages page for a logged-in member. openSidebarItem scrolls the side bar's
 * RecyclerView until a row with the text exists and clicks its nearest clickable ancestor;
 * SettingsTest reuses it. pages switches the ViewPager to one page and reads the texts of the
 * pages built around it.
 */
package com.torlanix.notify;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlanix.R;
import com.torlanix.home.HomeSteps;
import com.torlanix.module.login.LoginTest;
import com.torlanix.testing.AppDriver;
import com.torlanix.testing.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

@RunWith(ShopTestRunner.class)
public class MessageListTest {

    /** Opens the sidebar and taps the row (or card entry) that shows this text, scrolling down to it. */
    public static void openSidebarItem(Activity main, String title) {
        ((DrawerLayout) main.findViewById(R.id.main_drawer_layout)).openDrawer(GravityCompat.START, false);
        AppDriver.settle();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.sidebarview);
        View view = HomeSteps.find(list, title);
        // Rows off screen are not bound, so the list moves one position at a time until the text
        // appears; if it never does, view stays null and the loop below throws.
        for (int i = 0; view == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            view = HomeSteps.find(list, title);
        }
        // The matched text view may not handle clicks itself; climbing the parents reaches the
        // clickable row.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppDriver.settle();
    }

    /** The texts of the message list's pages that are built now (the shown one and its neighbours). */
    private static List<String> pages(Activity main, int shownPage) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.notify_viewpager);
        pager.setCurrentItem(shownPage);
        AppDriver.settle();
        return AppDriver.texts(pager);
    }

    @Test
    public void listsTheShopNewsNewestFirstAndTheAnnouncement() {
        Activity main = AppDriver.launch();
        openSidebarItem(main, "Announcements");
        List<String> texts = pages(main, 0);
        int linen = texts.indexOf("Linen shirts are back in stock.");
        assertTrue(linen >= 0 && linen < texts.indexOf("Summer sale: 20% off everything this weekend."));
        // With nobody logged in, a member's personal message is absent.
        assertFalse(texts.contains("Mei, your birthday coupon is waiting in your member zone."));
        assertTrue(pages(main, 2).contains("Everyday goods at fair prices."));
    }

    @Test
    public void aMemberSeesHerOwnMessagesOnly() {
        Activity main = AppDriver.launch();
        LoginTest.logIn(main, "912345678", "secret123");
        AppDriver.back();
        openSidebarItem(main, main.getString(R.string.sidebar_card_notify));
        List<String> texts = pages(main, 1);
        assertTrue(texts.contains("Mei, your birthday coupon is waiting in your member zone."));
        // Another member's message must not appear in this member's list.
        assertFalse(texts.contains("Jun, your order has been shipped."));
    }
}
