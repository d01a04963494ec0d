/*
 * Holder that looks up the picture and quantity views once in the constructor and exposes them as
 * final fields for the adapter to fill.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.R;

/**
 * Row of a reach-quantity promotion's sale page: picture and quantity.
 */
public final class SalePageItemViewHolder extends RecyclerView.ViewHolder {

    public final ImageView pictureView;
    public final TextView qtyView;

    public SalePageItemViewHolder(View itemView) {
        super(itemView);
        // The ids come from the head item layout. An inflated view lacking them leaves these
        // fields null.
        pictureView = (ImageView) itemView.findViewById(R.id.shoppingcart_reachqty_head_item_pic);
        qtyView = (TextView) itemView.findViewById(R.id.shoppingcart_reachqty_head_item_qty);
    }
}
