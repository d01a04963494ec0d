/*
 * Base holder for category tree rows: subclasses fill their view from a node in bind, which also
 * gets the caller's isPromote flag as given.
 */
package com.torlanix.categorytree.v2.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlanix.categorytree.v2.model.CategoryNode;

/**
 * Base row holder of the category tree.
 */
public abstract class CategoryViewHolder extends RecyclerView.ViewHolder {

    public CategoryViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(CategoryNode itemNode, boolean isPromote);
}
