/*
 * Frame that shows the member card picture stretched to full width, with a barcode mark in the
 * bottom end corner. Both child views are created in code in the constructor; setCardImg fills the
 * picture and setEnableClick turns the barcode dialog on or off.
 */
package com.torlanix.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torlanix.R;
import com.torlanix.memberzone.MemberBarcodeDialog;
import com.torlanix.module.base.ImageLoader;
import com.torlanix.module.base.ui.DimensionUtils;

/**
 * The member card picture with a barcode mark in its corner; while clicks are enabled a tap
 * shows the member barcode.
 */
public final class MemberCardView extends FrameLayout {

    private final ImageView cardImage;
    /** The barcode mark; shown only when the card has a barcode. */
    public final ImageView barcodeView;

    public MemberCardView(Context context) {
        this(context, null);
    }

    public MemberCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cardImage = new ImageView(context);
        // FIT_XY with adjusted bounds and a WRAP_CONTENT height lets the picture's aspect ratio
        // set the card's height.
        cardImage.setScaleType(ImageView.ScaleType.FIT_XY);
        cardImage.setAdjustViewBounds(true);
        addView(cardImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The mark is 32dp square with an 8dp margin, converted to pixels for the current display.
        int size = DimensionUtils.dpToPx(32.0f, getResources().getDisplayMetrics());
        int margin = DimensionUtils.dpToPx(8.0f, getResources().getDisplayMetrics());
        barcodeView = new ImageView(context);
        barcodeView.setImageResource(R.drawable.icon_member_card_level);
        barcodeView.setContentDescription(context.getString(R.string.membercard_barcode));
        // Added after the card image so it draws on top, anchored bottom end.
        LayoutParams params = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
        params.setMargins(margin, margin, margin, margin);
        addView(barcodeView, params);
    }

    /** Loads the card picture; the path has no scheme ("//host/path"). */
    public final void setCardImg(String imagePath) {
        ImageLoader.with(getContext()).load("https:" + imagePath, cardImage);
    }

    public final void setCardImg(int drawableRes) {
        cardImage.setImageResource(drawableRes);
    }

    public final void setEnableClick(boolean enabled) {
        if (enabled) {
            // Each call with true sets a new listener, replacing any earlier one.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context is cast to Activity to show the dialog.
                    new MemberBarcodeDialog().showBarcodeDialog((Activity) getContext());
                }
            });
        } else {
            // Clearing the listener leaves the view clickable, so clickable is turned off as well.
            setOnClickListener(null);
            setClickable(false);
        }
    }
}
