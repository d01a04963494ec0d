package com.torlanix.navigation;

import android.net.Uri;

import com.torlanix.category.CategoryOrderBy;
import com.torlanix.category.CategorySortType;
import com.torlanix.data.types.ViewMode;

public final class UrlParser {

    public static ViewMode parseMediaType(String url) {
        try {
            // Only the lowercase mode names match; "GRID" or a missing "m" gives null.
            final String query = Uri.parse(url).getQueryParameter("m");
            ViewMode mode = null;
            if (ViewMode.Grid.toString().toLowerCase().equals(query)) {
                mode = ViewMode.Grid;
            } else if (ViewMode.List.toString().toLowerCase().equals(query)) {
                mode = ViewMode.List;
            } else if (ViewMode.Simple.toString().toLowerCase().equals(query)) {
                mode = ViewMode.Simple;
            }
            return mode;
        } catch (UnsupportedOperationException ignored) {
        } catch (NullPointerException e) {
            // do nothing.
        }
        return null;
    }

    public static CategoryOrderBy parseCategoryOrder(String url) {
        try {
            // A missing "o" throws NullPointerException and gives null; a value that is not a
            // constant name throws IllegalArgumentException, which also gives null.
            final String oValue = Uri.parse(url).getQueryParameter("o").toLowerCase();
            return CategoryOrderBy.valueOf(oValue);
        } catch (NullPointerException | IllegalArgumentException e) {
            // do nothing.
        }
        return null;
    }

    public static CategorySortType parseProductOrder(String url) {
        try {
            final String oValue = Uri.parse(url).getQueryParameter("o").toLowerCase();
            // Same rules as parseCategoryOrder: a missing "o" or an unknown value gives null.
            return CategorySortType.valueOf(oValue);
        } catch (NullPointerException | IllegalArgumentException e) {
            // do nothing.
        }
        return null;
    }
}
