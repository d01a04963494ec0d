/*
 * Binds a member-tier promotion row. Each bind finds the first member tier the promotion marks as
 * matching, turns its card name into a display name for the tag, fills the condition and title
 * texts, and switches between a matched layout and a not-matched layout. A click sends the
 * promotion id, the model's type name and the match flag to the listener passed to the
 * constructor.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.data.model.promotion.v2.PromotionTargetMemberTierList;
import com.torlanix.promotion.util.MemberCardNameUtils;
import com.torlanix.module.shoppingcart.ui.checksalepage.PromotionMemberItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.SalePageCheckContract;
import com.torlanix.module.shoppingcart.ui.checksalepage.ViewHolderBase;

public final class PromotionMemberHolder extends ViewHolderBase.BaseViewHolder<PromotionMemberItem> {

    /**
     * Package-private; read only inside the click handler, so it must be set before the row is
     * clicked.
     */
    SalePageCheckContract.PromotionClickListener listener;

    private TextView tagView;
    private TextView conditionTitleView;
    private TextView titleView;
    private TextView discountTitleView;
    private TextView discountDescriptionView;
    private TextView detailView;
    private ImageView arrowView;

    public PromotionMemberHolder(View itemView, SalePageCheckContract.PromotionClickListener listener) {
        super(itemView);

        this.listener = listener;
        tagView = itemView.findViewById(R.id.promotion_type_tag);
        conditionTitleView = itemView.findViewById(R.id.promotion_condition_title);
        titleView = itemView.findViewById(R.id.promotion_title);
        discountTitleView = itemView.findViewById(R.id.promotion_discount_title);
        discountDescriptionView = itemView.findViewById(R.id.tv_promotion_discount_description);
        detailView = itemView.findViewById(R.id.tv_promotion_detail);
        arrowView = itemView.findViewById(R.id.iv_promotion_arrow);
    }

    @Override
    public final void bind(PromotionMemberItem model) {
        super.bind(model);

        Context context = this.itemView.getContext();
        // card name of the first matching member tier, empty when none matches
        String matchedCardName = "";
        // Stops at the first tier whose isMatch is true, so with tiers A (no), B (yes), C (yes)
        // the tag uses B's card name; with no match the name stays empty.
        for (PromotionTargetMemberTierList tier : model.promotion.getPromotionTargetMemberTierList()) {
            if (tier.isMatch()) {
                matchedCardName = tier.getCrmShopMemberCardName();
                break;
            }
        }
        // The raw card name is not shown directly; it first passes through MemberCardNameUtils
        // with the view's context.
        String memberCardName = MemberCardNameUtils.getDisplayName(context, matchedCardName);

        this.tagView.setText(this.itemView.getContext().getString(R.string.promotion_member_loyalty, memberCardName));
        this.conditionTitleView.setText(model.promotion.getPromotionConditionTitle());
        this.titleView.setText(model.promotion.getTitle());
        // Both branches set all four views' visibility, since a recycled holder may come from the
        // other branch. The same discount-title text goes to discountTitleView when matched and to
        // discountDescriptionView when not.
        if (model.isMatched()) {
            this.discountTitleView.setVisibility(View.VISIBLE);
            this.detailView.setVisibility(View.GONE);
            this.discountDescriptionView.setVisibility(View.GONE);
            this.arrowView.setVisibility(View.VISIBLE);
            this.discountTitleView.setText(model.promotion.getPromotionDiscountTitle());
        } else {
            this.discountTitleView.setVisibility(View.GONE);
            this.detailView.setVisibility(View.VISIBLE);
            this.discountDescriptionView.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the arrow's space, so the row's layout stays the
            // same width in both states.
            this.arrowView.setVisibility(View.INVISIBLE);
            this.discountDescriptionView.setText(model.promotion.getPromotionDiscountTitle());
        }

        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The model parameter is captured, so each click reports the model bound at the
                // time the listener was set; a later bind replaces the listener.
                listener.onPromotionClick(model.promotion.getId(), model.type.name(), model.isMatched());
            }
        });
    }
}
