/*
 * Binds BuyExtraView's sale pages to SalePageItemView2 cards and gives each new card the presenter
 * set on the adapter.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.torlanix.data.model.shoppingcart.buyextra.SalePage;

import java.util.List;

final class SalePageAdapter extends RecyclerView.Adapter {

    List<SalePage> salePages;

    BuyExtraComponent buyExtraComponent;

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SalePageItemView2 view = new SalePageItemView2(parent.getContext());
        // Only cards created after buyExtraComponent is set get a presenter; a card keeps it
        // across rebinds.
        view.setBuyExtraComponent(buyExtraComponent);
        return new SalePageViewHolder(view);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SalePageViewHolder vh = (SalePageViewHolder) holder;
        vh.itemView.update(salePages.get(position), position);
        // Every bind, including rebinds after scrolling back, hands the page to the presenter's
        // tracking method.
        buyExtraComponent.onSalePageClick(salePages.get(position), position);
    }

    @Override public int getItemCount() {
        return salePages.size();
    }

}
