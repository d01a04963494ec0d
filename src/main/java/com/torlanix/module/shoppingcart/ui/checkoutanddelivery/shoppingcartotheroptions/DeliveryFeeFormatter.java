/*
 * Turns a delivery option's fee rule into a category and into the localized description line shown
 * under the option. Both methods compare the option's fee type name with FeeTypeDef names.
 * OverPrice is split further on whether the cart has reached the free-shipping threshold.
 * formatFeeText also reads strings from the app-wide context and can add a temperature label. It
 * formats prices with hideCurrency set.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.shoppingcartotheroptions;

import com.torlanix.AppGlobals;
import com.torlanix.data.model.shoppingcart.v4.DeliveryTypeList;
import com.torlanix.data.model.shoppingcart.v4.FeeTypeDef;
import com.torlanix.data.model.shoppingcart.v4.TemperatureTypeDef;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.pricing.PriceFormatHelper;
import com.torlanix.pricing.PriceFormatter;

public final class DeliveryFeeFormatter {

    /**
     * These categories are coarser than FeeTypeDef: a reached OverPrice counts as FreeFee, and
     * WeightBilling counts as Fixed.
     */
    public enum FeeType {
        None,
        Fixed,
        FreeFee,
        NotReachFreeFee
    }

    /**
     * For example, OverPrice with getIsReachFreeFee true gives FreeFee, and with it false gives
     * NotReachFreeFee; the fee type must be non-null because equals is called on it.
     */
    public static FeeType classifyFeeType(DeliveryTypeList deliveryTypeList) {
        if (deliveryTypeList.getFeeTypeDef().equals(FeeTypeDef.Fixed.name())
                || deliveryTypeList.getFeeTypeDef().equals(FeeTypeDef.WeightBilling.name())) {
            return FeeType.Fixed;
        } else if (deliveryTypeList.getFeeTypeDef().equals(FeeTypeDef.Free.name())) {
            return FeeType.FreeFee;
        } else if (deliveryTypeList.getFeeTypeDef().equals(FeeTypeDef.OverPrice.name())) {
            if (deliveryTypeList.getIsReachFreeFee()) {
                return FeeType.FreeFee;
            } else {
                return FeeType.NotReachFreeFee;
            }
        }

        // Any fee type name that matches none of the checked names ends up here.
        return FeeType.None;
    }

    public final CharSequence formatFeeText(DeliveryTypeList deliveryTypeList, boolean showTemperature) {
        PriceFormatter formatter;
        // The label stays empty when showTemperature is false or the temperature type is none of
        // the three known ones; an empty label selects the wording without temperature below.
        String temperature = "";
        //check delivery temperature
        if (showTemperature) {
            String temperatureTypeDef = deliveryTypeList.getTemperatureTypeDef();
            if (TemperatureTypeDef.Normal.name().equals(temperatureTypeDef)) {
                temperature = AppGlobals.getContext().getString(R.string.shoppingcart_normal_temperature);
            } else if (TemperatureTypeDef.Refrigerator.name().equals(temperatureTypeDef)) {
                temperature = AppGlobals.getContext().getString(R.string.shoppingcart_refrigator_temperature);
            } else if (TemperatureTypeDef.Freezer.name().equals(temperatureTypeDef)) {
                temperature = AppGlobals.getContext().getString(R.string.shoppingcart_freezer_temperature);
            }
        }
        // Unlike classifyFeeType, this chain has no WeightBilling branch, so such options reach
        // the empty string at the end.
        if (deliveryTypeList.getFeeTypeDef().equals(FeeTypeDef.Fixed.name())) {
            if (temperature.isEmpty()) {
                formatter = PriceFormatHelper.createFormatter(deliveryTypeList.getFee());
                formatter.hideCurrency = true;
                return AppGlobals.getContext().getString(R.string.shoppingcart_fix_shipping_fee, formatter.toString());
            } else {
                formatter = PriceFormatHelper.createFormatter(deliveryTypeList.getFee());
                formatter.hideCurrency = true;
                // This string takes the temperature first and the price second, which is the
                // reverse of the reached OverPrice string.
                return AppGlobals.getContext().getString(R.string.shoppingcart_fix_shipping_fee_temperature, temperature, formatter.toString());
            }
        } else if (deliveryTypeList.getFeeTypeDef().equals(FeeTypeDef.Free.name())) {
            if (temperature.isEmpty()) {
                return AppGlobals.getContext().getString(R.string.shoppingcart_free_shipping_fee_no_temperature_wording);
            } else {
                return AppGlobals.getContext().getString(R.string.shoppingcart_free_shipping_fee_wording, temperature);
            }
        } else if (deliveryTypeList.getFeeTypeDef().equals(FeeTypeDef.OverPrice.name())) {
            // Once the threshold is reached, the wording shows the threshold amount (getOverPrice)
            // rather than the fee.
            if (deliveryTypeList.getIsReachFreeFee()) {
                if (temperature.isEmpty()) {
                    formatter = PriceFormatHelper.createFormatter(deliveryTypeList.getOverPrice());
                    formatter.hideCurrency = true;
                    return AppGlobals.getContext().getString(R.string.shoppingcart_already_reach_free_fee, formatter.toString());
                } else {
                    formatter = PriceFormatHelper.createFormatter(deliveryTypeList.getOverPrice());
                    formatter.hideCurrency = true;
                    return AppGlobals.getContext().getString(R.string.shoppingcart_already_reach_free_fee_temperature, formatter.toString(), temperature);
                }
            } else {
                if (temperature.isEmpty()) {
                    formatter = PriceFormatHelper.createFormatter(deliveryTypeList.getOverPrice());
                    formatter.hideCurrency = true;
                    PriceFormatter formatter1 = PriceFormatHelper.createFormatter(deliveryTypeList.getFee());
                    formatter1.hideCurrency = true;
                    // For example, with an OverPrice threshold of 500 and a fee of 60, the
                    // arguments are the formatted "500" and then "60".
                    return AppGlobals.getContext().getString(R.string.shoppingcart_not_reach_free_fee_wording,
                            formatter.toString(),
                            formatter1.toString());
                } else {
                    formatter = PriceFormatHelper.createFormatter(deliveryTypeList.getOverPrice());
                    formatter.hideCurrency = true;
                    PriceFormatter formatter1 = PriceFormatHelper.createFormatter(deliveryTypeList.getFee());
                    formatter1.hideCurrency = true;
                    return AppGlobals.getContext().getString(R.string.shoppingcart_not_reach_free_fee_temperature_wording,
                            formatter.toString(),
                            temperature,
                            formatter1.toString());
                }
            }
        }

        // Also returned when the fee type is null-safe but unknown, and for WeightBilling.
        return "";
    }
}
