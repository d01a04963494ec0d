/*
 * Immutable pair of a shop category id and its label. CategoryTreeViewHolder shows only the label;
 * the id stays with the item for other uses.
 */
package com.torlanix.product.secondscreen.model;

/**
 * The row naming the product's shop category; a click opens the category tree.
 */
public final class CategoryTreeItem {
    public final int shopCategoryId;
    public final String shopCategoryText;

    public CategoryTreeItem(int shopCategoryId, String shopCategoryText) {
        this.shopCategoryId = shopCategoryId;
        this.shopCategoryText = shopCategoryText;
    }
}
