/*
 * Applies each frame of a collapse animation as the layout height of an ExpandableDescription's
 * container and requests a new layout, so the container shrinks in step with the animator.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.shippingarea;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

final class CollapseUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ExpandableDescription description;

    CollapseUpdateListener(ExpandableDescription description) {
        this.description = description;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int val = (Integer) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = description.container.getLayoutParams();
        layoutParams.height = val;
        description.container.requestLayout();
    }
}
