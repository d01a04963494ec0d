/*
 * Bundles the objects needed to draw an overlay over an activity. The constructor fills only
 * activity and windowManager; window and the three view fields stay null until a caller assigns
 * them.
 */
package com.torlanix.share;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class OverlayView {
    public WindowManager windowManager;

    public Activity activity;

    public Window window;

    public ImageView imageView;
    public LinearLayout layout;
    public TextView textView;

    public OverlayView(Activity mActivity) {
        activity = mActivity;

        activity.getApplicationContext();
        windowManager = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE));
    }
}
