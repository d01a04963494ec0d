/*
 * Clear-history row that behaves like any keyword row: binding shows the item's value if the text
 * view exists, and a tap reports the item and position.
 */
package com.torlanix.searchview.viewholder;

import android.view.View;

import com.torlanix.searchview.SearchAdapter;

/**
 * The clear history row; its label comes from the layout.
 */
public final class HistoryClearViewHolder extends KeywordViewHolder {

    public HistoryClearViewHolder(View itemView, SearchAdapter.SearchItemListener listener) {
        super(itemView, listener);
    }
}
