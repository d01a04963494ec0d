/*
 * Adapter for a list of sale page summaries that can start with a header row and contain count
 * rows, with every other row drawn as a large, grid or small card chosen by itemType.
 * getItemViewType tags each item and onCreateViewHolder maps the tag to a holder. onBindViewHolder
 * then hands the item to that holder's bind before notifying the tracking listener. clickListener
 * and listKey are copied into holders when they are created, so they must be set first.
 */
package com.torlanix.category.newcategory;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.R;
import com.torlanix.analytics.SalePageTrackingListener;
import com.torlanix.category.ui.SalePageGridItemCardView;
import com.torlanix.category.ui.SalePageLargeItemCardView;
import com.torlanix.category.ui.SalePageSmallItemCardView;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;

public final class SalePageCategoryAdapter extends RecyclerView.Adapter {

    public OnItemClickListener clickListener;
    public int itemType;
    public SalePageTrackingListener trackingListener;
    public ArrayList<SalePageShort> items = new ArrayList<>();
    public String listKey;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Types 0, 2 and 1 are large, grid and small cards, 3 is the header and 4 is the count
        // row; any other value falls back to a small card.
        if (viewType == 0) {
            SalePageLargeItemCardView largeCardView = new SalePageLargeItemCardView(parent.getContext());
            return new SalePageViewHolder.ItemViewHolder(largeCardView, clickListener, listKey);
        } else if (viewType == 2) {
            SalePageGridItemCardView gridCardView = new SalePageGridItemCardView(parent.getContext());
            return new SalePageViewHolder.ItemViewHolder(gridCardView, clickListener, listKey);
        } else if (viewType == 1) {
            SalePageSmallItemCardView smallCardView = new SalePageSmallItemCardView(parent.getContext());
            return new SalePageViewHolder.ItemViewHolder(smallCardView, clickListener, listKey);
        } else if (viewType == 3) {
            View header = inflater.inflate(R.layout.salepage_list_header_item, parent, false);
            return new SalePageViewHolder.HeadViewHolder(header);
        } else if (viewType == 4) {
            View header = inflater.inflate(R.layout.salepage_list_count_item, parent, false);
            return new SalePageViewHolder.CountViewHolder(header);
        } else {
            SalePageSmallItemCardView smallCardView = new SalePageSmallItemCardView(parent.getContext());
            return new SalePageViewHolder.ItemViewHolder(smallCardView, clickListener, listKey);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder created above extends SalePageViewHolder, so this cast holds.
        SalePageViewHolder viewHolder = (SalePageViewHolder) holder;

        final SalePageShort item = items.get(position);
        viewHolder.bind(item, position);
        if (this.trackingListener != null) {
            // Called for every bound row, including header and count rows.
            this.trackingListener.onItemBound(item, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A HeadSalePageShort counts as a header only at position 0; anywhere else it is drawn as
        // a normal card of itemType.
        if ((items.get(position) instanceof HeadSalePageShort) && position == 0) {
            return 3;
        } else if (items.get(position) instanceof CountSalePageShort) {
            return 4;
        } else {
            // itemType defaults to 0, so rows are large cards until it is changed.
            return itemType;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final void addItems(ArrayList<SalePageShort> items) {
        // Appends without removing duplicates, then refreshes the whole list.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public final int hasHeaderItem() {
        // Returns 1 when the first row is a header or count row, else 0. The list must not be
        // empty, because get(0) throws on an empty list.
        return ((items.get(0) instanceof HeadSalePageShort) || (items.get(0) instanceof CountSalePageShort)) ? 1 : 0;
    }

    public final void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public static class HeadSalePageShort extends SalePageShort {
        public LayoutTemplateData layoutTemplate;
    }

    public static class CountSalePageShort extends SalePageShort {
        public int count;
    }

    public interface OnItemClickListener {
        void onItemClick(SalePageShort salePage, int position);
    }
}
