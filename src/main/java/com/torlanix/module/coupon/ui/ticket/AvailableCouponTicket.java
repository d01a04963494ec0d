/*
 * Shows one coupon that can still be taken as a 160dp card, switching between a take button with
 * either an end-date line or a live countdown, a spinning loading state, and a taken state that
 * counts toward or shows the use start date. The constructor inflates the layout and tints every
 * themed view once. Callers then inject setPresenter, setCountdownManager and listeners before
 * bind or updateTakeState draws a coupon. Ticks from CountdownManager come back through
 * onCountdownTick, and countdownEnd is the shared target both countdown paths write and the tick
 * reads. CountdownAnimationListener calls showUsedState and reads the public views and animations
 * to play the taken transition.
 */
package com.torlanix.module.coupon.ui.ticket;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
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
import com.torlanix.module.coupon.service.CouponAnalytics;
import com.torlanix.module.coupon.service.CouponService;
import com.torlanix.module.coupon.ui.detail.CountdownFormatter;
import com.torlanix.module.coupon.ui.detail.DateFormatHelper;
import com.torlanix.module.coupon.ui.list.CouponListContract2;
import com.torlanix.pricing.PriceFormatHelper;
import com.torlanix.pricing.PriceFormatter;
import com.torlanix.theme.ThemeStyler;

import java.lang.ref.WeakReference;
import java.util.Date;

@SuppressWarnings("WeakerAccess")
public final class AvailableCouponTicket
        extends CardView
        implements CountdownListener, CouponTicket {

    private CountdownManager countdownManager;
    /**
     * Epoch milliseconds the countdown runs toward: the coupon's endDate while it can be taken,
     * its useStartDate once it is taken.
     */
    long countdownEnd;
    Coupon coupon;
    CouponListContract2.Presenter presenter;
    /**
     * Public because CountdownAnimationListener stores its AnimatorSet here; the loading spin is
     * kept here too.
     */
    public CouponItemAnimator animations;
    CouponAnalytics couponAnalytics;
    ImageView iconImage;
    TextView titleText;
    TextView priceText;
    TextView ruleText;
    public TextView endTimeText;
    public TextView countdownTitleText;
    public TextView countdownText;
    public Button takeButton;
    TextView takenText;
    public ImageView loadingImage;
    LinearLayout useTagLayout;
    TextView useTagText;
    ImageView useTagIcon;

    /**
     * Created once in the constructor, so start and stop always get the same reference instance
     * for this ticket.
     */
    private WeakReference<CountdownListener> countdownListenerRef;

    public AvailableCouponTicket(Context context) {
        super(context);
        // Full width and a fixed 160dp height, converted to pixels and truncated to int.
        setLayoutParams(
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        ((int) DimensionUtils.dpToPx(160, getResources().getDisplayMetrics())))
        );
        int cornerRadiusPx = (int) DimensionUtils.dpToPx(5, getResources().getDisplayMetrics());
        setRadius(cornerRadiusPx);
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        inflate(context, R.layout.coupon_ticket_available, this);
        this.iconImage = findViewById(R.id.coupon_list_item_icon_img);
        this.titleText = findViewById(R.id.coupon_list_item_title);
        this.priceText = findViewById(R.id.coupon_list_item_price);
        this.ruleText = findViewById(R.id.coupon_list_item_rule);
        this.endTimeText = findViewById(R.id.coupon_list_item_end_time);
        this.countdownTitleText = findViewById(R.id.coupon_list_item_countdown_title);
        this.countdownText = findViewById(R.id.coupon_list_item_countdown);
        this.takeButton = findViewById(R.id.coupon_list_item_take_button);
        this.takenText = findViewById(R.id.coupon_list_item_countdown_taken);
        this.loadingImage = findViewById(R.id.coupon_list_item_loading);
        this.useTagLayout = findViewById(R.id.coupon_list_item_use_tag_offline_layout);
        this.useTagText = findViewById(R.id.tv_coupon_list_item_use_tag_text);
        this.useTagIcon = findViewById(R.id.iv_coupon_list_item_use_tag_location);

        // The check icon and its text share the same tinted red, with bg_item_checkout handed to
        // the color manager as the argument.
        Drawable takenIcon = ThemeStyler.tintDrawableResource(
                R.drawable.icon_check_for_coupon,
                CmsColorManager.getInstance().getRegularRedColor(
                        getResources().getColor(R.color.bg_item_checkout)),
                CmsColorManager.getInstance().getRegularRedColor(
                        getResources().getColor(R.color.bg_item_checkout))
        );
        this.takenText.setCompoundDrawablesWithIntrinsicBounds(takenIcon, null, null, null);
        this.takenText.setTextColor(
                CmsColorManager.getInstance()
                        .getRegularRedColor(getResources().getColor(R.color.bg_item_checkout))
        );
        this.priceText.setTextColor(
                CmsColorManager.getInstance()
                        .getBlack20Color(getResources().getColor(R.color.bg_item_checkout))
        );
        this.countdownText.setTextColor(
                CmsColorManager.getInstance()
                        .getRegularRedColor(getResources().getColor(R.color.bg_item_checkout))
        );
        this.countdownTitleText.setTextColor(
                CmsColorManager.getInstance()
                        .getRegularRedColor(getResources().getColor(R.color.bg_item_checkout))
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

        Drawable takeButtonBackground = ThemeStyler.tintDrawableResource(
                R.drawable.coupon_invalid_btn_bg,
                CmsColorManager.getInstance()
                        .getRegularRedColor(getResources().getColor(R.color.bg_item_checkout)),
                CmsColorManager.getInstance()
                        .getRegularRedColor(getResources().getColor(R.color.bg_item_checkout))
        );
        this.takeButton.setBackground(takeButtonBackground);

        // Built here so updateTakeState and CountdownAnimationListener never find animations null.
        this.animations = new CouponItemAnimator();
        this.countdownListenerRef = new WeakReference<>((CountdownListener) this);
    }

    public final void setPresenter(CouponListContract2.Presenter presenter) {
        this.presenter = presenter;
    }

    public final void setCouponAnalytics(CouponAnalytics couponAnalytics) {
        this.couponAnalytics = couponAnalytics;
    }

    /**
     * Rebinds the coupon, then chooses exactly one of three states: isTaking wins over isTaken,
     * and the plain take state is used only when both are false.
     */
    public final void updateTakeState(Coupon coupon, boolean isTaking, boolean isTaken) {
        // bind runs first because it hides loadingImage and attaches the click handler; the taking
        // branch then shows the spinner again.
        bind(coupon);
        if (isTaking) {
            // spin the loading image in place of the button text
            CouponItemAnimator animator = this.animations;
            Button button = this.takeButton;
            View loading = this.loadingImage;
            button.setText("");
            loading.setVisibility(VISIBLE);
            // Rotates from the view's current angle to 720 degrees, which is two full turns every
            // 600 ms, restarting forever until something stops loadingAnimator.
            animator.loadingAnimator = ObjectAnimator.ofFloat(loading, View.ROTATION, 720.0F);
            animator.loadingAnimator.setRepeatMode(ObjectAnimator.RESTART);
            animator.loadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.loadingAnimator.setDuration(600L);
            animator.loadingAnimator.setInterpolator(new DecelerateInterpolator(1.3F));
            animator.loadingAnimator.start();
            return;
        }
        if (isTaken) {
            // Reads this.coupon, which bind has just set to the argument.
            showUsedState(isUseCountdownActive(this.coupon));
            return;
        }
        Coupon current = this.coupon;
        // Resets the offsets and fades that the taken-state animations may have left on these
        // views, so a card that is bound again starts in place and fully opaque.
        takeButton.setTranslationX(0);
        takenText.setTranslationX(0);
        countdownTitleText.setTranslationX(0);
        countdownText.setTranslationX(0);
        endTimeText.setTranslationX(0);
        takeButton.setAlpha(1f);
        takenText.setAlpha(1f);
        countdownTitleText.setAlpha(1f);
        countdownText.setAlpha(1f);
        endTimeText.setAlpha(1f);
        takeButton.setVisibility(VISIBLE);
        takenText.setVisibility(GONE);
        loadingImage.setVisibility(GONE);
        takeButton.setText(R.string.coupon_list_item_take);
        // Inside the one-day window a live countdown is shown; otherwise the formatted end date is
        // shown. countdownManager must already be set or this line throws.
        if (DateUtil.isBeforeDaysFromNow(current.endDate.getTimeLong(), 1)) {
            countdownEnd = current.endDate.getTimeLong();
            countdownManager.start(countdownListenerRef);
            CountdownFormatter countdownFormatter = new CountdownFormatter();
            // The text is set right away so the first frame shows the remaining time before the
            // first tick arrives.
            countdownText.setText(countdownFormatter.formatCountdown(countdownEnd,
                    System.currentTimeMillis()));

            countdownTitleText.setText(R.string.coupon_list_item_take_countdown);

            countdownTitleText.setVisibility(VISIBLE);
            countdownText.setVisibility(VISIBLE);
            endTimeText.setVisibility(GONE);
            return;
        }
        String dateString = DateFormatHelper.formatDate(getContext(), new Date(current.endDate.getTimeLong()));
        String text = getContext().getString(R.string.coupon_list_item_take_end_time, dateString);

        endTimeText.setText(text);
        countdownTitleText.setVisibility(GONE);
        countdownText.setVisibility(GONE);
        endTimeText.setVisibility(VISIBLE);
    }

    /**
     * Fills in the fields that do not depend on state. It leaves the countdown and end-time views
     * to updateTakeState or showUsedState.
     */
    @Override
    public final void bind(final Coupon coupon) {
        this.coupon = coupon;
        // When isUsable() is true the birthday title and gift icon are used. Otherwise the generic
        // coupon icon is used, with the first-download title chosen by
        // CouponService.isFirstDownload on imageUrl.
        if (coupon.isUsable()) {
            titleText.setText(R.string.coupon_list_item_title_birthday);
            iconImage.setImageResource(R.drawable.gift_icon);
        } else {
            iconImage.setImageResource(R.drawable.icon_coupon);
            if (CouponService.isFirstDownload(coupon.imageUrl)) {
                titleText.setText(R.string.coupon_list_item_title_first_download);
            } else {
                titleText.setText(R.string.coupon_list_item_title);
            }
        }

        if (coupon.isOnline) {
            this.useTagLayout.setVisibility(VISIBLE);
        } else {
            this.useTagLayout.setVisibility(GONE);
        }

        final PriceFormatter formatter = PriceFormatHelper.createFormatter(coupon.discount);
        // Shows the discount amount without a currency symbol.
        formatter.hideCurrency = true;
        priceText.setText(formatter.toString());

        // Gift coupons show a rule built from weight; the others show a fixed cost-and-use string.
        if (coupon.isGift) {
            PriceFormatter formatterWeight = PriceFormatHelper.createFormatter(coupon.weight);
            formatterWeight.hideCurrency = true;
            ruleText.setText(getResources().getString(R.string.coupon_list_item_rule,
                    formatterWeight.toString()));
        } else {
            ruleText.setText(getResources().getString(R.string.coupon_list_item_cost_and_use));
        }

        loadingImage.setVisibility(ImageView.GONE);
        // A new listener replaces the old one on each bind. It reads
        // AvailableCouponTicket.this.coupon when clicked, so it always acts on the most recently
        // bound coupon, and presenter must be set by then.
        takeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isLogin = presenter.isLoggedIn();
                if (!isLogin) {
                    // When logged out, a dialog that cannot be cancelled and has only an OK button
                    // is shown, and OK still calls takeCoupon.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                    dialog.setTitle(R.string.coupon_login_dialog_title);
                    dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.takeCoupon(AvailableCouponTicket.this.coupon);
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    presenter.takeCoupon(AvailableCouponTicket.this.coupon);
                }
            }
        });
    }

    /**
     * Taken state: the button is swapped for the taken label, then either a countdown to
     * useStartDate or its formatted date is shown. Only the views that will be visible get their
     * translation and alpha reset.
     */
    final void showUsedState(final boolean isCountdownActive) {
        // 控制 visibility
        takeButton.setVisibility(GONE);
        takenText.setVisibility(VISIBLE);

        if (isCountdownActive) {
            countdownTitleText.setTranslationX(0);
            countdownText.setTranslationX(0);
            countdownTitleText.setAlpha(1f);
            countdownText.setAlpha(1f);

            // countdownEnd is retargeted before restarting, so later ticks count toward
            // useStartDate instead of endDate.
            countdownEnd = coupon.useStartDate.getTimeLong();

            // Stops and then starts with the same reference, so a countdown already running from
            // the take state is restarted against the new target.
            countdownManager.stop(countdownListenerRef);
            countdownManager.start(countdownListenerRef);
            CountdownFormatter countdownFormatter = new CountdownFormatter();
            countdownText.setText(countdownFormatter.formatCountdown(countdownEnd,
                    System.currentTimeMillis()));

            countdownTitleText.setText(R.string.coupon_list_item_use_countdown);

            countdownTitleText.setVisibility(VISIBLE);
            countdownText.setVisibility(VISIBLE);
            endTimeText.setVisibility(GONE);
        } else {
            endTimeText.setTranslationX(0);
            endTimeText.setAlpha(1f);

            String dateString = DateFormatHelper.formatDate(getContext(), new Date(coupon.useStartDate.getTimeLong()));
            String text = getContext().getString(R.string.coupon_list_item_use_end_time, dateString);

            endTimeText.setText(text);
            countdownTitleText.setVisibility(GONE);
            countdownText.setVisibility(GONE);
            endTimeText.setVisibility(VISIBLE);
        }
    }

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

    /**
     * Static so CountdownAnimationListener can make the same choice showUsedState receives; true
     * when DateUtil.isBeforeDaysFromNow holds for useStartDate with one day.
     */
    final static boolean isUseCountdownActive(Coupon coupon) {
        return DateUtil.isBeforeDaysFromNow(coupon.useStartDate.getTimeLong(), 1);
    }

    @Override
    public final void onCountdownTick(long tickTimeMills) {
        CountdownFormatter countdownFormatter = new CountdownFormatter();
        countdownText.setText(countdownFormatter.formatCountdown(countdownEnd, tickTimeMills));

        // A strict comparison: with countdownEnd at 10000, a tick at 10000 keeps running and a
        // tick at 10001 stops it.
        if (countdownEnd < tickTimeMills) {
            countdownManager.stop(countdownListenerRef);
        }
    }
}
