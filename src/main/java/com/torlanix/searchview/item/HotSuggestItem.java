/*
 * Wraps the whole keyword list in a single row of view type 2, so all hot keywords render in one
 * holder.
 */
package com.torlanix.searchview.item;

import java.util.ArrayList;

/**
 * One row holding all of the shop's hot keywords.
 */
public final class HotSuggestItem extends SearchItem<ArrayList<String>> {

    public HotSuggestItem(ArrayList<String> keywords) {
        super(keywords);
    }

    @Override
    public int getViewType() {
        return 2;
    }
}
