/*
 * Renders one exchanged coupon as a rounded card of fixed height, with the same content rules as
 * the collected card: title and icon, discount, rule text, and either a live countdown to the use
 * start or a static date line. The constructor inflates the exchanged layout, caches its child
 * views and applies CMS colors. bind populates the views from a Coupon, and onCountdownTick
 * refreshes the countdown until the start time passes. A CountdownManager must be supplied through
 * setCountdownManager before bind can take the countdown path. bind here never changes the taken
 * label's visibility, so the label keeps whatever visibility the layout gives it.
 */
package com.torlanix.module.coupon.ui.ticket;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.torlanix.pricing.PriceFormatHelper;
import com.torlanix.pricing.PriceFormatter;
import com.torlanix.theme.ThemeStyler;

import java.lang.ref.WeakReference;
import java.util.Date;

public final class ExchangedTicketView extends CardView implements CountdownListener, CouponTicket {

    ImageView iconView;
    TextView titleView;
    TextView priceView;
    TextView ruleView;
    TextView endTimeView;
    TextView countdownTitleView;
    TextView countdownView;
    LinearLayout useTagLayout;
    TextView useTagText;
    ImageView useTagLocationIcon;
    TextView takenLabel;
    /**
     * Holds the most recently bound coupon and stays null until bind runs. The click listener
     * reads it at click time.
     */
    private Coupon coupon;
    /**
     * Target time in epoch milliseconds, set from useStartDate in bind and compared against each
     * tick's time.
     */
    long countdownEndTime;

    /**
     * Null until setCountdownManager is called. Both the countdown branch of bind and
     * onCountdownTick dereference it.
     */
    private CountdownManager countdownManager;
    /**
     * A single wrapper instance, so the reference passed to unregister is identical to the one
     * registered. WeakReference compares by identity.
     */
    private WeakReference<CountdownListener> countdownTarget;

    public ExchangedTicketView(Context context) {
        super(context);
        this.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        // The width matches the parent and the height is 160dp in pixels. Unlike the collected
        // card, this one uses LinearLayout params.
        this.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DimensionUtils.dpToPx(160, getResources().getDisplayMetrics())));

        float radius = 5;
        // A 5dp corner radius, converted to pixels for CardView.
        this.setRadius(DimensionUtils.dpToPx(radius, getResources().getDisplayMetrics()));

        // Adds the inflated children to this card, which must happen before the findViewById calls
        // below can find them.
        inflate(context, R.layout.coupon_ticket_exchanged, this);

        this.takenLabel = (TextView) this.findViewById(R.id.coupon_list_item_countdown_taken);
        this.iconView = (ImageView) this.findViewById(R.id.coupon_list_item_icon_img);
        this.titleView = (TextView) this.findViewById(R.id.coupon_list_item_title);
        this.priceView = (TextView) this.findViewById(R.id.coupon_list_item_price);
        this.ruleView = (TextView) this.findViewById(R.id.coupon_list_item_rule);
        this.endTimeView = (TextView) this.findViewById(R.id.coupon_list_item_end_time);
        this.countdownTitleView = (TextView) this.findViewById(R.id.coupon_list_item_countdown_title);
        this.countdownView = (TextView) this.findViewById(R.id.coupon_list_item_countdown);
        this.useTagLayout = (LinearLayout) this.findViewById(R.id.coupon_list_item_use_tag_offline_layout);
        this.useTagText = (TextView) this.findViewById(R.id.tv_coupon_list_item_use_tag_text);
        this.useTagLocationIcon = (ImageView) this.findViewById(R.id.iv_coupon_list_item_use_tag_location);

        // The taken label's check icon and its text share one CMS red, and that same red is passed
        // for both tint arguments.
        Drawable icon = ThemeStyler.tintDrawableResource(R.drawable.icon_check_for_coupon,
                CmsColorManager.getInstance().getRegularRedColor(getResources().getColor(R.color.bg_item_checkout)),
                CmsColorManager.getInstance().getRegularRedColor(getResources().getColor(R.color.bg_item_checkout)));

        takenLabel.setCompoundDrawablesWithIntrinsicBounds(icon,null,null,null);
        takenLabel.setTextColor(CmsColorManager.getInstance().getRegularRedColor(getResources().getColor(R.color.bg_item_checkout)));
        priceView.setTextColor(CmsColorManager.getInstance().getBlack20Color(getResources().getColor(R.color.bg_item_checkout)));
        countdownView.setTextColor(CmsColorManager.getInstance().getRegularRedColor(getResources().getColor(R.color.bg_item_checkout)));
        countdownTitleView.setTextColor(CmsColorManager.getInstance().getRegularRedColor(getResources().getColor(R.color.bg_item_checkout)));

        // The tag row gets a flat background color here rather than a tinted drawable, which is
        // what the collected card uses.
        this.useTagLayout.setBackgroundColor(CmsColorManager.getInstance().getRegularRedAlpha8Color(getResources().getColor(R.color.tag_coupon_background)));
        this.useTagText.setTextColor(CmsColorManager.getInstance().getRegularRedAlpha60Color(getResources().getColor(R.color.white)));

        // The store icon is tinted with the same red alpha variant as the tag text.
        Drawable locationIcon = ThemeStyler.tintDrawableResource(R.drawable.icon_store_for_coupon,
                CmsColorManager.getInstance().getRegularRedAlpha60Color(getResources().getColor(R.color.white)),
                CmsColorManager.getInstance().getRegularRedAlpha60Color(getResources().getColor(R.color.white)));

        this.useTagLocationIcon.setImageDrawable(locationIcon);

        ThemeStyler.tintDrawableResource(R.drawable.coupon_invalid_btn_bg,
                CmsColorManager.getInstance().getRegularRedColor(getResources().getColor(R.color.bg_item_checkout)),
                CmsColorManager.getInstance().getRegularRedColor(getResources().getColor(R.color.bg_item_checkout)));

        this.countdownTarget = new WeakReference<CountdownListener>(this);
    }

    @Override
    public final void bind(Coupon coupon) {
        // Stored before the views are filled, because the click listener reads this field.
        this.coupon = coupon;

        // When isUsable() is true, the card shows the birthday title and gift icon. Otherwise it
        // shows the coupon icon, with a first-download title when CouponService matches the image
        // URL and the plain title otherwise.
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

        // The tag row is shown for online coupons and is GONE otherwise, so it leaves no gap.
        if (this.coupon.isOnline) {
            this.useTagLayout.setVisibility(VISIBLE);
        } else {
            this.useTagLayout.setVisibility(GONE);
        }

        // The discount is cast to double and printed without a currency symbol.
        PriceFormatter priceFormatter = PriceFormatHelper.createFormatter((double) coupon.discount);
        priceFormatter.hideCurrency = true;
        String discount = priceFormatter.toString();
        this.priceView.setText(discount);

        // Only gift coupons show the weight, formatted without a currency symbol, inside the rule
        // string. Other coupons show the fixed cost-and-use text.
        if (coupon.isGift) {
            PriceFormatter ruleFormatter = PriceFormatHelper.createFormatter((double) coupon.weight);
            ruleFormatter.hideCurrency = true;
            String ruleStr = ruleFormatter.toString();
            this.ruleView.setText(this.getResources().getString(R.string.coupon_list_item_rule, ruleStr));
        }
        else {
            this.ruleView.setText(this.getResources().getString(R.string.coupon_list_item_cost_and_use));
        }

        // The countdown is chosen when DateUtil.isBeforeDaysFromNow is true for the use start time
        // with a day count of 1. Each branch sets all three time views explicitly, so binding
        // again switches cleanly between the two modes.
        if (DateUtil.isBeforeDaysFromNow(coupon.useStartDate.getTimeLong(), 1)) {
            // show countdown here
            this.countdownEndTime = coupon.useStartDate.getTimeLong();
            // Registration needs countdownManager to be set already, otherwise this line throws
            // NullPointerException.
            this.countdownManager.register(this.countdownTarget);
            CountdownFormatter countdownFormatter = new CountdownFormatter();
            // Fills the countdown immediately from the current clock instead of waiting for the
            // first tick.
            String text = countdownFormatter.format(this.countdownEndTime, System.currentTimeMillis());
            this.countdownView.setText(text);
            this.countdownTitleView.setText(R.string.coupon_list_item_use_countdown);
            this.countdownView.setVisibility(View.VISIBLE);
            this.countdownTitleView.setVisibility(View.VISIBLE);
            this.endTimeView.setVisibility(View.GONE);
        }
        else {
            // The static line formats useStartDate with DateFormatHelper and inserts it into the
            // use-time string.
            String useEndDateStr = DateFormatHelper.formatDate(getContext(), new Date(coupon.useStartDate.getTimeLong()));
            String useEndDateTxt = getContext().getString(R.string.coupon_list_item_use_end_time, useEndDateStr);
            this.endTimeView.setText(useEndDateTxt);

            this.countdownTitleView.setVisibility(View.GONE);
            this.countdownView.setVisibility(View.GONE);
            this.endTimeView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Overwrites any earlier listener. Because the listener reads the coupon field on click, it
     * reports the coupon bound at the time of the click.
     */
    public final void setOnClickCouponListener(final CouponClickListener listener) {
        ExchangedTicketView.this.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                listener.onCouponClick(coupon);
            }
        });
    }

    /**
     * Required before bind for countdown coupons, and used again by onCountdownTick to unregister.
     */
    public final void setCountdownManager(CountdownManager countdownManager) {
        this.countdownManager = countdownManager;
    }

    @Override
    public final void onCountdownTick(long currentTime) {
        // Formats the remaining time between the stored end time and the tick's time, and updates
        // the text on every tick.
        CountdownFormatter countdownFormatter = new CountdownFormatter();
        String text = countdownFormatter.format(this.countdownEndTime, currentTime);
        this.countdownView.setText(text);

        // Stops ticks only after the end time is strictly passed. For an end time of 5000 ms, a
        // tick at 5000 stays registered and a tick at 5001 unregisters, after its text has been
        // set.
        if (this.countdownEndTime < currentTime) {
            this.countdownManager.unregister(this.countdownTarget);
        }
    }
}
