/*
 * Builds tracking names for product lists by filling a string resource with the list's id and
 * title.
 */
package com.torlanix.module.base.tracking.list;

import android.content.Context;

import com.torlanix.R;

/**
 * Kinds of product list, each naming its lists for product impression and click tracking.
 */
public enum ListNameType {
    Category(R.string.ga_list_name_category);

    private final int formatRes;

    ListNameType(int formatRes) {
        this.formatRes = formatRes;
    }

    /** The tracking name of the list with this id and title (the title may be null). */
    public String getListName(Context context, String id, String title) {
        // A null title becomes an empty string, so the formatted name never contains the text
        // "null".
        return context.getString(formatRes, id, title == null ? "" : title);
    }
}
