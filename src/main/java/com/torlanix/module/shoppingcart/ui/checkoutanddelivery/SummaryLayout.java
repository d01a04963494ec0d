/*
 * Renders the order summary: subtotal, shipping fee rows per temperature class, item count and
 * total, all taken from the ShoppingCartData passed to setup. Each constructor runs initViews
 * first to inflate the layout and cache its views, which setup then fills. setup builds a map of
 * group totals keyed by temperature name, then takes one of two paths: when the selected shipping
 * group has no Refrigerator or Freezer option, setupSingleTemperatureFee fills one fee row;
 * otherwise each selected delivery option fills the row for its temperature. getFeeText and
 * setBuyMoreHint turn a classified fee type into the fee label and the optional spend-more hint.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.VisibleForTesting;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.data.model.shoppingcart.v4.DeliveryTypeList;
import com.torlanix.data.model.shoppingcart.v4.SalePageGroupList;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;
import com.torlanix.data.model.shoppingcart.v4.TemperatureTypeDef;
import com.torlanix.module.base.dialog.AlertDialogs;
import com.torlanix.module.config.AppConfig;
import com.torlanix.R;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.shoppingcartotheroptions.DeliveryFeeFormatter;
import com.torlanix.pricing.PriceFormatHelper;
import com.torlanix.pricing.PriceFormatter;

import java.util.HashMap;
import java.util.List;

public class SummaryLayout extends RelativeLayout {

    /**
     * Subtotal amount, shown without a currency symbol.
     */
    @VisibleForTesting
    TextView totalPrice;

    /**
     * Container rows for the three temperature fee lines; setup only ever sets them VISIBLE, so a
     * row keeps the layout's own visibility until its temperature appears in a selected option.
     */
    View normalRoot;
    View refrigeratorRoot;
    View freezerRoot;
    private TextView normalFee;
    private TextView refrigeratorFee;
    private TextView freezerFee;
    /**
     * Grand total amount, shown without a currency symbol.
     */
    @VisibleForTesting
    TextView totalPayment;
    private TextView totalQty;
    private TextView shippingFeeTitle;
    /**
     * Hint lines made visible only for the NotReachFreeFee type, telling how much more must be
     * spent; hidden for every other fee type.
     */
    TextView normalBuyMoreFee;
    TextView refrigeratorBuyMoreFee;
    TextView freezerBuyMoreFee;
    private DeliveryFeeFormatter otherOptions;
    private TextView currencyDesc;

    public SummaryLayout(Context context) {
        super(context);
        initViews();
    }

    public SummaryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SummaryLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    @TargetApi(21)
    public SummaryLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Inflated with a null parent, so layout_* attributes on the XML root are not applied and the
     * view is added with this RelativeLayout's default parameters. All lookups happen once here;
     * an id missing from shipping_delivery_summary leaves its field null.
     */
    private void initViews() {
        otherOptions = new DeliveryFeeFormatter();
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.shipping_delivery_summary, null);
        totalPrice = (TextView) view.findViewById(R.id.shipping_delivery_summary_totalprice);
        normalRoot = view.findViewById(R.id.shipping_summary_shipping_normal_root);
        normalBuyMoreFee = (TextView) view.findViewById(R.id.shipping_delivery_summary_shipping_fee_normal_buy_more);
        normalFee = (TextView) view.findViewById(R.id.shipping_delivery_summary_shipping_fee_normal);
        shippingFeeTitle = (TextView) view.findViewById(R.id.shipping_delivery_summary_shipping_fee_title);
        refrigeratorRoot = view.findViewById(R.id.shipping_summary_shipping_refrigerator_root);
        refrigeratorBuyMoreFee = (TextView) view.findViewById(R.id.shipping_delivery_summary_shipping_fee_refrigerator_buy_more);
        refrigeratorFee = (TextView) view.findViewById(R.id.shipping_delivery_summary_shipping_fee_refrigerator);
        freezerRoot = view.findViewById(R.id.shipping_summary_shipping_freezer_root);
        freezerBuyMoreFee = (TextView) view.findViewById(R.id.shipping_delivery_summary_shipping_fee_freezer_buy_more);
        freezerFee = (TextView) view.findViewById(R.id.shipping_delivery_summary_shipping_fee_freezer);
        totalQty = (TextView) view.findViewById(R.id.shipping_summary_total_qty);
        totalPayment = (TextView) view.findViewById(R.id.shipping_summary_shipping_totalpayment);

        currencyDesc = (TextView) view.findViewById(R.id.shipping_summary_currency_desc);
        // Tapping the currency note opens a message dialog holding the explanation string, with
        // null passed as the dialog's last argument.
        currencyDesc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogs.showMessageDialog(v.getContext(),
                        v.getContext().getString(R.string.shopping_cart_pay_use_ntd_detail), null);
            }
        });

        addView(view);
    }

    public void setup(ShoppingCartData data) {

        // hideCurrency makes the formatter omit the currency symbol, and every amount this layout
        // shows is formatted that way.
        PriceFormatter subTotalFormatter = PriceFormatHelper.createFormatter(data.getSubTotalPayment());
        subTotalFormatter.hideCurrency = true;
        totalPrice.setText(subTotalFormatter.toString());

        List<SalePageGroupList> tempList = data.getSalePageGroupList();
        // Maps temperature name to that group's total payment, later used as the subtotal for
        // buy-more hints; if two groups share a temperature, the later one overwrites the earlier,
        // and other temperature values are skipped by the switch.
        HashMap<String, Double> map = new HashMap<>();
        for (SalePageGroupList salePageGroupList : tempList) {
            TemperatureTypeDef tempType = TemperatureTypeDef.from(salePageGroupList.getTemperatureTypeDef());

            switch (tempType) {
                case Normal:
                case Refrigerator:
                case Freezer:
                    map.put(tempType.name(), salePageGroupList.getTotalPayment());
                    break;
            }
        }

        // Example: options Normal and Freezer make isNormalOnly false and take the per-temperature
        // path; options that are only Normal take the single-row path with the Normal group's
        // total as subtotal.
        if (isNormalOnly(data)) {
            setupSingleTemperatureFee(data, map.get(TemperatureTypeDef.Normal.name()));
        } else {
            List<DeliveryTypeList> deliveryTypeLists = data.getSelectedCheckoutShippingTypeGroup().getDeliveryTypeLists();
            for (DeliveryTypeList deliveryTypeList : deliveryTypeLists) {
                // Only selected options produce a row; unselected ones are ignored here.
                if (deliveryTypeList.getIsSelected()) {
                    TemperatureTypeDef tempType = TemperatureTypeDef.from(deliveryTypeList.getTemperatureTypeDef());
                    DeliveryFeeFormatter.FeeType feeType = DeliveryFeeFormatter.classifyFeeType(deliveryTypeList);

                    switch (tempType) {
                        case Normal:
                            normalRoot.setVisibility(View.VISIBLE);
                            // The Normal row gets the per-temperature title here, whereas the
                            // single-row path uses the generic summary wording.
                            shippingFeeTitle.setText(R.string.shoppingcart_normal_shipping_fee);
                            normalFee.setText(getFeeText(feeType, deliveryTypeList));
                            setBuyMoreHint(normalBuyMoreFee, feeType, deliveryTypeList,
                                    map.get(tempType.name()));
                            break;
                        case Refrigerator:
                            refrigeratorRoot.setVisibility(View.VISIBLE);
                            refrigeratorFee.setText(getFeeText(feeType, deliveryTypeList));
                            setBuyMoreHint(refrigeratorBuyMoreFee, feeType, deliveryTypeList,
                                    map.get(tempType.name()));
                            break;
                        case Freezer:
                            freezerRoot.setVisibility(View.VISIBLE);
                            freezerFee.setText(getFeeText(feeType, deliveryTypeList));
                            setBuyMoreHint(freezerBuyMoreFee, feeType, deliveryTypeList,
                                    map.get(tempType.name()));
                            break;
                    }
                }
            }
        }

        // The product count is converted to a string before going into the quantity string
        // resource.
        totalQty.setText(getContext().getString(R.string.shoppingcart_shipping_qty_product, data.getSalePageCount().toString()));
        PriceFormatter totalFormatter = PriceFormatHelper.createFormatter(data.getTotalPayment());
        totalFormatter.hideCurrency = true;
        totalPayment.setText(totalFormatter.toString());

        // When the app config flag crashReportDisabled is set, the currency note is hidden;
        // nothing in this class shows it again.
        if (AppConfig.getInstance().crashReportDisabled) {
            currencyDesc.setVisibility(View.GONE);
        }
    }

    /**
     * Every selected option writes into the same Normal row, so with several selected the last
     * one's fee and hint are what remain on screen.
     */
    private void setupSingleTemperatureFee(ShoppingCartData data, Double subTotal) {
        List<DeliveryTypeList> listList = data.getSelectedCheckoutShippingTypeGroup().getDeliveryTypeLists();
        for (DeliveryTypeList deliveryTypeList : listList) {
            if (deliveryTypeList.getIsSelected()) {
                normalRoot.setVisibility(View.VISIBLE);
                shippingFeeTitle.setText(R.string.shoppingcart_summary_shipping_fee_wording);
                DeliveryFeeFormatter.FeeType feeType = DeliveryFeeFormatter.classifyFeeType(deliveryTypeList);
                normalFee.setText(getFeeText(feeType, deliveryTypeList));
                setBuyMoreHint(normalBuyMoreFee, feeType, deliveryTypeList, subTotal);
            }
        }
    }

    /**
     * Scans every option in the selected group, selected or not, and returns false at the first
     * Refrigerator or Freezer; an empty list returns true.
     */
    private boolean isNormalOnly(ShoppingCartData data) {
        List<DeliveryTypeList> listList = data.getSelectedCheckoutShippingTypeGroup().getDeliveryTypeLists();
        for (DeliveryTypeList deliveryTypeList : listList) {
            TemperatureTypeDef tempType = TemperatureTypeDef.from(deliveryTypeList.getTemperatureTypeDef());
            if (tempType.equals(TemperatureTypeDef.Refrigerator)) {
                return false;
            }

            if (tempType.equals(TemperatureTypeDef.Freezer)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Example: overPrice 1000 and subTotal 750 give 250, inserted into the lack-money string.
     * subTotal is unboxed only in the NotReachFreeFee branch, so it must be non-null there.
     */
    private void setBuyMoreHint(TextView textView, DeliveryFeeFormatter.FeeType feeType, DeliveryTypeList deliveryTypeList, Double subTotal) {
        if (feeType.equals(DeliveryFeeFormatter.FeeType.NotReachFreeFee)) {
            double price = deliveryTypeList.getOverPrice() - subTotal.doubleValue();
            PriceFormatter formatter = PriceFormatHelper.createFormatter(Double.valueOf(price));
            formatter.hideCurrency = true;
            textView.setText(getContext().getString(R.string.shoppingcart_lack_money_for_free_shipping_fee, formatter.toString()));
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Fixed and NotReachFreeFee both show the fee amount, FreeFee shows the free-shipping text,
     * and any other type yields an empty string.
     */
    private String getFeeText(DeliveryFeeFormatter.FeeType feeType, DeliveryTypeList deliveryTypeList) {
        if (feeType.equals(DeliveryFeeFormatter.FeeType.Fixed) || feeType.equals(DeliveryFeeFormatter.FeeType.NotReachFreeFee)) {
            PriceFormatter formatter = PriceFormatHelper.createFormatter(deliveryTypeList.getFee());
            formatter.hideCurrency = true;
            return formatter.toString();
        }
        if (feeType.equals(DeliveryFeeFormatter.FeeType.FreeFee)) {
            return getContext().getString(R.string.shoppingcart_free_shipping_fee);
        }

        return "";
    }

}
