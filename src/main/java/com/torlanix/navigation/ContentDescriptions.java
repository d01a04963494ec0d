/*
 * Builds accessibility content descriptions by appending an index to a string resource, then sets
 * them on views or in a tab layout's description map. The static zero-based flag, set through
 * enableZeroBased, shifts only sale-page category positions.
 */
package com.torlanix.navigation;

import android.view.View;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.module.base.toolbartab.SlidingTabLayout;

/**
 * Sets content descriptions on tabs and views.
 */
public final class ContentDescriptions {
    /**
     * Shared by every caller in the process; when true, sale-page positions are lowered by one
     * before use.
     */
    private static boolean zeroBased;

    public static void setTabContentDescriptions(SlidingTabLayout tabs, int numTabs) {
        for (int i = 0; i < numTabs; i++) {
            // Tab i gets the resource text followed by i, so tabs are numbered 0 to numTabs-1.
            String id = AppGlobals.application.getString(R.string.content_desc_main_tab) + String.valueOf(i);
            tabs.contentDescriptions.put(i, id);
        }
    }

    public static void setSidebarCategoryDescription(View view, int position) {
        String id = AppGlobals.application.getString(R.string.content_desc_sidebar_category) + String.valueOf(position);
        view.setContentDescription(id);
    }

    public static void setContentDescription(View view, String contentDescription) {
        view.setContentDescription(contentDescription);
    }

    public static void setSalePageCategoryDescription(View view, int position) {
        // With the flag on, position 3 gives a suffix of 2; with it off the suffix stays 3.
        position = zeroBased ? position -1 : position;
        String id = AppGlobals.application.getString(R.string.content_desc_category_salepage) + String.valueOf(position);
        view.setContentDescription(id);
    }

    public static void enableZeroBased(boolean isZeroBased) { zeroBased = isZeroBased; }
}
