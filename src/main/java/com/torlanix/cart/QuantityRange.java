package com.torlanix.cart;

/**
 * Bounds for the quantity of a cart line.
 */
public interface QuantityRange {

    /**
     * Get the min quantity of this sale page.
     *
     * @return The min quantity of this sale page.
     */
    int getMinQuantity();

    /**
     * Get the max quantity of this sale page.
     *
     * @return The max quantity of this sale page.
     */
    int getMaxQuantity();
}
