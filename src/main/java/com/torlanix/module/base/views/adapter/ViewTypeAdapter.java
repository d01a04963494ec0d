/*
 * Owns the item list and a ViewHolderRegistry, and answers RecyclerView's questions for
 * ItemAdapter: item count, view type by the item's class, holder creation by view type, and
 * binding by position. Click listeners are attached once, when a holder is created, and read the
 * position at click time.
 */
package com.torlanix.module.base.views.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the items of a RecyclerView adapter and the holder registered for each item class; the
 * adapter hands view type, creation and binding to it.
 */
public class ViewTypeAdapter<Base> {

    public final ViewHolderRegistry registry = new ViewHolderRegistry();
    private List<Base> items = new ArrayList<>();

    public final <T> void register(Class<T> itemCls, Class<? extends BaseViewHolder> viewHolderCls,
            @LayoutRes int layoutId, ItemClickListener<T> itemClickListener) {
        registry.register(itemCls, viewHolderCls, layoutId, itemClickListener);
    }

    public final void addItem(Base item) {
        // Appends without any notification; the caller must tell the RecyclerView.
        items.add(item);
    }

    public final void setItems(List<Base> items) {
        this.items = items != null ? items : new ArrayList<Base>();
    }

    public final List<Base> getItems() {
        return items;
    }

    public final int getItemCount() {
        return items.size();
    }

    public final int getItemViewType(int position) {
        // Looks up the class on every call and throws when neither the class nor any superclass is
        // registered.
        ViewHolderRegistry.Entry entry = registry.find(items.get(position).getClass());
        if (entry == null) {
            throw new IllegalStateException("No holder registered for " + items.get(position).getClass().getName());
        }
        return entry.viewType;
    }

    /**
     * Creates the holder and, when the type has a click listener, passes clicks on its item view
     * with the clicked item and position.
     */
    public final BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder holder = registry.createHolder(parent, viewType);
        // Cannot be null here, because createHolder has already thrown for an unknown view type.
        final ViewHolderRegistry.Entry entry = registry.findByViewType(viewType);
        if (entry.listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time because the holder is reused for other positions. It is
                    // -1 (NO_POSITION) while the holder is being removed or an update awaits
                    // layout, and the range check skips that case.
                    int position = holder.getAdapterPosition();
                    if (position >= 0 && position < items.size()) {
                        entry.listener.onItemClick(items.get(position), position);
                    }
                }
            });
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    public final void bindItemViewHolder(BaseViewHolder holder, int position) {
        // Unchecked because the holder is raw. A holder subclass typed for another item class
        // would fail with ClassCastException when given an item it was not registered for.
        holder.bind(items.get(position), position);
    }
}
