/*
 * Runs a minutes-and-seconds countdown made of four chained flip digits. A java.util.Timer runs a
 * CountDownTask once a second, and that task posts messages to the static CountDownHandler. The
 * handler either decrements secondsLeft and flips the seconds-ones digit, or at zero stops the
 * timer and calls the optional finish callback. Each digit's onCycleComplete flips the next higher
 * digit, carrying the change up to the minutes. Detaching from the window stops the timer and
 * remembers whether it was running, so reattaching resumes from the remaining seconds.
 */
package com.torlanix.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torlanix.R;
import com.torlanix.coupon.CouponExchangeCallback;
import com.torlanix.ui.flipclock.FlipClockView;

import java.lang.ref.WeakReference;
import java.util.Timer;

/**
 * Represents a countdown view showing minutes and seconds as flip clock digits.
 */
public class CountDownView extends LinearLayout {

    /**
     * Optional. It is called through showExchangeDoneDialog when the handler receives the end
     * message.
     */
    private CouponExchangeCallback finishCallback;

    /**
     * Package-private so that CountDownTask and the handler can read and change it. setupClock
     * starts it at 600, which is ten minutes.
     */
    int secondsLeft;

    /**
     * Set through the synchronized setCountDown. onDetachedFromWindow reads it to decide whether
     * to resume later.
     */
    private boolean running;

    /**
     * Captured from running on detach and consumed by the next attach.
     */
    private boolean resumeOnAttach;

    /**
     * Created in setupClock and recreated by startCountDown after a stop has cleared it.
     */
    public Timer timer;

    private FlipClockView secondTensView;
    private FlipClockView secondOnesView;
    private FlipClockView minuteTensView;
    private FlipClockView minuteOnesView;
    /**
     * Receives the timer's messages. A what of 0 means one second has passed, and 1 means the
     * countdown is over.
     */
    CountDownHandler handler;

    public CountDownView(Context context) {
        super(context);
        setupClock(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupClock(context);
    }

    /**
     * Static, and holds the view only through a WeakReference, so a queued message does not keep a
     * detached view reachable. The no-argument Handler constructor binds it to the looper of the
     * thread that builds the view, so handleMessage runs there and not on the timer thread.
     */
    static final class CountDownHandler extends Handler {
        private final WeakReference<CountDownView> counterView;

        public CountDownHandler(CountDownView counterView) {
            this.counterView = new WeakReference<CountDownView>(counterView);
        }

        @Override
        public final void handleMessage(Message msg) {
            CountDownView counterView = this.counterView.get();
            switch (msg.what) {
            case 0:
                // Decrements before the flip. The flip's carry through onCycleComplete updates the
                // higher digits.
                counterView.secondsLeft--;
                counterView.secondOnesView.flip();
                break;
            case 1:
                // Stops the timer first so no further ticks arrive, then notifies the callback if
                // one was set.
                counterView.stopCountDown();
                counterView.setCountDown(false);
                if (counterView.finishCallback != null) {
                    counterView.finishCallback.showExchangeDoneDialog();
                }
            }
        }
    }

    private void setupClock(Context context) {

        // Must exist before startCountDown is called, since every tick goes through it.
        handler = new CountDownHandler(this);

        // Sets the initial value before the digits below are computed from it.
        this.setStartTime(600);

        this.setGravity(Gravity.CENTER);
        this.setOrientation(HORIZONTAL);

        ImageView divider = new ImageView(context);
        divider.setImageResource(R.drawable.icon_divider_2x);

        RelativeLayout minRelativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        minRelativeLayout.setLayoutParams(rLayoutParams);

        RelativeLayout secRelativeLayout = new RelativeLayout(context);
        secRelativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout.LayoutParams aParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        aParams.gravity = Gravity.CENTER;

        LinearLayout minuteContainer = new LinearLayout(context);
        minuteContainer.setOrientation(LinearLayout.HORIZONTAL);
        minuteContainer.setBackgroundResource(R.drawable.bg_fullbase_2x);
        minuteContainer.setLayoutParams(aParams);

        LinearLayout secondsContainer = new LinearLayout(context);
        secondsContainer.setOrientation(LinearLayout.HORIZONTAL);
        secondsContainer.setBackgroundResource(R.drawable.bg_fullbase_2x);
        secondsContainer.setLayoutParams(aParams);

        // The four digit views form a carry chain. secondOnesView completing a cycle flips
        // secondTensView, which flips minuteOnesView, which flips minuteTensView; minuteTensView
        // is last and carries nowhere.
        minuteTensView = new FlipClockView(context) {

            @Override
            public final void onCycleComplete() {

            }
        };
        // Tens digits run from 0 to 5 and ones digits from 0 to 9, so each pair can show up to 59.
        minuteTensView.max = 5;
        minuteTensView.min = 0;
        minuteOnesView = new FlipClockView(context) {

            @Override
            public final void onCycleComplete() {
                minuteTensView.flip();
            }
        };
        minuteOnesView.max = 9;
        minuteOnesView.min = 0;

        minuteTensView.setGravity(Gravity.CENTER);
        minuteOnesView.setGravity(Gravity.CENTER);
        minuteTensView.setLayoutParams(aParams);
        minuteOnesView.setLayoutParams(aParams);

        minuteContainer.addView(minuteTensView);
        minuteContainer.addView(minuteOnesView);
        minuteContainer.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
        divider.setLayoutParams(rlParams);

        minRelativeLayout.addView(minuteContainer);
        minRelativeLayout.addView(divider);
        minRelativeLayout.setGravity(Gravity.CENTER);

        addView(minRelativeLayout);

        secondTensView = new FlipClockView(context) {

            @Override
            public final void onCycleComplete() {
                minuteOnesView.flip();
            }
        };

        ImageView maohao = new ImageView(context);
        maohao.setImageResource(R.drawable.num_mark_2x);

        addView(maohao);

        secondTensView.max = 5;
        secondTensView.min = 0;

        secondOnesView = new FlipClockView(context) {

            @Override
            public final void onCycleComplete() {
                secondTensView.flip();
            }
        };
        secondOnesView.max = 9;
        secondOnesView.min = 0;

        ImageView sec = new ImageView(context);
        sec.setImageResource(R.drawable.icon_divider_2x);

        RelativeLayout.LayoutParams secParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        secParams.addRule(RelativeLayout.CENTER_VERTICAL);
        sec.setLayoutParams(secParams);

        secondTensView.setLayoutParams(aParams);
        secondOnesView.setLayoutParams(aParams);

        secondsContainer.addView(secondTensView);
        secondsContainer.addView(secondOnesView);
        secondsContainer.setGravity(Gravity.CENTER);

        secRelativeLayout.addView(secondsContainer);
        secRelativeLayout.addView(sec);
        secRelativeLayout.setGravity(Gravity.CENTER);

        addView(secRelativeLayout);

        // Splits secondsLeft into digits. With the default 600, m is 10, so both minute hooks are
        // set and the digits become 1 and 0. 3700 seconds would give m = 61 % 60 = 1, shown as 01.
        int m = secondsLeft / 60;
        if (m < 10) {
            minuteTensView.setDigit(0);
            minuteOnesView.setDigit(m);
            minuteTensView.setHook(false);
            minuteTensView.setHook(false);
        } else {
            minuteTensView.setHook(true);
            minuteOnesView.setHook(true);
            m = m % 60;
            minuteTensView.setDigit(m / 10);
            minuteOnesView.setDigit(m % 10);
        }

        // s starts as the whole of secondsLeft, not just its seconds part. Below 10 it is shown
        // directly as 0 and s with hooks off. Otherwise s % 60 supplies the digits: 600 gives 0
        // and 0 for 10:00, and 125 gives 0 and 5.
        int s = secondsLeft;
        if (s < 10) {
            secondTensView.setDigit(0);
            secondOnesView.setDigit(s);
            secondTensView.setHook(false);
            secondOnesView.setHook(false);
        } else {
            secondTensView.setHook(true);
            secondOnesView.setHook(true);
            s = s % 60;
            secondTensView.setDigit(s / 10);
            secondOnesView.setDigit(s % 10);
        }

        // The timer already exists from here on. startCountDown creates one only after a stop has
        // cleared it.
        if (timer == null)
            timer = new Timer();

        invalidate();
    }

    public void setCountDownFinishedCallback(CouponExchangeCallback e) {
        finishCallback = e;
    }

    /**
     * Set the start time for the countdown, in seconds.
     */
    public void setStartTime(int seconds) {
        // Changes only the counter. The digit views keep whatever setupClock drew.
        secondsLeft = seconds;
    }

    /**
     * Sets whether the countdown clock is running.
     */
    public synchronized void setCountDown(boolean isRunning) {
        running = isRunning;
    }

    /**
     * Starts the countdown: one tick a second until secondsLeft reaches zero.
     */
    public final void startCountDown() {
        if (timer == null) {
            timer = new Timer();
        }
        setCountDown(true);
        // The first tick comes after one second, then one every second. Each call schedules a new
        // CountDownTask on the same timer.
        timer.schedule(new CountDownTask(this), 1000, 1000);
    }

    public final void stopCountDown() {
        if (timer != null) {
            // cancel discards any scheduled task. Nulling the field lets startCountDown build a
            // fresh Timer, because a cancelled one refuses new tasks.
            timer.cancel();
            timer = null;
        }
        setCountDown(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only if the view was running when it was detached. The flag is cleared first, so
        // one detach yields one resume.
        if (resumeOnAttach) {
            resumeOnAttach = false;
            startCountDown();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Must read running before stopCountDown, which sets it to false.
        resumeOnAttach = running;
        stopCountDown();
        super.onDetachedFromWindow();
    }
}
