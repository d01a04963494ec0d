/*
 * Watches a RecyclerView's scrolling and calls onLoadMore at most once per growth of the list. Two
 * fields keep the cycle: previousTotal holds the item count seen once the last page arrived, and
 * loading blocks new requests until the count rises past it. Every scroll callback is first passed
 * unchanged to the optional wrapped listener. reset rearms the cycle after the data is cleared.
 */
package com.torlanix.module.base.views;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when the last visible item comes within {@link #THRESHOLD} items of the
 * end of a list laid out by a LinearLayoutManager (or GridLayoutManager). A new request is made
 * only after the list has grown since the previous one. Scroll callbacks also go to the optional
 * wrapped listener.
 */
public class EndlessScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Example: with 20 items, a request fires once the last visible position reaches 15, since 15
     * + 5 >= 20.
     */
    static final int THRESHOLD = 5;

    private final OnLoadMoreListener loadMoreListener;
    private final RecyclerView.OnScrollListener listener;
    private int previousTotal;
    /**
     * Starts true, so the first onScrolled with a non-empty list only records its count and clears
     * the flag; with 20 items previousTotal becomes 20.
     */
    private boolean loading = true;

    public EndlessScrollListener(OnLoadMoreListener loadMoreListener) {
        this(loadMoreListener, null);
    }

    public EndlessScrollListener(OnLoadMoreListener loadMoreListener, RecyclerView.OnScrollListener listener) {
        this.loadMoreListener = loadMoreListener;
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (listener != null) {
            listener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (listener != null) {
            listener.onScrolled(recyclerView, dx, dy);
        }
        // GridLayoutManager extends LinearLayoutManager and passes this check; any other layout
        // manager gets no paging, only the forwarding above.
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int totalItemCount = layoutManager.getItemCount();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        // If a requested page adds no items, loading stays true and no further request is made
        // until reset.
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // totalItemCount > 0 keeps an empty list from asking. loading is set before calling out,
        // so later scroll events during the request cannot ask again.
        if (!loading && totalItemCount > 0 && lastVisible + THRESHOLD >= totalItemCount) {
            loading = true;
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
    }

    /** Starts over for a list that was cleared. */
    public void reset() {
        // With a count of zero and loading true, the first non-empty count seen is recorded before
        // any new request.
        previousTotal = 0;
        loading = true;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
