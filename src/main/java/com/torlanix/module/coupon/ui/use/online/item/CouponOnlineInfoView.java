/*
 * An information panel for an online coupon that shows rule, limit and end-time text. It acts as a
 * countdown listener, rewriting the end-time line on each tick. It is laid out full width with a
 * 37dp left margin and 10dp bottom padding. It keeps a weak reference to itself and passes that
 * reference to the CountdownManager when unregistering.
 */
package com.torlanix.module.coupon.ui.use.online.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.ui.countdown.CountdownListener;
import com.torlanix.module.base.ui.countdown.CountdownManager;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.ui.detail.CountdownFormatter;

import java.lang.ref.WeakReference;

public final class CouponOnlineInfoView extends ConstraintLayout implements CountdownListener {

    /**
     * Created once in the constructor so the same reference object is used each time; being weak,
     * it does not by itself keep the view reachable.
     */
    public WeakReference<CountdownListener> selfReference;

    /**
     * Must be set by the caller before ticks arrive; it feeds both the formatted text and the
     * unregister check in onCountdownTick.
     */
    public long endTimeMillis;

    public CountdownManager countdownManager;

    public TextView ruleText;
    public TextView limitText;
    public TextView endTimeText;

    public CouponOnlineInfoView(Context context) {
        super(context);
        inflate(context, R.layout.coupon_online_use_item_information, this);
        ruleText = findViewById(R.id.coupon_online_use_item_information_rule);
        limitText = findViewById(R.id.coupon_online_use_item_information_limit);
        endTimeText = findViewById(R.id.coupon_online_use_item_information_endtime);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DimensionUtils.dpToPx(37.0F, displayMetrics), 0, 0, 0);
        setLayoutParams(layoutParams);
        setPadding(0, 0, 0, DimensionUtils.dpToPx(10.0F, displayMetrics));
        Drawable background = getResources().
                getDrawable(R.drawable.bg_coupon_online_use_information);
        setBackground(background);
        selfReference = new WeakReference<>(this);

    }

    @Override
    public final void onCountdownTick(long millisUntilFinished) {
        new CountdownFormatter();
        // The formatted value is inserted into the coupon_online_use_info_countdown string, so the
        // surrounding wording comes from resources.
        String endTimeString = CountdownFormatter.format(endTimeMillis, millisUntilFinished);
        String endTimeCountdownText = getContext().getString(R.string.coupon_online_use_info_countdown, endTimeString);
        endTimeText.setText(endTimeCountdownText);

        // Unregisters through selfReference once endTimeMillis is below millisUntilFinished;
        // countdownManager must have been set through setCountdownManager by then.
        if (endTimeMillis < millisUntilFinished) {
            countdownManager.unregister(selfReference);
        }
    }

    public final void setCountdownManager(CountdownManager countdownManager) {
        this.countdownManager = countdownManager;
    }
}
