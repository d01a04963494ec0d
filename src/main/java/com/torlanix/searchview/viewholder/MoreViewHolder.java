/*
 * Row that toggles the older history entries. It keeps the keyword row's tap reporting but
 * replaces the text with a label chosen by the item's Boolean value.
 */
package com.torlanix.searchview.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.searchview.SearchAdapter;
import com.torlanix.searchview.item.SearchItem;

/**
 * The "more history" row: a tap shows or hides the older history entries.
 */
public final class MoreViewHolder extends KeywordViewHolder {

    private final TextView textView;

    public MoreViewHolder(View itemView, SearchAdapter.SearchItemListener listener) {
        super(itemView, listener);
        textView = (TextView) itemView.findViewById(R.id.search_item_text);
    }

    @Override
    public void bind(SearchItem item, int position) {
        // The parent bind stores the item for click reporting; its text is then overwritten below.
        super.bind(item, position);
        if (textView != null) {
            // Only Boolean.TRUE shows the "less" label; false, null or any non-Boolean value shows
            // "more".
            textView.setText(Boolean.TRUE.equals(item.getValue())
                    ? R.string.search_history_less : R.string.search_history_more);
        }
    }
}
