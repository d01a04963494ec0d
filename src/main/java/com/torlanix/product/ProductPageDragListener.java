/*
 * Two-way switch between the product page's top and bottom screens, implemented by the host.
 */
package com.torlanix.product;

/**
 * Switches the product page between its two screens.
 */
public interface ProductPageDragListener {
    void showTopPage();

    void showBottomPage();
}
