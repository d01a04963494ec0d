/*
 * Keeps the fragment it serves and reads that fragment's menuController on every call, so a
 * controller set later is still picked up. All the boolean methods reach configure, and refresh
 * asks the same controller to update the cart badge. Nothing happens while the fragment has no
 * controller. setCustomView is static and works on any AppCompatActivity.
 */
package com.torlanix.module.base.actionbar;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.torlanix.module.base.retrofit.BaseFragment;

/**
 * Sets up the host's action bar for a fragment: which of the common items (cart, search) it
 * shows and the custom view it shows.
 */
public final class ActionBarHelper {

    /**
     * Not owned by the helper; only its menuController is read.
     */
    private final BaseFragment fragment;

    public ActionBarHelper(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /** Shows the given view in the action bar in place of the title. */
    public static void setCustomView(View view, AppCompatActivity activity) {
        ActionBar actionBar = activity.getSupportActionBar();
        // An activity without a support action bar is left unchanged.
        if (actionBar != null) {
            // The title is turned off so that it is not drawn alongside the custom view.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(view);
        }
    }

    /** Hides the fragment's cart and search items as the flags say. */
    public void configure(boolean hideCart, boolean hideSearch) {
        if (fragment.menuController != null) {
            // Both arguments are hide flags, so true means the item is hidden.
            fragment.menuController.hideItems(hideCart, hideSearch);
        }
    }

    /**
     * One of several names for configure; in each of them the arguments keep the same meaning and
     * order.
     */
    public void setDisplayOptions(boolean hideCart, boolean hideSearch) {
        configure(hideCart, hideSearch);
    }

    /* The same as configure, under the names the fragments use. */

    public void configureActionBar(boolean hideCart, boolean hideSearch) {
        configure(hideCart, hideSearch);
    }

    public void setMenuVisible(boolean hideCart, boolean hideSearch) {
        configure(hideCart, hideSearch);
    }

    public void setOptions(boolean hideCart, boolean hideSearch) {
        configure(hideCart, hideSearch);
    }

    public void setIconsVisible(boolean hideCart, boolean hideSearch) {
        configure(hideCart, hideSearch);
    }

    public void setup(boolean hideCart, boolean hideSearch) {
        configure(hideCart, hideSearch);
    }

    public void hideItems(boolean hideCart, boolean hideSearch) {
        configure(hideCart, hideSearch);
    }

    public void updateActionBar(boolean hideCart, boolean hideSearch) {
        configure(hideCart, hideSearch);
    }

    public void hideMenuItems(boolean hideCart, boolean hideSearch) {
        configure(hideCart, hideSearch);
    }

    /** Shows the current number of items in the cart. */
    public void refresh() {
        if (fragment.menuController != null) {
            // Uses the same null check as configure: without a controller, the badge stays as it
            // was.
            fragment.menuController.updateCartBadge();
        }
    }
}
