/*
 * Adapter for the promotion list. It holds rows in a package-visible list that the list fragment
 * fills and clears directly. It always builds the discount row holder with the shared tap
 * listener, and binds each row by handing its item to the holder.
 */
package com.torlanix.module.promotion.ui.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torlanix.module.promotion.R;
import com.torlanix.module.promotion.ui.list.item.PromotionDiscountItem;
import com.torlanix.module.promotion.ui.list.item.PromotionListItem;
import com.torlanix.module.promotion.ui.list.viewholder.PromotionDiscountViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The promotion list: one row per running promotion, with its tags, period and products.
 */
public final class PromotionList extends RecyclerView.Adapter<PromotionDiscountItemViewHolder> {

    /**
     * Not copied or guarded: callers that change it must call notifyDataSetChanged themselves, as
     * the fragment does.
     */
    final List<PromotionListItem> items = new ArrayList<>();
    private final Listener listener;

    public PromotionList(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PromotionDiscountItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so every row inflates the same layout; with attachToRoot
        // false, the RecyclerView attaches the row itself later.
        return new PromotionDiscountViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.promotion_discount_list_item, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(PromotionDiscountItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    /** Taps on a promotion row: on its title part, or on its products. */
    public interface Listener {
        void onNavigateClick(PromotionDiscountItem item);

        void onImageClick(PromotionDiscountItem item);
    }
}
