/*
 * Feeds a RecyclerView with a promotion page built from a list of PromotionItem rows. Each row
 * reports its own view type, and onCreateViewHolder maps that number to a holder and its layout.
 * onBindViewHolder then hands the row object and its position to that holder's bind. Holders that
 * react to taps receive listener or clickListener once, when they are created, and keep that
 * reference, so assigning these fields later does not reach holders that already exist. The items
 * list is read directly on every count, type and bind call, so it must be set before the adapter
 * is attached.
 */
package com.torlanix.module.promotion.ui.v2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.data.model.promotion.v2.PromoteSalePageList;
import com.torlanix.data.model.promotion.v2.PromotionV2Data;
import com.torlanix.R;
import com.torlanix.module.promotion.ui.v1.LiveTransparentView;
import com.torlanix.module.promotion.ui.v2.item.CategoryItem;
import com.torlanix.module.promotion.ui.v2.item.PromoteSalePageData;
import com.torlanix.module.promotion.ui.v2.item.PromotionItem;
import com.torlanix.module.base.views.adapter.BaseViewHolder;
import com.torlanix.module.promotion.ui.v2.viewholder.CategoryHeadViewHolder;
import com.torlanix.module.promotion.ui.v2.viewholder.CountDownViewHolder;
import com.torlanix.module.promotion.ui.v2.viewholder.ImageViewHolder;
import com.torlanix.module.promotion.ui.v2.viewholder.MemberLevelViewHolder;
import com.torlanix.module.promotion.ui.v2.viewholder.RulesViewHolder;
import com.torlanix.module.promotion.ui.v2.viewholder.SalePageViewHolder;
import com.torlanix.module.promotion.ui.v2.viewholder.ShopHeadViewHolder;
import com.torlanix.module.promotion.ui.v2.viewholder.TitleViewHolder;
import com.torlanix.module.promotion.ui.v2.viewholder.ToolbarViewHolder;
import com.torlanix.module.promotion.ui.v2.viewholder.TransparentViewHolder;
import com.torlanix.module.promotion.ui.view.PromotionSalePageView;

import java.util.List;

public final class PromotionAdapter extends RecyclerView.Adapter {

    /**
     * Positions from RecyclerView index this list directly, and its size is the item count.
     */
    List<PromotionItem> items;
    /**
     * Given to the rules, sale page, countdown and category head holders when each is created.
     */
    OnPromotionActionListener listener;
    /**
     * Given only to the transparent row holder, view type 9.
     */
    View.OnClickListener clickListener;

    /**
     * Callbacks raised from inside rows. Among the holders shown, the countdown row calls
     * onCountDownFinished, the category head row calls onCategoryClick and the rules row calls
     * onPromotionDetailClick.
     */
    public interface OnPromotionActionListener {
        void onCountDownFinished();

        void onSalePageDataClick(PromoteSalePageData promoteSalePageData, int position);

        void onSalePageClick(PromoteSalePageList promoteSalePageList);

        void onCategoryClick(CategoryItem category);

        void onPromotionDetailClick(PromotionV2Data promotionV2Data);
    }

    @Override
    public final int getItemViewType(int position) {
        // The number returned here decides which holder onCreateViewHolder builds for this row.
        return ((PromotionItem) items.get(position)).getViewType();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives each layout the RecyclerView's
        // layout params without adding it to the parent; RecyclerView attaches it itself.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // view types come from PromotionItem.getViewType()
        if (viewType == 3) {
            return new ImageViewHolder(inflater.inflate(R.layout.promote_img_layout, parent, false));

        } else if (viewType == 0) {
            return new ToolbarViewHolder(inflater.inflate(R.layout.promote_toolbar_layout, parent, false));

        } else if (viewType == 8) {
            return new MemberLevelViewHolder(inflater.inflate(R.layout.promote_member_level_layout, parent, false));

        } else if (viewType == 1) {
            return new RulesViewHolder(inflater.inflate(R.layout.promotedetail_layout, parent, false), listener);

        } else if (viewType == 2) {
            // The sale page row's view is built in code from the parent's context rather than
            // inflated from a layout.
            return new SalePageViewHolder(new PromotionSalePageView(parent.getContext()), listener);

        } else if (viewType == 4) {
            return new CountDownViewHolder(inflater.inflate(R.layout.promotedetail_countdown_layout, parent, false), listener);

        } else if (viewType == 5) {
            return new TitleViewHolder(inflater.inflate(R.layout.promotedetail_title_layout, parent, false));

        } else if (viewType == 6) {
            return new CategoryHeadViewHolder(inflater.inflate(R.layout.promotedetail_sale_page_head_layout, parent, false), listener);

        } else if (viewType == 7) {
            return new ShopHeadViewHolder(inflater.inflate(R.layout.promotedetail_shop_head_layout, parent, false));

        } else if (viewType == 9) {
            // The cast requires the root of promotedetail_transparentview to be a
            // LiveTransparentView, or creation throws ClassCastException.
            return new TransparentViewHolder((LiveTransparentView) inflater.inflate(R.layout.promotedetail_transparentview, parent, false), clickListener);

        }
        // Any view type other than 0 to 9 reaches this return.
        return null;
    }

    /**
     * Every holder built above must extend BaseViewHolder for this cast. Each holder then casts
     * the raw row object to its own item type, so a row's view type and its class must agree.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).bind(items.get(position), position);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
