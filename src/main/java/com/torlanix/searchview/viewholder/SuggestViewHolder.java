/*
 * Row for a suggested keyword; showing its text and reporting taps are inherited from
 * KeywordViewHolder.
 */
package com.torlanix.searchview.viewholder;

import android.view.View;

import com.torlanix.searchview.SearchAdapter;

/**
 * A suggested keyword row.
 */
public final class SuggestViewHolder extends KeywordViewHolder {

    public SuggestViewHolder(View itemView, SearchAdapter.SearchItemListener listener) {
        super(itemView, listener);
    }
}
