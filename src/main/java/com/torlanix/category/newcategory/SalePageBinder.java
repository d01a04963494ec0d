/*
 * Callback that fills one list entry from a sale page and its position.
 */
package com.torlanix.category.newcategory;

import com.torlanix.data.model.salepage.SalePageShort;

/**
 * Binds one entry of a sale page list.
 */
public interface SalePageBinder {
    void bind(SalePageShort salePage, int position);
}
