/*
 * Holds the two animations of one coupon card so they can be reached later. setupAnimator
 * configures an animator without starting it.
 */
package com.torlanix.module.coupon.ui.ticket;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;

/**
 * Keeps the running animations of a coupon card: the take button's loading spin and the set that
 * brings in the "taken" state.
 */
public final class CouponItemAnimator {

    public ObjectAnimator loadingAnimator;
    public AnimatorSet animatorSet;

    /**
     * Applies only the interpolator and duration; starting the animator is left to the caller.
     */
    public static void setupAnimator(ObjectAnimator animator, TimeInterpolator interpolator, long duration) {
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
    }
}
