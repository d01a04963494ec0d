/*
 * Binds one applicable-activity row: title and tag text always, plus a gift picture, a sold-out
 * label or neither, and a background chosen by the item's whiteBackground flag. Views are found
 * once in the constructor. bind sets visibility on both gift views in every branch and sets the
 * background in both cases, so nothing from an earlier bind of this holder carries over.
 */
package com.torlanix.product.firstscreen.viewholder;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.module.base.ImageLoader;
import com.torlanix.module.base.views.adapter.BaseViewHolder;
import com.torlanix.product.firstscreen.item.ApplicableActivityItem;
import com.torlanix.product.firstscreen.model.ProductApplicableActivityDetailModel;
import com.torlanix.product.ui.ProductSmallTagView;

public class ApplicableActivityViewHolder extends BaseViewHolder {

    private ProductSmallTagView tagView;
    private TextView titleView;

    private ImageView giftImageView;
    private TextView giftSoldOutView;

    public ApplicableActivityViewHolder(View itemView) {
        super(itemView);
        ViewCompat.setElevation(itemView, 1f);
        tagView = (ProductSmallTagView) itemView.findViewById(
                R.id.viewholder_product_applicable_activity_tag_textview);
        titleView = (TextView) itemView.findViewById(
                R.id.viewholder_product_applicable_activity_title_textview);
        giftImageView = (ImageView) itemView.findViewById(
                R.id.viewholder_product_applicable_activity_gift_imageview);
        giftSoldOutView = (TextView) itemView.findViewById(
                R.id.viewholder_product_applicable_activity_gift_soldout_text);
    }

    @Override
    public final void bind(Object item, int position) {
        ApplicableActivityItem itemApplicableActivity = (ApplicableActivityItem) item;
        ProductApplicableActivityDetailModel itemActivityDetail = itemApplicableActivity.detail;
        titleView.setText(itemActivityDetail.title);
        tagView.setText(itemActivityDetail.tagText);
        // Non-gift activities hide both gift views with GONE, so they take no space.
        boolean isGift = itemActivityDetail.type == ProductApplicableActivityDetailModel.ActivityType.GIFT;
        if (isGift) {
            // Gift image is set only when in stock and isAvailable(); when neither sold out nor
            // available, both views are hidden.
            boolean isAvailable = itemActivityDetail.isAvailable();
            // No stock left: show the sold-out label instead of the gift image
            boolean isSoldOut = itemActivityDetail.stockQty == 0;
            // The stock check comes first, so a gift with stockQty 0 shows the label even when
            // isAvailable() is true.
            if (isSoldOut) {
                giftSoldOutView.setVisibility(View.VISIBLE);
                // INVISIBLE, unlike the GONE used in the other branches, keeps the image's slot in
                // the layout while the label is shown.
                giftImageView.setVisibility(View.INVISIBLE);
            } else {
                if (isAvailable) {
                    String picUrl = itemActivityDetail.giftImageUrl;
                    giftSoldOutView.setVisibility(View.GONE);
                    giftImageView.setVisibility(View.VISIBLE);
                    // The URL is passed to the loader as stored, with no prefix or suffix added.
                    ImageLoader.getInstance(itemView.getContext()).displayImage(picUrl, giftImageView);
                } else {
                    giftSoldOutView.setVisibility(View.GONE);
                    giftImageView.setVisibility(View.GONE);
                }
            }
        } else {
            giftSoldOutView.setVisibility(View.GONE);
            giftImageView.setVisibility(View.GONE);
        }
        // Both branches replace the whole background, so switching between a white row and a
        // drawable row on the same holder leaves no trace of the other.
        if (itemApplicableActivity.whiteBackground) {
            itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.white));
        } else {
            itemView.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.bg_salepage_gift_item));
        }
    }
}
