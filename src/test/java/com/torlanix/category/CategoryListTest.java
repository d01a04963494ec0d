/*
 * Checks a category's sale page list against CategoryRoutes; the list is reached by tapping the
 * category's name in the side bar of the launched main screen. open stores the launched activity
 * in main, so a test calls open, or launches the app itself, before reading views from main. The
 * list loads forty sale pages at a time. Scrolling to the last one loads the next page, and the
 * request log shows which page and which order were asked for.
 */
package com.torlanix.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.module.base.navigator.argument.provider.ProductPageArgumentProvider;
import com.torlanix.product.ProductPageActivity;
import com.torlanix.sidebar.UserSteps;
import com.torlanix.testing.AppDriver;
import com.torlanix.testing.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.shop.CategoryRoutes;

/** A category's sale page list, opened from the side bar: paging, order, view mode, empty and hidden lists. */
@RunWith(ShopTestRunner.class)
public class CategoryListTest {

    /**
     * Set by open or by the test itself, since each test launches its own activity.
     */
    private Activity main;

    /** Opens the category from the side bar and returns the list it shows. */
    private RecyclerView open(String category) {
        main = AppDriver.launch();
        UserSteps.tap(main, UserSteps.openSidebar(main), category);
        return (RecyclerView) main.findViewById(R.id.recyclerview);
    }

    @Test
    public void reordersSwitchesModeOpensAProductAndPages() {
        RecyclerView list = open("Kitchen");
        // The first page holds 40 sale pages.
        assertEquals(40, list.getAdapter().getItemCount());
        main.findViewById(R.id.salepage_list_orderby_button).performClick();
        UserSteps.frames(main);
        UserSteps.tap(main, main.findViewById(R.id.content_frame), "Price: low to high");
        assertEquals("Rice bowl M", AppDriver.texts(list.getChildAt(0)).get(0));
        assertEquals("Sauce pan M", AppDriver.texts(list.getChildAt(1)).get(0));
        // In the default mode two cards share a row, so the first two children have the same top.
        // After listmode_small they no longer do.
        assertEquals(list.getChildAt(0).getTop(), list.getChildAt(1).getTop());
        assertEquals("Price: low to high", ((TextView) main.findViewById(R.id.salepage_list_orderby_button)).getText());

        main.findViewById(R.id.listmode_small).performClick();
        AppDriver.settle();
        assertNotEquals(list.getChildAt(0).getTop(), list.getChildAt(1).getTop());

        // After reordering, the second card is sale page 1115. Clicking it starts
        // ProductPageActivity with that id as an extra.
        list.getChildAt(1).performClick();
        Intent product = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductPageActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(1115, product.getIntExtra(ProductPageArgumentProvider.KEY_SALE_PAGE_ID, 0));

        // Position 39 is the last of the first page. Scrolling there asks the server for the page
        // from index 40 in the chosen order, and the count rising to 41 shows that page held one
        // more sale page.
        list.scrollToPosition(39);
        AppDriver.settle();
        assertEquals(41, list.getAdapter().getItemCount());
        List<String> asked = CategoryRoutes.listRequests();
        assertTrue(asked.get(asked.size() - 1).contains("categoryId=10&pageIndex=40&autoBundling=PriceLowToHigh&parameterType=40&"));
    }

    @Test
    public void aCategoryWithoutSalePagesShowsTheEmptyView() {
        RecyclerView list = open("Garden");
        assertEquals(View.VISIBLE, main.findViewById(R.id.salepagelist_empty_img).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void aHiddenCategoryShowsTheEmptyViewThoughItHasSalePages() {
        // Lighting sits under Living, so Living is tapped first to open it. The category has sale
        // pages, yet the list stays hidden.
        main = AppDriver.launch();
        View sidebar = UserSteps.openSidebar(main);
        UserSteps.tap(main, sidebar, "Living");
        UserSteps.tap(main, sidebar, "Lighting");
        assertEquals(View.VISIBLE, main.findViewById(R.id.salepagelist_empty_img).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.recyclerview).getVisibility());
    }

    @Test
    public void aParentCategoryLeavesSoldOutPagesOutButItsChildShowsThem() {
        RecyclerView list = open("Kitchen");
        assertFalse(AppDriver.texts(list).contains("Cast iron skillet S"));
        // Cookware is a child of Kitchen. It lists the sold-out skillet first, with its sold-out
        // mark shown.
        UserSteps.tap(main, main.findViewById(R.id.main_sidebar_frame), "Cookware");
        list = (RecyclerView) main.findViewById(R.id.recyclerview);
        assertEquals("Cast iron skillet S", AppDriver.texts(list.getChildAt(0)).get(0));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.salepage_card_soldout).getVisibility());
    }
}
