/*
 * Binds the delivery section: a row of payment icons in the delivery layout's icon container and
 * an optional free-shipping line. Each bind first clears the container, then walks the item's
 * paymentTypes in order. It maps each recognised type name to a drawable and adds an icon with 4
 * dp side padding, stopping additions after four. Unrecognised names add nothing and do not count
 * toward the limit. The free-shipping text view is shown only when the model carries text.
 */
package com.torlanix.product.firstscreen.viewholder;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.data.types.PaymentType;
import com.torlanix.data.types.ShippingPaymentType;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.views.adapter.BaseViewHolder;
import com.torlanix.product.ProductDeliveryLayout;
import com.torlanix.product.firstscreen.model.DeliveryModel;

import java.util.ArrayList;

public class DeliveryViewHolder extends BaseViewHolder {

    private ProductDeliveryLayout deliveryLayout;
    private TextView freeShippingText;

    public DeliveryViewHolder(View itemView) {
        super(itemView);
        ViewCompat.setElevation(itemView, 1f);
        deliveryLayout = (ProductDeliveryLayout) itemView.findViewById(
                R.id.viewholder_product_delivery_deliverylayout);
        freeShippingText = (TextView) itemView.findViewById(
                R.id.viewholder_product_delivery_free_shipping_text_textview);
    }

    @Override
    public final void bind(Object item, int position) {
        DeliveryModel itemDelivery = (DeliveryModel) item;
        // Clearing here, outside the null check, means a model with null paymentTypes leaves no
        // icons from a previous bind.
        deliveryLayout.iconContainer.removeAllViews();
        if (itemDelivery.paymentTypes != null) {
            ProductDeliveryLayout layout = deliveryLayout;
            ArrayList<String> paymentTypes = itemDelivery.paymentTypes;
            if (paymentTypes != null) {
                layout.iconContainer.removeAllViews();
                int size = paymentTypes.size();
                if (size > 0) {
                    int iconCount = 0;
                    // The loop still runs over every entry after the limit is reached, and later
                    // entries add nothing. For example, ATM, an unknown name, LinePay, Family,
                    // CashOnDelivery, CreditCardOnce shows ATM, LinePay, Family and
                    // CashOnDelivery. The unknown name is skipped without counting, and
                    // CreditCardOnce arrives when iconCount is already 4.
                    for (int i = 0; i < size; i++) {
                        // At most four icons are shown
                        if (iconCount < 4) {
                            String type = paymentTypes.get(i);
                            ImageView icon = new ImageView(layout.context, null, R.style.ProductDeliveryIconStyle);
                            // dpToPx converts 4 dp to pixels with the screen's display metrics.
                            // This gives equal left and right gaps and no vertical padding.
                            icon.setPadding(DimensionUtils.dpToPx(4.0F, layout.getResources().getDisplayMetrics()),
                                    0, DimensionUtils.dpToPx(4.0F, layout.getResources().getDisplayMetrics()), 0);
                            // Matching is by exact enum constant name, so strings that differ in
                            // case match nothing.
                            if (type.equals(PaymentType.Family.name())) {
                                icon.setImageResource(R.drawable.icon_delivery_fami);
                                layout.iconContainer.addView(icon);
                                iconCount++;
                            } else if (type.equals(PaymentType.CreditCardOnce.name())) {
                                icon.setImageResource(R.drawable.icon_delivery_creditcard);
                                layout.iconContainer.addView(icon);
                                iconCount++;
                            } else if (type.equals(ShippingPaymentType.SevenEleven.name())) {
                                icon.setImageResource(R.drawable.icon_delivery_711);
                                layout.iconContainer.addView(icon);
                                iconCount++;
                            } else if (type.equals(PaymentType.ATM.name())) {
                                icon.setImageResource(R.drawable.icon_delivery_atm);
                                layout.iconContainer.addView(icon);
                                iconCount++;
                            } else if (type.equals(PaymentType.CashOnDelivery.name())) {
                                icon.setImageResource(R.drawable.icon_delivery_cashondelivery);
                                layout.iconContainer.addView(icon);
                                iconCount++;
                            } else if (type.equals(PaymentType.LinePay.name())) {
                                icon.setImageResource(R.drawable.ic_icon_linepay_small);
                                layout.iconContainer.addView(icon);
                                iconCount++;
                            } else if (type.equals(PaymentType.GlobalPay.name())) {
                                // GlobalPay reuses the credit card drawable, so both types look
                                // the same in the row.
                                icon.setImageResource(R.drawable.icon_delivery_creditcard);
                                layout.iconContainer.addView(icon);
                                iconCount++;
                            }
                        }
                    }
                }
            }
        }
        // The view is shown when text is present and hidden when the text is null.
        if (itemDelivery.freeShippingText != null) {
            freeShippingText.setVisibility(View.VISIBLE);
            freeShippingText.setText(itemDelivery.freeShippingText);
        } else {
            freeShippingText.setVisibility(View.GONE);
        }
    }
}
