/*
 * Binds a list of SalePageList entries to RecyclerView rows, each showing a picture and a quantity
 * line. The items list is public and read directly by getItemCount and onBindViewHolder, so a
 * caller who changes it must notify the adapter.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.data.model.shoppingcart.v4.SalePageList;
import com.torlanix.module.base.ImageLoader;
import com.torlanix.R;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.adapter.viewholder.SalePageItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to provide view holder of {@link SalePageList}
 */
public final class SalePageListAdapter extends RecyclerView.Adapter {

    /**
     * The shopping cart single-page data list.
     */
    public List<SalePageList> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only SalePageItemViewHolder instances.
        SalePageItemViewHolder viewHolder = (SalePageItemViewHolder) holder;
        SalePageList salePageList = items.get(position);
        // The stored picture URL gets the "https:" prefix before loading.
        ImageLoader.with(viewHolder.itemView.getContext())
                .load("https:" + salePageList.getPicUrl(), viewHolder.pictureView);
        // The quantity is turned into text and inserted into the format resource.
        viewHolder.qtyView.setText(viewHolder.itemView.getContext().getString(R.string.shoppingcart_salepage_qty,
                salePageList.getQty().toString()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shoppingcart_reachqty_head_item, parent, false);
        return new SalePageItemViewHolder(v);
    }
}
