/*
 * Adapter base for the sidebar, holding a single holder type for every row.
 */
package com.torlanix.sidebar.newsidebar;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of the sidebar adapter; every sidebar row holder binds by adapter position.
 */
public abstract class BaseSidebarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** A sidebar row holder. */
    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Only the adapter position is passed, so each holder looks up its row's data from that
         * position itself.
         */
        public abstract void bind(int position);
    }
}
