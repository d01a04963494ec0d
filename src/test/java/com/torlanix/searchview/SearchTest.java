/*
 * Robolectric tests of the search screen opened from the main toolbar, reading each screen's texts
 * through AppDriver.texts. openSearch, searchPan and filter are the shared steps: open the page,
 * tap the hot keyword pan, and apply a price range in the filter dialog.
 * CategoryRoutes.listRequests records the list requests the app made, so a test can check a query
 * string or confirm that no request was sent.
 */
package com.torlanix.searchview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;

import com.torlanix.R;
import com.torlanix.sidebar.UserSteps;
import com.torlanix.testing.AppDriver;
import com.torlanix.testing.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.Arrays;
import java.util.List;

import standin.shop.CategoryRoutes;

/** The search page from the toolbar: hot keywords, suggestions, results, the filter and its empty result. */
@RunWith(ShopTestRunner.class)
public class SearchTest {

    /** Opens the search page from the main screen's toolbar. */
    private static Activity openSearch() {
        Activity main = AppDriver.launch();
        main.findViewById(R.id.action_search).performClick();
        // Returns the activity that the click opened.
        return AppDriver.next();
    }

    /** Searches the hot keyword "pan" and returns the results screen. */
    private static Activity searchPan() {
        Activity search = openSearch();
        UserSteps.tap(search, search.findViewById(R.id.search_recyclerview), "pan");
        return AppDriver.next();
    }

    /** Filters the results by the typed price range and returns what the list then shows. */
    private static List<String> filter(Activity results, String min, String max) {
        // Opens the filter dialog, types both bounds and confirms with the positive button; an
        // empty string leaves that bound blank.
        results.findViewById(R.id.salepage_simple_filter).performClick();
        AppDriver.settle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.search_filter_price_min)).setText(min);
        ((EditText) dialog.findViewById(R.id.search_filter_price_max)).setText(max);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        // Reads the results fragment's texts once the confirm has settled.
        return AppDriver.texts(results.findViewById(R.id.result_layout_fragment));
    }

    @Test
    public void aHotKeywordShowsItsResultsAndTheFilterNarrowsThem() {
        Activity search = openSearch();
        List<String> shown = AppDriver.texts(search.findViewById(R.id.search_recyclerview));
        // An exact, ordered match: the header first, then the four hot keywords.
        assertEquals(Arrays.asList("Popular searches", "pan", "mug", "lamp", "notebook"), shown);

        UserSteps.tap(search, search.findViewById(R.id.search_recyclerview), "pan");
        Activity results = AppDriver.next();
        shown = AppDriver.texts(results.findViewById(R.id.result_layout_fragment));
        // containsAll ignores order and extra rows; the list's text serves as the failure message.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Found 10 products", "Sauce pan S", "Frying pan S")));

        shown = filter(results, "", "1000");
        // A maximum of 1000 with no minimum cuts the 10 results down to 2.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Found 2 products", "Grill pan S", "Sauce pan M")));
        assertTrue(shown.toString(), !shown.contains("Frying pan S"));
        List<String> asked = CategoryRoutes.listRequests();
        // The trailing & in keyword=pan& makes the check fail on a longer word such as
        // keyword=pans.
        assertTrue(asked.get(asked.size() - 1), asked.get(asked.size() - 1).contains("keyword=pan&"));
    }

    @Test
    public void typedTextShowsSuggestionsAndClearedTextAsksNothing() {
        Activity search = openSearch();
        SearchView searchView = (SearchView) search.findViewById(R.id.searchView);
        searchView.setQuery("skillet", false);
        AppDriver.settle();
        View list = search.findViewById(R.id.search_recyclerview);
        assertTrue(AppDriver.texts(list).toString(), AppDriver.texts(list).containsAll(
                Arrays.asList("Cast iron skillet S", "Cast iron skillet M")));

        // Counts the requests before clearing, so the equality below proves that clearing sent
        // none.
        int asked = CategoryRoutes.listRequests().size();
        searchView.setQuery("", false);
        AppDriver.settle();
        assertEquals(asked, CategoryRoutes.listRequests().size());
        // With the text cleared, the hot keyword list comes back unchanged.
        assertEquals(Arrays.asList("Popular searches", "pan", "mug", "lamp", "notebook"), AppDriver.texts(list));
    }

    @Test
    public void textTypedBeforeTheHotKeywordsArriveShowsNoHistoryBesideItsSuggestions() {
        Activity screen = openSearch();
        ((SearchView) screen.findViewById(R.id.searchView)).setQuery("skillet", false);
        AppDriver.settle();
        UserSteps.tap(screen, screen.findViewById(R.id.search_recyclerview), "Cast iron skillet S");
        AppDriver.next();
        // back to the main screen, the tapped suggestion kept in the search history
        while (screen instanceof SearchPageActivity || screen instanceof SearchViewNavContentsActivity) {
            screen = AppDriver.back();
        }
        final TestScheduler held = new TestScheduler();
        // From here every Schedulers.io() task is held, so the hot keywords cannot arrive before
        // the query is typed.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> held);
        try {
            screen.findViewById(R.id.action_search).performClick();
            Activity search = AppDriver.next();
            ((SearchView) search.findViewById(R.id.searchView)).setQuery("skillet", false);
            // Resetting before the release lets work started by the release run at once on the
            // real io scheduler.
            RxJavaPlugins.reset();
            held.triggerActions();
            AppDriver.settle();
            List<String> shown = AppDriver.texts(search.findViewById(R.id.search_recyclerview));
            assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Cast iron skillet S", "Popular searches")));
            // The suggestions and the hot keywords show together, but the history kept from the
            // first search must not.
            assertTrue(shown.toString(), !shown.contains("Search history"));
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void aFilterThatMatchesNothingShowsTheEmptyView() {
        Activity results = searchPan();
        // A minimum of 5000 with no maximum matches nothing, so only the filter label and the
        // empty text remain.
        List<String> shown = filter(results, "5000", "");
        assertEquals(Arrays.asList(results.getString(R.string.salepage_filter),
                results.getString(R.string.search_result_empty)), shown);
    }
}
