/*
 * Fixes the item type to Object, so one listener can serve any registered item class.
 */
package com.torlanix.module.base.views.adapter;

/**
 * Untyped click listener for adapter items.
 */
public interface OnItemClickListener extends ItemClickListener<Object> {
    @Override
    void onItemClick(Object data, int pos);
}
