/*
 * Sets the insets around each RecyclerView item from layoutMode, hasHeader and the item's
 * position. layoutMode, hasHeader and headerOffset are public fields the owner sets directly, and
 * spacing stays 0 until setSpacing runs. Mode 1 splits horizontal spacing by position parity.
 * Modes 0 and 2 use fixed margin resources, and any other mode pads both sides with the full
 * spacing.
 */
package com.torlanix.category.decoration;

import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlanix.AppGlobals;
import com.torlanix.R;

public final class CategorySpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    public int layoutMode;

    public boolean hasHeader = false;
    public int headerOffset = 0;

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Mode 1 sets its own left and right, so neither horizontal branch below applies to it;
        // with a header it returns early after setting bottom itself.
        if (layoutMode == 1) {
            if (this.hasHeader) {

                // Position 0 is the header: it gets only headerOffset on top, with no side or
                // bottom inset.
                if (parent.getChildPosition(view) == 0) {
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.bottom = 0;
                    outRect.top = headerOffset;
                } else if (parent.getChildPosition(view) == 1 || parent.getChildPosition(view) == 2) {
                    // Even positions get half spacing on the left and odd ones get it on the
                    // right, so two neighbours meet with spacing/2 + spacing/2 between them. With
                    // spacing 16 that is 8 + 8 = 16, but spacing 15 gives 7 + 7 = 14 because of
                    // integer division.
                    if (parent.getChildPosition(view) % 2 == 0) {
                        outRect.left = spacing / 2;
                        outRect.right = spacing;
                        outRect.bottom = spacing;
                        outRect.top = spacing;
                    } else {
                        outRect.left = spacing;
                        outRect.right = spacing / 2;
                        outRect.bottom = spacing;
                        outRect.top = spacing;
                    }
                } else {
                    if (parent.getChildPosition(view) % 2 == 0) {
                        outRect.left = spacing / 2;
                        outRect.right = spacing;
                        outRect.bottom = spacing;
                        outRect.top = 0;
                    } else {
                        outRect.left = spacing;
                        outRect.right = spacing / 2;
                        outRect.bottom = spacing;
                        outRect.top = 0;
                    }
                }

                return;
            } else {
                // Without a header, the first two positions get the extra top offset, and parity
                // is the reverse of the header branch, where position 0 is the header.
                if (parent.getChildPosition(view) == 0 || parent.getChildPosition(view) == 1) {
                    outRect.top = headerOffset + spacing;
                }

                if (parent.getChildPosition(view) % 2 == 0) {
                    outRect.left = spacing;
                    outRect.right = spacing / 2;
                } else {
                    outRect.left = spacing / 2;
                    outRect.right = spacing;
                }
            }
        } else if (parent.getChildPosition(view) == 0) {
            if (this.hasHeader) {
                outRect.top = headerOffset;
            } else {
                outRect.top = headerOffset + spacing;
            }
        }

        if ((layoutMode == 0 || layoutMode == 2)) {
            // A header at position 0 spans edge to edge, and every other item takes the small
            // margin dimensions, which are read from resources on each call.
            if (parent.getChildPosition(view) == 0 && this.hasHeader) {
                outRect.left = 0;
                outRect.right = 0;
            } else {
                outRect.left = AppGlobals.application.getResources().getDimensionPixelSize(R.dimen.small_margin_left);
                outRect.right = AppGlobals.application.getResources().getDimensionPixelSize(R.dimen.small_margin_right);
            }
        } else if (layoutMode != 1) {
            outRect.left = spacing;
            outRect.right = spacing;
        }

        outRect.bottom = spacing;
    }

    /**
     * getDimension returns a float in pixels for the current density, and the cast truncates it.
     */
    public final void setSpacing(@DimenRes int res) {
        spacing = (int) AppGlobals.application.getResources().getDimension(res);
    }
}
