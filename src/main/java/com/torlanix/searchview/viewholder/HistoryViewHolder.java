/*
 * Row for a stored history keyword; showing its text and reporting taps are inherited unchanged.
 */
package com.torlanix.searchview.viewholder;

import android.view.View;

import com.torlanix.searchview.SearchAdapter;

/**
 * A stored keyword row.
 */
public final class HistoryViewHolder extends KeywordViewHolder {

    public HistoryViewHolder(View itemView, SearchAdapter.SearchItemListener listener) {
        super(itemView, listener);
    }
}
