/*
 * Shows how long a promotion has left, either as a formatted start-to-end date range or as a live
 * countdown. bind stores the promotion and runs updateCountDown, which also overrides a Bindable
 * method. updateCountDown splits the time left before the end date into days, hours, minutes and
 * seconds. CountDownView2 then picks the display mode from those values, and the FINISHED mode
 * tells the page listener.
 */
package com.torlanix.module.promotion.ui.v2.viewholder;

import android.view.View;
import com.torlanix.module.base.views.adapter.BaseViewHolder;
import android.widget.TextView;

import com.torlanix.data.model.promotion.v2.PromotionV2Data;
import com.torlanix.module.base.util.date.DateFormatter;
import com.torlanix.R;
import com.torlanix.module.promotion.ui.v2.CountDownView2;
import com.torlanix.module.promotion.ui.v2.PromotionAdapter.OnPromotionActionListener;
import com.torlanix.module.promotion.ui.v2.item.CountDownItem;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Promotion 的[倒數]
 */
public final class CountDownViewHolder extends BaseViewHolder implements Bindable {
    public CountDownViewHolder(View item, OnPromotionActionListener listener) {
        super(item);
        timeView = (TextView) item.findViewById(R.id.promote_time_between);
        countDownRoot = item.findViewById(R.id.promote_count_down_root);
        countDownView = new CountDownView2(item);
        this.listener = listener;
    }

    private final TextView timeView;
    private final View countDownRoot;
    private final CountDownView2 countDownView;
    private OnPromotionActionListener listener;
    /**
     * Set by bind. updateCountDown reads it, so it must not run before the first bind.
     */
    private PromotionV2Data promotion;


    @Override
    public final void bind(Object data, int position) {
        promotion = ((CountDownItem)data).promotion.getData();

        updateCountDown();
    }

    @Override
    public final void updateCountDown() {
        // This value is negative once the end time has passed.
        long remainMillis = promotion.getEndDateTime().getTimeLong() - Calendar.getInstance().getTimeInMillis();

        // Each unit is taken whole and then subtracted. For example, 90,061,000 ms gives 1 day and
        // leaves 3,661,000 ms, then 1 hour leaving 61,000 ms, then 1 minute and 1 second. For
        // negative time every part comes out zero or negative, because the conversions truncate
        // toward zero.
        long days = TimeUnit.MILLISECONDS.toDays(remainMillis);
        remainMillis -= TimeUnit.DAYS.toMillis(days);
        long hours = TimeUnit.MILLISECONDS.toHours(remainMillis);
        remainMillis -= TimeUnit.HOURS.toMillis(hours);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(remainMillis);
        remainMillis -= TimeUnit.MINUTES.toMillis(minutes);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(remainMillis);

        RemainingTime remainingTime = new RemainingTime(days, hours, minutes, seconds);
        int type = CountDownView2.getCountDownType(remainingTime);

        // In this mode the promotion's start and end dates are shown instead of a countdown.
        if (type == CountDownView2.CountDownType.DATE_RANGE) {
            timeView.setText(DateFormatter.formatRange(promotion.getStartDateTime(), promotion.getEndDateTime()).build().toString());
            timeView.setVisibility(View.VISIBLE);
            countDownRoot.setVisibility(View.GONE);
        } else if (type == CountDownView2.CountDownType.FINISHED) {
            // Every call that lands here notifies the listener again, and the date text's
            // visibility is left as it was.
            listener.onCountDownFinished();
            countDownRoot.setVisibility(View.GONE);
        } else {
            timeView.setVisibility(View.GONE);
            countDownRoot.setVisibility(View.VISIBLE);

            countDownView.setRemainingTime(remainingTime);
        }
    }

    /**
     * Mutable holder for the split time. It is passed to CountDownView2 both to choose the display
     * mode and to draw the countdown.
     */
    public static final class RemainingTime {
        public long days;
        public long hours;
        public long minutes;
        public long seconds;

        public RemainingTime(long days, long hours, long minutes, long seconds) {
            this.days = days;
            this.hours = hours;
            this.minutes = minutes;
            this.seconds = seconds;
        }
    }
}
