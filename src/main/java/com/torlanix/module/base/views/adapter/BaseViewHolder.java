/*
 * Holder that ViewTypeAdapter builds by reflection through its (View) constructor and binds
 * through bind. A subclass overrides bind for full control, or onBind to keep the default path.
 */
package com.torlanix.module.base.views.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base holder for the item adapters: binds one item of type T at an adapter position.
 * A subclass overrides either bind or onBind.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Binds the item; by default hands it to onBind.
     */
    public void bind(T item, int position) {
        onBind(item, position);
    }

    /**
     * Called by the default bind.
     */
    public void onBind(T item, int position) {
    }
}
