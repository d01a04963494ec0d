/*
 * Shows the shop category label of a CategoryTreeItem in one TextView. The text view is looked up
 * once when the holder is made and reused on every bind.
 */
package com.torlanix.product.secondscreen.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.module.base.views.adapter.BaseViewHolder;
import com.torlanix.product.secondscreen.model.CategoryTreeItem;

/**
 * Row with the product's shop category; a click (handled by the adapter) opens the category tree.
 */
public class CategoryTreeViewHolder extends BaseViewHolder {

    private final TextView categoryText;

    public CategoryTreeViewHolder(View itemView) {
        super(itemView);
        categoryText = (TextView) itemView.findViewById(R.id.viewholder_product_category_tree_textview);
    }

    @Override
    public final void bind(Object item, int position) {
        // The cast fails on any item that is not a CategoryTreeItem. A null label leaves the text
        // empty.
        categoryText.setText(((CategoryTreeItem) item).shopCategoryText);
    }
}
