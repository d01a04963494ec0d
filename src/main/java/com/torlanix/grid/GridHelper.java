/*
 * Works out whether an item of a two-column grid spans the whole row or sits in the left or right
 * column. It fills a cache on demand, one position at a time, from spanSizeLookup.
 */
package com.torlanix.grid;

import android.support.v7.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells where an item of a two-column grid sits: across the whole row, or in the left or right
 * column. It reads the grid's span sizes from spanSizeLookup and keeps the answers in items,
 * indexed by adapter position; clear items whenever the list changes.
 */
public final class GridHelper {

    private static final int SPAN_COUNT = 2;

    /** Column position of each adapter position answered so far. */
    public final List<ColumnPosition> items = new ArrayList<>();

    /** Span sizes of the grid; without one every item counts as a full row. */
    public GridLayoutManager.SpanSizeLookup spanSizeLookup;

    /**
     * Negative positions, such as RecyclerView.NO_POSITION, count as a full row. Positions are
     * computed in order from the end of items up to the one asked for: asking for 5 with two
     * cached computes 2, 3, 4 and 5. Cached answers are not recomputed when the lookup changes.
     */
    public ColumnPosition getColumnPosition(int position) {
        if (position < 0) {
            return ColumnPosition.Full;
        }
        while (items.size() <= position) {
            items.add(compute(items.size()));
        }
        return items.get(position);
    }

    private ColumnPosition compute(int position) {
        // An item of span 2 or more is Full. A one-span item at span index 0 is TwoLeft, and at
        // any other index it is TwoRight.
        if (spanSizeLookup == null || spanSizeLookup.getSpanSize(position) >= SPAN_COUNT) {
            return ColumnPosition.Full;
        }
        return spanSizeLookup.getSpanIndex(position, SPAN_COUNT) == 0
                ? ColumnPosition.TwoLeft : ColumnPosition.TwoRight;
    }

    public enum ColumnPosition {
        Full,
        TwoLeft,
        TwoRight
    }
}
