/*
 * When the animation it is attached to finishes, switches the ticket into its taken state and then
 * slides and fades in the views that state shows. It uses the same isUseCountdownActive test as
 * the ticket, so the views it animates match what showUsedState made visible. It animates the
 * countdown pair plus the taken label, or the end-time text plus the taken label. The new
 * AnimatorSet is stored in the ticket's animations.
 */
package com.torlanix.module.coupon.ui.ticket;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

@SuppressWarnings("WeakerAccess")
public final class CountdownAnimationListener extends AnimatorListenerAdapter {

    final AvailableCouponTicket ticket;

    public CountdownAnimationListener(AvailableCouponTicket ticket) {
        this.ticket = ticket;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Decided once and used both for showUsedState and for picking which views to animate, so
        // the two always agree.
        final boolean isCountdownActive = AvailableCouponTicket.isUseCountdownActive(ticket.coupon);
        ticket.showUsedState(isCountdownActive);
        CouponItemAnimator animations = ticket.animations;
        TextView countdownText = ticket.countdownText;
        TextView countdownTitleText = ticket.countdownTitleText;
        TextView endTimeText = ticket.endTimeText;
        TextView takenText = ticket.takenText;
        // slide the views up 40px while fading them in
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 40.0F, 0.0F);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0.0F, 1.0F);
        ObjectAnimator takenAnimator = ObjectAnimator.ofPropertyValuesHolder(takenText, translationY, alpha);
        // Each animator gets its own DecelerateInterpolator and 300 passed to setupAnimator;
        // playTogether then starts them all at once.
        CouponItemAnimator.setupAnimator(takenAnimator, new DecelerateInterpolator(), 300);
        if (isCountdownActive) {
            ObjectAnimator countdownAnimator = ObjectAnimator.ofPropertyValuesHolder(countdownText, translationY, alpha);
            ObjectAnimator countdownTitleAnimator =
                    ObjectAnimator.ofPropertyValuesHolder(countdownTitleText, translationY, alpha);
            CouponItemAnimator.setupAnimator(countdownAnimator, new DecelerateInterpolator(), 300);
            CouponItemAnimator.setupAnimator(countdownTitleAnimator, new DecelerateInterpolator(), 300);
            animations.animatorSet = new AnimatorSet();
            animations.animatorSet.playTogether(countdownAnimator, countdownTitleAnimator, takenAnimator);
            animations.animatorSet.start();
            return;
        }
        ObjectAnimator endTimeAnimator = ObjectAnimator.ofPropertyValuesHolder(endTimeText, translationY, alpha);
        CouponItemAnimator.setupAnimator(endTimeAnimator, new DecelerateInterpolator(), 300);
        animations.animatorSet = new AnimatorSet();
        animations.animatorSet.playTogether(endTimeAnimator, takenAnimator);
        animations.animatorSet.start();
    }
}
