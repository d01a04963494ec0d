/*
 * Row view for a coupon that can be applied. It inflates the usable layout, tints the price,
 * detail link and offline tag in theme colors, and forwards taps to an
 * OnlineCouponItemClickListener. A tap on the row reports the bound coupon and its position as an
 * item click, while the detail link reports only the coupon. Binding code sets the public coupon,
 * position, text and radio fields. Nothing in this view checks its own radio button, so showing
 * the selection is left to whoever handles the click.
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

public final class UsableCouponItemView extends LinearLayout {

    public ImageView iconImage;
    public TextView titleText;
    public TextView priceText;
    public LinearLayout offlineTagLayout;
    /**
     * coupon and position are read only when a click happens, so they must be rebound whenever the
     * view is reused for another row.
     */
    public CouponModel coupon;
    public int position;
    public RadioButton radioButton;
    /**
     * Set through setOnOnlineCouponItemClickListener; both click handlers call it directly, so it
     * has to be set before the row can be tapped.
     */
    OnlineCouponItemClickListener clickListener;
    TextView detailText;
    View background;
    TextView tagText;
    ImageView tagIcon;

    public UsableCouponItemView(Context context) {
        super(context);

        inflate(context, R.layout.coupon_online_use_item_usable_layout, this);
        iconImage = findViewById(R.id.coupon_online_use_item_icon_img);
        titleText = findViewById(R.id.coupon_online_use_item_title);
        background = findViewById(R.id.coupon_online_use_item_bg);
        priceText = findViewById(R.id.coupon_online_use_item_price);
        detailText = findViewById(R.id.coupon_online_use_item_to_detail_tv);
        radioButton = findViewById(R.id.coupon_online_use_item_radio_btn);
        offlineTagLayout = findViewById(R.id.coupon_online_use_item_offline_tag_layout);
        tagText = findViewById(R.id.tv_coupon_list_item_use_tag_text);
        tagIcon = findViewById(R.id.iv_coupon_list_item_use_tag_location);

        // Price text uses the black-20 theme color computed from R.color.bg_item_checkout.
        priceText.setTextColor(CmsColorManager.getInstance()
                .getBlack20Color(getResources().getColor(R.color.bg_item_checkout)));

        // Same regular-blue tint as in the unusable row, passed twice to ThemeStyler and reused
        // for the link text.
        Drawable detailIcon = ThemeStyler
                .tintDrawableResource(R.drawable.icon_arrow_small,
                        CmsColorManager.getInstance()
                                .getRegularBlueColor(getResources().getColor(R.color.bg_item_checkout)),
                        CmsColorManager.getInstance()
                                .getRegularBlueColor(getResources().getColor(R.color.bg_item_checkout)));
        detailText.setCompoundDrawablesWithIntrinsicBounds(null, null, detailIcon, null);
        detailText.setTextColor(CmsColorManager.getInstance()
                .getRegularBlueColor(getResources().getColor(R.color.bg_item_checkout)));

        // The offline tag background takes the red alpha-8 color. Its icon takes the red alpha-60
        // color, matching the tag text. Each ThemeStyler call is given the same color for both
        // tint arguments.
        Drawable offlineTagBgDrawable = ThemeStyler
                .tintDrawableResource(R.drawable.bg_coupon_offline_tag_valid,
                        CmsColorManager.getInstance()
                                .getRegularRedAlpha8Color(getResources().getColor(R.color.tag_coupon_background)),
                        CmsColorManager.getInstance()
                                .getRegularRedAlpha8Color(getResources().getColor(R.color.tag_coupon_background)));
        offlineTagLayout.setBackground(offlineTagBgDrawable);
        tagText.setTextColor(CmsColorManager.getInstance()
                .getRegularRedAlpha60Color(getResources().getColor(R.color.white)));

        Drawable offlineTagIconDrawable = ThemeStyler
                .tintDrawableResource(R.drawable.icon_store_for_coupon,
                        CmsColorManager.getInstance()
                                .getRegularRedAlpha60Color(getResources().getColor(R.color.white)),
                        CmsColorManager.getInstance()
                                .getRegularRedAlpha60Color(getResources().getColor(R.color.white)));
        tagIcon.setImageDrawable(offlineTagIconDrawable);

        // Row taps report both the coupon and its adapter position, letting the listener update
        // selection for that exact row.
        setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                clickListener.onItemClick(coupon, position);
            }
        });

        // The detail link has its own listener, so tapping it reports a detail click instead of an
        // item click for the row.
        detailText.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                clickListener.onDetailClick(coupon);
            }
        });
    }

    public final void setOnOnlineCouponItemClickListener(OnlineCouponItemClickListener listener) {
        this.clickListener = listener;
    }
}
