/*
 * Holds the category node whose name the category row shows.
 */
package com.torlanix.module.promotion.ui.v2.item;

import com.torlanix.categorytree.v2.model.CategoryNode;

/**
 * Row naming the category shown; a tap opens the category picker.
 */
public final class CategoryItem extends PromotionItem {

    /** The category whose sale pages are listed below. */
    public final CategoryNode node;

    /**
     * The node is fixed per row; a different category needs a new item.
     */
    public CategoryItem(CategoryNode node) {
        this.node = node;
    }

    @Override
    public int getViewType() {
        return TYPE_CATEGORY;
    }
}
