/*
 * Fills one non-selectable coupon row from an UnusableCouponData item. It shows the discount
 * without a currency sign, the birthday or regular title and icon, a reason the coupon cannot be
 * used online, and the offline tag when the coupon is offline-usable. The reason is chosen in
 * order: a coupon that is not online-usable gets the offline reason, even if its minimum price is
 * also unmet.
 */
package com.torlanix.module.coupon.ui.use.online.viewholder;

import android.view.View;

import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.CouponModel;
import com.torlanix.module.coupon.service.CouponService;
import com.torlanix.module.coupon.ui.use.online.data.UnusableCouponData;
import com.torlanix.module.coupon.ui.use.online.item.UnusableCouponItemView;
import com.torlanix.pricing.PriceFormatHelper;
import com.torlanix.pricing.PriceFormatter;

public final class CouponUsableHolder extends OnlineUseViewHolder {

    private final UnusableCouponItemView view;

    public CouponUsableHolder(View view) {
        super(view);
        // The cast requires the row view to be an UnusableCouponItemView and throws
        // ClassCastException otherwise.
        this.view = (UnusableCouponItemView) view;
    }

    @Override
    public final void bind(Object object, int position) {
        UnusableCouponData data = (UnusableCouponData) object;
        UnusableCouponItemView itemView = this.view;
        CouponModel coupon = data.coupon;
        itemView.coupon = coupon;
        PriceFormatter priceFormatter = PriceFormatHelper.createFormatter(Double.valueOf(coupon.discountPrice));
        priceFormatter.hideCurrency = true;
        String priceString = priceFormatter.toString();
        itemView.priceText.setText(priceString);
        if (CouponService.isBirthdayCoupon(itemView.coupon.couponType)) {
            itemView.titleText.setText(R.string.coupon_list_item_title_birthday);
            itemView.iconImage.setImageResource(R.drawable.gift_icon);
        } else {
            itemView.titleText.setText(R.string.coupon_list_item_title);
            itemView.iconImage.setImageResource(R.drawable.icon_coupon);
        }
        // If the coupon is online-usable and has reached its minimum price, neither branch runs
        // and the reason text is not touched.
        if (!coupon.isOnlineUsable) {
            itemView.unusableReasonText.setText(
                    R.string.coupon_online_use_unusable_reason_offline);
        } else if (!coupon.isMinPriceAchieved) {
            // The minimum price is formatted the same way as the discount, without currency, and
            // passed as the format argument of the string resource.
            PriceFormatter minPriceFormatter =
                    PriceFormatHelper.createFormatter(Double.valueOf(coupon.minPrice));
            minPriceFormatter.hideCurrency = true;
            String minPriceString = minPriceFormatter.toString();
            itemView.unusableReasonText.setText(
                    itemView.getContext()
                            .getString(
                                    R.string.coupon_online_use_unusable_reason_not_achieve_using_min_price,
                                    minPriceString));
        }
        if (coupon.isOfflineUsable) {
            itemView.offlineTagLayout.setVisibility(View.VISIBLE);
        } else {
            itemView.offlineTagLayout.setVisibility(View.GONE);
        }
    }
}
