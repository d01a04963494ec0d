/*
 * Immutable pair of a sale page's data and the title of the list it is in.
 */
package com.torlanix.listitem.data;

/**
 * A sale page shown as a list item, with the title of the list it is in.
 */
public final class SalePageShortData<T> {

    public final T data;
    public final String title;

    public SalePageShortData(T data, String title) {
        this.data = data;
        this.title = title;
    }
}
