/*
 * Binds a section title row by showing its item's value as text.
 */
package com.torlanix.searchview.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.searchview.item.SearchItem;

/**
 * Section title row.
 */
public final class HeaderViewHolder extends SearchViewHolder {

    private final TextView titleView;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.search_item_text);
    }

    @Override
    public void bind(SearchItem item, int position) {
        // String.valueOf accepts any value type; a null value is shown as the text "null".
        titleView.setText(String.valueOf(item.getValue()));
    }
}
