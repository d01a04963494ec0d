/*
 * Renders one collected coupon as a rounded card and can switch it to a live countdown. The
 * constructor inflates the layout, caches every child view and applies CMS colours. bind then
 * fills the card from a Coupon. It uses DateUtil.isBeforeDaysFromNow on the coupon's useStartDate
 * to choose between a fixed date line and a countdown. In the countdown case the view registers a
 * weak reference to itself with the CountdownManager, which calls onCountdownTick until the end
 * time passes. setCountdownManager has to be called before bind reaches that branch, because bind
 * dereferences the manager without a null check.
 */
package com.torlanix.module.coupon.ui.my.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.pricing.PriceFormatHelper;
import com.torlanix.pricing.PriceFormatter;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.ui.countdown.CountdownListener;
import com.torlanix.module.base.ui.countdown.CountdownManager;
import com.torlanix.module.base.util.DateUtil;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.service.CouponService;
import com.torlanix.module.coupon.ui.detail.CountdownFormatter;
import com.torlanix.module.coupon.ui.detail.DateFormatHelper;
import com.torlanix.module.coupon.ui.ticket.CouponClickListener;
import com.torlanix.module.coupon.ui.ticket.CouponTicket;
import com.torlanix.theme.ThemeStyler;

import java.lang.ref.WeakReference;
import java.util.Date;

/**
 * 我的優惠券已領取的view
 *
 */

public final class CollectedCouponView extends CardView implements CountdownListener, CouponTicket {
    /**
     * Last bound coupon; the click listener reads this field at tap time, so a card that has been
     * rebound reports its new coupon.
     */
    private Coupon coupon;
    private CountdownManager countdownManager;
    ImageView iconImage;
    TextView titleText;
    TextView priceText;
    TextView ruleText;
    TextView endTimeText;
    TextView countdownTitleText;
    TextView countdownText;
    LinearLayout offlineTagLayout;
    TextView countdownTakenText;
    /**
     * Countdown target in epoch milliseconds, copied from the coupon's useStartDate; it is only
     * assigned in the countdown branch of bind.
     */
    long endTime;
    /**
     * Created once in the constructor. The same instance is passed to both register and
     * unregister, so the manager receives an identical reference each time. Being weak, it does
     * not keep the view reachable by itself.
     */
    private WeakReference<CountdownListener> selfRef;
    TextView useTagText;
    ImageView useTagLocationIcon;

    @Override
    public final void onCountdownTick(long time) {
        // The text is still written on the tick that passes the end, and only then does the view
        // unregister. For example, with endTime 10000 a tick at 10001 formats once more and no
        // further ticks arrive.
        countdownText.setText(new CountdownFormatter().format(endTime, time));
        if (endTime < time) {
            countdownManager.unregister(selfRef);
        }
    }

    /**
     * Resources.getColor(int) without a theme, used throughout below, is deprecated on newer API
     * levels, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    public CollectedCouponView(Context context) {
        super(context);
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        // Full width with a fixed 160dp height, given as FrameLayout params; the corner radius
        // below is 5dp, converted with the same display metrics.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                DimensionUtils.dpToPx(160.0F, getResources().getDisplayMetrics())));
        setRadius(DimensionUtils.dpToPx(5.0F, getResources().getDisplayMetrics()));
        // Inflating with this view as root attaches the layout's children to the card, so the
        // findViewById calls below search inside it.
        inflate(context, R.layout.my_coupon_ticket_collected, this);
        iconImage = findViewById(R.id.coupon_list_item_icon_img);
        titleText = findViewById(R.id.coupon_list_item_title);
        priceText = findViewById(R.id.coupon_list_item_price);
        ruleText = findViewById(R.id.coupon_list_item_rule);
        endTimeText = findViewById(R.id.coupon_list_item_end_time);
        countdownTitleText = findViewById(R.id.coupon_list_item_countdown_title);
        countdownText = findViewById(R.id.coupon_list_item_countdown);
        offlineTagLayout = findViewById(R.id.coupon_list_item_use_tag_offline_layout);
        countdownTakenText = findViewById(R.id.coupon_list_item_countdown_taken);
        useTagText = findViewById(R.id.tv_coupon_list_item_use_tag_text);
        useTagLocationIcon = findViewById(R.id.iv_coupon_list_item_use_tag_location);

        // The check icon, the taken label, the countdown texts and the price all take CMS colours
        // derived from bg_item_checkout. The same colour is passed for both tint arguments.
        Drawable drawableRes = ThemeStyler.tintDrawableResource(R.drawable.icon_check_for_coupon,
                CmsColorManager.getInstance().getRegularRedColor(
                        getResources().getColor(R.color.bg_item_checkout)),
                CmsColorManager.getInstance().getRegularRedColor(
                        getResources().getColor(R.color.bg_item_checkout)));
        countdownTakenText.setCompoundDrawablesWithIntrinsicBounds(drawableRes, null, null, null);

        countdownTakenText.setTextColor(CmsColorManager.getInstance().getRegularRedColor(
                getResources().getColor(R.color.bg_item_checkout)));
        priceText.setTextColor(CmsColorManager.getInstance().getBlack20Color(
                getResources().getColor(R.color.bg_item_checkout)));
        countdownText.setTextColor(CmsColorManager.getInstance().getRegularRedColor(
                getResources().getColor(R.color.bg_item_checkout)));
        countdownTitleText.setTextColor(CmsColorManager.getInstance().getRegularRedColor(
                getResources().getColor(R.color.bg_item_checkout)));

        Drawable offlineTagBackground = ThemeStyler.tintDrawableResource(R.drawable.bg_coupon_offline_tag_valid,
                CmsColorManager.getInstance().getTagBackgroundColor(
                        getResources().getColor(R.color.tag_coupon_background)),
                CmsColorManager.getInstance().getTagBackgroundColor(
                        getResources().getColor(R.color.tag_coupon_background)));

        offlineTagLayout.setBackground(offlineTagBackground);
        useTagText.setTextColor(CmsColorManager.getInstance().getRegularRedAlpha60Color(getResources().getColor(R.color.white)));
        Drawable useTagLocationIconDrawable = ThemeStyler.tintDrawableResource(R.drawable.icon_store_for_coupon,
                CmsColorManager.getInstance().getRegularRedAlpha60Color(getResources().getColor(R.color.white)),
                CmsColorManager.getInstance().getRegularRedAlpha60Color(getResources().getColor(R.color.white)));
        useTagLocationIcon.setImageDrawable(useTagLocationIconDrawable);

        selfRef = new WeakReference<CountdownListener>(this);
    }

    @Override
    public final void bind(Coupon coupon) {
        this.coupon = coupon;
        // Usable coupons get the birthday title and gift icon. Other coupons use the coupon icon
        // and pick the first-download or plain title by passing the coupon's imageUrl to
        // CouponService.isFirstDownload.
        if (this.coupon.isUsable()) {
            titleText.setText(R.string.coupon_list_item_title_birthday);
            iconImage.setImageResource(R.drawable.gift_icon);
        } else {
            iconImage.setImageResource(R.drawable.icon_coupon);
            if (CouponService.isFirstDownload(this.coupon.imageUrl)) {
                titleText.setText(R.string.coupon_list_item_title_first_download);
            } else {
                titleText.setText(R.string.coupon_list_item_title);
            }
        }
        if (this.coupon.isExpiredState()) {
            countdownTakenText.setText(R.string.my_coupon_already_exchange);
        } else {
            countdownTakenText.setText(R.string.my_coupon_already_pick);
        }

        // The tag layout is visible when isOnline is true and gone otherwise.
        if (this.coupon.isOnline) {
            offlineTagLayout.setVisibility(VISIBLE);
        } else {
            offlineTagLayout.setVisibility(GONE);
        }

        // hideCurrency is set before toString is called, so the price string is the bare number
        // without a currency symbol.
        PriceFormatter priceFormatter = PriceFormatHelper.createFormatter(coupon.discount);
        priceFormatter.hideCurrency = true;
        String price = priceFormatter.toString();
        priceText.setText(price);

        // Gift coupons put their weight, formatted like a price, into the rule string; every other
        // coupon shows a fixed rule text.
        if (coupon.isGift) {
            PriceFormatter ruleFormatter = PriceFormatHelper.createFormatter(coupon.weight);
            ruleFormatter.hideCurrency = true;
            final String gamePrize = ruleFormatter.toString();
            ruleText.setText(this.getResources().getString(R.string.coupon_list_item_rule, gamePrize));
        } else {
            ruleText.setText(this.getResources().getString(R.string.coupon_list_item_cost_and_use));
        }

        // Each branch sets the visibility of all three date views, so state left by an earlier
        // bind is always overwritten. The first branch prints the start date as a fixed line and
        // hides both countdown views.
        if (!DateUtil.isBeforeDaysFromNow(coupon.useStartDate.getTimeLong(), 1)) {
            Date endDate = new Date(coupon.useStartDate.getTimeLong());
            String time = DateFormatHelper.formatDate(getContext(), endDate);

            String text = getContext().getString(R.string.coupon_list_item_use_end_time, time);
            endTimeText.setText(text);

            countdownTitleText.setVisibility(GONE);
            countdownText.setVisibility(GONE);
            endTimeText.setVisibility(VISIBLE);
        } else {
            endTime = coupon.useStartDate.getTimeLong();

            // Requires countdownManager to be set already. The text is filled from the current
            // clock right away, so it is not blank until the first tick.
            countdownManager.register(selfRef);
            countdownText.setText(new CountdownFormatter().format(
                    endTime,
                    System.currentTimeMillis()));
            countdownTitleText.setText(R.string.coupon_list_item_use_countdown);

            countdownText.setVisibility(VISIBLE);
            countdownTitleText.setVisibility(VISIBLE);
            endTimeText.setVisibility(GONE);
        }
    }

    /**
     * The anonymous listener reads the coupon field when tapped, so it reports whatever is bound
     * at that moment, not at the time this was called.
     */
    public final void setOnClickCouponListener(final CouponClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCouponClick(coupon);
            }
        });
    }

    public final void setCountdownManager(CountdownManager countdownManager) {
        this.countdownManager = countdownManager;
    }
}
