/*
 * Builds a vertical list of checkout-method choices. setupData clears the view, adds a bold title
 * row, then inflates a group container and adds one radio row per PaymentTypeItem. Rows whose
 * statistics type matches one of seven listed payment kinds become PaymentRadioView instances
 * wired to the shared itemCallback, and any other item gets a CustomRadioView. Clicks on payment
 * rows are relayed through itemCallback to the one OnItemChangeListener stored by
 * setOnCheckoutViewItemClickListener.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.data.model.shoppingcart.v4.DisplayPayTypeList;
import com.torlanix.data.model.shoppingcart.v4.StatisticsTypeDef;
import com.torlanix.R;

import java.util.List;

public class CheckoutView extends LinearLayout{

    /**
     * Receiver of row events; null until setOnCheckoutViewItemClickListener is called, and
     * replaced rather than added to on each later call.
     */
    private OnItemChangeListener itemListener;

    /**
     * onItemSelected receives the row index given to bind, while onItemChanged receives the bound
     * item itself when its bank choice is clicked.
     */
    public interface OnItemChangeListener{
        void onItemSelected(int position);
        void onItemChanged(PaymentTypeItem header);
    }


    /**
     * Every constructor forces vertical orientation so the title row and the option group stack
     * top to bottom.
     */
    public CheckoutView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CheckoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public CheckoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    @TargetApi(21)
    public CheckoutView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(VERTICAL);
    }

    /**
     * Rebuilds all content on each call, because removeAllViews drops the rows of any earlier
     * call; an empty list still yields the title and an empty group.
     */
    public void setupData(List<PaymentTypeItem> datas){
        // write option title
        removeAllViews();
        // Inflated with attachToRoot false so the title can be styled first and then added
        // explicitly with addView.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.shoppingcart_delivery_title, this, false);
        TextView titleView = (TextView) headerView.findViewById(R.id.delivery_title);
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        titleView.setText(R.string.shoppingcart_checkout_method);
        addView(headerView);

        // write option datas
        View deliveryGroup = LayoutInflater.from(getContext()).inflate(R.layout.shoppingcart_delivery_data, this, false);
        LinearLayout linearGroup = (LinearLayout) deliveryGroup.findViewById(R.id.delivery_radio_group);
        ViewCompat.setElevation(linearGroup, 1);
        for (int i = 0; i < datas.size(); i++) {
            CheckoutRadioBaseView customRadioView;

            DisplayPayTypeList payType = datas.get(i).payType;
            // Matching compares strings against enum names, e.g. a type of "ATM" gets a
            // PaymentRadioView, while a type outside these seven gets a CustomRadioView.
            if (payType.getStatisticsTypeDef().equals(StatisticsTypeDef.StorePay.name())
                    || payType.getStatisticsTypeDef().equals(StatisticsTypeDef.CreditCardInstallment.name())
                    || payType.getStatisticsTypeDef().equals(StatisticsTypeDef.CreditCardOnce.name())
                    || payType.getStatisticsTypeDef().equals(StatisticsTypeDef.ATM.name())
                    || payType.getStatisticsTypeDef().equals(StatisticsTypeDef.CashOnDelivery.name())
                    || payType.getStatisticsTypeDef().equals(StatisticsTypeDef.LinePay.name())
                    || payType.getStatisticsTypeDef().equals(StatisticsTypeDef.GlobalPay.name())
                    ) {
                customRadioView = new PaymentRadioView(getContext(), itemCallback);
            } else {
                // CustomRadioView gets this view instead of itemCallback, so its clicks do not
                // pass through the callback below.
                customRadioView = new CustomRadioView(this, getContext());
            }

            // The loop index becomes the row's position, which is what onItemSelected later
            // reports.
            customRadioView.bind(i, datas.get(i));
            linearGroup.addView(customRadioView);
        }
        // The group is added after the title, so the options sit below it.
        addView(deliveryGroup);
    }

    /**
     * Relays PaymentRadioView clicks: onPaymentClick forwards only the position and does nothing
     * when no listener is set, while onBanksClick forwards the item to onItemChanged.
     */
    private PaymentRadioView.OnPaymentClickListener itemCallback = new PaymentRadioView.OnPaymentClickListener() {
        @Override
        public void onPaymentClick(int position, PaymentTypeItem item) {
            if (itemListener != null) {
                itemListener.onItemSelected(position);
            }
        }

        @Override
        public void onBanksClick(int position, PaymentTypeItem item) {
            itemListener.onItemChanged(item);
        }
    };

    public void setOnCheckoutViewItemClickListener(OnItemChangeListener listener){
        this.itemListener = listener;
    }
}
