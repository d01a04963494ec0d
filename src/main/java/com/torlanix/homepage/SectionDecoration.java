/*
 * Computes item offsets for the shop home list from each item's view type and grid layout params.
 * As a side effect, each call records into headerSection whether the position is a section header,
 * and into footerSection whether it is the last item before a header or the list end. It then
 * reads those sets back to choose the top and bottom offsets. Items narrower than the full span
 * also get horizontal gutters.
 */
package com.torlanix.homepage;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.shopapp.theme.item.HomeItem;

import java.util.HashSet;
import java.util.Set;

/**
 * Spacing of the shop home list: a gap above every section header but the first, a gap below the
 * last item of each section, and gutters around half-width cards. The header and footer positions
 * found are kept in their sections; clear them when the items change.
 */
public final class SectionDecoration extends RecyclerView.ItemDecoration {

    private static final float SECTION_GAP_DP = 12f;
    private static final float GUTTER_DP = 8f;

    public final Section headerSection = new Section();
    public final Section footerSection = new Section();

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return;
        }
        // Both sizes are converted from dp on every call, using the view's display metrics.
        int sectionGap = DimensionUtils.dpToPx(SECTION_GAP_DP, view.getResources().getDisplayMetrics());
        int gutter = DimensionUtils.dpToPx(GUTTER_DP, view.getResources().getDisplayMetrics());

        if (adapter.getItemViewType(position) == HomeItem.TYPE_SECTION_HEADER) {
            headerSection.positions.add(position);
        }
        // An item is a footer when it is the last in the list or the next item is a header. With
        // 10 items, position 9 is always a footer.
        boolean last = position + 1 >= adapter.getItemCount();
        if (last || adapter.getItemViewType(position + 1) == HomeItem.TYPE_SECTION_HEADER) {
            footerSection.positions.add(position);
        }
        // Position 0 gets no gap even when it is a header, so the list does not open with blank
        // space.
        if (position > 0 && headerSection.positions.contains(position)) {
            outRect.top = sectionGap;
        }
        if (footerSection.positions.contains(position)) {
            outRect.bottom = gutter;
        }

        // For part-width cards, outer edges get a full gutter and inner edges get half. With an
        // 8-pixel gutter, two side-by-side cards get 8 and 4, then 4 and 8, so the space between
        // the cards equals the space at the edges.
        if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            if (params.getSpanSize() < HomeItem.FULL_SPAN) {
                boolean first = params.getSpanIndex() == 0;
                boolean end = params.getSpanIndex() + params.getSpanSize() >= HomeItem.FULL_SPAN;
                outRect.left = first ? gutter : gutter / 2;
                outRect.right = end ? gutter : gutter / 2;
                // Keeps a top of at least one gutter without shrinking a larger section gap set
                // above.
                outRect.top = Math.max(outRect.top, gutter);
            }
        }
    }

    /** Adapter positions of one kind of section boundary. */
    public static final class Section {
        public final Set<Integer> positions = new HashSet<>();
    }
}
