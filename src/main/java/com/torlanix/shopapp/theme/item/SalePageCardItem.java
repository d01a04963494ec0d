/*
 * Fills a card holder with picture, title, price and rank from a few abstract getters, then opens
 * the product page on tap. Subclasses only supply the sale page's values; bind and open are shared
 * here, and getRank is the only hook with a default.
 */
package com.torlanix.shopapp.theme.item;

import android.content.Context;
import android.view.View;

import com.torlanix.homepage.ShopHomeAdapter;
import com.torlanix.homepage.viewholder.HomeViewHolder;
import com.torlanix.module.base.ImageLoader;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.pricing.PriceFormatHelper;

/**
 * A sale page shown as a half-width card (picture, title, price); a tap opens its product page.
 */
public abstract class SalePageCardItem<D, S> extends HomeItem<D, S> {

    public SalePageCardItem(D data, S spec) {
        super(data, spec);
    }

    public abstract int getSalePageId();

    public abstract String getSalePageTitle();

    abstract String getPictureUrl();

    abstract Double getPrice();

    /** Rank shown on the card, or 0 for none. */
    int getRank() {
        // With 0 the rank badge is hidden; an override returning a positive number makes bind show
        // it.
        return 0;
    }

    @Override
    public int getSpanSize() {
        // Takes half the grid width, so two cards share a row.
        return FULL_SPAN / 2;
    }

    @Override
    public void bind(HomeViewHolder holder, ShopHomeAdapter adapter, int position) {
        // A null picture URL goes to HomeViewHolder.absoluteUrl as is.
        ImageLoader.with(holder.itemView.getContext()).load(HomeViewHolder.absoluteUrl(getPictureUrl()), holder.image);
        holder.title.setText(getSalePageTitle());
        Double price = getPrice();
        // A missing price clears the text instead of leaving the value from an earlier item bound
        // to this holder.
        holder.price.setText(price == null ? "" : PriceFormatHelper.createFormatter(price).toString());
        int rank = getRank();
        holder.rank.setVisibility(rank > 0 ? View.VISIBLE : View.GONE);
        // The text is set even when the badge is hidden, so a rank of 0 writes "0" into a view
        // that is GONE.
        holder.rank.setText(String.valueOf(rank));
        // Wires the tap last, with this item, so a tap on the card ends in open.
        holder.bindClick(this, adapter, position);
    }

    @Override
    public void open(Context context) {
        // Only the sale page id from getSalePageId is used to choose the page.
        AppNavigator.openProductPage(context, getSalePageId(), null);
    }
}
