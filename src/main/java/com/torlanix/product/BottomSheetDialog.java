/*
 * The dialog is sized in onAttachedToWindow by copying the current window attributes and
 * overriding width, height and offsets, so other attributes from the style are kept.
 */
package com.torlanix.product;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

import com.torlanix.R;
import com.torlanix.navigation.UiUtils;

/**
 * Dialog that fills the lower three quarters of the display.
 */
public class BottomSheetDialog extends Dialog {

    private static final int bottomSheetStyle = R.style.TorlaNixBottomSheetDialogStyle;

    public BottomSheetDialog(Context context) {
        super(context, bottomSheetStyle);
    }

    @Override
    public void onAttachedToWindow() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Without a window or its attributes nothing is resized, but the cancel flags above are
        // already set.
        if (getWindow() == null || getWindow().getAttributes() == null) {
            return;
        }

        int displayHeight = UiUtils.getDisplayHeight();
        // Integer math: a 1920 px display gives a 1440 px dialog with y = 1920 - 1440 = 480.
        int dialogHeight = displayHeight * 3 / 4;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = dialogHeight;
        lp.x = 0;
        lp.y = displayHeight - dialogHeight;
        getWindow().setAttributes(lp);
    }
}
