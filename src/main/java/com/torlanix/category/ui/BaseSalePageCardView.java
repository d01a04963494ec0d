/*
 * Shared card base. The constructor inflates the subclass's layout into this frame and keeps its
 * views. The SalePageCardView setters then fill the title, prices, sold-out label and picture from
 * a SalePageItem, each on its own.
 */
package com.torlanix.category.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.category.SalePageItem;
import com.torlanix.module.base.ImageLoader;
import com.torlanix.module.base.helper.PriceTextBinder;

/**
 * Card inflated from a layout with a title, a price, a suggested price, a sold-out label and
 * (optionally) a picture.
 */
abstract class BaseSalePageCardView extends FrameLayout implements SalePageCardView {

    protected final ImageView picView;
    private final TextView titleView;
    private final PriceTextBinder priceBinder;
    private final View soldOutView;

    BaseSalePageCardView(Context context, int layoutRes) {
        super(context);
        // Full width inside the RecyclerView, with the height following the content.
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View view = LayoutInflater.from(context).inflate(layoutRes, this, true);
        // Every layout passed in must contain the title, both price views and the sold-out view.
        // The picture may be absent, which setPic allows for.
        picView = (ImageView) view.findViewById(R.id.salepage_card_pic);
        titleView = (TextView) view.findViewById(R.id.salepage_card_title);
        priceBinder = new PriceTextBinder((TextView) view.findViewById(R.id.salepage_card_price),
                (TextView) view.findViewById(R.id.salepage_card_suggest_price));
        soldOutView = view.findViewById(R.id.salepage_card_soldout);
    }

    @Override
    public void setSalePage(SalePageItem item, String listKey) {
        titleView.setText(item.getTitle());
        // Unknown prices reach the binder as 0, because SalePageItem replaces null.
        priceBinder.bindAmounts(item.getPrice(), item.getSuggestPrice());
    }

    @Override
    public void setSoldOut(SalePageItem item) {
        soldOutView.setVisibility(item.isSoldOut() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPic(SalePageItem item) {
        // Cards whose layout has no picture view skip loading.
        if (picView != null) {
            ImageLoader.with(getContext()).load(item.getPicUrl(), picView);
        }
    }
}
