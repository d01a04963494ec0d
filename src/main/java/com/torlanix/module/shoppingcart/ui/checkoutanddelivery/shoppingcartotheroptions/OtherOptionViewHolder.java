/*
 * Draws one selectable delivery option row and reports taps back through a SelectionListener. The
 * row height is fixed at 70dp. bind sets the name, the background shape from the item's position
 * code, the description line from DeliveryFeeFormatter and a short fee amount. The name and the
 * fee are bold, and the radio button is checked, only while the item is selected.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.shoppingcartotheroptions;

import android.graphics.Typeface;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torlanix.AppGlobals;
import com.torlanix.data.model.shoppingcart.v4.DeliveryTypeList;
import com.torlanix.data.model.shoppingcart.v4.FeeTypeDef;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.spantext.BoldSpanText;
import com.torlanix.spantext.PlainText;
import com.torlanix.pricing.PriceFormatHelper;
import com.torlanix.pricing.PriceFormatter;

public final class OtherOptionViewHolder extends OtherOptionBaseViewHolder {

    private final RadioButton radioButton;
    private final TextView displayNameText;
    private final TextView descriptionText;
    private final TextView feeTextView;
    private DeliveryFeeFormatter feeFormatter;
    /**
     * When true, descriptions are built without the temperature label; the fragment passes true
     * when only normal-temperature options exist.
     */
    private boolean hideTemperature = false;
    private OtherOptionAdapter.SelectionListener selectionListener;

    public OtherOptionViewHolder(View itemView, boolean disableTemperature, OtherOptionAdapter.SelectionListener selectionListener) {
        super(itemView);

        hideTemperature = disableTemperature;

        // The 70dp height is converted to pixels with the device's display metrics and is applied
        // to every row.
        int height = DimensionUtils.dpToPx(70.0F,  itemView.getContext().getResources().getDisplayMetrics());

        ViewGroup.LayoutParams itemParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        itemView.setLayoutParams(itemParams);
        feeFormatter = new DeliveryFeeFormatter();
        this.selectionListener = selectionListener;
        radioButton = (RadioButton)itemView.findViewById(R.id.other_option_radiobtn);
        displayNameText = (TextView)itemView.findViewById(R.id.other_option_displayname);
        descriptionText = (TextView)itemView.findViewById(R.id.other_option_description);
        feeTextView = (TextView)itemView.findViewById(R.id.other_option_fee);
    }

    @Override
    public final void bind(final OptionItem optionItem) {
        // Bound rows are reused for other items, so every bind sets all of these values for both
        // the selected and the unselected case.
        itemView.setSelected(optionItem.isSelected());
        final DeliveryTypeList deliveryTypeList = optionItem.deliveryTypeList;

        if (optionItem.isSelected()) {
            displayNameText.setText(new BoldSpanText(new PlainText(deliveryTypeList.getTypeName())).getText());
        } else {
            displayNameText.setText(deliveryTypeList.getTypeName());
        }

        // set the shape
        if (optionItem.backgroundPosition == 3) {
            itemView.setBackgroundResource(R.drawable.bg_shoppingcart_other_single);
        } else if (optionItem.backgroundPosition == 0) {
            itemView.setBackgroundResource(R.drawable.bg_shoppingcart_other_top);
        } else if (optionItem.backgroundPosition == 2) {
            itemView.setBackgroundResource(R.drawable.bg_shoppingcart_other_bottom);
        } else {
            itemView.setBackgroundResource(R.drawable.bg_shoppingcart_other_middle);
        }
        ViewCompat.setElevation(itemView, 1);

        // set the fee description
        if (hideTemperature) {
            descriptionText.setText(feeFormatter.formatFeeText(deliveryTypeList, false));
        } else {
            descriptionText.setText(feeFormatter.formatFeeText(deliveryTypeList, true));
        }

        // The fee column stays empty for fee types other than Fixed, WeightBilling, Free and
        // OverPrice.
        String feeText = "";
        if (deliveryTypeList.getFeeTypeDef().equals(FeeTypeDef.Fixed.name())
                || deliveryTypeList.getFeeTypeDef().equals(FeeTypeDef.WeightBilling.name())) {
            PriceFormatter formatter = PriceFormatHelper.createFormatter(deliveryTypeList.getFee());
            formatter.hideCurrency = true;
            feeText = formatter.toString();
        } else if (deliveryTypeList.getFeeTypeDef().equals(FeeTypeDef.Free.name())) {
            feeText = AppGlobals.getContext().getString(R.string.shoppingcart_free_shipping_fee);
        } else if (deliveryTypeList.getFeeTypeDef().equals(FeeTypeDef.OverPrice.name())) {
            // A reached OverPrice shows the free label instead of the fee, while an unreached one
            // shows the fee that will be charged.
            if (deliveryTypeList.getIsReachFreeFee()) {
                feeText = AppGlobals.getContext().getString(R.string.shoppingcart_free_shipping_fee);
            } else {
                PriceFormatter formatter = PriceFormatHelper.createFormatter(deliveryTypeList.getFee());
                formatter.hideCurrency = true;
                feeText = formatter.toString();
            }
        }
        feeTextView.setText(feeText);

        if (optionItem.isSelected()) {
            radioButton.setChecked(true);
            feeTextView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            radioButton.setChecked(false);
            feeTextView.setTypeface(Typeface.DEFAULT);
        }

        // set onclick listener
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectionListener.onSelected(optionItem);
            }
        });
    }
}
