/*
 * ImageLoader is one shared instance and all its requests carry one tag. So a fling in any list
 * pauses image requests across the app, until a state change here resumes them.
 */
package com.torlanix.module.base.app;

import android.support.v7.widget.RecyclerView;

import com.torlanix.module.base.ImageLoader;

/**
 * Pauses image loading while a list flings and resumes it when the list settles or is dragged,
 * then passes every scroll callback on to the wrapped listener, if any.
 */
public class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    private final RecyclerView.OnScrollListener listener;

    public RecyclerScrollListener() {
        this(null);
    }

    public RecyclerScrollListener(RecyclerView.OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        ImageLoader loader = ImageLoader.with(recyclerView.getContext());
        // Only a fling pauses loading. Idle and dragging both resume it, so images keep loading
        // while a finger moves the list.
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            loader.pause();
        } else {
            loader.resume();
        }
        // Called after the pause or resume, with the same arguments.
        if (listener != null) {
            listener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (listener != null) {
            listener.onScrolled(recyclerView, dx, dy);
        }
    }
}
