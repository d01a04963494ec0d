/*
 * Exercises the shop home from a fresh launch in the two modes the HomeRoutes switch selects: the
 * theme home built by ShopHomeAdapter and the CMS home in MainFragment. Tests read a view tree as
 * one joined string through HomeSteps.shown, check text order with assertInOrder, tap texts to
 * follow banners and products, and inspect the intent the app started. The tall screen qualifier
 * lets every module be laid out at once, since a RecyclerView only builds the rows that fit. The
 * After hook turns CMS mode off again so the server switch does not carry into the next test.
 */
package com.torlanix.home;

import static com.torlanix.home.HomeSteps.assertInOrder;
import static com.torlanix.home.HomeSteps.shown;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.torlanix.cms.CustomPageFragment;
import com.torlanix.cms.MainFragment;
import com.torlanix.homepage.ShopHomeAdapter;
import com.torlanix.testing.AppDriver;
import com.torlanix.testing.ShopTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.shop.HomeRoutes;

/** The shop home from the start: the theme home or the CMS home, their modules, links and refresh. */
@RunWith(ShopTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class HomePageTest {

    @After
    public void themeHomeAgain() {
        HomeRoutes.setCmsEnabled(false);
    }

    @Test
    public void themeHomeShowsTheServersModulesAndReloadsOnPull() {
        Activity main = AppDriver.launch();
        Fragment home = HomeSteps.tab(main, 0);
        // The tab strip must list these titles, in this order, before the home's contents are
        // checked.
        assertInOrder(shown(main.getWindow().getDecorView()), "Home", "Products", "Promotions");
        // banner, promotion bar, hot sale, recommended (newest first, with prices), blog
        String[] modules = {"Shoes week", "Best sellers", "Recommended for you", "Leather tote", "NT$3,200",
                "Cotton tee", "Official news", "Five Ways to Wear Linen"};
        assertInOrder(shown(home.getView()), modules);
        // For the promotion bar's text only its presence is checked, not its place among the
        // modules.
        assertThat(shown(home.getView()), containsString("Gold members 5% off"));

        HomeSteps.tap(home.getView(), "Leather tote");
        // peek leaves the intent in the queue; the sale page id travels as an extra under the
        // argument provider's key, 1006 for this product.
        Intent product = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("productpage", product.getData().getHost());
        assertEquals(1006, product.getExtras().getInt(
                "com.torlanix.module.base.navigator.argument.provider.ProductPageArgumentProvider.SalePageId"));

        ShopHomeAdapter adapter = (ShopHomeAdapter) HomeSteps.first(home.getView(), RecyclerView.class).getAdapter();
        // The list reference and size are kept so the pull can be shown to swap in a new list of
        // the same length.
        List<?> before = adapter.items;
        int count = before.size();
        HomeSteps.pullToRefresh(home.getView());
        // the reload clears the old items and builds the modules anew from the server's answers
        assertNotSame(before, adapter.items);
        assertEquals(count, adapter.items.size());
        assertInOrder(shown(home.getView()), modules);
    }

    @Test
    public void bannerOpensItsCmsPageWithoutTheEmptyProductGroup() {
        Activity main = AppDriver.launch();
        // "Shoes week" is the banner's text; tapping it opens a CMS page as a new activity.
        HomeSteps.tap(HomeSteps.tab(main, 0).getView(), "Shoes week");
        Activity page = AppDriver.next();
        assertTrue(HomeSteps.page(page) instanceof CustomPageFragment);
        String texts = shown(page.getWindow().getDecorView());
        // the shoes by sales; the socks group's category has no sale pages, so the group is left out
        assertInOrder(texts, "Shoes week", "All shoes", "Canvas sneakers", "1,280", "Linen socks");
        // containsString is case-sensitive, so "Linen socks" does not match "Socks" and only the
        // group's title could.
        assertThat(texts, not(containsString("Socks")));
    }

    @Test
    public void staleBannerLinkTellsThePageIsGoneAndGoesBack() {
        Activity main = AppDriver.launch();
        // This banner points at a page the server no longer has.
        HomeSteps.tap(HomeSteps.tab(main, 0).getView(), "Summer archive");
        Activity page = AppDriver.next();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog text carries the server's error code.
        assertThat(shown(dialog.getWindow().getDecorView()), containsString("(error CMS404)"));
        HomeSteps.tap(dialog.getWindow().getDecorView(), "Go back");
        // "Go back" finishes the page itself, not only the dialog.
        assertTrue(page.isFinishing());
    }

    @Test
    public void cmsHomeShowsHeaderBannerProductGroupsAndBlog() {
        // Set before the launch, so the start loads the CMS home.
        HomeRoutes.setCmsEnabled(true);
        Activity main = AppDriver.launch();
        Fragment home = HomeSteps.tab(main, 0);
        assertTrue(home instanceof MainFragment);
        // category group newest first, sale page group in its own order
        assertInOrder(shown(home.getView()), "This week", "New tops", "Cotton tee", "Linen shirt", "Wool sweater",
                "Staff picks", "Leather tote", "Canvas sneakers", "From our blog", "How to care for linen");
        HomeSteps.tap(home.getView(), "Canvas sneakers");
        Intent product = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // 1005 is the sale page id of the tapped sneakers.
        assertEquals(1005, product.getExtras().getInt(
                "com.torlanix.module.base.navigator.argument.provider.ProductPageArgumentProvider.SalePageId"));
    }
}
