/*
 * Single-method hook that starts loading one page of purchase extras.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

/**
 * Loads one page of purchase-extra sale pages.
 */
public interface Loader {
    void loadData();
}
