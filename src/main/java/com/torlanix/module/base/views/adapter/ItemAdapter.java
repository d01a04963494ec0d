/*
 * RecyclerView adapter that hands all its work to one ViewTypeAdapter: registration, the item
 * list, view types, holder creation and binding. Item classes must be registered before setItems,
 * because getItemViewType throws for an item whose class and superclasses are all unregistered.
 */
package com.torlanix.module.base.views.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list of items of several classes; each item class is registered
 * with the holder class and layout that show it, and an optional click listener.
 */
public class ItemAdapter<Base> extends RecyclerView.Adapter<BaseViewHolder> {

    private final ViewTypeAdapter<Base> viewTypeAdapter = new ViewTypeAdapter<>();

    public final <T> void register(Class<T> itemCls, Class<? extends BaseViewHolder> viewHolderCls,
            @LayoutRes int layoutId, ItemClickListener<T> itemClickListener) {
        // Registering the same item class again replaces its holder, layout and listener.
        viewTypeAdapter.register(itemCls, viewHolderCls, layoutId, itemClickListener);
    }

    /** Same as {@link #register}. */
    public final <T> void addItemType(Class<T> itemCls, Class<? extends BaseViewHolder> viewHolderCls,
            @LayoutRes int layoutId, ItemClickListener<T> itemClickListener) {
        register(itemCls, viewHolderCls, layoutId, itemClickListener);
    }

    /** Same as {@link #register}. */
    public final <T> void registerItemType(Class<T> itemCls, Class<? extends BaseViewHolder> viewHolderCls,
            @LayoutRes int layoutId, ItemClickListener<T> itemClickListener) {
        register(itemCls, viewHolderCls, layoutId, itemClickListener);
    }

    /** Replaces the items and redraws the list. */
    public final void setItems(List<Base> items) {
        viewTypeAdapter.setItems(items);
        // The list is kept as given, not copied, and null is stored as an empty list. Later
        // changes made to the list reach the screen only after another notification.
        notifyDataSetChanged();
    }

    public final Base getItem(int position) {
        // Throws for a position outside the list, as List.get does.
        return viewTypeAdapter.getItems().get(position);
    }

    @Override
    public int getItemCount() {
        return viewTypeAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the layout id registered for the item's class or its nearest registered
        // superclass.
        return viewTypeAdapter.getItemViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewTypeAdapter.createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        viewTypeAdapter.bindItemViewHolder(holder, position);
    }
}
