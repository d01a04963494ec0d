/*
 * A white, raised header that inflates the promotion banner layout into itself in each constructor
 * and returns it through getView.
 */
package com.torlanix.module.promotion.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.torlanix.module.promotion.R;

public class PromotionDetailHeader extends RelativeLayout {

    private View bannerView;

    public PromotionDetailHeader(Context context) {
        super(context);
        this.initView();
    }

    public PromotionDetailHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public PromotionDetailHeader(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        this.initView();
    }

    private void initView() {
        // Attached inflation returns this view itself, so bannerView is this header and not a
        // child of it.
        this.bannerView = LayoutInflater.from(this.getContext()).inflate(
                R.layout.promotion_banner_layout, this, true);
        this.setBackgroundColor(Color.WHITE);
        ViewCompat.setElevation(this,6);
    }

    public View getView() {
        return this.bannerView;
    }

}
