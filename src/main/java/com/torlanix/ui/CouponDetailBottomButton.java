/*
 * Styles a coupon detail page's bottom button from a PhpCouponItem's start date and origin type.
 * bindCouponCheck and bindCouponUse each do one of two things. They either enable the button with
 * a rounded 320 by 44 dp background, text and the caller's click listener, or they route to
 * setButtonDisable, which applies the disabled style. Both compare the current time with
 * coupon.use_start_date as parsed by DateUtil. A ParseException prints its stack trace and leaves
 * the button as it was, since every parse happens before any change.
 */
package com.torlanix.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.coupon.CouponOriginTypes;
import com.torlanix.data.model.php.PhpCouponItem;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.util.DateUtil;

import java.text.ParseException;

/**
 * 優惠券 Useable 判斷 設定底部按鈕狀態
 *
 */
public class CouponDetailBottomButton extends Button {

    public CouponDetailBottomButton(Context context) {
        super(context, null);
    }

    public CouponDetailBottomButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public CouponDetailBottomButton(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void bindCouponCheck(
            PhpCouponItem phpCouponItem,
            View.OnClickListener callback) {

        try {
            long day = DateUtil.truncateToDateTime(System.currentTimeMillis());
            // The button is disabled with the used text if either condition holds: the current
            // time is before the start date, or CouponOriginTypes accepts the coupon's serial
            // number origin type.
            if ((day < DateUtil.parseDateTime(phpCouponItem.coupon.use_start_date)) ||
                    (new CouponOriginTypes().isValidOriginType(
                    phpCouponItem.coupon.serial_number_origin_type))) {
                this.setButtonDisable(R.string.btn_coupon_used);
                return;
            }

            int btn_res = R.string.btn_coupon_check;
            DisplayMetrics dm = AppGlobals.appContext.getResources().getDisplayMetrics();
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(DimensionUtils.dpToPx(5, dm));
            drawable.setSize(DimensionUtils.dpToPx(320, dm),
                    DimensionUtils.dpToPx(44, dm));
            // Colors come from CmsColorManager. #ffffff is passed to the red lookup for the
            // background, and font_ecoupon_unused to the white lookup for the text.
            drawable.setColor(CmsColorManager.getInstance().getRegularRedColor(Color.parseColor("#ffffff")));
            this.setBackground(drawable);
            this.setTextColor(CmsColorManager.getInstance().
                    getWhiteColor(this.getContext().getResources().
                            getColor(R.color.font_ecoupon_unused)));
            this.setText(btn_res);
            this.setEnabled(true);
            this.setOnClickListener(callback);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public final void bindCouponUse(
            PhpCouponItem phpCouponItem,
            View.OnClickListener callback) {

        try {
            // Day count from today's date to the start date, from the date-only parse. It is used
            // only when the start time has not yet been reached.
            int needToWait = DateUtil.daysBetween(
                    DateUtil.truncateToDate(System.currentTimeMillis()),
                    DateUtil.parseDate(phpCouponItem.coupon.use_start_date));

            long day = DateUtil.truncateToDateTime(System.currentTimeMillis());
            // Once the start time is reached or passed, the button is enabled with the use text.
            // Its shape matches the check button, with #ff5353 passed to the color lookup, and the
            // text color is not changed here.
            if (day >= DateUtil.parseDateTime(phpCouponItem.coupon.use_start_date)) {

                int btn_res = R.string.btn_coupon_use;
                DisplayMetrics dm = AppGlobals.appContext.getResources().getDisplayMetrics();
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(DimensionUtils.dpToPx(5, dm));
                drawable.setSize(DimensionUtils.dpToPx(320, dm),
                        DimensionUtils.dpToPx(44, dm));
                drawable.setColor(CmsColorManager.getInstance().getRegularRedColor(Color.parseColor("#ff5353")));
                this.setBackground(drawable);
                this.setText(btn_res);
                this.setEnabled(true);
                this.setOnClickListener(callback);
            } else {
                // A positive count fills the remaining-days string, so 3 shows that three days
                // remain. Zero shows the soon-use text, and a negative count changes nothing.
                if (needToWait > 0) {
                    setButtonDisable(this.getContext().
                            getString(R.string.location_wizard_coupon_remain_day, needToWait));
                } else if (needToWait == 0) {
                    setButtonDisable(R.string.location_wizard_coupon_soon_use);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Public entry for resource ids. It resolves the text with the view's context and delegates.
     */
    public void setButtonDisable(@StringRes int resId) {
        this.setButtonDisable(this.getContext().getString(resId));
    }

    /**
     * Disables the button and sets its text. It uses the same 5 dp corners and 320 by 44 dp size
     * as the enabled states, with #cccccc passed to the color lookup. Listeners set earlier stay
     * registered; setEnabled(false) is what stops clicks.
     */
    private void setButtonDisable(String text) {
        DisplayMetrics dm = AppGlobals.appContext.getResources().getDisplayMetrics();
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DimensionUtils.dpToPx(5, dm));
        drawable.setSize(DimensionUtils.dpToPx(320, dm),
                DimensionUtils.dpToPx(44, dm));
        drawable.setColor(CmsColorManager.getInstance().getBlack865Color(Color.parseColor("#cccccc")));
        this.setBackground(drawable);

        this.setEnabled(false);
        this.setText(text);
    }
}
