/*
 * Gives the grid the span size that each HomeItem asks for.
 */
package com.torlanix.homepage;

import android.support.v7.widget.GridLayoutManager;

import com.torlanix.shopapp.theme.item.HomeItem;

/**
 * Span sizes of the shop home's six-column grid, read from the adapter's items.
 */
public final class ShopHomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public ShopHomeAdapter adapter;

    @Override
    public int getSpanSize(int position) {
        // With no adapter, or a position out of range, the item takes the full span instead of
        // throwing.
        if (adapter == null || position < 0 || position >= adapter.items.size()) {
            return HomeItem.FULL_SPAN;
        }
        return adapter.items.get(position).getSpanSize();
    }
}
