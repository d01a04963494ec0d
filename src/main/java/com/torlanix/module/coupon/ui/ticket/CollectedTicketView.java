/*
 * Renders one collected coupon as a rounded card of fixed height that can show a live countdown to
 * the coupon's use start. The constructor inflates the collected layout, caches its child views
 * and colors them through CmsColorManager. bind then fills those views from a Coupon, and
 * onCountdownTick refreshes the countdown text. setCountdownManager has to be called before bind
 * reaches the countdown branch, because bind registers with that manager. The tick callback later
 * unregisters the same weak reference once the start time has passed.
 */
package com.torlanix.module.coupon.ui.ticket;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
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

public final class CollectedTicketView extends CardView implements CountdownListener, CouponTicket {
    TextView titleView;
    TextView priceView;
    TextView ruleView;
    TextView endTimeView;
    TextView countdownTitleView;
    TextView countdownView;
    LinearLayout useTagLayout;
    TextView useTagText;
    ImageView useTagLocationIcon;
    ImageView iconView;
    TextView takenLabel;
    /**
     * Last coupon passed to bind, and null before the first bind. The click listener reads this
     * field when a click happens, so a click reports whatever coupon is bound at that moment.
     */
    private Coupon coupon;
    /**
     * Epoch milliseconds that the countdown runs toward. bind copies it from the coupon's use
     * start date, and each tick compares against it.
     */
    long countdownEndTime;

    /**
     * Stays null until setCountdownManager is called, yet both bind's countdown branch and
     * onCountdownTick dereference it.
     */
    private CountdownManager countdownManager;
    /**
     * Created once and reused for both register and unregister. WeakReference does not override
     * equals, so a newly built wrapper would not be the same object as the one that was
     * registered.
     */
    private WeakReference<CountdownListener> countdownTarget;

    public CollectedTicketView(Context context) {
        super(context);
        this.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        // Takes the full parent width and a fixed height of 160dp, converted to pixels for the
        // current display density.
        this.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                DimensionUtils.dpToPx(160, getResources().getDisplayMetrics())));

        float radius = 5;
        // Corner radius is 5dp, converted to pixels before it is handed to CardView.
        this.setRadius(DimensionUtils.dpToPx(radius, getResources().getDisplayMetrics()));

        // Inflates the layout with this card as its parent, so the findViewById lookups below
        // search the children that were just added.
        inflate(context, R.layout.coupon_ticket_collected, this);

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


        // The check icon is tinted with the same CMS red as the taken label text below, so the
        // icon and text match. The same color is passed for both tint arguments.
        Drawable icon = ThemeStyler.tintDrawableResource(R.drawable.icon_check_for_coupon,
                CmsColorManager.getInstance().getRegularRedColor(getResources().getColor(R.color.bg_item_checkout)),
                CmsColorManager.getInstance().getRegularRedColor(getResources().getColor(R.color.bg_item_checkout)));

        takenLabel.setCompoundDrawablesWithIntrinsicBounds(icon,null,null,null);
        takenLabel.setTextColor(CmsColorManager.getInstance().getRegularRedColor(getResources().getColor(R.color.bg_item_checkout)));
        priceView.setTextColor(CmsColorManager.getInstance().getBlack20Color(getResources().getColor(R.color.bg_item_checkout)));
        countdownView.setTextColor(CmsColorManager.getInstance().getRegularRedColor(getResources().getColor(R.color.bg_item_checkout)));
        countdownTitleView.setTextColor(CmsColorManager.getInstance().getRegularRedColor(getResources().getColor(R.color.bg_item_checkout)));

        // The tag background and the store icon use the red alpha variants rather than the plain
        // red used for the text above.
        Drawable tagBgDrawable = ThemeStyler.tintDrawableResource(R.drawable.bg_coupon_offline_tag_valid,
                CmsColorManager.getInstance().getRegularRedAlpha8Color(getResources().getColor(R.color.tag_coupon_background)),
                CmsColorManager.getInstance().getRegularRedAlpha8Color(getResources().getColor(R.color.tag_coupon_background)));

        useTagLayout.setBackground(tagBgDrawable);
        useTagText.setTextColor(CmsColorManager.getInstance().getRegularRedAlpha60Color(getResources().getColor(R.color.white)));

        Drawable storeDrawable = ThemeStyler.tintDrawableResource(R.drawable.icon_store_for_coupon,
                CmsColorManager.getInstance().getRegularRedAlpha60Color(getResources().getColor(R.color.white)),
                CmsColorManager.getInstance().getRegularRedAlpha60Color(getResources().getColor(R.color.white)));

        useTagLocationIcon.setImageDrawable(storeDrawable);

        this.countdownTarget = new WeakReference<CountdownListener>(this);
    }

    @Override
    public final void bind(Coupon coupon) {
        // The coupon is stored first, so a click listener set earlier reports this coupon.
        this.coupon = coupon;

        // When isUsable() is true, the card gets the birthday title and gift icon. Otherwise it
        // gets the coupon icon, and the title depends on whether CouponService classifies the
        // image URL as a first-download coupon.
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

        // The tag row is visible only when isOnline is true. Otherwise it is GONE, so it takes up
        // no space in the card.
        if (this.coupon.isOnline) {
            this.useTagLayout.setVisibility(VISIBLE);
        } else {
            this.useTagLayout.setVisibility(GONE);
        }

        // The discount is widened to double and formatted with the currency symbol hidden.
        PriceFormatter priceFormatter = PriceFormatHelper.createFormatter((double) coupon.discount);
        priceFormatter.hideCurrency = true;
        priceFormatter.hideCurrency = true;
        String discount = priceFormatter.toString();
        this.priceView.setText(discount);

        // Gift coupons get the rule string filled with their weight, formatted the same
        // currency-free way. All other coupons get the fixed cost-and-use string.
        if (coupon.isGift) {
            PriceFormatter ruleFormatter = PriceFormatHelper.createFormatter((double) coupon.weight);
            ruleFormatter.hideCurrency = true;
            String ruleStr = ruleFormatter.toString();
            this.ruleView.setText(this.getResources().getString(R.string.coupon_list_item_rule, ruleStr));
        }
        else {
            this.ruleView.setText(this.getResources().getString(R.string.coupon_list_item_cost_and_use));
        }

        // The taken label is hidden in the expired state and shown for every other coupon.
        if(coupon.isExpiredState()) {
            takenLabel.setVisibility(GONE);
        }
        else {
            takenLabel.setVisibility(VISIBLE);
        }

        // The countdown branch runs when DateUtil.isBeforeDaysFromNow returns true for the use
        // start time with a day count of 1. Otherwise a static date line is shown. Both branches
        // set the visibility of all three time views, so binding the view again never leaves the
        // other branch's views showing.
        if (DateUtil.isBeforeDaysFromNow(coupon.useStartDate.getTimeLong(), 1)) {
            // show countdown here
            this.countdownEndTime = coupon.useStartDate.getTimeLong();
            // Subscribes to ticks. This throws NullPointerException if setCountdownManager was not
            // called first.
            this.countdownManager.register(this.countdownTarget);
            CountdownFormatter countdownFormatter = new CountdownFormatter();
            // The first text is computed right away from the system clock, so the countdown is
            // filled in before any tick arrives.
            String text = countdownFormatter.format(this.countdownEndTime, System.currentTimeMillis());
            this.countdownView.setText(text);
            this.countdownTitleView.setText(R.string.coupon_list_item_use_countdown);
            this.countdownView.setVisibility(View.VISIBLE);
            this.countdownTitleView.setVisibility(View.VISIBLE);
            this.endTimeView.setVisibility(View.GONE);
        }
        else {
            // The date placed into the use-time string comes from useStartDate, formatted for this
            // context.
            String useEndDateStr = DateFormatHelper.formatDate(getContext(), new Date(coupon.useStartDate.getTimeLong()));
            String useEndDateTxt = getContext().getString(R.string.coupon_list_item_use_end_time, useEndDateStr);
            this.endTimeView.setText(useEndDateTxt);

            this.countdownTitleView.setVisibility(View.GONE);
            this.countdownView.setVisibility(View.GONE);
            this.endTimeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces any earlier click listener. The anonymous listener reads the coupon field on each
     * click rather than capturing a value when it is set.
     */
    public final void setOnClickCouponListener(final CouponClickListener listener) {
        CollectedTicketView.this.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                listener.onCouponClick(coupon);
            }
        });
    }

    /**
     * Must be supplied before bind for coupons that take the countdown branch. onCountdownTick
     * also relies on it to unregister.
     */
    public final void setCountdownManager(CountdownManager countdownManager) {
        this.countdownManager = countdownManager;
    }

    @Override
    public final void onCountdownTick(long currentTime) {
        // Rebuilds the remaining-time text from the stored end time and the tick's time, using a
        // new formatter on every tick.
        CountdownFormatter countdownFormatter = new CountdownFormatter();
        String text = countdownFormatter.format(this.countdownEndTime, currentTime);
        this.countdownView.setText(text);

        // Unregisters only when the end time is strictly before the tick time. With an end time of
        // 1000 ms, a tick at 1000 keeps the registration and a tick at 1001 removes it. The text
        // above is still updated on that final tick.
        if (this.countdownEndTime < currentTime) {
            this.countdownManager.unregister(this.countdownTarget);
        }
    }
}
