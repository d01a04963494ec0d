/*
 * Non-instantiable wrapper around BaseViewHolder, a RecyclerView holder that remembers the last
 * row bound to it.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlanix.cart.QuantityRange;

/**
 * Holds the base view holder of the check-sale-page list.
 */
public final class ViewHolderBase {

    /**
     * Private, so the class serves only as a namespace.
     */
    private ViewHolderBase() {
    }

    /**
     * A view holder that keeps the row it was last bound to; subclasses bind their own views and
     * call super.bind first.
     */
    public abstract static class BaseViewHolder<T extends QuantityRange> extends RecyclerView.ViewHolder {

        public T item;

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(T item) {
            // Stored so that handlers can reach the row later. It changes whenever the holder is
            // recycled and bound again.
            this.item = item;
        }
    }
}
