/*
 * Ticket card for a points-exchange coupon that the user cannot yet afford. The constructor makes
 * the card full width and 160dp tall with 5dp corners, inflates its layout, looks up the child
 * views, and tints the price, button, offline tag and store icon with CmsColorManager colors,
 * using resource colors as fallbacks. bind fills the views from one Coupon. It also resets the
 * button and end-time views to visible, no translation and full opacity, which clears any earlier
 * offset or fade. The click listener reports whichever coupon was bound last.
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

public final class NotEnoughPointTicketView extends CardView implements CouponTicket {

    TextView titleView;
    TextView priceView;
    TextView ruleView;
    TextView endTimeView;
    Button takeButton;
    CouponListContract.Presenter presenter;
    TextView useTagText;
    ImageView useTagLocationIcon;
    LinearLayout useTagOfflineLayout;
    /**
     * Holds the last coupon passed to bind; the click listener reads it when the click happens, so
     * a click before any bind passes null.
     */
    private Coupon coupon;

    public NotEnoughPointTicketView(Context context) {
        super(context);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                DimensionUtils.dpToPx(160, getResources().getDisplayMetrics()));
        setLayoutParams(params);
        float radius = DimensionUtils.dpToPx(5, getResources().getDisplayMetrics());
        setRadius(radius);
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));

        // Has to come before the findViewById calls, which look for children of the inflated
        // coupon_ticket_not_enough_point layout.
        inflate(context, R.layout.coupon_ticket_not_enough_point, this);

        useTagOfflineLayout = (LinearLayout) findViewById(R.id.coupon_list_item_use_tag_offline_layout);
        takeButton = (Button) findViewById(R.id.coupon_list_item_take_button);
        titleView = (TextView) findViewById(R.id.coupon_list_item_title);
        endTimeView = (TextView) findViewById(R.id.coupon_list_item_end_time);
        priceView = (TextView) findViewById(R.id.coupon_list_item_price);
        ruleView = (TextView) findViewById(R.id.coupon_list_item_rule);
        useTagText = (TextView) findViewById(R.id.tv_coupon_list_item_use_tag_text);
        useTagLocationIcon = (ImageView) findViewById(R.id.iv_coupon_list_item_use_tag_location);

        // The discount amount uses the CMS black20 color, with bg_item_checkout as the fallback.
        priceView.setTextColor(
                CmsColorManager.getInstance()
                        .getBlack20Color(getResources().getColor(R.color.bg_item_checkout)));

        // Both tint arguments are the same black865 color, so the invalid-style button background
        // looks the same in every state those arguments cover.
        Drawable takeButtonDrawable = ThemeStyler.tintDrawableResource(
                R.drawable.coupon_invalid_btn_bg,
                CmsColorManager.getInstance().getBlack865Color(
                        getResources().getColor(R.color.font_common_disabled)),
                CmsColorManager.getInstance().getBlack865Color(
                        getResources().getColor(R.color.font_common_disabled)));

        takeButton.setBackground(takeButtonDrawable);

        // The tag text and the store icon below use the same red alpha-60 color, so the offline
        // tag reads as one unit on its red alpha-8 background.
        useTagText.setTextColor(
                CmsColorManager.getInstance().getRegularRedAlpha60Color(getResources().getColor(R.color.white)));

        Drawable offlineTagDrawable = ThemeStyler.tintDrawableResource(
                R.drawable.bg_coupon_offline_tag_valid,
                CmsColorManager.getInstance()
                        .getRegularRedAlpha8Color(getResources().getColor(R.color.tag_coupon_background)),
                CmsColorManager.getInstance()
                        .getRegularRedAlpha8Color(getResources().getColor(R.color.tag_coupon_background))
        );

        useTagOfflineLayout.setBackground(offlineTagDrawable);

        Drawable d = ThemeStyler.tintDrawableResource(
                R.drawable.icon_store_for_coupon,
                CmsColorManager.getInstance().getRegularRedAlpha60Color(getResources().getColor(R.color.white)),
                CmsColorManager.getInstance().getRegularRedAlpha60Color(getResources().getColor(R.color.white))
        );

        useTagLocationIcon.setImageDrawable(d);
    }

    public void setPresenter(CouponListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void bind(Coupon coupon) {
        this.coupon = coupon;
        titleView.setText(R.string.coupon_list_item_title);

        // Each bind sets this visibility explicitly, so an earlier coupon's tag state never
        // carries over.
        if (this.coupon.isOnline) {
            useTagOfflineLayout.setVisibility(VISIBLE);
        } else {
            useTagOfflineLayout.setVisibility(GONE);
        }

        // The discount is shown without a currency symbol, and the same formatting is reused for
        // the gift rule's weight.
        PriceFormatter priceFormatter = PriceFormatHelper.createFormatter(coupon.discount);
        priceFormatter.hideCurrency = true;
        String price = priceFormatter.toString();
        priceView.setText(price);
        // Gift coupons insert their weight into the exchange-rule text; other coupons show the
        // fixed cost-and-use text.
        if (coupon.isGift) {
            priceFormatter = PriceFormatHelper.createFormatter(coupon.weight);
            priceFormatter.hideCurrency = true;
            price = priceFormatter.toString();
            ruleView.setText(getResources().getString(R.string.coupon_point_exchange_list_exchange_rule, price));
        } else {
            ruleView.setText(getResources().getString(R.string.coupon_point_exchange_list_exchange_cost_and_use));
        }
        // The point cost is truncated toward zero before display, so an amount of 150.9 shows as
        // "150" in the button label.
        double pointAmount = coupon.amount;
        // Resets the button to visible, unshifted and opaque on every bind, so an earlier offset
        // or fade on this card does not persist.
        takeButton.setVisibility(VISIBLE);
        takeButton.setTranslationX(0);
        takeButton.setAlpha(1);
        String pointText = getContext().getString(R.string.coupon_point_exchange_list_point_exchange,
                String.valueOf((int) pointAmount));
        takeButton.setText(pointText);

        endTimeView.setVisibility(VISIBLE);
        endTimeView.setTranslationX(0);
        endTimeView.setAlpha(1);
        // Date(long) takes milliseconds since the epoch, and endDate has to be non-null or this
        // line throws.
        String endTime = DateFormatHelper.formatDate(getContext(), new Date(this.coupon.endDate.getTimeLong()));
        endTime = getContext().getString(R.string.coupon_point_exchange_list_item_take_end_time, endTime);
        endTimeView.setText(endTime);
    }

    /**
     * The listener is captured once; because onClick reads the coupon field, one listener keeps
     * working across later bind calls.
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
