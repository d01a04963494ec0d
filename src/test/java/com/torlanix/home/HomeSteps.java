/*
 * Gives the home and promotion tests a small vocabulary over view trees. It finds the shop's tab
 * page or the content frame's page, a shown TextView by exact text, or the first view of a class
 * by depth-first search. On top of these it taps by text, pulls to refresh and flattens the shown
 * texts into one string for ordered checks. tap and pullToRefresh both end with AppDriver.settle,
 * so callers can read the result straight away; the helpers keep no state of their own.
 */
package com.torlanix.home;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.testing.AppDriver;

/** Steps on the shop home and the pages it opens, shared by the home and promotion tests. */
public final class HomeSteps {

    private HomeSteps() {
    }

    /** The page of the shop's tab at position (0 is the home), as MainActivity's pager holds it. */
    public static Fragment tab(Activity main, int position) {
        Fragment shop = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The tag follows FragmentPagerAdapter's naming, the pager's id and the position, so 0
        // gives "android:switcher:" plus the pager id plus ":0"; the pager belongs to the shop
        // fragment, hence its child manager.
        return shop.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.shop_main_pager + ":" + position);
    }

    /** The page the activity's content frame shows. */
    public static Fragment page(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Taps what shows the text (the nearest view under root that takes taps), then lets the app settle. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        // The text is often inside a clickable row, so the walk climbs to the nearest ancestor
        // with a click listener and stops once the parent is no longer a View.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            // The failure lists every shown text under root, so a misspelt name is easy to spot.
            throw new AssertionError("nothing to tap shows \"" + text + "\" in " + AppDriver.texts(root));
        }
        view.performClick();
        AppDriver.settle();
    }

    /**
     * Pulls the page's refresh layout to its end: the layout hands the pull to the listener the page
     * set on it (a dragged spinner's end animation does not run under Robolectric), then settles.
     */
    public static void pullToRefresh(View page) {
        SwipeRefreshLayout layout = first(page, SwipeRefreshLayout.class);
        try {
            // The private mListener field is read by reflection; if the support library names it
            // differently, the lookup throws and surfaces as an AssertionError.
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        AppDriver.settle();
    }

    /** The shown TextView under root whose text is text, or null. */
    public static View find(View root, String text) {
        // A view that is not VISIBLE hides its whole subtree, so nothing under it can match.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Exact match only: "Linen" will not find "Linen shirt".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // Children are searched depth-first in child order, so the first match in layout order
        // wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view of the type at or under root, or null. */
    public static <T> T first(View root, Class<T> type) {
        // Unlike find, this ignores visibility and can return a hidden view.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Fails unless shown holds each of the texts, in this order. */
    public static void assertInOrder(String shown, String... texts) {
        int at = 0;
        for (String text : texts) {
            // Each search starts where the last match ended: in "Home | Products", "Home" is found
            // at 0, at becomes 4, and "Products" is then found at 7.
            int found = shown.indexOf(text, at);
            if (found < 0) {
                throw new AssertionError("\"" + text + "\" not shown after position " + at + " in: " + shown);
            }
            // Moving past the whole match keeps the next text from being found inside the previous
            // one.
            at = found + text.length();
        }
    }

    /** The shown texts under root, one string, newlines as " / ". */
    public static String shown(View root) {
        // The separator keeps adjoining texts from fusing into words that neither view shows.
        return String.join(" | ", AppDriver.texts(root)).replace("\n", " / ");
    }
}
