/*
 * Shows a payment type that has no special layout. It inflates the shared checkout radio layout
 * into this row and hides the instalment-price, bank, promotion-wording and promotion-date parts.
 * Later, bind copies the item's name and its selected flag into the row, and the same flag drives
 * both the radio button and the row's own selected state.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torlanix.R;

/**
 * Payment row for a payment type this app has no special layout for: only its name and whether it
 * is selected are shown.
 */
public final class CustomRadioView extends CheckoutRadioBaseView {

    private final RadioButton radioButton;
    private final TextView displayNameView;

    /**
     * @param parent the payment list the row is added to; clicks of this row are not reported
     */
    public CustomRadioView(CheckoutView parent, Context context) {
        super(context);
        // Inflated with attachToRoot true, so the returned view is this row itself and the
        // findViewById lookups below search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.checkout_radio_layout, this, true);
        radioButton = (RadioButton) view.findViewById(R.id.checkout_radio_btn);
        displayNameView = (TextView) view.findViewById(R.id.checkout_radio_displayname);
        view.findViewById(R.id.checkout_radio_each_installmentprice).setVisibility(View.GONE);
        view.findViewById(R.id.checkout_radio_banks).setVisibility(View.GONE);
        view.findViewById(R.id.checkout_radio_promotion_wording).setVisibility(View.GONE);
        view.findViewById(R.id.checkout_radio_promotion_date).setVisibility(View.GONE);
    }

    @Override
    public void bind(int position, PaymentTypeItem item) {
        // The button is made non-clickable, so a tap cannot flip it on its own; its checked state
        // changes only when bind runs with item.selected.
        radioButton.setClickable(false);
        radioButton.setChecked(item.selected);
        displayNameView.setText(item.payType.getDisplayName());
        // Marks the whole row selected too, so any selection-driven background follows the same
        // flag as the radio button.
        setSelected(item.selected);
    }
}
