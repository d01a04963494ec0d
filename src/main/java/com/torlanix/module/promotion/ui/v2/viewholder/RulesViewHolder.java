/*
 * Binds the rules row of a promotion. It shows the condition text from PromotionTextHelper and,
 * for CRM tier discount-rate promotions, a member-tier line. It also shows a notice only when some
 * sale pages are excluded, and a detail link that passes the promotion to the listener. The share
 * button's icon is tinted in the constructor.
 */
package com.torlanix.module.promotion.ui.v2.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import com.torlanix.module.base.views.adapter.BaseViewHolder;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.data.model.promotion.v2.PromotionV2Data;
import com.torlanix.module.promotion.ui.rule.PromotionTypeChecker;
import com.torlanix.module.promotion.ui.v2.PromotionAdapter.OnPromotionActionListener;
import com.torlanix.module.promotion.ui.v2.PromotionTextHelper;
import com.torlanix.module.promotion.ui.v2.item.RulesItem;
import com.torlanix.theme.ThemeStyler;

/**
 * Promotion 的[規則]
 */
public final class RulesViewHolder extends BaseViewHolder {
    public RulesViewHolder(View item, OnPromotionActionListener listener) {
        super(item);
        rulesView = (TextView) item.findViewById(R.id.promote_rules);
        excludeView = (TextView) item.findViewById(R.id.promote_exclude);
        crmMemberLevelView = (TextView) item.findViewById(R.id.promote_crm_member_level);
        detailInfoView = (TextView) item.findViewById(R.id.promote_detail_info);
        this.listener = listener;

        shareButton = (ImageButton) item.findViewById(R.id.promote_share_imagebutton);
        // If tinting throws a NullPointerException, drawable stays null and the button keeps its
        // untinted image.
        Drawable drawable = null;
        try {
            drawable = ThemeStyler.tintDrawable(shareButton.getDrawable(),
                    AppGlobals.getResources().getColor(R.color.btn_item_fav_selected),
                    AppGlobals.getResources().getColor(R.color.btn_item_fav));
        } catch (NullPointerException e) {
        }
        if (drawable != null) {
            shareButton.setImageDrawable(drawable);
        }
    }

    private final TextView rulesView;
    private final TextView excludeView;
    private final TextView crmMemberLevelView;
    private final TextView detailInfoView;
    OnPromotionActionListener listener;
    private final ImageButton shareButton;
    /**
     * Replaced on every bind. The click handlers read this field when tapped, so they act on the
     * promotion bound most recently.
     */
    PromotionV2Data promotion;

    @Override
    public final void bind(Object data, int position) {
        promotion = ((RulesItem)data).promotion.getData();
        String rules = PromotionTextHelper.buildDescription(itemView.getContext(), promotion);
        rulesView.setText(rules);

        // Only the first entry of the target member tier list is shown, so this branch needs at
        // least one tier in that list, or get(0) throws.
        if (PromotionTypeChecker.isCrmTierDiscountRate(promotion.getTypeDef(), promotion.getDiscountTypeDef())) {
            crmMemberLevelView.setVisibility(View.VISIBLE);
            String memberLevelName = itemView.getContext().getString(R.string
                    .strings_promote_crm_member, promotion.getPromotionTargetMemberTierList().get(0)
                    .getCrmShopMemberCardName());
            crmMemberLevelView.setText(memberLevelName);
        } else {
            crmMemberLevelView.setVisibility(View.GONE);
        }
        // The exclusion notice depends only on the promotion's flag, not on its conditions.
        excludeView.setVisibility(promotion.isHasExcludedSalePage() ? View.VISIBLE : View.GONE);
        detailInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPromotionDetailClick(promotion);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                OnPromotionActionListener actionListener = listener;
                PromotionV2Data sharedPromotion = promotion;
            }
        });
    }
}
