/*
 * Shows one keyword tag per element of the item's list value. A tap on a tag reports only that
 * keyword through onHotKeywordClick, not the row item. The row's tags are rebuilt from scratch on
 * every bind.
 */
package com.torlanix.searchview.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.searchview.SearchAdapter;
import com.torlanix.searchview.item.SearchItem;

import java.util.List;

/**
 * One row with a tag per hot keyword; a tap on a tag reports its keyword.
 */
public final class HotSuggestViewHolder extends SearchViewHolder {

    private final ViewGroup container;
    private final SearchAdapter.SearchItemListener listener;

    public HotSuggestViewHolder(View itemView, SearchAdapter.SearchItemListener listener) {
        super(itemView);
        this.listener = listener;
        container = (ViewGroup) itemView.findViewById(R.id.search_hotsuggest_container);
    }

    @Override
    public void bind(SearchItem item, int position) {
        // Holders are reused across items, so the previous item's tags are removed first;
        // otherwise they would pile up.
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        // The item's value must be a List; each element becomes tag text through String.valueOf.
        for (Object value : (List<?>) item.getValue()) {
            final String keyword = String.valueOf(value);
            // Inflating against the container without attaching gives the tag the container's
            // layout params; it is added explicitly below.
            TextView tag = (TextView) inflater.inflate(R.layout.search_hotsuggest_tag, container, false);
            tag.setText(keyword);
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener the tags are shown but do nothing on tap.
                    if (listener != null) {
                        listener.onHotKeywordClick(keyword);
                    }
                }
            });
            container.addView(tag);
        }
    }
}
