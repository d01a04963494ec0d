/*
 * Renders one coupon that can no longer be used as a rounded card of fixed height, with a status
 * line chosen from the coupon's level and no countdown. The constructor inflates the invalid
 * layout and caches its child views without any CMS tinting. bind fills the title, icon, tag row,
 * discount and rule the same way as the other ticket views, then chooses the date line and taken
 * label from isUsed and the status text from level.
 */
package com.torlanix.module.coupon.ui.ticket;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.service.CouponService;
import com.torlanix.module.coupon.ui.detail.DateFormatHelper;
import com.torlanix.pricing.PriceFormatHelper;
import com.torlanix.pricing.PriceFormatter;

import java.util.Date;

public final class InvalidTicketView extends CardView implements CouponTicket {

    /**
     * Public, unlike the other cached views, so code outside the class can reach the status line
     * directly.
     */
    public TextView statusView;
    ImageView iconView;
    TextView titleView;
    TextView priceView;
    TextView ruleView;
    TextView endTimeView;
    LinearLayout useTagLayout;
    /**
     * Typed as a plain View because bind only toggles its visibility.
     */
    View takenLabel;
    /**
     * Null until bind runs, and read by the click listener at click time.
     */
    private Coupon coupon;

    public InvalidTicketView(Context context) {
        super(context);
        this.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        // Full parent width and a height of 160dp, converted to pixels.
        this.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                DimensionUtils.dpToPx(160, getResources().getDisplayMetrics())));

        float radius = 5;
        this.setRadius(DimensionUtils.dpToPx(radius, getResources().getDisplayMetrics()));

        // The children must be inflated into this card before the findViewById lookups below.
        inflate(context, R.layout.coupon_ticket_invalid, this);

        this.iconView = (ImageView) this.findViewById(R.id.coupon_list_item_icon_img);
        this.titleView = (TextView) this.findViewById(R.id.coupon_list_item_title);
        this.priceView = (TextView) this.findViewById(R.id.coupon_list_item_price);
        this.ruleView = (TextView) this.findViewById(R.id.coupon_list_item_rule);
        this.endTimeView = (TextView) this.findViewById(R.id.coupon_list_item_end_time);
        this.statusView = (TextView) this.findViewById(R.id.coupon_list_item_status);
        this.useTagLayout = (LinearLayout) this.findViewById(R.id.coupon_list_item_use_tag_offline_layout);
        this.takenLabel = this.findViewById(R.id.coupon_list_item_countdown_taken);
    }

    @Override
    public final void bind(Coupon coupon) {
        this.coupon = coupon;

        // Shows the birthday title and gift icon when isUsable() is true. Otherwise shows the
        // coupon icon with a first-download or plain title, depending on CouponService's check of
        // the image URL.
        if (this.coupon.isUsable()) {
            this.titleView.setText(R.string.coupon_list_item_title_birthday);
            this.iconView.setImageResource(R.drawable.gift_icon);
        }
        else {
            this.iconView.setImageResource(R.drawable.icon_coupon);
            if (CouponService.isFirstDownloadCoupon(this.coupon.imageUrl)) {
                this.titleView.setText(R.string.coupon_list_item_title_first_download);
            }
            else {
                this.titleView.setText(R.string.coupon_list_item_title);
            }
        }

        // The tag row is visible only for online coupons and is GONE otherwise.
        if (this.coupon.isOnline) {
            this.useTagLayout.setVisibility(VISIBLE);
        } else {
            this.useTagLayout.setVisibility(GONE);
        }

        // The discount is cast to double and formatted with the currency hidden. The rule text
        // below follows the same gift-or-fixed choice as the other ticket views.
        PriceFormatter priceFormatter = PriceFormatHelper.createFormatter((double) coupon.discount);
        priceFormatter.hideCurrency = true;
        String discount = priceFormatter.toString();
        this.priceView.setText(discount);

        if (coupon.isGift) {
            PriceFormatter ruleFormatter = PriceFormatHelper.createFormatter((double) coupon.weight);
            ruleFormatter.hideCurrency = true;
            String ruleStr = ruleFormatter.toString();
            this.ruleView.setText(this.getResources().getString(R.string.coupon_list_item_rule, ruleStr));
        }
        else {
            this.ruleView.setText(this.getResources().getString(R.string.coupon_list_item_cost_and_use));
        }

        // Used coupons show a date line built from useStartDate, and the taken label is hidden
        // only in the expired state. Unused coupons show the take end date from endDate and always
        // hide the taken label.
        if (coupon.isUsed) {
            String useEndDateStr = DateFormatHelper.formatDate(getContext(), new Date(coupon.useStartDate.getTimeLong()));
            String useEndDateTxt = getContext().getString(R.string.coupon_list_item_use_end_time, useEndDateStr);
            this.endTimeView.setText(useEndDateTxt);

            if (this.coupon.isExpiredState()) {
                takenLabel.setVisibility(GONE);
            } else {
                takenLabel.setVisibility(VISIBLE);
            }
        }
        else {
            String endDateStr = DateFormatHelper.formatDate(getContext(), new Date(coupon.endDate.getTimeLong()));
            String endDateTxt = getContext().getString(R.string.coupon_list_item_take_end_time, endDateStr);
            this.endTimeView.setText(endDateTxt);

            takenLabel.setVisibility(GONE);
        }

        // Levels 1 and 2 share the invalidated text, and 3 shows out of stock. Any other level,
        // such as 0, sets empty text, so a view bound again drops any status left from an earlier
        // bind.
        switch (coupon.level) {
            case 1:
            case 2:
                statusView.setText(R.string.coupon_list_item_status_invalidate);
                break;
            case 3:
                statusView.setText(R.string.coupon_list_item_status_out_of_stock);
                break;
            default:
                statusView.setText("");
                break;
        }
    }

    /**
     * Replaces any earlier listener. The coupon reported is the one bound when the click happens.
     */
    public final void setOnClickCouponListener(final CouponClickListener listener) {
        InvalidTicketView.this.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                listener.onCouponClick(coupon);
            }
        });
    }
}
