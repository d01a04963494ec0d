/*
 * Arranges children in a grid of equal-width columns. Measuring gives each child the same exact
 * width: the space left after padding and inner margins, split by the column count. It takes the
 * height from the tallest child of each row, up to the row count. Layout then places children left
 * to right, starting a new row at each multiple of the column count, with the inner margin between
 * cells.
 */
package com.torlanix.cms.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.R;

public class CmsColumnsView extends ViewGroup {

    private int rowCount = 0;

    private int columnCount = 0;

    private int insideMargin = 0;

    private int childWidth = 0;

    private int startPadding;

    private int topPadding;

    private int endPadding;

    private int bottomPadding;

    public CmsColumnsView(Context context) {
        super(context);
        this.readAttributes(null, 0, 0);
    }

    public CmsColumnsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.readAttributes(attrs, 0, 0);
    }

    public CmsColumnsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.readAttributes(attrs, defStyleAttr, 0);
    }

    @TargetApi(21)
    public CmsColumnsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.readAttributes(attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Without attributes, row count, column count and margin stay at zero and must be set before
     * measuring, since the column count divides the width.
     */
    private void readAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (attrs != null) {
            TypedArray a = this.getContext().obtainStyledAttributes(
                    attrs, R.styleable.CmsColumnsView, defStyleAttr, defStyleRes);
                this.rowCount = a.getInteger(R.styleable.CmsColumnsView_rowCount, 0);
                this.columnCount = a.getInteger(R.styleable.CmsColumnsView_columnCount, 0);
                this.insideMargin = a.getDimensionPixelSize(R.styleable.CmsColumnsView_insideMargin, 0);
                a.recycle();
        }

        // Start padding is preferred, falling back to left padding when it is zero, and end
        // padding likewise falls back to right. Padding is read only here, so later changes are
        // not used by measure or layout.
        this.startPadding = this.getPaddingStart() != 0 ? this.getPaddingStart() : this.getPaddingLeft();
        this.topPadding = this.getPaddingTop();
        this.endPadding = this.getPaddingEnd() != 0 ? this.getPaddingEnd() : this.getPaddingRight();
        this.bottomPadding = this.getPaddingBottom();
    }

    /**
     * No new layout is requested here; the value is used on the next measure and layout pass.
     */
    public void setRow(int row) {
        this.rowCount = row;
    }

    public void setColumn(int column) {
        this.columnCount = column;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The l, t, r, b bounds are not used; children sit at their measured sizes, starting from
        // the padding corner.
        int x = this.startPadding;
        int y = this.topPadding;

        int childHeight = 0;
        int childWidth = 0;
        int maxHeight = 0;

        for(int i = 0; i < this.getChildCount(); ++i) {
            View v = this.getChildAt(i);
            childWidth = v.getMeasuredWidth();
            childHeight = v.getMeasuredHeight();
            // A new row starts at every multiple of columnCount, and the row's top moves down by
            // the tallest child of the previous row. maxHeight is reset at the start of each row.
            if (i != 0 && i % this.columnCount == 0) {
                x = this.startPadding;
                y = y + this.insideMargin + maxHeight;
                maxHeight = 0;
            }

            if (childHeight > maxHeight) {
                maxHeight = childHeight;
            }

            v.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + this.insideMargin;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Example: width 1000, start and end padding of 20 each, 3 columns and margin 10 give
        // (1000 - 40 - 20) / 3 = 313 per child, with any remainder dropped.
        this.childWidth = (this.getMeasuredWidth() - (this.startPadding + this.endPadding) - (this.columnCount - 1) * this.insideMargin) / this.columnCount;
        int childWidthSpec = MeasureSpec.makeMeasureSpec(this.childWidth, MeasureSpec.EXACTLY);

        int childCount = this.getChildCount();
        int lastRowHeight = 0;
        int bodyHeight = 0;
        int rowMeasuredHeight = 0;
        int measuredRows = 0;

        int i;
        for(i = 0; i < childCount; ++i) {
            View v = this.getChildAt(i);
            // Width is forced to exactly the column width, while height follows the child's own
            // layout height within the parent's spec.
            v.measure(childWidthSpec, this.getChildMeasureSpec(heightMeasureSpec, 0, v.getLayoutParams().height));
            if (i != 0 && i % this.columnCount == 0) {
                bodyHeight += rowMeasuredHeight;
                ++measuredRows;
                // Children beyond the configured row count are not measured into the height
                if (measuredRows > this.rowCount) {
                    break;
                }

                rowMeasuredHeight = 0;
            } else if (i == 0) {
                measuredRows = 1;
            }

            int measuredHeight = v.getMeasuredHeight();
            if (measuredHeight > rowMeasuredHeight) {
                rowMeasuredHeight = measuredHeight;
            }
        }

        // The last row only counts when every child was measured
        if (i >= childCount) {
            lastRowHeight = rowMeasuredHeight;
        }

        // Example with rowCount 2, columnCount 2 and five children: the loop adds both row heights
        // and stops at the fifth child, so the total is the two rows, the vertical padding and one
        // margin. Row gaps follow rowCount, not the number of rows actually filled.
        int totalHeight = bodyHeight + (lastRowHeight + this.topPadding + this.bottomPadding + (this.rowCount - 1) * this.insideMargin);
        this.setMeasuredDimension(this.resolveSize(this.getMeasuredWidth(), widthMeasureSpec), this.resolveSize(totalHeight, heightMeasureSpec));
    }

    /**
     * Zero until the first measure pass.
     */
    public int getChildWidth() {
        return this.childWidth;
    }
}
