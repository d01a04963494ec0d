/*
 * Groups the abstract view holder that every settings row holder extends, which keeps the bound
 * SettingItem on the holder.
 */
package com.torlanix.notifysettings;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlanix.notifysettings.item.SettingItem;

/**
 * Base types of the settings rows' view holders.
 */
public final class BaseHolders {

    private BaseHolders() {
    }

    /**
     * Holds one settings row; subclasses find their views in the constructor and fill them in
     * bind, after calling super.bind.
     */
    public abstract static class BaseViewHolder<T extends SettingItem> extends RecyclerView.ViewHolder {

        /**
         * Null until the first bind and replaced on each bind, so a recycled holder always refers
         * to its current row.
         */
        protected T item;

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(T item) {
            this.item = item;
        }
    }
}
