/*
 * Shows one coupon that can be exchanged for points, as a 160dp card with a button labelled with
 * the point cost and a line with the end date. The constructor inflates the layout and tints the
 * price, the online tag and the button once. bind fills in everything that depends on the coupon.
 * Exchange clicks go to an ExchangeClickListener set through setOnClickExchangeListener, and
 * clicks on the card body go to a CouponClickListener. There is no countdown or taken state;
 * presenter is stored but not read by the code shown.
 */
package com.torlanix.module.coupon.ui.ticket;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.ui.detail.DateFormatHelper;
import com.torlanix.module.coupon.ui.list.CouponListContract2;
import com.torlanix.module.coupon.ui.point.CouponPointAdapter.ExchangeClickListener;
import com.torlanix.pricing.PriceFormatHelper;
import com.torlanix.pricing.PriceFormatter;
import com.torlanix.theme.ThemeStyler;

import java.util.Date;

@SuppressWarnings("WeakerAccess")
public final class ExchangeCouponTicket
        extends CardView
        implements CouponTicket {

    LinearLayout useTagLayout;
    TextView titleText;
    TextView endTimeText;
    TextView priceText;
    TextView ruleText;
    public Button exchangeButton;
    TextView useTagText;
    ImageView useTagIcon;

    Coupon coupon;
    CouponListContract2.Presenter presenter;
    /**
     * May stay null; the button handler checks it, so a click before setOnClickExchangeListener
     * does nothing.
     */
    ExchangeClickListener exchangeListener;

    public ExchangeCouponTicket(Context context) {
        super(context);
        // Same 160dp height and 5dp corner radius as the available ticket, both converted to
        // pixels and truncated to int.
        setLayoutParams(
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        (int) DimensionUtils.dpToPx(160, getResources().getDisplayMetrics()))
        );
        int cornerRadiusPx = (int) DimensionUtils.dpToPx(5, getResources().getDisplayMetrics());
        setRadius(cornerRadiusPx);
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        inflate(context, R.layout.coupon_ticket_can_exchange, this);

        this.useTagLayout = findViewById(R.id.coupon_list_item_use_tag_offline_layout);
        this.exchangeButton = findViewById(R.id.coupon_list_item_take_button);
        this.titleText = findViewById(R.id.coupon_list_item_title);
        this.endTimeText = findViewById(R.id.coupon_list_item_end_time);
        this.priceText = findViewById(R.id.coupon_list_item_price);
        this.ruleText = findViewById(R.id.coupon_list_item_rule);
        this.useTagText = findViewById(R.id.tv_coupon_list_item_use_tag_text);
        this.useTagIcon = findViewById(R.id.iv_coupon_list_item_use_tag_location);

        this.priceText.setTextColor(
                CmsColorManager.getInstance()
                        .getBlack20Color(getResources().getColor(R.color.bg_item_checkout))
        );

        Drawable couponOfflineTagBackground = ThemeStyler.tintDrawableResource(
                R.drawable.bg_coupon_offline_tag_valid,
                CmsColorManager.getInstance()
                        .getRegularRedAlpha8Color(getResources().getColor(R.color.tag_coupon_background)),
                CmsColorManager.getInstance()
                        .getRegularRedAlpha8Color(getResources().getColor(R.color.tag_coupon_background)));

        this.useTagLayout.setBackground(couponOfflineTagBackground);
        this.useTagText.setTextColor(CmsColorManager.getInstance()
                .getRegularRedAlpha60Color(getResources().getColor(R.color.white)));

        Drawable useTagIconDrawable = ThemeStyler.tintDrawableResource(
                R.drawable.icon_store_for_coupon,
                CmsColorManager.getInstance()
                        .getRegularRedAlpha60Color(getResources().getColor(R.color.white)),
                CmsColorManager.getInstance()
                        .getRegularRedAlpha60Color(getResources().getColor(R.color.white))
        );
        this.useTagIcon.setImageDrawable(useTagIconDrawable);

        // The button uses coupon_common_button_bg tinted with the regular red color.
        Drawable exchangeButtonBackground = ThemeStyler.tintDrawableResource(
                R.drawable.coupon_common_button_bg,
                CmsColorManager.getInstance()
                        .getRegularRedColor(getResources().getColor(R.color.bg_item_checkout)),
                CmsColorManager.getInstance()
                        .getRegularRedColor(getResources().getColor(R.color.bg_item_checkout))
        );
        this.exchangeButton.setBackground(exchangeButtonBackground);
    }

    public final void setPresenter(CouponListContract2.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Every view that state could change is reset here, because the card may be bound to a
     * different coupon.
     */
    @Override
    public final void bind(final Coupon coupon) {
        this.coupon = coupon;
        // The title is always the generic one; unlike the available ticket, no birthday or
        // first-download variant is chosen.
        this.titleText.setText(R.string.coupon_list_item_title);

        if (coupon.isOnline) {
            this.useTagLayout.setVisibility(VISIBLE);
        } else {
            this.useTagLayout.setVisibility(GONE);
        }

        final PriceFormatter formatter = PriceFormatHelper.createFormatter(coupon.discount);
        formatter.hideCurrency = true;
        this.priceText.setText(formatter.toString());

        // Gift coupons show a rule built from weight without currency; the others show a fixed
        // exchange cost-and-use string.
        if (coupon.isGift) {
            PriceFormatter formatterWeight = PriceFormatHelper.createFormatter(coupon.weight);
            formatterWeight.hideCurrency = true;
            this.ruleText.setText(
                    getResources().getString(R.string.coupon_point_exchange_list_exchange_rule,
                            formatterWeight.toString())
            );
        } else {
            this.ruleText.setText(getResources()
                            .getString(R.string.coupon_point_exchange_list_exchange_cost_and_use));
        }

        // amount is cast to int for the label, which drops any fraction: 150.9 points is shown as
        // "150".
        double pointsToExched = coupon.amount;
        this.exchangeButton.setVisibility(VISIBLE);
        // Clears any offset or fade left on the button so it always appears in place and fully
        // visible.
        this.exchangeButton.setTranslationX(0);
        this.exchangeButton.setAlpha(1f);
        this.exchangeButton.setText(
                this.getContext().getString(
                        R.string.coupon_point_exchange_list_point_exchange, String.valueOf((int) pointsToExched))
        );
        // Reads the fields when clicked, so it reports the coupon bound most recently and uses
        // whichever listener is set at that moment.
        this.exchangeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ExchangeCouponTicket.this.exchangeListener != null) {
                    ExchangeCouponTicket.this.exchangeListener.onExchangeClick(ExchangeCouponTicket.this.coupon);
                }
            }
        });

        // The end-time line is always visible here and reset to its resting position and full
        // opacity before the formatted endDate is set.
        this.endTimeText.setVisibility(VISIBLE);
        this.endTimeText.setTranslationX(0);
        this.endTimeText.setAlpha(1f);
        String dateString = DateFormatHelper
                .formatDate(this.getContext(), new Date(coupon.endDate.getTimeLong()));
        String text = this.getContext().getString(
                R.string.coupon_point_exchange_list_item_take_end_time, dateString);
        this.endTimeText.setText(text);
    }

    /**
     * Replaces any earlier card click handler. The listener must not be null, and it gets the
     * coupon bound at click time.
     */
    public final void setOnClickCouponListener(final CouponClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCouponClick(coupon);
            }
        });
    }

    /**
     * Only stored; bind's button handler reads it when the button is clicked, so it can be set
     * before or after bind.
     */
    public final void setOnClickExchangeListener(ExchangeClickListener listener) {
        this.exchangeListener = listener;
    }
}
