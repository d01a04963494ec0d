/*
 * Draws a section title row with its background colour and an optional "more" mark, and decides
 * what a tap opens. The spec's showMore decides both whether the row is clickable in bind and
 * whether open does anything.
 */
package com.torlanix.shopapp.theme.item;

import android.content.Context;
import android.view.View;

import com.torlanix.homepage.ShopHomeAdapter;
import com.torlanix.homepage.viewholder.HomeViewHolder;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.shopapp.theme.spec.SectionHeaderData;

/**
 * The title row above a section of the shop home. When the section offers more, a tap opens the
 * section's full list (the hot sale ranking or the recommended articles).
 */
public final class SectionHeaderItem extends HomeItem<Void, SectionHeaderData> {

    public SectionHeaderItem(Void data, SectionHeaderData spec) {
        super(data, spec);
    }

    @Override
    public int getViewType() {
        return TYPE_SECTION_HEADER;
    }

    @Override
    public void bind(HomeViewHolder holder, ShopHomeAdapter adapter, int position) {
        holder.itemView.setBackgroundColor(spec.backgroundColor);
        holder.title.setText(spec.title);
        // The "more" mark and clickability always follow the same flag.
        holder.more.setVisibility(spec.showMore ? View.VISIBLE : View.GONE);
        if (spec.showMore) {
            holder.bindClick(this, adapter, position);
        } else {
            // Setting the listener to null alone leaves the view clickable, so clickable is turned
            // off too; otherwise a holder reused from a clickable header would keep reacting.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        }
    }

    @Override
    public void open(Context context) {
        // Guards open against being reached for a header with no more link or with no component.
        if (!spec.showMore || spec.component == null) {
            return;
        }
        // The constant comes first in equals, so a null ComponentName just matches nothing; any
        // other component name makes the tap do nothing.
        if ("HotSaleRank".equals(spec.component.ComponentName)) {
            AppNavigator.openHotSale(context);
        } else if ("SpBlog".equals(spec.component.ComponentName)) {
            AppNavigator.openInfoModuleRecommendation(context);
        }
    }
}
