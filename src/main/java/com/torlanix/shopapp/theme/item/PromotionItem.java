/*
 * Builds a promotion flipper row with one bar per entry: coupons first, then member promotions,
 * then promotions. Each bar gets its kind's tag label, a title and a click strategy chosen by
 * kind. The total number of entries across the three lists decides whether the bars show flip
 * arrows. Every bind makes a new flipper and sets it as the holder's content.
 */
package com.torlanix.shopapp.theme.item;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torlanix.R;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.promotion.Promotion;
import com.torlanix.ecoupon.ApplicableActivityHelper;
import com.torlanix.homepage.ShopHomeAdapter;
import com.torlanix.homepage.viewholder.HomeViewHolder;
import com.torlanix.shophome.model.PromotionFlipperData;
import com.torlanix.shopapp.theme.component.PromotionComponent;
import com.torlanix.ui.BannerViewFlipper;
import com.torlanix.ui.HomeBannerBar;
import com.torlanix.ui.ecoupon.ECouponActions;

/**
 * The promotion flipper of the shop home: one bar per running e-coupon, member promotion and
 * promotion. A tap opens the coupon or promotion; the arrows flip to the neighbours.
 */
public final class PromotionItem extends HomeItem<PromotionFlipperData, PromotionComponent> {

    public PromotionItem(PromotionFlipperData data, PromotionComponent spec) {
        super(data, spec);
    }

    @Override
    public int getViewType() {
        return TYPE_PROMOTION;
    }

    @Override
    public void bind(HomeViewHolder holder, ShopHomeAdapter adapter, int position) {
        FragmentActivity activity = adapter.activity;
        BannerViewFlipper flipper = new BannerViewFlipper(holder.itemView.getContext());
        flipper.setParentViewPager(adapter.viewPager);
        // The three labels are resolved once per bind and shared by all bars of the same kind.
        String couponTag = holder.itemView.getContext().getString(R.string.home_flipper_tag_ecoupon);
        String memberTag = holder.itemView.getContext().getString(R.string.loyalty);
        String promotionTag = holder.itemView.getContext().getString(R.string.promotion_type_promotion);
        // Bars across all three lists are counted together, e.g. one coupon and nothing else gives
        // count 1, so no arrows; any two entries give arrows on every bar.
        int count = data.coupons.size() + data.crmPromotions.size() + data.promotions.size();
        for (ECouponDetail coupon : data.coupons) {
            HomeBannerBar bar = newBar(flipper, couponTag, coupon.Name, count);
            // Coupons get the detail strategy built from the full coupon record.
            bar.setClickStrategy(new ECouponActions.ECouponDetailActions(flipper, activity, coupon));
        }
        for (Promotion promotion : data.crmPromotions) {
            HomeBannerBar bar = newBar(flipper, memberTag, promotion.Title, count);
            // Member promotions use the id-based strategy with the promotion's id.
            bar.setClickStrategy(new ECouponActions.ECouponIdActions(flipper, activity, promotion.Id));
        }
        for (Promotion promotion : data.promotions) {
            HomeBannerBar bar = newBar(flipper, promotionTag, promotion.Title, count);
            // Plain promotions use the same id-based strategy as member promotions; only their tag
            // label differs.
            bar.setClickStrategy(new ECouponActions.ECouponIdActions(flipper, activity, promotion.Id));
        }
        holder.setContent(flipper);
    }

    /**
     * Creates a bar, tags and titles it, sets its arrows and appends it to the flipper, so bars
     * flip in the order they were created.
     */
    private static HomeBannerBar newBar(BannerViewFlipper flipper, String tag, String title, int count) {
        HomeBannerBar bar = new HomeBannerBar(flipper.getContext());
        ApplicableActivityHelper.bindPromotionTag(bar, tag);
        bar.setTitle(title);
        // Arrows are shown only when there is more than one bar to flip to.
        int arrows = count > 1 ? View.VISIBLE : View.GONE;
        bar.setLeftArrowVisibility(arrows);
        bar.setRightArrowVisibility(arrows);
        // Each bar spans the flipper's width and takes only the height it needs.
        flipper.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return bar;
    }
}
