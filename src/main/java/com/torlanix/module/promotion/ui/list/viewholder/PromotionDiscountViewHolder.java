/*
 * Binds one promotion discount entry to a list row: its title, an optional row of tags, the
 * start-to-end time text, a strip of sale page thumbnails and two click targets. The constructor
 * looks up the child views once and keeps the screen's display metrics. bind then fills those
 * views for whichever item the recycled holder now shows. Clicks go to the listener given at
 * construction, which receives the bound item rather than a position.
 */
package com.torlanix.module.promotion.ui.list.viewholder;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.data.model.promotion.helper.PromotionDiscountUtils;
import com.torlanix.module.base.ImageLoader;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.util.date.DateFormatter;
import com.torlanix.module.promotion.R;
import com.torlanix.module.promotion.ui.list.PromotionDiscountItemViewHolder;
import com.torlanix.module.promotion.ui.list.PromotionList;
import com.torlanix.module.promotion.ui.list.item.PromotionDiscountItem;
import com.torlanix.module.promotion.ui.list.item.PromotionListItem;
import com.torlanix.module.promotion.ui.rule.PromotionTypeChecker;
import com.torlanix.product.firstscreen.ui.ProductTagView;
import com.torlanix.types.ConditionType;

import java.util.ArrayList;

public final class PromotionDiscountViewHolder extends PromotionDiscountItemViewHolder {

    private LinearLayout imageLayout;
    private RelativeLayout navigateLayout;
    private ProductTagView tagView;
    private TextView timeView;
    private TextView titleView;

    PromotionList.Listener listener;
    private DisplayMetrics displayMetrics;

    /**
     * Captured once when the holder is created. A holder reused much later still compares start
     * and end times against its creation time, not against the moment of binding.
     */
    private long currentTime = System.currentTimeMillis();

    @Override
    public final void bind(final PromotionListItem item) {

        final PromotionDiscountItem discountItem = (PromotionDiscountItem) item;
        super.bind(discountItem);
        // Cleared first because a recycled holder still holds the thumbnails added for its
        // previous item; without this they would pile up.
        this.imageLayout.removeAllViews();
        this.titleView.setText(discountItem.promotionDiscount.getName());

        ArrayList<String> tagList = new ArrayList<>();

        long endTime = discountItem.getEndTime();

        // The ending-soon tag takes priority over the newest tag. A discount that started recently
        // and also ends within 24 hours shows only the ending-soon tag.
        if (PromotionDiscountUtils.isEndTimeLessThan24hours(currentTime, endTime)) {

            tagList.add(itemView.getContext().getString(
                    R.string.promotion_discount_coming_to_end_tag));

        } else if (PromotionDiscountUtils.isStartTimeLessThan24hours(currentTime, discountItem.getStartTime())) {

            tagList.add(itemView.getContext().getString(
                    R.string.promotion_discount_newest_tag));

        }

        // Member tier discounts get an extra tag built from the card name of the first member tier
        // entry, so this type assumes that list has at least one entry.
        if (ConditionType.CrmMemberTierTotalPrice.name().equals(discountItem.promotionDiscount.getTypeDef())) {

            tagList.add(itemView.getContext().getString(R.string.promotion_member_loyalty,
                    PromotionTypeChecker.getDisplayTitle(itemView.getContext(),
                            discountItem.promotionDiscount.getMemberTierList().get(0).getCrmShopMemberCardName())));
        }

        // Hidden when no tag applies, so an empty tag view takes no space in the row.
        if (tagList.isEmpty()) {
            this.tagView.setVisibility(View.GONE);
        } else {
            this.tagView.setVisibility(View.VISIBLE);
            this.tagView.setTagList(tagList);
        }

        this.timeView.setText(
                DateFormatter.format(discountItem.getStartTime(), discountItem.getEndTime())
                        .toString());

        int size = discountItem.promotionDiscount.getSalePageList().size();
        if (size == 0) {
            this.imageLayout.setVisibility(View.GONE);
        } else {
            this.imageLayout.setVisibility(View.VISIBLE);
            // Four sale pages are shown as three thumbnails; any other count is shown in full, so
            // 2 gives 2 and 5 gives 5.
            if (size == 4) {
                size = 3;
            }
            for (int i = 0; i < size; i++) {
                ImageView img = new ImageView(this.itemView.getContext());
                // Each thumbnail is a 92dp by 92dp square with a 10dp gap on its right, converted
                // to pixels with the metrics read in the constructor.
                int px_1 = DimensionUtils.dpToPx(92, this.displayMetrics);
                int px_10 = DimensionUtils.dpToPx(92, this.displayMetrics);
                int px2_10 = DimensionUtils.dpToPx(10, this.displayMetrics);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(px_1, px_10);
                params.rightMargin = px2_10;
                String url = discountItem.promotionDiscount.getSalePageList().get(i).getSalePageImageUrl();
                // The stored image URL gets "https:" put in front, so values here are expected to
                // carry no scheme of their own.
                ImageLoader.getInstance(itemView.getContext()).displayImage("https:" + url, img);
                imageLayout.addView(img, params);
            }
        }

        // Listeners are replaced on every bind and capture this item, so a recycled row reports
        // the item it currently shows.
        this.navigateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.onNavigateClick(discountItem);
            }
        });

        // The click is on the whole thumbnail strip, not on a single image, so the listener learns
        // only which discount was tapped.
        this.imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.onImageClick(discountItem);
            }
        });

    }

    public PromotionDiscountViewHolder(View itemView, PromotionList.Listener listener) {
        super(itemView);
        this.listener = listener;
        this.titleView = (TextView) itemView
                .findViewById(R.id.promotion_discount_item_title);
        this.timeView = (TextView) itemView
                .findViewById(R.id.promotion_discount_item_start_end_time);
        this.imageLayout = (LinearLayout) itemView
                .findViewById(R.id.promotion_discount_img_layout);
        this.navigateLayout = (RelativeLayout) itemView
                .findViewById(R.id.promotion_discount_navigate_layout);
        this.tagView = (ProductTagView) itemView
                .findViewById(R.id.promotion_discount_tag_view);
        this.displayMetrics = itemView.getContext().getResources().getDisplayMetrics();
    }
}
