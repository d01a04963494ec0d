/*
 * Fills the coupon info header of the online-use list from a CouponInfoData item: a rule line, a
 * maximum discount percentage and an end-time line. When the coupon ends within a day, the view's
 * self reference is registered with its countdown manager and a countdown is shown. Otherwise the
 * reference is unregistered and the formatted end date is shown. The countdown text set here is
 * computed once, at bind time, from the current clock.
 */
package com.torlanix.module.coupon.ui.use.online.viewholder;

import android.view.View;

import com.torlanix.module.base.util.DateUtil;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.CouponModel;
import com.torlanix.module.coupon.ui.use.online.data.CouponInfoData;
import com.torlanix.module.coupon.ui.use.online.item.CouponOnlineInfoView;
import com.torlanix.module.coupon.ui.detail.CountdownFormatter;
import com.torlanix.module.coupon.ui.detail.DateFormatHelper;
import com.torlanix.pricing.PriceFormatHelper;
import com.torlanix.pricing.PriceFormatter;

import java.text.DecimalFormat;
import java.util.Date;

public final class CouponUseInfoHolder extends OnlineUseViewHolder {

    private CouponOnlineInfoView view;

    public CouponUseInfoHolder(View view) {
        super(view);
        this.view = (CouponOnlineInfoView) view;
    }

    @Override
    public final void bind(Object object, int position) {
        CouponInfoData data = (CouponInfoData) object;
        CouponOnlineInfoView itemView = this.view;
        CouponModel coupon = data.coupon;
        // With a minimum price, the rule string embeds it formatted without currency; without one,
        // a fixed cost-and-use string is shown.
        if (coupon.hasMinPrice) {
            PriceFormatter priceFormatter =
                    PriceFormatHelper.createFormatter(Double.valueOf(coupon.minPrice));
            priceFormatter.hideCurrency = true;
            String pircestring = priceFormatter.toString();
            itemView.ruleText.setText(
                    itemView.getResources().getString(R.string.coupon_list_item_rule, pircestring));
        } else {
            itemView.ruleText.setText(
                    itemView.getResources().getString(R.string.coupon_list_item_cost_and_use));
        }

        // maxDiscountRate is read as a fraction and scaled to a percent. The pattern "0" prints a
        // whole number with DecimalFormat's default half-even rounding: 0.25 gives "25", and 0.125
        // gives 12.5, which prints as "12".
        final double discount = coupon.maxDiscountRate * 100;
        DecimalFormat decimalFormat = new DecimalFormat("0");
        String percentageString = decimalFormat.format(discount);
        itemView.limitText.setText(String.format(
                itemView.getContext().getString(R.string.coupon_online_use_info_max_discount),
                percentageString)
        );

        itemView.endTimeMillis = coupon.endDateTime.getTimeLong();
        // Ends within a day: show a running countdown instead of the end date.
        if (DateUtil.isBeforeDaysFromNow(itemView.endTimeMillis, 1)) {
            // Unregistering before registering means a row bound again keeps a single registration
            // of its reference, provided the manager does not drop duplicates itself.
            itemView.countdownManager.unregister(itemView.selfReference);
            itemView.countdownManager.register(itemView.selfReference);

            // The countdown is measured from the end time to the current clock at the moment of
            // binding.
            CountdownFormatter countdownFormatter = new CountdownFormatter();
            String countdown = countdownFormatter
                    .formatCountdown(itemView.endTimeMillis, System.currentTimeMillis());
            String text =
                    itemView.getContext().getString(
                            R.string.coupon_online_use_info_countdown, countdown);
            itemView.endTimeText.setText(text);
        } else {
            // A recycled row that last showed a near-expiry coupon is taken off the countdown
            // manager before it shows a plain end date.
            itemView.countdownManager.unregister(itemView.selfReference);
            String timeString =
                    DateFormatHelper.formatDate(itemView.getContext(),
                            new Date(itemView.endTimeMillis));
            String text =
                    itemView.getContext().getString(
                            R.string.coupon_online_use_info_end_time, timeString);
            itemView.endTimeText.setText(text);
        }
    }
}
