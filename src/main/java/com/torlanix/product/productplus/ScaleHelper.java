/*
 * Groups the zoom-control helpers and cannot be instantiated. ScaleLayoutHandler is a Handler that
 * runs posted work on the main thread. Its adjustScaleLayout shows or hides one view depending on
 * whether the content height is above zero.
 */
package com.torlanix.product.productplus;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Helpers for the zoom buttons shown over product HTML.
 */
public final class ScaleHelper {

    private ScaleHelper() {
    }

    /**
     * Runs on the main thread and shows the zoom buttons only while the page has content to zoom.
     */
    public static final class ScaleLayoutHandler extends Handler {

        private View scaleLayout;

        public ScaleLayoutHandler() {
            // Binding to the main looper means posted runnables can change views, whichever thread
            // built the handler.
            super(Looper.getMainLooper());
        }

        public void setScaleLayout(View scaleLayout) {
            this.scaleLayout = scaleLayout;
        }

        /**
         * @param contentHeight the height of the page content, 0 while nothing is loaded
         */
        public void adjustScaleLayout(int contentHeight) {
            // Until setScaleLayout has been called, this does nothing.
            if (scaleLayout != null) {
                // For example, a height of 0 or less hides the view with GONE, and a height of 540
                // shows it.
                scaleLayout.setVisibility(contentHeight > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }
}
