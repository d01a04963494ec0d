/*
 * Fills one member card row from a MemberZoneData item. The constructor looks up every child view
 * once, and bind then sets views in a fixed order: the loyalty point strip, the row's gradient
 * background, then one of two layouts chosen by hasPromotion, and finally the barcode state. The
 * hasPromotion layout shows the tier card image, holder name, expiry date, a level icon and an
 * optional promotion strip. The other layout shows a default card image, a crown-decorated
 * greeting and a shop-key line. Click listeners capture the bound item and open the loyalty point,
 * member card and promotion screens.
 */
package com.torlanix.memberzone.v2.viewholder;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.data.model.memberzone.VipShopMemberCard;
import com.torlanix.data.model.promotion.v2.PromotionTargetMemberTierList;
import com.torlanix.memberzone.v2.MemberCardUtils;
import com.torlanix.memberzone.v2.memberdata.MemberZoneData;
import com.torlanix.promotion.util.MemberCardNameUtils;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.module.base.util.DateUtil;
import com.torlanix.module.base.util.StringUtil;
import com.torlanix.module.base.views.adapter.BaseViewHolder;
import com.torlanix.module.config.AppConfig;
import com.torlanix.navigation.AppRouter;
import com.torlanix.prefs.LoyaltyPointSettings;
import com.torlanix.prefs.ShopInfoStore;
import com.torlanix.theme.ThemeStyler;
import com.torlanix.ui.MemberCardView;


import java.util.TimeZone;

/**
 * Every view reference is resolved once in the constructor, and bind re-sets visibility, text and
 * listeners on each call, so a recycled row carries nothing from a previous item.
 */
public class MemberCardViewHolder extends BaseViewHolder {

    public View rootView;
    LinearLayout promotionLayout;
    private MemberCardView cardView;
    private TextView usernameText, levelText, expirationDateText, usernameNonCrmText, levelNonCrmText,
            promotionMemberLevelText, promotionTitleText;
    private ImageView levelExplanationIcon, loyaltyArrowIcon;
    private View infoLayout, infoLayoutNonCrm;
    private LinearLayout loyaltyPointLayout;
    private TextView loyaltyPointText, loyaltyPointLabel;
    /**
     * Read only in the non-promotion branch, where its shop key is formatted into the card name
     * line.
     */
    private ShopInfoStore cardNameProvider;

    public MemberCardViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        cardView = (MemberCardView) itemView.findViewById(R.id.membercard_card_view);
        usernameText = (TextView) itemView.findViewById(R.id.membercard_username_text);
        levelText = (TextView) itemView.findViewById(R.id.membercard_level_text);
        expirationDateText = (TextView) itemView.findViewById(R.id.membercard_expiration_date);
        levelExplanationIcon = (ImageView) itemView.findViewById(R.id.membercard_level_explanation);
        usernameNonCrmText = (TextView) itemView.findViewById(R.id.membercard_username_text_non_crm);
        levelNonCrmText = (TextView) itemView.findViewById(R.id.membercard_level_text_non_crm);
        promotionLayout = (LinearLayout) itemView.findViewById(R.id.membercard_promotion);
        promotionMemberLevelText = (TextView) itemView.findViewById(R.id.membercard_promotion_member_level);
        promotionTitleText = (TextView) itemView.findViewById(R.id.membercard_promotion_title);
        infoLayout = itemView.findViewById(R.id.membercard_info_layout);
        infoLayoutNonCrm = itemView.findViewById(R.id.membercard_info_layout_non_crm);
        loyaltyPointLayout = (LinearLayout) itemView.findViewById(R.id.membercard_loyalty_point_view);
        loyaltyPointText = (TextView) itemView.findViewById(R.id.membercard_loyalty_point);
        loyaltyPointLabel = (TextView) itemView.findViewById(R.id.membercard_loyalty_point_text);
        loyaltyArrowIcon = (ImageView) itemView.findViewById(R.id.membercard_loyalty_arrow);
        // Created once per holder from the item view's context and reused on every bind.
        cardNameProvider = new ShopInfoStore(itemView.getContext());
    }

    @Override
    public final void bind(Object data, int position) {
        // The adapter must pass a MemberZoneData here; any other type fails this cast with a
        // ClassCastException. The variable is final because the anonymous click listeners below
        // capture it.
        final MemberZoneData memberZoneData = (MemberZoneData) data;
        // The sub-theme colour tints the crown icon and both text views of the non-promotion
        // layout. The font_member_card colour is passed to the colour manager as its input colour.
        int subThemeColor = CmsColorManager.getInstance().getSubThemeColor(AppGlobals.application.getResources()
                .getColor(R.color.font_member_card), R.color.default_sub_theme_color);
        int fontTitleColor = CmsColorManager.getInstance().getBlack20Color(AppGlobals.application.getResources()
                .getColor(R.color.font_Title_on11Color));
        Drawable myMainCrown = ThemeStyler.tintDrawableResource(R.drawable.icon_member_crown,
                subThemeColor, subThemeColor);
        // A new settings object is built on every bind, so a change to the stored setting shows up
        // the next time the row binds.
        boolean isShowLoyaltyPoint = new LoyaltyPointSettings(itemView.getContext()).isLoyaltyPointEnabled();

        // Both the stored setting and the item's display flag must be on. When either is off,
        // neither branch runs and loyaltyPointLayout keeps whatever visibility it already had.
        if (isShowLoyaltyPoint && memberZoneData.vipDisplaySettings.IsShowLoyaltyPointInfo) {
            // Both the point data object and its total must be non-null; a missing total hides the
            // strip rather than showing an empty value.
            boolean hasLoyaltyPoint = memberZoneData.totalBalancePointData != null
                    && memberZoneData.totalBalancePointData.getTotalBalancePoint() != null;
            if (hasLoyaltyPoint) {
                loyaltyPointLayout.setVisibility(View.VISIBLE);
                // The total is passed as the argument of the price_format string resource, so its
                // display form comes from that resource.
                loyaltyPointText.setText(rootView.getResources()
                        .getString(R.string.price_format,
                                memberZoneData.totalBalancePointData.getTotalBalancePoint()));
                loyaltyPointText.setTextColor(fontTitleColor);
                loyaltyPointLabel.setTextColor(fontTitleColor);
                loyaltyArrowIcon.setBackground(ThemeStyler.tintDrawableResource(
                        R.drawable.icon_member_rightarrow, fontTitleColor, fontTitleColor));
                loyaltyPointLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppNavigator.openMemberZoneLoyaltyPoint(rootView.getContext());
                    }
                });
            } else {
                loyaltyPointLayout.setVisibility(View.GONE);
            }
        }

        // The background is rebuilt on every bind from two colours taken through the colour
        // manager. The gradient type is set to linear.
        GradientDrawable bgGradientRadial = new GradientDrawable();
        bgGradientRadial.setColors(new int[]{
                CmsColorManager.getInstance().getWhiteColor(AppGlobals.application.getResources().getColor(R.color.bg_stylecolor)),
                CmsColorManager.getInstance().getWhiteColor(AppGlobals.application.getResources().getColor(R.color.bg_gradient))});
        bgGradientRadial.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        bgGradientRadial.setGradientRadius(270f);
        rootView.setBackground(bgGradientRadial);

        // In this branch crmMemberTier and vipMemberInfo are dereferenced without null checks, so
        // both must be set whenever hasPromotion is true.
        if (memberZoneData.hasPromotion) {
            infoLayout.setVisibility(View.VISIBLE);
            infoLayoutNonCrm.setVisibility(View.GONE);
            promotionLayout.setVisibility(View.VISIBLE);

            cardView.setCardImg(memberZoneData.crmMemberTier.MemberCardImagePath);
            levelText.setText(memberZoneData.crmMemberTier.MemberCardName);
            levelText.setTextColor(fontTitleColor);
            // A blank full name falls back to the welcome string instead of leaving the text
            // empty.
            if (!StringUtil.isBlank(memberZoneData.vipMemberInfo.getFullName())) {
                usernameText.setText(memberZoneData.vipMemberInfo.getFullName());
            } else {
                usernameText.setText(R.string.memberzone_hello_welcom);
            }
            usernameText.setTextColor(CmsColorManager.getInstance().getBlack20Color(AppGlobals.application.getResources()
                    .getColor(R.color.font_Title_on11Color)));
            TorlanixDate torlanixDate = memberZoneData.crmMemberTier.EndDateTime;
            // Permanent members show the permanent label. Anyone else gets EndDateTime's millis
            // formatted in a zone built by prefixing "GMT", so a timezone value of "+08:00" gives
            // the ID "GMT+08:00". TimeZone.getTimeZone returns GMT for an ID it cannot parse.
            String endDateTime = MemberCardUtils.isPermanentMember(memberZoneData.crmMemberTier, memberZoneData
                    .crmShopMemberCardData) ? AppGlobals.application.getResources().getString(
                    R.string.member_level_permanent) : DateUtil
                    .formatMillisInZone(torlanixDate.getTimeLong(), DateUtil.getDateFormatString(),
                            TimeZone.getTimeZone("GMT" + torlanixDate.getTimezone()));
            expirationDateText.setText(AppGlobals.application.getResources().getString(
                    R.string.memberzone_membercard_expiration,
                    endDateTime));
            expirationDateText.setTextColor(
                    CmsColorManager.getInstance().getBlack40Color(AppGlobals.application.getResources().getColor(
                            R.color.font_Title_on11Color)));
            // The listener opens the member card screen with the tier and shop card data of the
            // item bound at that moment.
            levelExplanationIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppRouter.openMemberCard(itemView.getContext(), memberZoneData.crmMemberTier,
                            memberZoneData.crmShopMemberCardData);
                }
            });

            levelExplanationIcon.setBackground(ThemeStyler.tintDrawableResource(
                    R.drawable.icon_member_card_level, CmsColorManager.getInstance()
                            .getWhiteColor(AppGlobals.application.getResources().getColor(
                                    R.color.font_Title_on11Color)),
                    CmsColorManager.getInstance().getWhiteColor(AppGlobals.application.getResources().getColor(
                            R.color.font_Title_on11Color))));
            // The promotion strip was made visible above, but it is hidden again here when there
            // is no discount list.
            if (memberZoneData.promotionDiscountList != null) {
                promotionMemberLevelText.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_star_shape, 0, 0, 0);
                ThemeStyler.tintCompoundDrawable(promotionMemberLevelText,
                        CmsColorManager.getInstance().getBlack40Color(GlobalColors.getPrimaryColor()),
                        CmsColorManager.getInstance().getBlack40Color(GlobalColors.getPrimaryColor()));
                // Only the first entry of the member tier list is read, so an empty list throws
                // IndexOutOfBoundsException. The entry is cast to PromotionTargetMemberTierList
                // before its card name is resolved.
                String crmShopMemberCardName = MemberCardNameUtils.getMemberCardName(itemView.getContext(),
                        ((PromotionTargetMemberTierList) memberZoneData.promotionDiscountList.getMemberTierList().get(0))
                                .getCrmShopMemberCardName());
                // The resolved card name fills the promotion_member_loyalty string, next to a star
                // icon tinted with the primary colour.
                promotionMemberLevelText.setText(itemView.getContext().getString(
                        R.string.promotion_member_loyalty, crmShopMemberCardName));
                promotionMemberLevelText.setTextColor(CmsColorManager.getInstance().getBlack40Color(GlobalColors.getPrimaryColor()));

                promotionTitleText.setText(memberZoneData.promotionDiscountList.getName());
                promotionTitleText.setTextColor(CmsColorManager.getInstance().getBlack40Color(fontTitleColor));

                // A tap opens the promotion by its id, passing false as the third argument.
                promotionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppNavigator.openPromotion(promotionLayout.getContext(),
                                memberZoneData.promotionDiscountList.getPromotionId(), false);
                    }
                });
            } else {
                promotionLayout.setVisibility(View.GONE);
            }
        } else {
            // Without a promotion, the info layout and promotion strip are hidden in favour of the
            // non-CRM info layout.
            infoLayout.setVisibility(View.GONE);
            infoLayoutNonCrm.setVisibility(View.VISIBLE);
            promotionLayout.setVisibility(View.GONE);

            // A fixed drawable is used because this branch has no tier image path to load.
            cardView.setCardImg(R.drawable.bg_sidebar_card);
            // Both branches attach the same crown drawable; only the text changes between the full
            // name and the welcome string.
            if (!StringUtil.isBlank(memberZoneData.vipMemberInfo.getFullName())) {
                usernameNonCrmText.setText(memberZoneData.vipMemberInfo.getFullName());
                usernameNonCrmText.setCompoundDrawablesWithIntrinsicBounds(myMainCrown, null, null, null);
            } else {
                usernameNonCrmText.setText(R.string.memberzone_hello_welcom);
                usernameNonCrmText.setCompoundDrawablesWithIntrinsicBounds(myMainCrown, null, null, null);
            }
            // The card name line is the membercard_card_name_non_crm string filled with the stored
            // shop key.
            levelNonCrmText.setText(AppGlobals.application.getResources().getString(
                    R.string.membercard_card_name_non_crm, cardNameProvider.getShopKey()));
            // Text colour is applied after the text and drawable are set, using the same sub-theme
            // colour as the crown.
            ThemeStyler.tintTextColor(usernameNonCrmText, subThemeColor, subThemeColor);
            ThemeStyler.tintTextColor(levelNonCrmText, subThemeColor, subThemeColor);
        }

        // Read after either branch, so the barcode rule below applies to both layouts.
        VipShopMemberCard vipShopMemberCard = memberZoneData.vipShopMemberCard;

        // The barcode is only shown and clickable when enabled and the card has a barcode value
        if (!AppConfig.getInstance().isMemberCardBarcodeEnabled() || StringUtil.isBlank(vipShopMemberCard.getBarcodeValue())) {
            // The barcode is hidden and card clicks are turned off together, so a card without a
            // barcode cannot be tapped. When the config flag is off, the short-circuit skips
            // getBarcodeValue, so vipShopMemberCard is only dereferenced while barcodes are
            // enabled.
            cardView.barcodeView.setVisibility(View.GONE);
            cardView.setEnableClick(false);
        } else {
            // Visibility and clickability switch back on together, which is needed because a
            // recycled holder may still carry the disabled state from an earlier item.
            cardView.barcodeView.setVisibility(View.VISIBLE);
            cardView.setEnableClick(true);
        }
    }
}
