/*
 * Timer tick for CountDownView. On the timer thread it posts message 0 to the view's handler while
 * secondsLeft is above zero, and message 1 otherwise.
 */
package com.torlanix.ui;

import java.util.TimerTask;

public final class CountDownTask extends TimerTask {
    final CountDownView countDownView;

    public CountDownTask(CountDownView countDownView) {
        this.countDownView = countDownView;
    }

    @Override
    public final void run() {
        if (this.countDownView.secondsLeft > 0) {
            this.countDownView.handler.sendEmptyMessage(0);
        } else {
            this.countDownView.handler.sendEmptyMessage(1);
        }
    }
}
