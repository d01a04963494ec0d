/*
 * Feeds a RecyclerView with OptionItem rows of three kinds. getItemViewType classifies each item:
 * a row with a delivery type is an option, a string row equal to SPACE is a gap, and any other
 * string row is a heading. onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * hands the item to that holder's bind. Option holders receive the hideTemperature flag and the
 * selection listener when they are created.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.shoppingcartotheroptions;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.R;

import java.util.List;

/**
 * Adapter of the delivery-options list: option rows, temperature headings and spaces.
 */
public final class OtherOptionAdapter extends RecyclerView.Adapter<OtherOptionBaseViewHolder> {

    /**
     * Private view-type codes that getItemViewType returns and onCreateViewHolder switches on;
     * they must stay distinct.
     */
    private static final int TYPE_OPTION = 0;
    private static final int TYPE_HEAD = 1;
    private static final int TYPE_SPACE = 2;

    /** Called when an option row is tapped. */
    public interface SelectionListener {
        void onSelected(OptionItem optionItem);
    }

    /**
     * Read directly for the count and for binding, so a caller that changes this list must notify
     * the adapter.
     */
    public final List<OptionItem> items;
    /**
     * Handed to an option holder only when that holder is created. It must therefore be set before
     * rows are first laid out; holders made earlier keep the listener they received.
     */
    public SelectionListener selectionListener;
    private final boolean hideTemperature;

    public OtherOptionAdapter(List<OptionItem> items, boolean hideTemperature) {
        this.items = items;
        this.hideTemperature = hideTemperature;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        OptionItem item = items.get(position);
        // The delivery type decides first: a row that has one is always an option, whatever its
        // type string holds.
        if (item.deliveryTypeList != null) {
            return TYPE_OPTION;
        }
        // Any string other than SPACE becomes a heading, including one that matches none of the
        // heading names.
        return OptionItem.SPACE.equals(item.type) ? TYPE_SPACE : TYPE_HEAD;
    }

    @Override
    public OtherOptionBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_OPTION:
                return new OtherOptionViewHolder(inflater.inflate(R.layout.shoppingcart_other_option_item, parent, false),
                        hideTemperature, selectionListener);
            case TYPE_HEAD:
                return new HeadViewHolder(inflater.inflate(R.layout.shoppingcart_other_option_head, parent, false));
            // Reached both for TYPE_SPACE and for any other code, so an unexpected type still gets
            // a gap row.
            default:
                return new SpaceViewHolder(inflater.inflate(R.layout.shoppingcart_other_option_space, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(OtherOptionBaseViewHolder holder, int position) {
        // Each holder kind decides what to show from the item alone.
        holder.bind(items.get(position));
    }

    /** Heading naming the temperature of the options below it. */
    static final class HeadViewHolder extends OtherOptionBaseViewHolder {

        private final TextView titleView;

        HeadViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.other_option_head_title);
        }

        @Override
        public void bind(OptionItem optionItem) {
            // Headings are told apart by their type string. NORMAL_HEAD and any unmatched string
            // both get the normal-temperature title, so a heading typed "X" reads as normal.
            if ("REFRIGERATOR_HEAD".equals(optionItem.type)) {
                titleView.setText(R.string.shoppingcart_refrigator_temperature);
            } else if ("FREEZER_HEAD".equals(optionItem.type)) {
                titleView.setText(R.string.shoppingcart_freezer_temperature);
            } else {
                titleView.setText(R.string.shoppingcart_normal_temperature);
            }
        }
    }

    /** Empty gap between groups. */
    static final class SpaceViewHolder extends OtherOptionBaseViewHolder {

        SpaceViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(OptionItem optionItem) {
            // A gap shows nothing.
        }
    }
}
