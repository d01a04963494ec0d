/*
 * Drives the side bar of a logged-out main screen against the shop server's category tree. Only
 * the top-level categories show at first, and tapping one unfolds its children. Tapping a child
 * asks the server for that category's list and opens it, and unfolding a second parent folds the
 * first. categories() filters the side bar's texts down to the known category names, in their
 * shown order.
 */
package com.torlanix.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.torlanix.R;
import com.torlanix.testing.AppDriver;
import com.torlanix.testing.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.shop.CategoryRoutes;

/** The side bar: member card, the shop's category tree from the server, expanding and tapping categories. */
@RunWith(ShopTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class SidebarTest {

    /**
     * Every category name the tests expect from the server; categories() uses it to tell category
     * rows from the side bar's other texts.
     */
    private static final List<String> CATEGORIES = Arrays.asList("Kitchen", "Cookware", "Tableware", "Living",
            "Bedding", "Lighting", "Stationery", "Garden");

    @Test
    public void tappingAChildCategoryAsksForItsList() {
        Activity main = AppDriver.launch();
        View sidebar = UserSteps.openSidebar(main);
        // When logged out, the member card's text is the first text in the side bar.
        assertEquals("Log in / Sign up", AppDriver.texts(sidebar).get(0));
        // While folded, only the four parents show.
        assertEquals(Arrays.asList("Kitchen", "Living", "Stationery", "Garden"), categories(sidebar));

        UserSteps.tap(main, sidebar, "Kitchen");
        assertEquals(Arrays.asList("Kitchen", "Cookware", "Tableware", "Living", "Stationery", "Garden"),
                categories(sidebar));

        UserSteps.tap(main, sidebar, "Cookware");
        List<String> asked = CategoryRoutes.listRequests();
        // The last logged request must carry categoryId=11 followed by another parameter. The
        // trailing & keeps an id such as 110 from matching, and the URL itself is the failure
        // message.
        assertTrue(asked.get(asked.size() - 1), asked.get(asked.size() - 1).contains("categoryId=11&"));
        assertEquals("Cookware", ((android.widget.TextView) main.findViewById(R.id.salepage_category_tree_title)).getText().toString());
    }

    /** The category names that the side bar shows, in its order. */
    private static List<String> categories(View sidebar) {
        List<String> names = new ArrayList<>();
        for (String text : AppDriver.texts(sidebar)) {
            if (CATEGORIES.contains(text)) {
                names.add(text);
            }
        }
        return names;
    }

    @Test
    public void expandingAnotherCategoryFoldsTheFirstAndATapFoldsItAgain() {
        Activity main = AppDriver.launch();
        View sidebar = UserSteps.openSidebar(main);
        UserSteps.tap(main, sidebar, "Kitchen");
        UserSteps.tap(main, sidebar, "Living");
        // find skips views that are not shown, so a folded child gives null.
        assertNull(UserSteps.find(sidebar, "Cookware"));
        assertNotNull(UserSteps.find(sidebar, "Bedding"));

        UserSteps.tap(main, sidebar, "Living");
        assertNull(UserSteps.find(sidebar, "Bedding"));
    }
}
