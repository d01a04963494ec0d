/*
 * Carries the section title text and reports view type 0, so the header holder renders it.
 */
package com.torlanix.searchview.item;

/**
 * A section title of the search page.
 */
public final class SearchHeaderItem extends SearchItem<String> {

    public SearchHeaderItem(String value) {
        super(value);
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
