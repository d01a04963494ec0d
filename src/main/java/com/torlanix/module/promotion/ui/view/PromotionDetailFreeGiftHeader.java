package com.torlanix.module.promotion.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.torlanix.module.promotion.R;
import com.torlanix.module.promotion.ui.v1.PromotionAdapter;

/**
 * Header view for the free-gift promotion detail; every constructor runs the same setup so XML and
 * code creation look alike.
 */
public class PromotionDetailFreeGiftHeader extends RelativeLayout {

    private View contentView;
    PromotionAdapter.OnPromoteItemClickListener promoteItemClickListener;

    public PromotionDetailFreeGiftHeader(Context context) {
        super(context);
        this.initView();
    }

    public PromotionDetailFreeGiftHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public PromotionDetailFreeGiftHeader(Context context, AttributeSet attrs,
                                         int defStyle) {
        super(context, attrs, defStyle);
        this.initView();
    }

    private void initView() {

        // Attaching to this layout means the returned view is this header itself, not the inflated
        // layout's root.
        contentView = LayoutInflater.from(this.getContext()).inflate(
                R.layout.promotion_detail_freegift_header, this, true);
        this.setBackgroundColor(Color.WHITE);
        // Elevation is in pixels here, not dp, so the shadow size changes with screen density.
        ViewCompat.setElevation(this,6);
    }

    public View getView() {
        return this.contentView;
    }

    /**
     * The listener is only stored; this class never calls it.
     */
    public void setOnPromoteItemClickListener(PromotionAdapter.OnPromoteItemClickListener listener) {
        promoteItemClickListener = listener;
    }

}
