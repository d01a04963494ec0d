/*
 * Carries one suggested keyword and reports view type 4, which picks the suggest holder.
 */
package com.torlanix.searchview.item;

/**
 * A keyword suggested by the server for the typed text.
 */
public final class SuggestItem extends SearchItem<String> {

    public SuggestItem(String value) {
        super(value);
    }

    @Override
    public int getViewType() {
        return 4;
    }
}
