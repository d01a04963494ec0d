/*
 * Base for scroll listeners that hide a view. It declares abstract reset and range hooks and
 * provides static helpers for clamped translation, cancelling animations and detecting the list's
 * end.
 */
package com.torlanix.category.scroll;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;

public abstract class ViewHideScrollListener extends RecyclerView.OnScrollListener {
    public abstract void reset();

    public abstract int getScrollRange();

    protected static void translateClamped(View view, int translate, int min) {
        // Subtracting dy moves the view up as content scrolls up, and the result is kept between
        // min, which is negative, and 0.
        float ty = view.getTranslationY() - translate;
        if (ty < min) {
            ty = min;
        } else if (ty > 0) {
            ty = 0;
        }

        view.setTranslationY(ty);
    }

    protected static float getVisibleBottom(View view) {
        return view.getBottom() + view.getTranslationY();
    }

    /**
     * Stops both a view Animation and any ViewPropertyAnimator run, so a new animation starts from
     * the current translation.
     */
    protected static void cancelViewAnimation(View view) {
        Animation animation = view.getAnimation();
        if (animation != null) {
            animation.cancel();
        }

        view.clearAnimation();
        view.animate().cancel();
    }

    protected static boolean isAtBottom(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        View lastItem = recyclerView.getChildAt(layoutManager.getChildCount() - 1);
        int lastItemPosition = recyclerView.getChildPosition(lastItem);

        // True only when the last attached child is the adapter's last item and its decorated
        // bottom sits within the bottom padding edge.
        if (lastItemPosition != adapter.getItemCount() - 1) {
            return false;
        }

        if (lastItemPosition == RecyclerView.NO_POSITION) {
            return false;
        }

        return layoutManager.getDecoratedBottom(lastItem) <= (recyclerView.getBottom() - recyclerView.getPaddingBottom());
    }
}
