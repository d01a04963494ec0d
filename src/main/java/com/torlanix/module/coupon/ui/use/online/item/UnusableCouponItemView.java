/*
 * Row view for a coupon that cannot be applied. It inflates the unusable layout, tints the detail
 * link and the reason icon, and disables its radio button. Binding code fills the public text,
 * image and coupon fields. The only tap handling set up here is the detail link, which reports the
 * bound coupon to the OnlineCouponItemClickListener.
 */
package com.torlanix.module.coupon.ui.use.online.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.CouponModel;
import com.torlanix.module.coupon.ui.use.online.OnlineCouponItemClickListener;
import com.torlanix.theme.ThemeStyler;

public final class UnusableCouponItemView extends LinearLayout {

    public ImageView iconImage;
    public TextView titleText;
    public TextView priceText;
    public LinearLayout offlineTagLayout;
    public TextView unusableReasonText;
    /**
     * Must be set through setOnOnlineCouponItemClickListener before the detail link can be tapped,
     * since the click handler calls it directly.
     */
    OnlineCouponItemClickListener clickListener;
    /**
     * Read at click time, so rebinding the view to another coupon redirects the detail click
     * without registering a new listener.
     */
    public CouponModel coupon;

    TextView detailText;
    RadioButton radioButton;

    public UnusableCouponItemView(Context context) {
        super(context);
        inflate(context, R.layout.coupon_online_use_item_unusable_layout, this);
        iconImage = findViewById(R.id.coupon_online_use_item_icon_img);
        titleText = findViewById(R.id.coupon_online_use_item_title);
        unusableReasonText = findViewById(R.id.coupon_online_use_unuseable_reason);
        priceText = findViewById(R.id.coupon_online_use_item_price);
        detailText = findViewById(R.id.coupon_online_use_item_to_detail_tv);
        radioButton = findViewById(R.id.coupon_online_use_item_radio_btn);
        offlineTagLayout = findViewById(R.id.coupon_online_use_item_offline_tag_layout);

        // The same regular-blue color, computed from R.color.bg_item_checkout, is passed as both
        // tint arguments and is also used for the link text below.
        Drawable detailIcon = ThemeStyler
                .tintDrawableResource(R.drawable.icon_arrow_small,
                        CmsColorManager.getInstance()
                                .getRegularBlueColor(getResources().getColor(R.color.bg_item_checkout)),
                        CmsColorManager.getInstance()
                                .getRegularBlueColor(getResources().getColor(R.color.bg_item_checkout)));
        detailText.setCompoundDrawablesWithIntrinsicBounds(null, null, detailIcon, null);
        detailText.setTextColor(CmsColorManager.getInstance()
                .getRegularBlueColor(getResources().getColor(R.color.bg_item_checkout)));
        detailText.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                clickListener.onDetailClick(UnusableCouponItemView.this.coupon);
            }
        });
        // Disabled so the radio button ignores taps on a coupon that cannot be applied.
        radioButton.setEnabled(false);

        ImageView imageView = findViewById(R.id.coupon_online_use_unuseable_reason_icon);
        // The reason icon uses cms_color_black_40 for both tint arguments.
        ThemeStyler.tintImageView(imageView,
                getResources().getColor(R.color.cms_color_black_40),
                getResources().getColor(R.color.cms_color_black_40));
    }

    public final void setOnOnlineCouponItemClickListener(OnlineCouponItemClickListener listener) {
        this.clickListener = listener;
    }
}
