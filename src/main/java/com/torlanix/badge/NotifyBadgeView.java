/*
 * Maps a View visibility constant onto the dot of DotTextView, so callers can pass the same value
 * they would give setVisibility. The view itself always stays visible.
 */
package com.torlanix.badge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The notification button of the sidebar member card; its dot marks new messages.
 */
public final class NotifyBadgeView extends DotTextView {

    public NotifyBadgeView(Context context) {
        super(context);
    }

    public NotifyBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the dot for VISIBLE and hides it for any other visibility. */
    public void setBadgeVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            showDot();
        } else {
            hideDot();
        }
    }
}
