/*
 * Builds a fixed-style promotion banner row with a tag label, a title and two arrow buttons, and
 * passes taps on to a pluggable ECouponActions object. The constructor inflates the layout into
 * the bar itself, styles it and wires three click paths: the left arrow calls dismiss, the right
 * arrow calls refresh and the bar body calls openPromotion. Callers then fill in text, colors and
 * arrow visibility through the setters and supply the actions object with setClickStrategy. Until
 * that object is set, every tap is ignored.
 */
package com.torlanix.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.ui.ecoupon.ECouponActions;

public final class HomeBannerBar extends RelativeLayout implements View.OnClickListener {

    public TextView tagText;

    private TextView titleText;

    private ImageView leftArrow;

    private ImageView rightArrow;

    /**
     * Handles clicks on the banner and its arrows
     */
    private ECouponActions clickStrategy;

    public HomeBannerBar(Context context) {
        super(context);
        // Attaching with true makes this RelativeLayout the parent, so the findViewById calls
        // below search the inflated children.
        LayoutInflater.from(this.getContext()).inflate(R.layout.shop_home_banner, this, true);
        // Dp values are converted with the application's display metrics rather than the view
        // context's; for example 40dp at density 2.0 gives a minimum height of 80 pixels.
        this.setMinimumHeight((int) DimensionUtils.dpToPx(40, AppGlobals.application.getResources().getDisplayMetrics()));
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setBackgroundColor(Color.parseColor("#F5F5F5"));

        // Horizontal padding only, 10dp on the left and 16dp on the right; top and bottom stay at
        // zero so the minimum height and vertical centering decide the row height.
        this.setPadding(
                (int) DimensionUtils.dpToPx(10, AppGlobals.application.getResources().getDisplayMetrics()),
                0,
                (int) DimensionUtils.dpToPx(16, AppGlobals.application.getResources().getDisplayMetrics()),
                0);
        this.tagText = (TextView) this.findViewById(R.id.left_tag);
        this.titleText = (TextView) this.findViewById(R.id.title);
        this.leftArrow = (ImageView) this.findViewById(R.id.left_arrow);
        // The arrow has its own listener, so a tap on it runs only this handler and not the bar's
        // onClick below.
        this.leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickStrategy != null) {
                    clickStrategy.dismiss();
                }
            }
        });
        this.rightArrow = (ImageView) this.findViewById(R.id.right_arrow);
        this.rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickStrategy != null) {
                    clickStrategy.refresh();
                }
            }
        });
        // Taps that land on the bar outside the two arrows reach onClick, which opens the
        // promotion.
        this.setOnClickListener(this);
    }

    public final void setLeftArrowVisibility(int visibility) {
        this.leftArrow.setVisibility(visibility);
    }

    public final void setRightArrowVisibility(int visibility) {
        this.rightArrow.setVisibility(visibility);
    }

    public final void setTagTextColor(int color) {
        this.tagText.setTextColor(color);
    }

    public final void setTitleTextColor(int color) {
        this.titleText.setTextColor(color);
    }

    public final void setTagText(String tagText) {
        this.tagText.setText(tagText);
    }

    public final void setTitle(String title) {
        this.titleText.setText(title);
    }

    public final void setClickStrategy(ECouponActions clickStrategy) {
        this.clickStrategy = clickStrategy;
    }

    @Override
    public final void onClick(View v) {
        if (this.clickStrategy != null) {
            this.clickStrategy.openPromotion();
        }
    }
}
