package com.torlanix.cart;

/**
 * A row of the check-sale-page list: its view type and the gap above it.
 */
public interface QuantityRange {

    /**
     * Get the view type of this row.
     *
     * @return The view type the list adapter maps to a view holder.
     */
    int getViewType();

    /**
     * Get the gap above this row.
     *
     * @return The gap in pixels; 0 unless the row asks for one.
     */
    default int getItemSpacing() { return 0; }
}
