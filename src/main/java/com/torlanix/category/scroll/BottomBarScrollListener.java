/*
 * Scroll listener that slides one view upward as the list scrolls. When scrolling stops, it either
 * snaps the view fully back, hides it fully, or nudges the list. The view's translation stays
 * between -hideOffset and 0, and scrolledDistance adds up dy until reset.
 */
package com.torlanix.category.scroll;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class BottomBarScrollListener extends ViewHideScrollListener {
    private boolean enabled;
    private View targetView;
    private int scrolledDistance = 0;
    private int hideOffset;
    private int barHeight;

    public BottomBarScrollListener(View targetView, int hideOffset, int barHeight) {
        this.targetView = targetView;
        this.hideOffset = hideOffset;
        this.barHeight = barHeight;
        enabled = true;
    }

    @Override
    public final int getScrollRange() {
        return hideOffset + barHeight;
    }

    @Override
    public final void reset() {
        targetView.setTranslationY(0);
        scrolledDistance = 0;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!enabled) {
            return;
        }

        scrolledDistance += dy;

        if (!enabled) {
            return;
        }
        // With hideOffset 100, a view at 0 moves to -30 on dy 30, while dy 200 is clamped to -100.
        translateClamped(targetView, dy, -hideOffset);

    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (!enabled) {
            return;
        }

        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        if (!enabled) {
            return;
        }

        cancelViewAnimation(targetView);

        final float visibleBottom = getVisibleBottom(targetView);
        if (visibleBottom == 0) {
            return;
        }

        // A view within half the offset returns to 0: with hideOffset 100, a translation of -40
        // shows again, but -70 does not.
        boolean shouldShow = Math.abs((int) targetView.getTranslationY())
                <= hideOffset / 2;
        if (shouldShow) {
            if (!enabled) {
                return;
            }
            targetView.animate().translationY(0).setDuration(300).start();
            return;
        }

        // Otherwise the view hides fully once the total scroll has reached hideOffset; if not, the
        // list scrolls by the visible bottom unless it is already at its end.
        if (scrolledDistance >= hideOffset) {
            if (!enabled) {
                return;
            }
            targetView.animate().translationY(-hideOffset).setDuration(300).start();
            return;
        }

        if (!isAtBottom(recyclerView)) {
            recyclerView.smoothScrollBy(0, (int) visibleBottom);
        }
    }
}
