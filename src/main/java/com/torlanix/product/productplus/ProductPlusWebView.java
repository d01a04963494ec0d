/*
 * Watches the height of the page content on every draw and reports each change once to a listener.
 * The report is posted through the ScaleLayoutHandler set with setMyHandler, so it runs after
 * drawing ends, on the main thread. Nothing is reported until both the listener and the handler
 * are set.
 */
package com.torlanix.product.productplus;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Web view for product HTML that reports each new content height to a listener, on the handler
 * given by setMyHandler.
 */
public class ProductPlusWebView extends WebView {

    /**
     * Gets the new content height.
     */
    public interface OnFocusChangeListener {
        /** @return true when the height change was handled */
        boolean onFocusChange(int height);
    }

    private OnFocusChangeListener heightListener;
    private ScaleHelper.ScaleLayoutHandler handler;
    /**
     * Starts at -1 so that the first measured height, 0 included, counts as a change and is
     * reported.
     */
    private int lastContentHeight = -1;

    public ProductPlusWebView(Context context) {
        super(context);
    }

    public ProductPlusWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overloads View.setOnFocusChangeListener with the height interface above. A
     * View.OnFocusChangeListener given to the inherited method is separate from this one.
     */
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        this.heightListener = listener;
    }

    public void setMyHandler(ScaleHelper.ScaleLayoutHandler handler) {
        this.handler = handler;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int height = getContentHeight();
        // The last height is recorded only when a report is actually posted. A height seen before
        // the listener and handler exist is therefore still reported once they are set.
        if (height != lastContentHeight && heightListener != null && handler != null) {
            lastContentHeight = height;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The listener is read again when the posted task runs, so a listener cleared
                    // in between is not called.
                    if (heightListener != null) {
                        heightListener.onFocusChange(height);
                    }
                }
            });
        }
    }
}
