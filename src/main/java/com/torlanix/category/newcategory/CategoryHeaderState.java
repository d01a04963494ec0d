/*
 * Keeps one hidden flag for the current bar, so repeated hide or show calls start no duplicate
 * animation. Nothing happens until a bar is set.
 */
package com.torlanix.category.newcategory;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Slides a list's tab bar out of sight while the list scrolls down and back while it scrolls up.
 */
public final class CategoryHeaderState {

    private static final long DURATION_MILLIS = 200;

    private LinearLayout tabBar;
    private boolean hidden;

    public void setTabBar(LinearLayout tabBar) {
        this.tabBar = tabBar;
        // A newly set bar is taken as shown; its translation is not changed.
        this.hidden = false;
    }

    public void hiddenTabBar(Context context) {
        if (tabBar == null || hidden) {
            return;
        }
        hidden = true;
        // The bar moves up by its height at call time.
        tabBar.animate().translationY(-tabBar.getHeight()).setDuration(DURATION_MILLIS).start();
    }

    public void showTabBar(Context context) {
        if (tabBar == null || !hidden) {
            return;
        }
        hidden = false;
        tabBar.animate().translationY(0).setDuration(DURATION_MILLIS).start();
    }
}
