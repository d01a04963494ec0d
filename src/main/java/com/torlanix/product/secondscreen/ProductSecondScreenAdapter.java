/*
 * Feeds the second-screen list. Callers first register a view-holder class and layout for each
 * item class, then add items with their margins. Holders are made and bound by ItemAdapter, with
 * two extra steps here. A new WebviewViewHolder is handed htmlContent, and after each bind the
 * item and its position go to itemHandler.
 */
package com.torlanix.product.secondscreen;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;

import com.torlanix.analytics.ItemClickHandler;
import com.torlanix.module.base.views.adapter.BaseViewHolder;
import com.torlanix.module.base.views.adapter.OnItemClickListener;
import com.torlanix.module.base.views.adapter.ViewHolderRegistry;
import com.torlanix.product.ItemAdapter;
import com.torlanix.product.secondscreen.viewholder.WebviewViewHolder;

/**
 * Adapter of the product second screen. Items are added with their margins (read by
 * ItemMarginDecoration); every bound item is also handed to itemHandler, which reports
 * impressions.
 */
public final class ProductSecondScreenAdapter extends ItemAdapter<Object> {

    /**
     * This is the base adapter's own registry, so the classes registered through it are the ones
     * createItemViewHolder builds.
     */
    public final ViewHolderRegistry registry = viewTypeAdapter.registry;
    /**
     * Package-private and set from this package. While it is null, binds are not reported.
     */
    ItemClickHandler itemHandler;
    /**
     * The HTML that every WebviewViewHolder receives when it is created. While it is null, the
     * holder waits for bind to load.
     */
    String htmlContent;

    public final void register(Class<?> itemCls, Class<? extends BaseViewHolder> holderCls,
            @LayoutRes int layoutId, OnItemClickListener listener) {
        registry.register(itemCls, holderCls, layoutId, listener);
    }

    /**
     * Stores the item with left, top and right margins; no bottom margin is given.
     */
    public final void add(Object item, int left, int top, int right) {
        addItem(item, left, top, right);
    }

    public final int indexOf(Class<?> itemCls) {
        // The raw Class cast lets a Class<?> reach indexOfItem.
        return indexOfItem((Class) itemCls);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.createItemViewHolder(parent, viewType);
        // The description page starts loading as soon as its holder exists.
        if (holder instanceof WebviewViewHolder && htmlContent != null) {
            ((WebviewViewHolder) holder).load(htmlContent);
        }
        return holder;
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        // The base binding runs first, so the handler sees a bound row. The handler is called on
        // every bind, so a row scrolled back into view is reported again.
        super.bindItemViewHolder(holder, position);
        if (itemHandler != null) {
            itemHandler.handle(getItem(position), position);
        }
    }
}
