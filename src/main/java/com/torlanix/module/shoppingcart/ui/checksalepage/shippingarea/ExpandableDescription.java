/*
 * Lets a tap on a container slide its height between its full measured height and the height of
 * its short description text. The first layout pass records both heights and pins the container to
 * the full one. Each click then starts an int animator between the two heights. That animator's
 * update listener rewrites the container's layout height on every frame.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.shippingarea;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.torlanix.module.shoppingcart.R;

public final class ExpandableDescription {

    final View container;
    final TextView descriptionView;
    /**
     * Both heights stay 0 until the first global layout has run.
     */
    int expanded;
    int collapsedHeight;

    public ExpandableDescription(View container) {
        this.container = container;
        this.descriptionView = (TextView) container.findViewById(R.id.oversea_error_short_desc);

        this.container.setOnClickListener(new View.OnClickListener() {
            // Starts false, so the first click collapses; true means the container is currently
            // collapsed and the next click expands it.
            boolean toggled;

            @Override
            public void onClick(View view) {
                if (toggled) {
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(collapsedHeight, expanded);
                    valueAnimator.addUpdateListener(new ExpandUpdateListener(ExpandableDescription.this));
                    valueAnimator.start();
                } else {
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(expanded, collapsedHeight);
                    valueAnimator.addUpdateListener(new CollapseUpdateListener(ExpandableDescription.this));
                    valueAnimator.start();
                }
                toggled = !toggled;
            }
        });

        this.container.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed at once so the heights are measured only on the first layout,
                        // not on the layouts that the animations and the request below trigger.
                        ExpandableDescription.this.container.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);

                        // The container's first measured height becomes the expanded height and
                        // the description's height the collapsed one; the container is pinned to
                        // its full height, so it opens expanded.
                        expanded = ExpandableDescription.this.container.getHeight();
                        collapsedHeight = descriptionView.getHeight();
                        ExpandableDescription.this.container.getLayoutParams().height = expanded;
                        ExpandableDescription.this.container.requestLayout();
                    }
                });
    }
}
