/*
 * Callback through which the sort dropdown reports the order option the user picked.
 */
package com.torlanix.category;

/**
 * Told when the user picks an order in the sort dropdown.
 */
public interface OnOrderSelectedListener {
    void onOrderSelected(OrderOption orderOption);
}
