/*
 * Places visible children left to right in a grid of three equal columns. onMeasure sizes each
 * child to the cell width and sums the row heights and gaps, and onLayout repeats the same walk to
 * position the children. GONE children are skipped and take no cell. Both passes work out the cell
 * width the same way, so the layout matches what was measured.
 */
package com.torlanix.module.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows of three equal-width cells, with an 8dp gap between cells and
 * rows. Each row is as high as its highest child.
 */
public final class AverageLayout extends ViewGroup {

    private static final int COLUMNS = 3;
    private final int gap;

    public AverageLayout(Context context) {
        this(context, null);
    }

    public AverageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp rounded to pixels, e.g. 22px at density 2.75.
        gap = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    private int cellWidth(int width) {
        // Padding and the two gaps are taken off before dividing: width 1000, padding 20+20 and
        // gap 22 give (1000 - 40 - 44) / 3 = 305, with the 1px remainder left at the right edge; a
        // negative result becomes 0.
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - gap * (COLUMNS - 1)) / COLUMNS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec's size is used whatever its mode, so under UNSPECIFIED it may be 0 and every
        // cell 0 wide.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellWidth(width);
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        int visible = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            // A fixed positive height is enforced; otherwise the child measures with no height
            // limit and picks its own, so MATCH_PARENT is not honoured.
            int childHeightSpec = lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), childHeightSpec);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            visible++;
            // Every third visible child closes a row, adding its tallest height plus one gap.
            if (visible % COLUMNS == 0) {
                height += rowHeight + gap;
                rowHeight = 0;
            }
        }
        // A partial last row adds its height without a gap; a full last row has already added a
        // trailing gap, which is taken back. Heights 100, 120, 90 and 80 with a gap of 20 give 140
        // + 80 = 220 plus padding; with no visible children only the padding remains.
        if (visible % COLUMNS != 0) {
            height += rowHeight;
        } else if (visible > 0) {
            height -= gap;
        }
        // resolveSize keeps the height within the parent's limit when the spec is AT_MOST or
        // EXACTLY.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Derived from the laid-out width, which matches the measured width when the parent
        // honours it.
        int cell = cellWidth(r - l);
        int top = getPaddingTop();
        int rowHeight = 0;
        int column = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int left = getPaddingLeft() + column * (cell + gap);
            // Children sit at the top of their row, and a shorter one leaves space beneath it.
            child.layout(left, top, left + cell, top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if (++column == COLUMNS) {
                column = 0;
                // The next row starts below the tallest child of this one, plus one gap.
                top += rowHeight + gap;
                rowHeight = 0;
            }
        }
    }
}
