/*
 * Models the rows of the promotion grid. Each subclass reports a view type number and a span size
 * of 1 or 2 columns. Its bindView casts the given holder to one view-holder class and fills it
 * from the row's own fields plus the shared PromotionDetail, so each view type must be paired with
 * the matching holder: 1 detail header, 2 free-gift header, 3 sale page, 4 title bar, 5 spacer, 6
 * more link. Sale-page rows form a chain: SalePageCartItem binds the product and its cart button,
 * the left and right column classes add mirrored margins, and the edge variants swap the style.
 * Margins come from two static pixel values computed once from the app display metrics.
 */
package com.torlanix.module.promotion.ui.v1;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.data.model.promotion.Promotion;
import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.data.types.ViewMode;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.module.base.util.date.DateFormatter;
import com.torlanix.module.promotion.ui.rule.PromotionTypeChecker;
import com.torlanix.module.promotion.ui.v1.viewholder.DetailHeaderViewHolder;
import com.torlanix.module.promotion.ui.v1.viewholder.FreeGiftDetailViewHolder;
import com.torlanix.module.promotion.ui.v1.viewholder.FreeGiftTitleViewHolder;
import com.torlanix.module.promotion.ui.v1.viewholder.MoreItemViewHolder;
import com.torlanix.module.promotion.ui.v1.viewholder.SalePageViewHolder;
import com.torlanix.module.promotion.ui.view.PromotionDetailFreeGiftHeader;
import com.torlanix.module.promotion.ui.view.PromotionDetailHeader;
import com.torlanix.module.promotion.ui.view.PromotionItemView;
import com.torlanix.ui.AddShoppingCartButton;

import java.util.ArrayList;

public abstract class PromotionItem {
    /** 更多主商品連結 */
    public final static class MoreTargetItem extends PromotionItem {
        int pageCount = 0;
        ArrayList<SalePageShort> salePages;

        /**
         * The pageCount argument is stored, and the click callback receives it.
         */
        public MoreTargetItem(int pageCount, ArrayList<SalePageShort> salePages) {
            this.pageCount = pageCount;
            this.salePages = salePages;
        }

        @Override
        final void bindView(RecyclerView.ViewHolder holder, PromotionDetail promotion) {
            // The holder must be a MoreItemViewHolder; any other holder fails this cast.
            MoreItemViewHolder       moreHolder      = (MoreItemViewHolder) holder;
            String                   titleStr        = AppGlobals.getResources().getString(R.string.promotion_more_target);
            final MoreItemViewHolder finalMoreHolder = moreHolder;

            // Label, background and text color are set on every bind, because view type 6 holders
            // are shared with MoreCategoryItem.
            moreHolder.moreButton.setText(titleStr);
            moreHolder.moreButton.setBackgroundColor(GlobalColors.getBodyBackgroundColor());
            moreHolder.moreButton.setTextColor(AppGlobals.getResources().getColor(R.color.font_common_morelink));
            moreHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read from the holder at click time, so a click before one is
                    // set does nothing.
                    if(finalMoreHolder.clickListener != null) {
                        finalMoreHolder.clickListener.onMoreSalePagesClick(pageCount, MoreTargetItem.this.salePages);
                    }
                }
            });
        }

        @Override
        public final int getViewType() {
            // Same view type as MoreCategoryItem; the two differ only in which callback the button
            // calls.
            return 6;
        }

        @Override
        public final int getSpanSize() {
            // Spans both columns.
            return 2;
        }
    }

    /**
     * A more link whose click passes the stored category id and view mode to onMoreCategoryClick.
     */
    public final static class MoreCategoryItem extends PromotionItem {
        String title;
        int categoryId;
        ViewMode categoryInfo;

        public MoreCategoryItem(String title, int categoryId, ViewMode categoryInfo) {
            this.title = title;
            this.categoryId = categoryId;
            this.categoryInfo = categoryInfo;
        }

        @Override
        final void bindView(RecyclerView.ViewHolder holder, PromotionDetail promotion) {
            MoreItemViewHolder       moreHolder      = (MoreItemViewHolder) holder;
            String                   titleStr        = AppGlobals.getResources().getString(R.string.promotion_more_target);
            final MoreItemViewHolder finalMoreHolder = moreHolder;
            moreHolder.moreButton.setText(titleStr);
            moreHolder.moreButton.setBackgroundColor(GlobalColors.getBodyBackgroundColor());
            moreHolder.moreButton.setTextColor(AppGlobals.getResources().getColor(R.color.font_common_morelink));
            moreHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(finalMoreHolder.clickListener != null) {
                        finalMoreHolder.clickListener.onMoreCategoryClick(MoreCategoryItem.this.categoryId, MoreCategoryItem.this.categoryInfo);
                    }
                }
            });
        }

        @Override
        public final int getViewType() {
            return 6;
        }

        @Override
        public final int getSpanSize() {
            return 2;
        }
    }

    /** 左欄商品（邊緣樣式） */
    public final static class SalePageStartItem extends SalePageItem {
        SalePageStartItem(SalePageShort salePage, boolean isVipOnly) {
            super(salePage, isVipOnly);
        }

        @Override
        final void bindView(RecyclerView.ViewHolder holder, PromotionDetail promotion) {
            // The parent binds the product, sets the left-column margins and applies the default
            // style. This override then sets the same margins again and switches to the edge
            // style.
            super.bindView(holder, promotion);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Left column margins: 8 dp on the outer left, 5 dp toward the gutter, 8 dp below, and
            // none on top.
            lp.setMargins(marginLarge, 0, marginSmall, marginLarge);
            holder.itemView.setLayoutParams(lp);
            if(holder.itemView instanceof PromotionItemView) {
                ((PromotionItemView)holder.itemView).applyEdgeStyle();
            }
        }

        @Override
        public final int getViewType() {
            // All sale-page rows use the same type and so the same SalePageViewHolder.
            return 3;
        }
    }

    /** 左欄商品 */
    public static class SalePageItem extends SalePageCartItem {
        SalePageItem(SalePageShort salePage, boolean isVipOnly) {
            super(salePage, isVipOnly);
        }

        @Override
        void bindView(RecyclerView.ViewHolder holder, PromotionDetail promotion) {
            // Product data and cart mode are bound before the layout is adjusted.
            super.bindView(holder, promotion);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Left column: outer edge 8 dp, inner edge 5 dp, bottom 8 dp.
            lp.setMargins(marginLarge, 0, marginSmall, marginLarge);
            holder.itemView.setLayoutParams(lp);
            // Only a PromotionItemView gets styled; any other item view keeps its look.
            if(holder.itemView instanceof PromotionItemView) {
                ((PromotionItemView)holder.itemView).applyDefaultStyle();
            }
        }
    }

    /** 右欄商品（邊緣樣式） */
    public final static class SalePageEndItem extends SalePageAltItem {
        SalePageEndItem(SalePageShort salePage, boolean isVipOnly) {
            super(salePage, isVipOnly);
        }

        @Override
        final void bindView(RecyclerView.ViewHolder holder, PromotionDetail promotion) {
            // As with the start item, the parent's margins and default style are replaced by the
            // same margins and the edge style.
            super.bindView(holder, promotion);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The right column mirrors the left: 5 dp toward the gutter, 8 dp on the outer right
            // and below.
            lp.setMargins(marginSmall, 0, marginLarge, marginLarge);
            holder.itemView.setLayoutParams(lp);

            if(holder.itemView instanceof PromotionItemView) {
                ((PromotionItemView)holder.itemView).applyEdgeStyle();
            }
        }

        @Override
        public final int getViewType() {
            return 3;
        }
    }

    /** 右欄商品 */
    public static class SalePageAltItem extends SalePageCartItem {
        SalePageAltItem(SalePageShort salePage, boolean isVipOnly) {
            super(salePage, isVipOnly);
        }

        @Override
        void bindView(RecyclerView.ViewHolder holder, PromotionDetail promotion) {
            super.bindView(holder, promotion);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(marginSmall, 0, marginLarge, marginLarge);
            holder.itemView.setLayoutParams(lp);

            if(holder.itemView instanceof PromotionItemView) {
                ((PromotionItemView)holder.itemView).applyDefaultStyle();
            }
        }
    }

    /** 優惠活動說明標頭 */
    public final static class PromotionDetailItem extends PromotionItem {
        @Override
        final void bindView(RecyclerView.ViewHolder holder, PromotionDetail detail) {
            // Fills the header from detail.PromotionDetail; the holder must be a
            // DetailHeaderViewHolder.
            PromotionDetailHeader header = ((DetailHeaderViewHolder) holder).header;
            Promotion promotion = detail.PromotionDetail;
            TextView titleView = (TextView) header.getView()
                    .findViewById(R.id.promotion_detail_freegift_header_title);
            titleView.setText(promotion.Title);
            titleView.setTextColor(GlobalColors.getHeaderLinkFontColor());
            TextView detailView = (TextView) header.getView()
                    .findViewById(R.id.promotion_detail_freegift_header_detail);
            // The period appears only when both times exist. Each getTime value is parsed with
            // Long.parseLong, so a non-numeric value throws NumberFormatException.
            String period = promotion.StartTime != null && promotion.EndTime != null
                    ? DateFormatter.of(Long.parseLong(promotion.StartTime.getTime()),
                    Long.parseLong(promotion.EndTime.getTime())).format().toString() : "";
            // The text is the period, a newline, then the detail; without times it starts with the
            // newline.
            detailView.setText(new StringBuilder(period).append("\n").append(promotion.Detail).toString());
            // Reach-quantity fixed-price promotions get red rule lines and one extra closing line.
            boolean isReachQty = PromotionTypeChecker.isReachQtyFixedPrice(detail.PromotionDetail.PromotionConditionType,
                    detail.PromotionDetail.PromotionConditionDiscountType);
            LinearLayout rulesContainer = (LinearLayout) header.getView()
                    .findViewById(R.id.promote_activity_detail_rules_container);
            // Cleared first because a reused header holder would otherwise keep the rule lines of
            // its previous bind and show them twice.
            rulesContainer.removeAllViews();
            // Adds one dot-prefixed line per rule. Three rules give three lines, plus one more for
            // reach-quantity, and an empty array adds none.
            for (int i = 0; i < promotion.Rules.length; i++) {
                TextView ruleView = new TextView(header.getContext());
                if (isReachQty) {
                    ruleView.setText(header.getContext().getString(R.string.product_salepage_startwith_dot, promotion.Rules[i]));
                    ruleView.setTextAppearance(header.getContext(),
                            R.style.PromoteActivityDetailTitle_Description_Red);
                } else {
                    ruleView.setText(header.getContext().getString(R.string.product_salepage_startwith_dot, promotion.Rules[i]));
                    ruleView.setTextAppearance(header.getContext(),
                            R.style.PromoteActivityDetailTitle_Description);
                }
                rulesContainer.addView(ruleView);
            }
            // The extra line uses the ordinary description style, not the red one.
            if (isReachQty) {
                TextView ruleView = new TextView(header.getContext());
                ruleView.setText(header.getContext()
                        .getString(R.string.product_salepage_startwith_dot,
                        header.getContext().getString(R.string.select_coupon_circular_count)));
                ruleView.setTextAppearance(header.getContext(),
                        R.style.PromoteActivityDetailTitle_Description);
                rulesContainer.addView(ruleView);
            }
        }

        @Override
        public final int getViewType() {
            return 1;
        }

        @Override
        public final int getSpanSize() {
            return 2;
        }
    }

    public final static class FreeGiftDetailItem extends PromotionItem {
        @Override
        final void bindView(RecyclerView.ViewHolder holder, PromotionDetail promotion) {
            // The free-gift header binds the whole detail itself through bindPromotion.
            PromotionDetailFreeGiftHeader header = ((FreeGiftDetailViewHolder) holder).header;
            header.bindPromotion(promotion);
        }

        @Override
        public final int getViewType() {
            return 2;
        }

        @Override
        public final int getSpanSize() {
            return 2;
        }
    }

    /**
     * A title bar row that shares view type 4 and FreeGiftTitleViewHolder with FreeGiftHeaderItem.
     */
    public final static class FreeGiftTitleItem extends PromotionItem {
        String title;
        int promotionConditionType;
        ViewMode categoryInfo;

        FreeGiftTitleItem(String title, int conditionType, ViewMode categoryInfo) {
            this.title = title;
            this.promotionConditionType = conditionType;
            this.categoryInfo = categoryInfo;
        }

        @Override
        final void bindView(RecyclerView.ViewHolder holder, PromotionDetail detail) {
            FreeGiftTitleViewHolder header = (FreeGiftTitleViewHolder)holder;
            // Hides the gift icon that FreeGiftHeaderItem shows on the same holder type, so a
            // recycled holder does not keep it.
            header.titleView.giftIcon.setVisibility(View.GONE);

            // For reach-quantity fixed-price promotions the stored title is ignored in favour of
            // the generic products label.
            if(PromotionTypeChecker.isReachQtyFixedPrice(detail.PromotionDetail.PromotionConditionType, detail.PromotionDetail.PromotionConditionDiscountType)) {
                header.titleView.setTitle(AppGlobals.getContext().getString(R.string.promotion_products));
            } else {
                header.titleView.setTitle(this.title);
            }
        }

        @Override
        public final int getViewType() {
            return 4;
        }

        @Override
        public final int getSpanSize() {
            return 2;
        }
    }

    /** 加贈主商品標題 */
    public final static class FreeGiftHeaderItem extends PromotionItem {
        int pageCount = 0;
        ArrayList<SalePageShort> salePages;

        FreeGiftHeaderItem(int pageCount, ArrayList<SalePageShort> salePages) {
            this.salePages = salePages;
        }

        @Override
        final void bindView(RecyclerView.ViewHolder holder, PromotionDetail detail) {
            FreeGiftTitleViewHolder header = (FreeGiftTitleViewHolder)holder;
            // Shows the icon explicitly and sets a fixed title and background color on each bind.
            header.titleView.giftIcon.setVisibility(View.VISIBLE);
            header.titleView.setTitle(AppGlobals.getResources().getString(R.string.promotion_header_freegift_target));
            header.titleView.setBackgroundColor(AppGlobals.getResources().getColor(R.color.promote_freegift_target_product_bg));
        }

        @Override
        public final int getViewType() {
            return 4;
        }

        @Override
        public final int getSpanSize() {
            return 2;
        }
    }

    /** 間隔用 */
    public final static class SpacerItem extends PromotionItem {
        @Override
        public final int getViewType() {
            return 5;
        }

        /**
         * Nothing to bind; the row only fills one grid cell.
         */
        @Override
        final void bindView(RecyclerView.ViewHolder holder, PromotionDetail detail) {}

        @Override
        public final int getSpanSize() {
            return 1;
        }
    }

    /**
     * Computed once at class load from the app resources: 8 dp for the outer and bottom edges, 5
     * dp toward the gutter between columns.
     */
    static int marginLarge = DimensionUtils.dpToPx(8.0F, AppGlobals.getResources().getDisplayMetrics());
    static int marginSmall = DimensionUtils.dpToPx(5.0F, AppGlobals.getResources().getDisplayMetrics());

    /**
     * Implementations cast rh to their own holder class, so the adapter must create that holder
     * for the view type they return.
     */
    abstract void bindView(RecyclerView.ViewHolder rh, PromotionDetail details);
    /**
     * Values are 1 to 6. Types 3, 4 and 6 are each shared by several classes that bind the same
     * holder class.
     */
    public abstract int getViewType();
    /**
     * Either 1 (half a row) or 2 (a full row) in the two-column grid.
     */
    public abstract int getSpanSize();

    /** 商品按鈕 */
    public abstract static class SalePageCartItem extends PromotionItem {
        /**
         * The product shown in the cell.
         */
        SalePageShort salePage;
        /**
         * Chooses the cart button mode in bindView.
         */
        boolean isVipOnly;

        SalePageCartItem(SalePageShort salePage, boolean isVipOnly) {
            this.salePage = salePage;
            this.isVipOnly = isVipOnly;
        }

        @Override
        void bindView(RecyclerView.ViewHolder holder, PromotionDetail promotionDetail) {
            // The holder must be a SalePageViewHolder.
            SalePageViewHolder salePageHolder = (SalePageViewHolder)holder;
            salePageHolder.salePageView.setData(salePage);
            // VIP-only products get PromotePageShoppingCartMode and others get PromotePageMode.
            // The mode is set on every bind, so a recycled cell does not keep the previous one.
            if (this.isVipOnly) {
                salePageHolder.salePageView.setAddShoppingCartBtnMode(new AddShoppingCartButton.AddToCartMode.PromotePageShoppingCartMode());
            } else {
                salePageHolder.salePageView.setAddShoppingCartBtnMode(new AddShoppingCartButton.AddToCartMode.PromotePageMode());
            }
        }

        @Override
        public int getViewType() {
            // Not final, but every subclass shown that overrides it also returns 3.
            return 3;
        }

        @Override
        public final int getSpanSize() {
            // Final, so every sale-page row, left or right, takes exactly one column.
            return 1;
        }
    }
}
