/*
 * Adds each scroll's dy to computedScrollY, clamped at zero, and pushes the new total to every
 * registered ScrollListener in the order they were added. scrollToPosition(0) resets the total,
 * while a jump to any other position leaves it unchanged. setComputedScrollY lets the owner
 * overwrite the total directly.
 */
package com.torlanix.product;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView of the product first screen. It keeps the total vertical scroll offset (which a
 * RecyclerView does not know for rows of different heights) and reports it to its scroll
 * listeners.
 */
public class ProductRecyclerView extends RecyclerView {

    /**
     * Gets the total scroll offset in pixels after every scroll.
     */
    public interface ScrollListener {
        void onScrolled(RecyclerView view, int dy);
    }

    /**
     * Last measured height of the picture pager, used while the pager row is scrolled away.
     */
    public int viewPagerCacheHeight;
    private int computedScrollY;
    /**
     * Listeners are never removed, and a listener added twice is called twice per scroll.
     */
    private final List<ScrollListener> scrollListeners = new ArrayList<>();

    public ProductRecyclerView(Context context) {
        super(context);
    }

    public ProductRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void addScrollListener(ScrollListener listener) {
        scrollListeners.add(listener);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Clamping keeps upward overshoot from making the total negative: at 50, a dy of -80 gives
        // max(0, -30) = 0.
        computedScrollY = Math.max(0, computedScrollY + dy);
        for (ScrollListener listener : scrollListeners) {
            listener.onScrolled(this, computedScrollY);
        }
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        if (position == 0) {
            computedScrollY = 0;
        }
    }

    public final int getComputedScrollY() {
        return computedScrollY;
    }

    public final void setComputedScrollY(int computedScrollY) {
        this.computedScrollY = computedScrollY;
    }

    /**
     * This class never sets viewPagerCacheHeight; it is 0 until an owner stores a value.
     */
    public final int getViewPagerCacheHeight() {
        return viewPagerCacheHeight;
    }
}
