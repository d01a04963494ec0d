/*
 * A section title bar. Each constructor inflates the shop header layout into this view and looks
 * up the title, the must-buy tag and the gift icon. The tag and icon stay public so callers can
 * change their visibility directly.
 */
package com.torlanix.module.promotion.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.R;

public class PromotionSectionHeaderView extends RelativeLayout {

    private View contentView;
    private TextView titleView;
    public View mustBuyTag;
    /** Gift icon before the title, shown by the free gift header. */
    public View giftIcon;

    /**
     * TargetApi(11) tells lint to treat this constructor as API 11 code, which silences its
     * API-level warnings here.
     */
    @TargetApi(11)
    public PromotionSectionHeaderView(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
        this.initView();
    }

    public PromotionSectionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public PromotionSectionHeaderView(Context context) {
        super(context);
        this.initView();
    }

    private void initView() {
        this.contentView = LayoutInflater.from(this.getContext()).inflate(R.layout.shopheader_layout, this, true);
        this.titleView = (TextView) this.contentView.findViewById(R.id.shopheader_title);
        this.mustBuyTag = this.contentView.findViewById(R.id.shopheader_mustbuy_tag);
        this.giftIcon = this.contentView.findViewById(R.id.shopheader_gift_icon);
    }

    /**
     * Overloads View.setBackground(Drawable) with a resource id. contentView is this view itself
     * after attached inflation, so the resource becomes this header's own background.
     */
    public void setBackground(int resId) {
        this.contentView.setBackgroundResource(resId);
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }
}
