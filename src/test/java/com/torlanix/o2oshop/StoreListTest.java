/*
 * Drives the store-locations screen through the app's real views under Robolectric and reads store
 * names from the rows the recycler view has laid out. Each test launches the main activity and
 * opens the list from the side bar. It then either pushes a position into LocationHelper and taps
 * the snackbar to sort by distance, picks an area in the header's tree dialog, or, without the
 * location permission, follows the snackbar to the app settings. names() sees only attached
 * children, so the tall screen set in @Config lets all six rows be laid out at once.
 */
package com.torlanix.o2oshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.module.base.location.LocationHelper;
import com.torlanix.sidebar.UserSteps;
import com.torlanix.testing.AppDriver;
import com.torlanix.testing.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The store list from the side bar: nearest first once the device knows where it is, a store's detail, no permission. */
@RunWith(ShopTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class StoreListTest {

    /** Opens "Store locations" from the side bar and returns the store names in list order. */
    private static List<String> openStores(Activity main) {
        // Taps the side bar entry and returns the list as it stands right after, so callers that
        // expect six rows rely on the list already being filled.
        UserSteps.tap(main, UserSteps.openSidebar(main), "Store locations");
        return names(main);
    }

    /**
     * Collects the name text of each child the recycler view holds, in child order. A row scrolled
     * off screen is not a child and would be missed.
     */
    private static List<String> names(Activity main) {
        List<String> names = new ArrayList<>();
        ViewGroup list = (ViewGroup) main.findViewById(R.id.location_recyclerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.o2o_store_list_item_name)).getText().toString());
        }
        return names;
    }

    /** Taps the action of the snackbar that shows the message. */
    private static void snackbarAction(Activity main, int message) {
        // Finds the view showing the message, then searches its parent for the action button,
        // because the support design snackbar keeps the message and the action side by side in one
        // layout.
        View bar = UserSteps.find(main.getWindow().getDecorView(), main.getString(message));
        ((View) bar.getParent()).findViewById(android.support.design.R.id.snackbar_action).performClick();
        // Lets queued work run so the action's effect is visible to the next assertion.
        AppDriver.settle();
    }

    @Test
    public void listsNearestFirstOnceLocatedAndShowsAStore() {
        // Grants fine location before launch so the list is reached with the permission already in
        // place, unlike the test without permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity main = AppDriver.launch();
        // All six stores are listed before any position arrives.
        assertEquals(6, openStores(main).size());

        Location banqiao = new Location("fused");
        banqiao.setLatitude(25.0120);
        banqiao.setLongitude(121.4650);
        // Hands the fix straight to the helper's listener, as a provider update would, and settles
        // before the nearby-search snackbar action is tapped.
        LocationHelper.getInstance().onLocationChanged(banqiao);
        AppDriver.settle();
        snackbarAction(main, R.string.o2o_shop_store_search_nearby);
        // After the nearby search the store for the given position comes first and the Hong Kong
        // store last.
        assertEquals(java.util.Arrays.asList("Banqiao Station Store", "Zhongshan Station Store", "Xinyi Flagship Store",
                "Tamsui Riverside Store", "Taichung Park Store", "Hong Kong Causeway Bay Store"), names(main));

        // A store's detail opens as a new activity, picked up with AppDriver.next(). containsAll
        // checks only that the texts are present, not their order.
        UserSteps.tap(main, main.findViewById(R.id.location_recyclerview), "Xinyi Flagship Store");
        Activity detail = AppDriver.next();
        List<String> shown = AppDriver.texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Xinyi Flagship Store", "(02)27201234",
                "No. 12, Songren Rd., Xinyi Dist.", "Weekdays: 10:00-22:00", "Store pickup", "Parking", "Transit cards")));
    }

    /** Opens the store tree from the list's header, taps the group unless it is open, then the row under it (if any), and returns the stores listed. */
    private static List<String> pick(Activity main, String group, String row) {
        // The header opens a dialog holding the expandable tree. frames lets that dialog show
        // before the latest dialog is read.
        main.findViewById(R.id.o2o_newstore_list_header).performClick();
        UserSteps.frames(main);
        ExpandableListView tree = (ExpandableListView) ShadowDialog.getLatestDialog().findViewById(R.id.store_tree_expandable_list);
        // A visible row means an earlier pick left the group expanded, and tapping the group again
        // would collapse it. A null row makes the group itself the pick, so the group is always
        // tapped in that case.
        if (row == null || UserSteps.find(tree, row) == null) {
            int position = tree.getPositionForView(UserSteps.find(tree, group));
            // performItemClick takes the child view at the flat position minus the first visible
            // position, and the flat position as both position and id.
            tree.performItemClick(tree.getChildAt(position - tree.getFirstVisiblePosition()), position, position);
            UserSteps.frames(main);
        }
        if (row != null) {
            UserSteps.tap(main, tree, row);
        }
        return names(main);
    }

    @Test
    public void theStoreTreeListsThePickedAreaCityOrOverseaStoresUnderItsName() {
        Activity main = AppDriver.launch();
        openStores(main);
        TextView header = (TextView) main.findViewById(R.id.o2o_newstore_left_title);
        // A district pick lists only that district's store. The header joins city and district
        // with no separator, giving "Taipei City" + "Xinyi District" = "Taipei CityXinyi
        // District".
        assertEquals(java.util.Arrays.asList("Xinyi Flagship Store"), pick(main, "Taipei City", "Xinyi District"));
        assertEquals("Taipei CityXinyi District", header.getText().toString());
        // pick() finds the Taipei City rows still visible, skips the group tap and only taps the
        // whole-city row, which lists both Taipei stores.
        assertEquals(java.util.Arrays.asList("Xinyi Flagship Store", "Zhongshan Station Store"),
                pick(main, "Taipei City", "All of Taipei City"));
        assertEquals("Taipei City", header.getText().toString());
        // A null row taps just the group, which lists the one oversea store.
        assertEquals(java.util.Arrays.asList("Hong Kong Causeway Bay Store"), pick(main, "Oversea stores", null));
        assertEquals("Oversea stores", header.getText().toString());
    }

    @Test
    public void withoutPermissionListsStoresAndOffersTheAppSettings() {
        // No permission is granted here, yet all six stores are still listed.
        Activity main = AppDriver.launch();
        assertEquals(6, openStores(main).size());

        // The permission snackbar's action starts the system details screen for this app. The
        // intent is read from the activity's record of started activities.
        snackbarAction(main, R.string.location_permission_snackbar_allow_position_info);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }
}
