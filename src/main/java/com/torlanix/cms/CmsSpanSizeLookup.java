/*
 * Gives the grid the span of each position by asking the adapter's item at that position.
 */
package com.torlanix.cms;

import android.support.v7.widget.GridLayoutManager;

/**
 * Span sizes of a CMS page's two-column grid, read from the adapter's items: product cards take
 * one column, every other row both.
 */
final class CmsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    CmsAdapter adapter;

    @Override
    public int getSpanSize(int position) {
        // Before the adapter is set, or for a position outside its items, the row takes both
        // columns.
        if (adapter == null || position < 0 || position >= adapter.items.size()) {
            return 2;
        }
        return adapter.items.get(position).getSpanSize();
    }
}
