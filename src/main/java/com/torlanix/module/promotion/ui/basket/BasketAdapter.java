/*
 * RecyclerView adapter that lists the basket's sale pages. onCreateViewHolder inflates one item
 * layout and gives the shared listener to each holder, and onBindViewHolder binds the item at its
 * position. items and listener are public fields set by the caller, and a null list shows no rows.
 */
package com.torlanix.module.promotion.ui.basket;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.data.model.promotion.basket.item.BasicBasketSalePageList;
import com.torlanix.R;
import com.torlanix.module.promotion.ui.basket.item.BasketItemViewHolder;
import com.torlanix.module.promotion.ui.basket.item.BasketItemViewHolder2;
import com.torlanix.module.promotion.ui.basket.view.BasketLayout;

import java.util.List;

public final class BasketAdapter extends RecyclerView.Adapter {

    public List<BasicBasketSalePageList> items;

    /**
     * This field is read when a holder is created, so holders that already exist keep the listener
     * they were given even if the field is reassigned later.
     */
    public BasketLayout.BasketItemListener listener;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder,
            int position) {

        BasketItemViewHolder2 viewHolder = (BasketItemViewHolder2) holder;
        List<BasicBasketSalePageList> list = this.items;
        BasicBasketSalePageList item = list.get(position);
        viewHolder.bind(item);
    }

    @Override
    public final int getItemCount() {

        // A null list counts as zero rows instead of throwing.
        if (this.items != null) {
            List<BasicBasketSalePageList> list = this.items;
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.basket_list_item, parent, false);

        return new BasketItemViewHolder(view, this.listener);
    }
}
