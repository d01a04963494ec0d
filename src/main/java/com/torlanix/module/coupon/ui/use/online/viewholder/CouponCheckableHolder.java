/*
 * Fills one selectable coupon row in the online-use list from a UsableCouponData item. It copies
 * the coupon and position onto the row view and sets the radio button from the item's checked
 * flag. It picks the birthday or regular title and icon, shows the offline tag only for
 * offline-usable coupons, and writes the discount amount without a currency sign.
 */
package com.torlanix.module.coupon.ui.use.online.viewholder;

import android.view.View;

import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.CouponModel;
import com.torlanix.module.coupon.service.CouponService;
import com.torlanix.module.coupon.ui.use.online.data.UsableCouponData;
import com.torlanix.module.coupon.ui.use.online.item.UsableCouponItemView;
import com.torlanix.pricing.PriceFormatHelper;
import com.torlanix.pricing.PriceFormatter;

public final class CouponCheckableHolder extends OnlineUseViewHolder {

    private final UsableCouponItemView view;

    public CouponCheckableHolder(View view) {
        super(view);
        // The cast throws ClassCastException if this holder is given any view other than a
        // UsableCouponItemView.
        this.view = (UsableCouponItemView) view;
    }

    @Override
    public final void bind(Object object, int position) {
        UsableCouponData data = (UsableCouponData) object;
        UsableCouponItemView itemView = this.view;
        CouponModel coupon = data.coupon;
        boolean checked = data.isChecked;

        itemView.coupon = coupon;
        itemView.position = position;
        itemView.radioButton.setChecked(checked);
        // Every branch here and below sets both of its views, so a recycled row never keeps the
        // title, icon or tag of an earlier coupon.
        if (CouponService.isBirthdayCoupon(itemView.coupon.couponType)) {
            itemView.titleText.setText(R.string.coupon_list_item_title_birthday);
            itemView.iconImage.setImageResource(R.drawable.gift_icon);
        } else {
            itemView.titleText.setText(R.string.coupon_list_item_title);
            itemView.iconImage.setImageResource(R.drawable.icon_coupon);
        }
        if (coupon.isOfflineUsable) {
            itemView.offlineTagLayout.setVisibility(View.VISIBLE);
        } else {
            itemView.offlineTagLayout.setVisibility(View.GONE);
        }
        PriceFormatter priceFormatter =
                PriceFormatHelper.createFormatter(Double.valueOf(coupon.discountPrice));
        priceFormatter.hideCurrency = true;
        String priceString = priceFormatter.toString();
        itemView.priceText.setText(priceString);
    }
}
