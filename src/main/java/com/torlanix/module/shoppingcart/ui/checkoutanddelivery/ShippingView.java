/*
 * Builds a vertical shipping-method section from a list of ShippingTypeItem. setupData clears the
 * view, adds a bold title row, then adds a group layout holding one ShippingRadioView per item,
 * bound with its index and the shared ShopShipping. Every row reports clicks to one internal
 * listener, which forwards them to the outer listener if one is set. That outer listener is read
 * at click time, so it may be set before or after setupData.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.data.model.shoppingcart.v4.ShopShipping;

import java.util.List;

/**
 * Vertical list of shipping methods: a bold title row followed by one radio row per
 * ShippingTypeItem.
 */
public class ShippingView extends LinearLayout {

    /**
     * Shipping choices made by the user.
     */
    public interface OnShippingItemClickListener {
        /** A shipping group, by its position in the list. */
        void onShippingSelected(int position);

        /** An oversea delivery type, by its delivery type id. */
        void onShippingDelete(int position);

        /** The other-options link of the shipping group at the position. */
        void onOtherOptions(int position);
    }

    /**
     * Read on every click, so it can be replaced or left null at any time; clicks arriving while
     * it is null are dropped.
     */
    private OnShippingItemClickListener itemListener;

    public ShippingView(Context context) {
        super(context);
        // Both constructors force vertical orientation so the title row sits above the group.
        setOrientation(VERTICAL);
    }

    public ShippingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnShippingViewItemClickListener(OnShippingItemClickListener listener) {
        this.itemListener = listener;
    }

    /**
     * Replaces the rows; shopShipping may be null.
     */
    public void setupData(List<ShippingTypeItem> items, ShopShipping shopShipping) {
        // Clears the previous title and group, so a second call replaces the section instead of
        // appending another copy.
        removeAllViews();
        // Inflated with attachToRoot false so the layout params come from this view, then added
        // explicitly below.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.shoppingcart_delivery_title, this, false);
        TextView titleView = (TextView) headerView.findViewById(R.id.delivery_title);
        // Keeps the layout's own typeface family and adds only the bold style.
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        titleView.setText(R.string.shoppingcart_delivery_method);
        addView(headerView);

        View deliveryGroup = LayoutInflater.from(getContext()).inflate(R.layout.shoppingcart_delivery_data, this, false);
        LinearLayout linearGroup = (LinearLayout) deliveryGroup.findViewById(R.id.delivery_radio_group);
        // Gives the group one unit of elevation on platform versions that support it, lifting it
        // slightly above the background.
        ViewCompat.setElevation(linearGroup, 1);
        // Each row gets its index in items as its position, and the listener later hands that
        // index back. An empty list leaves the title above an empty group.
        for (int i = 0; i < items.size(); i++) {
            ShippingRadioBaseView radioView = new ShippingRadioView(getContext());
            radioView.setOnCheckRadioClickListener(radioListener);
            radioView.bind(i, items.get(i), shopShipping);
            linearGroup.addView(radioView);
        }
        addView(deliveryGroup);
    }

    /**
     * One instance is shared by all rows. It maps the row callbacks onto the outer listener and
     * passes only the position, dropping the ShippingTypeItem.
     */
    private final ShippingRadioView.OnShippingClickListener radioListener = new ShippingRadioView.OnShippingClickListener() {
        @Override
        public void onShippingClick(int position, ShippingTypeItem item) {
            if (itemListener != null) {
                itemListener.onShippingSelected(position);
            }
        }

        @Override
        public void onOtherOptionsClick(int position, ShippingTypeItem item) {
            if (itemListener != null) {
                itemListener.onOtherOptions(position);
            }
        }

        // The id the row reports is passed unchanged as the argument of onShippingDelete.
        @Override
        public void onOverseaClick(int id) {
            if (itemListener != null) {
                itemListener.onShippingDelete(id);
            }
        }
    };
}
