/*
 * Carries a flag for whether the older history is showing, and reports view type 3 to pick its
 * holder.
 */
package com.torlanix.searchview.item;

/**
 * The row that shows or hides the older search history; its value is whether they are shown.
 */
public final class MoreItem extends SearchItem<Boolean> {

    public MoreItem(boolean showingMore) {
        super(showingMore);
    }

    @Override
    public int getViewType() {
        return 3;
    }
}
