/*
 * Collects the adapter positions that get a bottom divider. getItemOffsets reserves space under
 * those items and onDraw paints a grey bar in that space. Sections feed positions through
 * addSection. Both passes look up each child by its adapter position, so the set only matches the
 * list while positions stay unchanged.
 */
package com.torlanix.homepage;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlanix.module.base.ui.DimensionUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Draws a thin line under each item of the sections added with addSection, except under a
 * section's last item. positions holds the items that get a line; clear it when the items change.
 */
public final class DividerDecoration extends RecyclerView.ItemDecoration {

    private static final int DIVIDER_COLOR = 0xFFE0E0E0;

    public final Set<Integer> positions = new HashSet<>();
    private final Paint paint = new Paint();

    public DividerDecoration() {
        paint.setColor(DIVIDER_COLOR);
    }

    /** Puts a line under every item of section but its last; an unset section adds nothing. */
    public void addSection(Section section) {
        if (!section.first.isSet() || !section.last.isSet()) {
            return;
        }
        // The loop stops before last.index, so a section from 3 to 6 adds 3, 4 and 5. A section
        // whose first and last are equal adds nothing.
        for (int i = section.first.index; i < section.last.index; i++) {
            positions.add(i);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (positions.contains(parent.getChildAdapterPosition(view))) {
            // Reserves the same height that onDraw paints, so the line fills the gap instead of
            // covering the next item.
            outRect.bottom = dividerHeight(view);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (positions.contains(parent.getChildAdapterPosition(child))) {
                // Adding translationY keeps the line under the child while the child is moved by
                // an animation.
                float top = child.getBottom() + child.getTranslationY();
                canvas.drawRect(child.getLeft(), top, child.getRight(), top + dividerHeight(child), paint);
            }
        }
    }

    private static int dividerHeight(View view) {
        // One dp in pixels, kept at no less than one pixel so the line still shows when the
        // conversion yields zero.
        return Math.max(1, DimensionUtils.dpToPx(1f, view.getResources().getDisplayMetrics()));
    }

    /** The first and last item of a run of related items in the list. */
    public final class Section {
        public final Position first = new Position();
        public final Position last = new Position();
    }

    /** An item of the list: its adapter position and view type; unset until index is given. */
    public static final class Position {
        /**
         * Any negative index counts as unset, and addSection then skips the whole section.
         */
        public int index = -1;
        public int viewType;

        public boolean isSet() {
            return index >= 0;
        }
    }
}
