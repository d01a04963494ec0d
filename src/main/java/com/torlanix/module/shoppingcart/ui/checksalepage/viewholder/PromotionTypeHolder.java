/*
 * Binds a general promotion row. Each bind fills the tag from the promotion's type title, sets the
 * condition and title texts, and switches between a matched layout, with discount title and arrow,
 * and a not-matched layout, with description and detail. A click sends the promotion id, the
 * model's type name and the match flag to the listener passed to the constructor.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.module.shoppingcart.ui.checksalepage.PromotionTypeItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.SalePageCheckContract;
import com.torlanix.module.shoppingcart.ui.checksalepage.ViewHolderBase;

public final class PromotionTypeHolder extends ViewHolderBase.BaseViewHolder<PromotionTypeItem> {

    /**
     * Package-private; read only inside the click handler.
     */
    SalePageCheckContract.PromotionClickListener listener;

    private TextView tagView;
    private TextView conditionTitleView;
    private TextView titleView;
    private TextView discountTitleView;
    private TextView discountDescriptionView;
    private TextView detailView;
    private ImageView arrowView;

    public PromotionTypeHolder(View itemView, SalePageCheckContract.PromotionClickListener listener) {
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
    public final void bind(PromotionTypeItem model) {
        super.bind(model);

        this.tagView.setText(model.promotion.getPromotionTypeTitle());
        this.conditionTitleView.setText(model.promotion.getPromotionConditionTitle());
        this.titleView.setText(model.promotion.getTitle());

        // Each branch sets the visibility of all four views because the holder may be reused after
        // binding the other state. The discount-title text appears in discountTitleView when
        // matched and in discountDescriptionView otherwise.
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
            // INVISIBLE keeps the arrow's space, so text widths do not shift between matched and
            // not-matched rows.
            this.arrowView.setVisibility(View.INVISIBLE);
            this.discountDescriptionView.setText(model.promotion.getPromotionDiscountTitle());
        }

        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the captured model, so the reported id, type name and match flag are those
                // of the latest bind.
                listener.onPromotionClick(model.promotion.getId(), model.type.name(), model.isMatched());
            }
        });
    }
}
