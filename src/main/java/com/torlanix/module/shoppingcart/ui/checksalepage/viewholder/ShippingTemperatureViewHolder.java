/*
 * Binds the shipping row of one temperature group. It shows a temperature label, a hint of how
 * much more spending earns free delivery with which shipping method, and forwards taps on the
 * shipping area to a listener. The label depends on this row's own temperature type and on whether
 * every group in the item is normal temperature.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import android.support.annotation.VisibleForTesting;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.cart.QuantityRange;
import com.torlanix.cart.ShippingType;
import com.torlanix.data.model.shoppingcart.v4.SalePageGroupList;
import com.torlanix.data.model.shoppingcart.v4.TemperatureTypeDef;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ui.checksalepage.ViewHolderBase;
import com.torlanix.module.shoppingcart.ui.checksalepage.SalePageCheckContract;
import com.torlanix.module.shoppingcart.ui.checksalepage.ShippingTemperatureItem;
import com.torlanix.pricing.PriceFormatHelper;
import com.torlanix.pricing.PriceFormatter;

public final class ShippingTemperatureViewHolder extends ViewHolderBase.BaseViewHolder {
    @VisibleForTesting
    TextView freeShippingHint;

    /**
     * Given at construction and called for every tap on the shipping layout.
     */
    SalePageCheckContract.PromotionClickListener temperatureListener;

    private TextView temperatureTypeText;

    private LinearLayout shippingLayout;

    public ShippingTemperatureViewHolder(View itemView, SalePageCheckContract.PromotionClickListener temperatureListener) {
        super(itemView);
        this.temperatureListener = temperatureListener;
        this.temperatureTypeText = (TextView) itemView.findViewById(R.id.shipping_temperature_type);
        this.freeShippingHint = (TextView) itemView.findViewById(R.id.shoppingcart_salepage_free_shipping_hint);
        this.shippingLayout = (LinearLayout) itemView.findViewById(R.id.shipping_layout);
    }

    @Override
    public final void bind(QuantityRange data) {
        ShippingTemperatureItem item = (ShippingTemperatureItem) data;
        super.bind(item);

        // Starts true, and any Refrigerator or Freezer group turns it false; an empty group list
        // leaves it true.
        boolean isAllNormalTemp = true;
        for (SalePageGroupList group : item.groups) {
            // Converts the group's temperature string into the enum before checking for cold
            // types; every other type counts as normal.
            TemperatureTypeDef temperatureTypeDef = TemperatureTypeDef.from((group.getTemperatureTypeDef()));

            switch (temperatureTypeDef) {
                case Refrigerator:
                case Freezer:
                    isAllNormalTemp = false;
                    break;
                default:
                    break;
            }
        }

        // Compares the row's type string against enum names. If all groups are Normal, the label
        // is hidden with INVISIBLE, so it still keeps its space. If any group is cold, a Normal
        // row shows the normal-temperature text. A type matching none of the three leaves the
        // label as an earlier bind set it.
        if (TemperatureTypeDef.Normal.name().equals(item.item.getTemperatureTypeDef())) {
            if (isAllNormalTemp) {
                temperatureTypeText.setVisibility(View.INVISIBLE);
            } else {
                temperatureTypeText.setVisibility(View.VISIBLE);
                temperatureTypeText.setText(itemView.getContext().getString(R.string.shoppingcart_normal_temperature));
            }
        } else if (TemperatureTypeDef.Refrigerator.name().equals(item.item.getTemperatureTypeDef())) {
            // The Refrigerator and Freezer branches set visibility too, since a view may have been
            // left INVISIBLE by an earlier bind.
            temperatureTypeText.setVisibility(View.VISIBLE);
            temperatureTypeText.setText(itemView.getContext().getString(R.string.shoppingcart_refrigator_temperature));
        } else if (TemperatureTypeDef.Freezer.name().equals(item.item.getTemperatureTypeDef())) {
            temperatureTypeText.setVisibility(View.VISIBLE);
            temperatureTypeText.setText(itemView.getContext().getString(R.string.shoppingcart_freezer_temperature));
        }

        // Stays empty when the shipping profile type matches none of the listed types, and the
        // hint is then formatted with an empty method name.
        String shippingLabel = "";
        String shippingProfileType = item.item.getShippingProfileTypeDef();
        // Each branch compares the profile string with one ShippingType name and takes that
        // constant's label for the item's context.
        if (ShippingType.Family.name().equals(shippingProfileType)) {
            shippingLabel = ShippingType.Family.getLabel(itemView.getContext());
        } else if (ShippingType.SevenEleven.name().equals(shippingProfileType)) {
            shippingLabel = ShippingType.SevenEleven.getLabel(itemView.getContext());
        } else if (ShippingType.Home.name().equals(shippingProfileType)) {
            shippingLabel = ShippingType.Home.getLabel(itemView.getContext());
        } else if (ShippingType.LocationPickup.name().equals(shippingProfileType)) {
            shippingLabel = ShippingType.LocationPickup.getLabel(itemView.getContext());
        } else if (ShippingType.FamilyPickup.name().equals(shippingProfileType)) {
            shippingLabel = ShippingType.FamilyPickup.getLabel(itemView.getContext());
        } else if (ShippingType.SevenElevenPickup.name().equals(shippingProfileType)) {
            shippingLabel = ShippingType.SevenElevenPickup.getLabel(itemView.getContext());
        } else if (ShippingType.CashOnDelivery.name().equals(shippingProfileType)) {
            shippingLabel = ShippingType.CashOnDelivery.getLabel(itemView.getContext());
        } else if (ShippingType.Oversea.name().equals(shippingProfileType)) {
            shippingLabel = ShippingType.Oversea.getLabel(itemView.getContext());
        }

        // The remaining amount is formatted without a currency sign and becomes the first argument
        // of the hint; the shipping label is the second.
        PriceFormatter formatter = PriceFormatHelper.createFormatter(item.remainingAmount);
        formatter.hideCurrency = true;
        this.freeShippingHint.setText(itemView.getContext().getString(
                R.string.shoppingcart_more_for_free_delivery,
                formatter.toString(),
                shippingLabel));

        // A new listener is installed on each bind and replaces the previous one.
        this.shippingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                temperatureListener.onTemperatureClicked();
            }
        });
    }
}
