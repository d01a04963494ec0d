// Stand-in for the StraaS SDK demo's StraasPlayerView, which no registry serves.
package io.straas.android.media.demo.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view a live stream plays in.
 */
public class StraasPlayerView extends FrameLayout {

    private FragmentActivity activity;

    public StraasPlayerView(Context context) {
        super(context);
    }

    public StraasPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(FragmentActivity activity) {
        this.activity = activity;
    }
}
