/*
 * Base for text rows that report taps. bind stores the item and shows its value. The one click
 * listener set in the constructor reports the last bound item together with the holder's current
 * adapter position.
 */
package com.torlanix.searchview.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.searchview.SearchAdapter;
import com.torlanix.searchview.item.SearchItem;

/**
 * A tappable row showing its item's text; a tap reports the item and its position.
 */
abstract class KeywordViewHolder extends SearchViewHolder {

    private final TextView textView;
    /**
     * Last bound item; null until the first bind, so a tap before binding is ignored.
     */
    private SearchItem item;

    KeywordViewHolder(View itemView, final SearchAdapter.SearchItemListener listener) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.search_item_text);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null && listener != null) {
                    // The position is read at click time, so it reflects moves made since the row
                    // was bound.
                    listener.onItemClick(item, getAdapterPosition());
                }
            }
        });
    }

    @Override
    public void bind(SearchItem item, int position) {
        this.item = item;
        // Layouts without a search_item_text view are allowed and simply show no text.
        if (textView != null) {
            textView.setText(String.valueOf(item.getValue()));
        }
    }
}
