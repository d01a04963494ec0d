/*
 * Checks the best sellers ranking served by HotSaleRoutes, opened either as a tab of the shop home
 * or as its own page through AppNavigator.openHotSale. The list shows a rank, a name and two
 * prices per row, reloads when refreshed, and shows an empty image when the week has no sales.
 * rows flattens each laid-out row's texts, and fragment finds the ranking among the page's
 * fragments so its refresh can be driven directly. The After hook restores the server's sales,
 * which setSold and clear change.
 */
package com.torlanix.hotsale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.torlanix.R;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.navigator.argument.provider.ProductPageArgumentProvider;
import com.torlanix.module.hotsale.HotSaleRankingFragment;
import com.torlanix.sidebar.UserSteps;
import com.torlanix.testing.AppDriver;
import com.torlanix.testing.ShopTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.shop.HotSaleRoutes;

/** The hot sale ranking: the shop's best sellers of the week, in rank order, from the stand-in server's sales. */
@RunWith(ShopTestRunner.class)
public class HotSaleRankingTest {

    @After
    public void resetSales() {
        HotSaleRoutes.reset();
    }

    @Test
    public void bestSellersTabRanksTheWeeksSalesAndOpensAProduct() {
        Activity main = AppDriver.launch();
        UserSteps.tap(main, main.findViewById(R.id.shop_home_slidingtab), "Best sellers");

        RecyclerView list = (RecyclerView) main.findViewById(R.id.hot_sale_ranking_recyclerview);
        // Each row reads rank, name and then two prices, ranked by the sales the server holds.
        assertEquals(Arrays.asList(
                Arrays.asList("1", "Cotton tee", "NT$390", "NT$490"),
                Arrays.asList("2", "Linen shirt", "NT$890", "NT$1,200"),
                Arrays.asList("3", "Wool sweater", "NT$1,590", "NT$1,990")), rows(list));

        UserSteps.tap(main, list, "Linen shirt");
        // getNextStartedActivity takes the intent out of the queue, unlike peek.
        Intent product = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("productpage", product.getData().getHost());
        // The argument provider reads the sale page id back from the extras: 1001 for the linen
        // shirt.
        assertEquals(1001, new ProductPageArgumentProvider(product.getExtras()).getSalePageId());
    }

    @Test
    public void pullToRefreshShowsTheNewRanking() {
        FragmentActivity page = openRankingPage();
        assertTrue(AppDriver.texts(page.getWindow().getDecorView()).contains("Best sellers"));
        // Setting 300 weekly sales on 1003 should put the wool sweater first and push the cotton
        // tee to second, as the checks below expect.
        HotSaleRoutes.setSold(1, 1003, "weekly", 300);

        HotSaleRankingFragment ranking = (HotSaleRankingFragment) fragment(page);
        // Refreshing is turned on first, as a real pull would do, so the final check shows the
        // reload turned it off again.
        ranking.swipeRefreshLayout.setRefreshing(true);
        ranking.onRefresh();
        AppDriver.settle();

        // The list is read again after settling, since the refresh rebuilds its rows.
        List<List<String>> rows = rows((RecyclerView) page.findViewById(R.id.hot_sale_ranking_recyclerview));
        assertEquals(Arrays.asList("1", "Wool sweater"), rows.get(0).subList(0, 2));
        assertEquals(Arrays.asList("2", "Cotton tee"), rows.get(1).subList(0, 2));
        assertFalse(ranking.isRefreshing());
    }

    @Test
    public void aWeekWithoutSalesShowsTheEmptyView() {
        // Cleared before the launch, so the very first load finds no sales.
        HotSaleRoutes.clear();
        FragmentActivity page = openRankingPage();

        // No laid-out children means the adapter produced no rows.
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.hot_sale_ranking_recyclerview)).getChildCount());
        assertTrue(page.findViewById(R.id.hot_sale_empty_img).isShown());
    }

    /** The ranking page a link opens (the home section's "more", a deep link). */
    private static FragmentActivity openRankingPage() {
        AppNavigator.openHotSale(AppDriver.launch());
        return (FragmentActivity) AppDriver.next();
    }

    private static Fragment fragment(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HotSaleRankingFragment) {
                return fragment;
            }
        }
        throw new AssertionError("no ranking shown");
    }

    private static List<List<String>> rows(RecyclerView list) {
        List<List<String>> rows = new ArrayList<>();
        // Only children laid out on screen are read, in layout order.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(AppDriver.texts(list.getChildAt(i)));
        }
        return rows;
    }
}
