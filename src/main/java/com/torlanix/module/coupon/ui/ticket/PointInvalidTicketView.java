/*
 * Ticket card for a points-exchange coupon that cannot be used. The constructor builds it the same
 * way as the not-enough-points card: full width, 160dp tall, 5dp corners, then inflation and view
 * lookup. Only the button is tinted, with the common button background. bind fills the title,
 * offline tag, discount, rule and end date from one Coupon, labels the button with the coupon's
 * note instead of a point cost, and resets button and end-time visibility, translation and
 * opacity. Clicks report the most recently bound coupon.
 */
package com.torlanix.module.coupon.ui.ticket;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.ui.list.CouponListContract;
import com.torlanix.module.coupon.ui.detail.DateFormatHelper;
import com.torlanix.pricing.PriceFormatHelper;
import com.torlanix.pricing.PriceFormatter;
import com.torlanix.theme.ThemeStyler;

public final class PointInvalidTicketView extends CardView implements CouponTicket {

    /**
     * Unlike the other child views, this field is public, so code outside the package can reach
     * the button.
     */
    public Button takeButton;
    TextView titleView;
    TextView priceView;
    TextView ruleView;
    TextView endTimeView;
    CouponListContract.Presenter presenter;
    LinearLayout useTagOfflineLayout;
    /**
     * Set by bind and read by the click listener at click time; it stays null until the first
     * bind.
     */
    private Coupon coupon;

    public PointInvalidTicketView(Context context) {
        super(context);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                DimensionUtils.dpToPx(160, getResources().getDisplayMetrics()));
        setLayoutParams(params);
        float radius = DimensionUtils.dpToPx(5, getResources().getDisplayMetrics());
        setRadius(radius);
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));

        // Must run before the lookups below, which search the inflated coupon_ticket_point_invalid
        // layout.
        inflate(context, R.layout.coupon_ticket_point_invalid, this);

        useTagOfflineLayout = (LinearLayout) findViewById(R.id.coupon_list_item_use_tag_offline_layout);
        takeButton = (Button) findViewById(R.id.coupon_list_item_take_button);
        titleView = (TextView) findViewById(R.id.coupon_list_item_title);
        endTimeView = (TextView) findViewById(R.id.coupon_list_item_end_time);
        priceView = (TextView) findViewById(R.id.coupon_list_item_price);
        ruleView = (TextView) findViewById(R.id.coupon_list_item_rule);

        // Both tint arguments use the same disabled black865 color, so the button background does
        // not change between the states those arguments cover.
        Drawable takeButtonDrawable = ThemeStyler.tintDrawableResource(
                R.drawable.coupon_common_button_bg,
                CmsColorManager.getInstance().getBlack865Color(
                        getResources().getColor(R.color.font_common_disabled)),
                CmsColorManager.getInstance().getBlack865Color(
                        getResources().getColor(R.color.font_common_disabled)));

        takeButton.setBackground(takeButtonDrawable);
    }

    public void setPresenter(CouponListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void bind(Coupon coupon) {
        this.coupon = coupon;
        titleView.setText(R.string.coupon_list_item_title);

        if (this.coupon.isOnline) {
            useTagOfflineLayout.setVisibility(VISIBLE);
        } else {
            useTagOfflineLayout.setVisibility(GONE);
        }

        // The discount is shown without a currency symbol; gift coupons reuse the same formatting
        // for their weight in the rule text.
        PriceFormatter formatter = PriceFormatHelper.createFormatter(coupon.discount);
        formatter.hideCurrency = true;
        String price = formatter.toString();
        priceView.setText(price);
        if (coupon.isGift) {
            formatter = PriceFormatHelper.createFormatter(coupon.weight);
            formatter.hideCurrency = true;
            price = formatter.toString();
            ruleView.setText(getResources().getString(R.string.coupon_point_exchange_list_exchange_rule, price));
        } else {
            ruleView.setText(getResources().getString(R.string.coupon_point_exchange_list_exchange_cost_and_use));
        }
        // The coupon's note becomes the button label, and it explains why the coupon cannot be
        // used.
        String invalidMsg = coupon.note;
        // Resets button visibility, offset and opacity on each bind so that no earlier changes to
        // this card remain.
        takeButton.setVisibility(VISIBLE);
        takeButton.setTranslationX(0);
        takeButton.setAlpha(1);
        takeButton.setText(invalidMsg);

        endTimeView.setVisibility(VISIBLE);
        endTimeView.setTranslationX(0);
        endTimeView.setAlpha(1);
        // Converts endDate's millisecond value to a Date for formatting, then inserts it into the
        // end-time string; endDate must not be null.
        String endTime = DateFormatHelper.formatDate(getContext(), new Date(this.coupon.endDate.getTimeLong()));
        endTime = getContext().getString(R.string.coupon_point_exchange_list_item_take_end_time, endTime);
        endTimeView.setText(endTime);
    }

    /**
     * Clicks pass the coupon field as it is when the click happens, so the listener stays correct
     * after the card is rebound.
     */
    public void setOnClickCouponListener(final CouponClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCouponClick(coupon);
            }
        });
    }
}
