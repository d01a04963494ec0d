/*
 * Carries one stored keyword and reports view type 1, so the history holder renders it.
 */
package com.torlanix.searchview.item;

/**
 * A stored search keyword.
 */
public final class SearchHistoryItem extends SearchItem<String> {

    public SearchHistoryItem(String value) {
        super(value);
    }

    @Override
    public int getViewType() {
        return 1;
    }
}
