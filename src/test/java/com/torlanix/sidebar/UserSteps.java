/*
 * Shared UI steps for Robolectric tests of the main screen. openSidebar clicks the toolbar's first
 * image button and runs frames so that the drawer finishes sliding. tap locates a text with find,
 * scrolling the first RecyclerView under root row by row when the text is off screen, then clicks
 * the nearest clickable ancestor and runs frames again. frames ends with AppDriver.settle, so work
 * that a step starts finishes before the next step.
 */
package com.torlanix.sidebar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.testing.AppDriver;

import java.time.Duration;

/** A user's steps on the main screen that the other tests share: open the side bar, tap what shows a text. */
public final class UserSteps {

    private UserSteps() {
    }

    /** Taps the toolbar's drawer button and lets the side bar slide open. */
    public static View openSidebar(Activity main) {
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        // The first ImageButton child is taken as the drawer toggle; if there is none, nothing is
        // clicked and the side bar frame is still returned.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                break;
            }
        }
        frames(main);
        return main.findViewById(R.id.main_sidebar_frame);
    }

    /** Runs a second of frames, drawing each (the drawer slides as it is drawn), then settles. */
    public static void frames(Activity activity) {
        // A 1×1 bitmap is enough, because the draw pass matters and the pixels do not.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Sixty steps of 17 ms advance the looper clock by about 1.02 s.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            activity.getWindow().getDecorView().draw(canvas);
        }
        AppDriver.settle();
    }

    /** Taps the list row (or else the view) that shows the text, scrolling the lists under root to it. */
    public static void tap(Activity activity, View root, String text) {
        View view = find(root, text);
        RecyclerView list = view == null ? recycler(root) : null;
        // Rows scrolled off screen are not in the view tree, so each adapter position is scrolled
        // to and searched until the text appears; with no list, the loop never runs.
        for (int pos = 0; view == null && list != null && pos < list.getAdapter().getItemCount(); pos++) {
            list.scrollToPosition(pos);
            AppDriver.settle();
            view = find(root, text);
        }
        if (view == null) {
            throw new AssertionError("nothing shows \"" + text + "\" in " + AppDriver.texts(root));
        }
        // Climbs to the nearest clickable ancestor, but stops at a RecyclerView's direct child,
        // which is the row itself.
        while (view.getParent() instanceof View && !(view.getParent() instanceof RecyclerView)
                && !view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        frames(activity);
    }

    /** The shown view whose text is the given one, or null. */
    public static View find(View root, String text) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The search is depth-first, so the first RecyclerView in child order is the one that tap
     * scrolls.
     */
    private static RecyclerView recycler(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
