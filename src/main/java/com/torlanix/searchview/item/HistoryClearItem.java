/*
 * A search row carrying an empty string; view type 5 selects the history clear holder.
 */
package com.torlanix.searchview.item;

/**
 * The row that clears the stored search history.
 */
public final class HistoryClearItem extends SearchItem<String> {

    public HistoryClearItem() {
        super("");
    }

    @Override
    public int getViewType() {
        return 5;
    }
}
