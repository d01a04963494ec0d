/*
 * A bare View whose only behaviour is switching between visible and invisible through pause and
 * resume.
 */
package com.torlanix.product.secondscreen.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Blank band under the toolbar at the top of the second screen. It is hidden (paused) while the
 * first screen is shown and shown again (resumed) when the second screen comes up.
 */
public class ProductSecondScreenGapView extends View {

    public ProductSecondScreenGapView(Context context) {
        super(context);
    }

    public ProductSecondScreenGapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void pause() {
        // INVISIBLE, unlike GONE, keeps the view's size in the layout, so the rows below do not
        // shift when it is hidden.
        setVisibility(INVISIBLE);
    }

    public final void resume() {
        setVisibility(VISIBLE);
    }
}
