/*
 * Robolectric tests that drive the app from launch through the promotions tab. Each test reads the
 * text a screen shows and checks its order with HomeSteps.assertInOrder. promotionList finds the
 * tab by its title. open taps a name and returns the decor view of the activity that opens.
 * addToBasket climbs from a title to its PromotionSalePageView cell and presses that cell's add
 * button. Steps call AppDriver.settle between actions and checks. The w360dp-h3000dp qualifiers
 * give a screen 3000dp high, so long pages lay out many more rows than they would on a phone.
 */
package com.torlanix.promotion;

import static com.torlanix.home.HomeSteps.assertInOrder;
import static com.torlanix.home.HomeSteps.shown;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torlanix.R;
import com.torlanix.home.HomeSteps;
import com.torlanix.module.promotion.ui.v1.LiveTransparentView;
import com.torlanix.module.promotion.ui.view.PromotionSalePageView;
import com.torlanix.testing.AppDriver;
import com.torlanix.testing.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import standin.shop.CartRoutes;

/** The promotions tab from the start: the list, a promotion's detail, basket and details screen, a free gift's page. */
@RunWith(ShopTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class PromotionTest {

    @Test
    public void listShowsRunningPromotionsAndDetailFiltersByCategory() {
        View list = promotionList();
        assertInOrder(shown(list), "10% off two shirts", "NT$200 off over NT$2,000", "Gold members 5% off",
                "Free tote over NT$1,500");
        // An entry the list must leave out, checked against the whole text of the tab.
        assertThat(shown(list), not(containsString("Autumn clearance")));

        View detail = open(list, "10% off two shirts");
        assertInOrder(shown(detail), "10% off two shirts", "Buy 2, get 10% off / Buy 3, get 15% off", "All",
                "4 items", "Linen shirt", "Cotton tee", "Wool sweater", "Linen socks");
        HomeSteps.tap(detail, "All");
        // Tapping All opens a dialog; the category is picked from the latest dialog's window, and
        // the count of 1 in its label matches the 1 items shown afterwards.
        HomeSteps.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Socks (1)");
        assertInOrder(shown(detail), "Socks", "1 items", "Linen socks");
        assertThat(shown(detail), not(containsString("Cotton tee")));
    }

    @Test
    public void basketTellsWhatIsReachedAndGoesToTheCart() {
        // Empties the recorded cart so the single-line check below sees only this test's
        // additions.
        CartRoutes.clear();
        View detail = open(promotionList(), "10% off two shirts");
        addToBasket(detail, "Cotton tee");
        assertThat(shown(detail), containsString("Add 1 more item to get 10% off"));
        addToBasket(detail, "Cotton tee");
        // Two tees reach the two-item tier: a saving of NT$78 at 10% means NT$780 for the two, or
        // NT$390 each.
        assertInOrder(shown(detail), "Reached: 10% off, you save NT$78", "Add 1 more item to get 15% off");

        HomeSteps.tap(detail, "Add to cart");
        List<CartRoutes.Line> cart = CartRoutes.lines();
        // Both adds were of one sale page, so the cart gets one line of quantity 2, not two lines.
        assertEquals(1, cart.size());
        assertEquals(1002, cart.get(0).salePageId);
        assertEquals(2, cart.get(0).qty);
    }

    @Test
    public void memberTierPromotionShowsItsLevelAndTheBasketItsTag() {
        View detail = open(promotionList(), "Gold members 5% off");
        assertThat(shown(detail), containsString("For Gold members"));
        assertThat(shown(detail), containsString("Spend 1,000, get 5% off"));
        assertThat(shown(detail), containsString("Gold members only"));
        addToBasket(detail, "Cotton tee");
        // the member tag stands in the discount title's place
        assertInOrder(shown(detail), "Gold only", "Add NT$610 more to get 5% off");
        assertThat(shown(detail), not(containsString("No offer reached yet")));
    }

    @Test
    public void freeGiftPromotionListsItsGiftsAndOpensOne() {
        View detail = open(promotionList(), "Free tote over NT$1,500");
        assertInOrder(shown(detail), "Free tote over NT$1,500", "While gifts last.", "Spend 1,500 to get");
        HomeSteps.tap(detail, "Spend 1,500 to get");
        // The tapped gift opens a new activity, whose text is read after settling.
        Activity gift = AppDriver.next();
        AppDriver.settle();
        assertInOrder(shown(gift.getWindow().getDecorView()), "Canvas tote bag", "Natural canvas", "38 x 42 cm");
    }

    @Test
    public void promotionDetailsShowTheInfoScreen() {
        View info = open(open(promotionList(), "10% off two shirts"), "Promotion details");
        // The expected end date is 20 days from now, at 86,400,000 ms a day, in the yyyy/MM/dd
        // form the screen shows.
        String ends = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date(System.currentTimeMillis() + 20 * 86400000L));
        assertInOrder(shown(info), "Promotion details", "10% off two shirts", " ~ " + ends,
                "Buy 2, get 10% off / Buy 3, get 15% off");
    }

    @Test
    public void aStartedLiveShowsOnItsPromotionsDetailAndItsLivePage() {
        View detail = open(promotionList(), "10% off two shirts");
        assertThat(shown(detail), containsString("Live chat 5001"));
        // The live view is found by its type rather than its text and clicked directly.
        HomeSteps.first(detail, LiveTransparentView.class).performClick();
        Activity live = AppDriver.next();
        AppDriver.settle();
        assertThat(shown(live.getWindow().getDecorView()), containsString("Live chat 5001"));
    }

    @Test
    public void aPromotionLeftWhileItLoadsShowsOnReturn() {
        View list = promotionList();
        // Replacing the io scheduler with a TestScheduler holds every Schedulers.io() task started
        // from here until triggerActions runs it.
        final TestScheduler held = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> held);
        try {
            HomeSteps.tap(list, "10% off two shirts");
            AppDriver.next();
            // left before the promotion's kind arrives; it arrives, the detail asks for its items
            AppDriver.start(Activity.class, new Intent());
            // Releases the promotion-kind request while the detail activity is stopped, so its
            // fragment is committed while the page is not running.
            held.triggerActions();
            AppDriver.back();
            // left again before the items arrive
            AppDriver.start(Activity.class, new Intent());
            // Resetting before the second release lets calls made after it run on the real io
            // scheduler, while the held item request still waits for triggerActions.
            RxJavaPlugins.reset();
            held.triggerActions();
            assertInOrder(shown(AppDriver.back().getWindow().getDecorView()), "10% off two shirts", "Linen shirt");
        } finally {
            // Resets again in case an assertion failed, so the handler does not carry over into
            // later tests.
            RxJavaPlugins.reset();
        }
    }

    /** Starts the app and shows the shop's promotions tab. */
    private static View promotionList() {
        Activity main = AppDriver.launch();
        ViewPager pager = (ViewPager) main.findViewById(R.id.shop_main_pager);
        int tab = 0;
        // Searches the pages by title, so the test does not depend on where the tab sits.
        while (!"Promotions".contentEquals(pager.getAdapter().getPageTitle(tab))) {
            tab++;
        }
        pager.setCurrentItem(tab);
        AppDriver.settle();
        return HomeSteps.tab(main, tab).getView();
    }

    /** Taps the promotion in the list and returns its detail page's view. */
    private static View open(View list, String name) {
        HomeSteps.tap(list, name);
        Activity page = AppDriver.next();
        AppDriver.settle();
        return page.getWindow().getDecorView();
    }

    /** Taps the add button of the sale page's cell. */
    private static void addToBasket(View page, String title) {
        View view = HomeSteps.find(page, title);
        // Walks up the parents from the title view until it reaches the enclosing cell.
        while (!(view instanceof PromotionSalePageView)) {
            view = (View) view.getParent();
        }
        ((PromotionSalePageView) view).addToCartView.performClick();
        AppDriver.settle();
    }
}
