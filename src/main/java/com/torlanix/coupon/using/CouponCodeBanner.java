/*
 * A ConstraintLayout subclass with the three standard view constructors and no behaviour of its
 * own; the coupon screen inflates its code or barcode layout into it.
 */
package com.torlanix.coupon.using;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

public class CouponCodeBanner extends ConstraintLayout {

    public CouponCodeBanner(Context context) {
        super(context);
    }

    public CouponCodeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponCodeBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
