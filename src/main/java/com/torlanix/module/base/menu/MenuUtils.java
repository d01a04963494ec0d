/*
 * Static helpers only; the private constructor keeps the class from being instantiated.
 */
package com.torlanix.module.base.menu;

import android.app.Activity;
import android.view.Menu;

import com.torlanix.R;

/**
 * Puts the common toolbar items (search and cart) into an activity's menu.
 */
public final class MenuUtils {

    private MenuUtils() {
    }

    public static void inflateMenu(Activity activity, Menu menu) {
        activity.getMenuInflater().inflate(R.menu.menu_cart_search, menu);
    }

    /**
     * Does no more than inflateMenu: the menu_cart_search items are added to whatever the menu
     * already holds.
     */
    public static void setupMenu(Activity activity, Menu menu) {
        inflateMenu(activity, menu);
    }
}
