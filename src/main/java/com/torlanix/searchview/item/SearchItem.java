/*
 * Base of every search page row: it holds a value set once at construction and makes each subclass
 * report the view type that picks its holder.
 */
package com.torlanix.searchview.item;

/**
 * A row of the search page. The view type picks the holder: 0 header, 1 history, 2 hot
 * suggest, 3 more, 4 suggest, 5 history clear.
 */
public abstract class SearchItem<T> {

    private final T value;

    protected SearchItem(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public abstract int getViewType();
}
