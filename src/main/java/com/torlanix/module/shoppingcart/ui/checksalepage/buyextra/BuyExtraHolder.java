/*
 * Holder of the purchase-extra row without a threshold. It builds a horizontal RecyclerView once
 * in the constructor and refills it from the shared presenter on each bind. Scroll positions flow
 * back to the presenter, which the inner SalePageAdapter also holds as its BuyExtraComponent.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.module.shoppingcart.ui.checksalepage.BuyExtraItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.ViewHolderBase;

import java.util.ArrayList;

/**
 * Row with the purchase extras that have no threshold: a title and a horizontal list of cards.
 */
public final class BuyExtraHolder extends ViewHolderBase.BaseViewHolder<BuyExtraItem> {

    private final BuyExtraPresenter presenter;
    private final TextView titleView;
    private final SalePageAdapter adapter;

    public BuyExtraHolder(View itemView, BuyExtraPresenter presenter) {
        super(itemView);
        this.presenter = presenter;
        titleView = (TextView) itemView.findViewById(R.id.buy_extra_title);
        // This row has no threshold, so the threshold, difference and home-page title views are
        // hidden once and never shown again by this holder.
        itemView.findViewById(R.id.buy_extra_title_threshold).setVisibility(View.GONE);
        itemView.findViewById(R.id.buy_extra_title_difference).setVisibility(View.GONE);
        itemView.findViewById(R.id.buy_extra_title_go_homepage).setVisibility(View.GONE);

        RecyclerView list = (RecyclerView) itemView.findViewById(R.id.buy_extra_sale_page_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        list.setLayoutManager(layoutManager);
        list.addItemDecoration(new SalePageSpaceDecoration(itemView.getContext()));
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires many times per scroll. Each call passes the current last visible card, or
                // -1 when none is laid out.
                BuyExtraHolder.this.presenter.onScrolledTo(layoutManager.findLastVisibleItemPosition());
            }
        });
        adapter = new SalePageAdapter();
        adapter.buyExtraComponent = presenter;
        // An empty list lets the adapter be attached before any data arrives.
        adapter.salePages = new ArrayList<>();
        list.setAdapter(adapter);
    }

    @Override
    public void bind(BuyExtraItem item) {
        super.bind(item);
        // Until the presenter has data, the row keeps its earlier title and cards. The list
        // reference is swapped in and the whole list redrawn.
        if (presenter.data != null) {
            titleView.setText(presenter.data.getTitle());
            adapter.salePages = presenter.data.getSalePageList();
            adapter.notifyDataSetChanged();
        }
    }
}
