/*
 * Renders one selectable payment option row in the checkout list and forwards taps to a listener.
 * The constructor inflates the row layout and caches its child views. bind then fills them from a
 * position and a PaymentTypeItem: credit card installments show a per-installment price and a bank
 * count, promotion wording and its date range appear only when present, and a selected item gets a
 * checked radio and a bold name. The bound position is kept in a field, so the click handlers
 * report the most recent one.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery;

import android.content.Context;
import android.support.annotation.VisibleForTesting;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torlanix.data.model.shoppingcart.v4.DisplayPayTypeList;
import com.torlanix.data.model.shoppingcart.v4.StatisticsTypeDef;
import com.torlanix.module.base.util.StringUtil;
import com.torlanix.module.base.util.date.DateFormatter;
import com.torlanix.R;
import com.torlanix.spantext.BoldSpanText;
import com.torlanix.spantext.PlainText;
import com.torlanix.pricing.PriceFormatHelper;
import com.torlanix.pricing.PriceFormatter;

/**
 * 付款方式的 View
 */
public final class PaymentRadioView extends CheckoutRadioBaseView {

    private RadioButton radioButton;

    private TextView displayNameView;

    @VisibleForTesting
    TextView installmentPriceView;

    private TextView banksView;

    @VisibleForTesting
    TextView promotionWordingView;

    private TextView promotionDateView;

    /**
     * The click handlers read this at click time rather than capturing it, so the latest bind's
     * position is the one reported.
     */
    private int position;

    /**
     * A row click is ignored when this is null.
     */
    private PaymentRadioView.OnPaymentClickListener listener;

    public PaymentRadioView(Context context, OnPaymentClickListener listener) {
        super(context);
        final View view = LayoutInflater.from(getContext())
                .inflate(R.layout.checkout_radio_layout, this, true);
        radioButton = (RadioButton) view.findViewById(R.id.checkout_radio_btn);
        displayNameView = (TextView) view.findViewById(R.id.checkout_radio_displayname);
        installmentPriceView = (TextView) view.findViewById(R.id.checkout_radio_each_installmentprice);
        banksView = (TextView) view.findViewById(R.id.checkout_radio_banks);
        promotionWordingView = (TextView) view.findViewById(R.id.checkout_radio_promotion_wording);
        promotionDateView = (TextView) view.findViewById(R.id.checkout_radio_promotion_date);
        this.listener = listener;
    }

    @Override
    public final void bind(final int position, final PaymentTypeItem item) {
        this.position = position;

        final DisplayPayTypeList payTypeList = item.payType;

        // The radio only displays state: taps are handled by the whole row's click listener, and
        // the checked state comes from item.selected.
        radioButton.setClickable(false);
        radioButton.setChecked(item.selected);

        // Each bind replaces the previous row listener, so a click reports the item from the most
        // recent bind.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    listener.onPaymentClick(PaymentRadioView.this.position, item);
                }
            }
        });

        // Compares the pay type's statistics type string with the enum constant's name. Only a
        // match shows the installment price and the banks line.
        if (payTypeList.getStatisticsTypeDef().equals(StatisticsTypeDef.CreditCardInstallment.name())) {
            PriceFormatter eachInstallmentPrice = PriceFormatHelper
                    .createFormatter(payTypeList.getInstallmentType().getEachInstallmentPrice());
            // The currency symbol is hidden before the amount is inserted into the per-installment
            // string resource.
            eachInstallmentPrice.hideCurrency = true;
            installmentPriceView.setText(String.format(
                    getContext().getString(R.string.shoppingcart_every_installment_price),
                    eachInstallmentPrice.toString()));

            // The bank count is the list size as text; for example, a list of 5 banks inserts "5"
            // into the banks string resource. Tapping the banks line reports the position and item
            // through onBanksClick.
            if (payTypeList.getInstallmentType().getBankList() != null) {
                banksView.setText(
                        String.format(getContext().getString(R.string.shoppingcart_checkout_radio_banks), String.valueOf(payTypeList.getInstallmentType().getBankList().size())));
                banksView.setOnClickListener(new OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        listener.onBanksClick(PaymentRadioView.this.position, item);
                    }
                });
            }

            // Both installment views are made visible here, whether or not a bank list was
            // present.
            installmentPriceView.setVisibility(View.VISIBLE);
            banksView.setVisibility(View.VISIBLE);
        } else {
            installmentPriceView.setVisibility(View.GONE);
            banksView.setVisibility(View.GONE);
        }

        if (StringUtil.isBlank(payTypeList.getPayPromotionDisplayWording())) {
            promotionWordingView.setVisibility(View.GONE);
        } else {
            promotionWordingView.setText(payTypeList.getPayPromotionDisplayWording());
            promotionWordingView.setVisibility(View.VISIBLE);
        }

        // The date line needs both a start and an end; if either is null the line is hidden rather
        // than showing half a range.
        if (payTypeList.getPayPromotionStartDateTime() != null && payTypeList.getPayPromotionEndDateTime() != null) {
            promotionDateView.setText(DateFormatter.createRange(payTypeList.getPayPromotionStartDateTime(), payTypeList.getPayPromotionEndDateTime())
                    .getText()
                    .toString());
            promotionDateView.setVisibility(View.VISIBLE);
        } else {
            promotionDateView.setVisibility(View.GONE);
        }

        // A selected item marks the whole row selected and wraps the name in a bold span. An
        // unselected one sets the plain name, so a rebound row loses any earlier bold.
        if (item.selected) {
            setSelected(true);
            PlainText plainText = new PlainText(payTypeList.getDisplayName());
            BoldSpanText boldText = new BoldSpanText(plainText);
            displayNameView.setText(boldText.getText());
        } else {
            setSelected(false);
            displayNameView.setText(payTypeList.getDisplayName());
        }
    }

    public interface OnPaymentClickListener {

        /**
         * 選擇付款
         */
        void onPaymentClick(int position, PaymentTypeItem item);

        /**
         * 分期銀行列表
         */
        void onBanksClick(int position, PaymentTypeItem item);
    }
}
