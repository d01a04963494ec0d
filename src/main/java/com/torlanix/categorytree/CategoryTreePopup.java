/*
 * Thin wrapper over one CategoryTree that adapts its click callback to a CategoryTreeListener.
 */
package com.torlanix.categorytree;

import android.content.Context;

import com.torlanix.categorytree.v2.CategoryTreeAdapter;
import com.torlanix.categorytree.v2.model.CategoryNode;

/**
 * The shop's category tree shown over a page (CategoryTree's dialog) with the given category
 * selected; a picked category goes to the item listener.
 */
public final class CategoryTreePopup {

    private final CategoryTree categoryTree;

    public CategoryTreePopup(Context context, int categoryId) {
        this.categoryTree = new CategoryTree(context, categoryId);
    }

    public void show() {
        categoryTree.show();
    }

    /**
     * Each call replaces the previous listener; it can be set before or after show().
     */
    public void setOnItemClickListener(final CategoryTreeAdapter.CategoryTreeListener listener) {
        categoryTree.setOnCategoryClickListener(new CategoryTreeAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(CategoryNode itemNode, int pos) {
                listener.onCategorySelected(itemNode, pos);
            }
        });
    }

    public void dismiss() {
        // Static close: it dismisses whatever tree dialog is open, not only this popup's.
        CategoryTree.dismiss();
    }
}
