/*
 * Typed callback that ViewTypeAdapter calls with the clicked item and its adapter position.
 */
package com.torlanix.module.base.views.adapter;

/**
 * Called when the item view of a registered item type is clicked.
 */
public interface ItemClickListener<T> {
    void onItemClick(T item, int position);
}
