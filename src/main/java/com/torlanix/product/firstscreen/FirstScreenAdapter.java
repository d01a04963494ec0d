/*
 * Extends ItemAdapter for the product first screen. Holders are created through the superclass,
 * and the product pager holder then receives the listeners and the shopping-cart flag stored in
 * this adapter's fields. An Integer change payload is read as a page index: updatePageIndex posts
 * that index for position 0, and onBindViewHolder moves the pager to it before the normal bind
 * runs.
 */
package com.torlanix.product.firstscreen;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.torlanix.module.base.views.FavoritePopBox;
import com.torlanix.module.base.views.adapter.BaseViewHolder;
import com.torlanix.product.ItemAdapter;
import com.torlanix.product.firstscreen.viewholder.ProductPagerViewHolder;

import java.util.List;

public final class FirstScreenAdapter extends ItemAdapter {
    /**
     * Listener and flag fields are copied into a pager holder only when it is created, so they
     * must be set before the RecyclerView creates holders. Changing them later does not reach
     * existing holders.
     */
    boolean isShoppingCart;
    SalePageGalleryAdapter.ImageClickListener pictureListener;
    ProductPagerViewHolder.PagerListener youtubeListener;
    FavoritePopBox.FavoriteClickListener popBoxListener;
    SalePageGalleryAdapter.PageSelectedListener pageChangeListener;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position,
                                 List payloads) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        // Only the first payload is inspected. The superclass bind still runs in both branches, so
        // a payload never replaces the regular bind.
        if (payloads != null && !payloads.isEmpty()) {
            // an Integer payload moves the product pager to that page
            Object payload = payloads.get(0);
            if (payload instanceof Integer
                    && viewHolder instanceof ProductPagerViewHolder) {
                int pageIndex = (Integer) payload;
                ProductPagerViewHolder pagerViewHolder = (ProductPagerViewHolder) viewHolder;
                // The page jump is skipped when the holder's pager or its adapter is null; the
                // superclass bind below still runs.
                if (pagerViewHolder.pager != null
                        && pagerViewHolder.adapter != null) {
                    pagerViewHolder.pager.setCurrentItem(pageIndex);
                }
            }
            super.onBindViewHolder(viewHolder, position, payloads);
        }
        else {
            super.onBindViewHolder(viewHolder, position, payloads);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegating here means the listener wiring in createItemViewHolder also applies to
        // holders the RecyclerView creates.
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public final BaseViewHolder createItemViewHolder(ViewGroup parent, int layoutId) {
        BaseViewHolder baseViewHolder = super.createItemViewHolder(parent, layoutId);

        // Only pager holders get the listeners; every other holder is returned exactly as the
        // superclass built it.
        if (baseViewHolder instanceof ProductPagerViewHolder) {
            ProductPagerViewHolder productPagerViewHolder = (ProductPagerViewHolder) baseViewHolder;
            productPagerViewHolder.adapterListener = pictureListener;
            productPagerViewHolder.pagerListener = youtubeListener;
            productPagerViewHolder.favoriteClickListener = popBoxListener;
            productPagerViewHolder.pageChangeListener = pageChangeListener;
            productPagerViewHolder.inShoppingCart = isShoppingCart;
        }

        return baseViewHolder;
    }

    public final void updatePageIndex(int index) {
        // Assumes the pager row sits at position 0. For example, updatePageIndex(3) posts payload
        // 3, and onBindViewHolder then calls setCurrentItem(3) on that holder.
        notifyItemChanged(0, index);
    }

}
