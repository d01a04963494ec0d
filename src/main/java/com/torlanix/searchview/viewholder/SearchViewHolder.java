/*
 * Common holder type for search list rows; each subclass fills its views from a SearchItem
 * whenever bind is called.
 */
package com.torlanix.searchview.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlanix.searchview.item.SearchItem;

/**
 * Base holder of the search page rows.
 */
public abstract class SearchViewHolder extends RecyclerView.ViewHolder {

    public SearchViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(SearchItem item, int position);
}
