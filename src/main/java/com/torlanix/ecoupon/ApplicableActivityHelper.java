/*
 * Gathers the promotions and e-coupons that apply right now and turns them into lists the UI can
 * show. collectPromotions sorts the promotions that are valid now into a CRM group and an ordered
 * group of other kinds, and appends them, plus the current e-coupons, to lists the caller passes
 * in. getApplicableActivities builds one ordered list of detail models from a sale page's gifts,
 * e-coupons and promotions. Both use filterAvailableECoupons to keep only the supported e-coupon
 * types, and bindPromotionTag styles a banner tag with configurable colours.
 */
package com.torlanix.ecoupon;

import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.promotion.Promotion;
import com.torlanix.data.model.salepage.SalePageGift;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.module.base.app.context.AppContextHolder;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.module.base.util.CollectionUtil;
import com.torlanix.module.base.util.DateUtil;
import com.torlanix.product.firstscreen.model.ProductApplicableActivityDetailModel;
import com.torlanix.promotion.util.MemberCardNameUtils;
import com.torlanix.ui.HomeBannerBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ApplicableActivityHelper {

    /**
     * Holds the e-coupons from the last getApplicableActivities call; each call replaces it.
     */
    private ArrayList<ECouponDetail> ecouponDetails;

    /**
     * Results are appended to the first three lists, which are never cleared, so lists passed in
     * non-empty keep their old entries and those entries also count toward the result. Returns
     * true when any of those three lists holds something afterwards.
     */
    public final boolean collectPromotions(
            ArrayList<ECouponDetail> inAvailableActECoupon,
            ArrayList<Promotion> crmPromotions,
            ArrayList<Promotion> memberPromotions,
            ArrayList<ECouponDetail> ecouponDetails,
            ArrayList<Promotion> promotions) {

        // Only supported types pass the filter, and of those only coupons whose start-to-end
        // period covers the current time are added; a null coupon list adds nothing.
        for (final ECouponDetail eCouponDetail : filterAvailableECoupons(ecouponDetails)) {
            if (DateUtil.isNowBetween(eCouponDetail.StartDateTime.getTimeLong(),
                    eCouponDetail.EndDateTime.getTimeLong()))
                inAvailableActECoupon.add(eCouponDetail);
        }

        final ArrayList<Promotion> crmAndFullGiftList = new ArrayList<>();
        final ArrayList<Promotion> barcodeAndPaymentList = new ArrayList<>();
        final ArrayList<Promotion> stepAndStepGiftList = new ArrayList<>();
        final ArrayList<Promotion> finalUserPromotions = new ArrayList<>();
        final ArrayList<Promotion> finalCrmPromotions = new ArrayList<>();
        // Both keys are always filled, with empty lists when promotions is null, so the lookups
        // below never return null.
        final Map<String, ArrayList<Promotion>> promotionCategories = new HashMap<>();

        if (promotions != null) {
            for (Promotion promotion : promotions) {
                if (DateUtil.isNowBetween(promotion.StartTime.getTimeLong(),
                        promotion.EndTime.getTimeLong())) {
                    // The checks run in order and the first match wins, so a promotion that counts
                    // as CRM never lands in another group; promotions that are valid now but match
                    // none of the four checks are dropped.
                    if (MemberCardNameUtils.isCrmPromotion(promotion.PromotionConditionType, promotion.PromotionConditionDiscountType)) {
                        finalCrmPromotions.add(promotion);
                    } else if (MemberCardNameUtils.isFullGiftPromotion(promotion.PromotionConditionType, promotion.PromotionConditionDiscountType) ||
                            MemberCardNameUtils.isFreeGiftPromotion(promotion.PromotionConditionType, promotion.PromotionConditionDiscountType)) {
                        crmAndFullGiftList.add(promotion);
                    } else if (MemberCardNameUtils.isPaymentPromotion(promotion.PromotionConditionType,
                            promotion.PromotionConditionDiscountType)) {
                        barcodeAndPaymentList.add(promotion);
                    } else if (MemberCardNameUtils.isStepPromotion(promotion.PromotionConditionType,
                            promotion.PromotionConditionDiscountType)) {
                        stepAndStepGiftList.add(promotion);
                    }
                }
            }

            // Normal promotions are ordered by group: all gift ones, then payment, then step, each
            // keeping input order. For example input [step A, gift B, payment C] becomes [B, C,
            // A].
            finalUserPromotions.addAll(crmAndFullGiftList);
            finalUserPromotions.addAll(barcodeAndPaymentList);
            finalUserPromotions.addAll(stepAndStepGiftList);

        }
        promotionCategories.put("CrmPromotion", finalCrmPromotions);
        promotionCategories.put("NormalPromotion", finalUserPromotions);

        ArrayList<Promotion> crmPromotionsList = promotionCategories.get("CrmPromotion");

        ArrayList<Promotion> userPromotionList = promotionCategories.get("NormalPromotion");
        for (Promotion promotion : crmPromotionsList) {
            crmPromotions.add(promotion);
        }
        for (Promotion promotion : userPromotionList) {
            memberPromotions.add(promotion);
        }

        return !inAvailableActECoupon.isEmpty() || !crmPromotions.isEmpty() || !memberPromotions.isEmpty();
    }

    /**
     * Each colour comes from the configurable colour table by key, and falls back to a bundled
     * resource colour when the key is absent.
     */
    public static void bindPromotionTag(HomeBannerBar homeBannerBar, String text) {

        int promotionBackgroundColor = GlobalColors.getShopHomePromotionColor();
        int tagFrameColor = GlobalColors.getColorOrDefault("ToBeConfirmedH",
                AppContextHolder.getInstance().getContext().getColor(R.color.bg_shophome_tag_frame));
        // The tag shape gets the shop-home promotion colour as fill and a 2 pixel border in the
        // frame colour, and is set as the tag text's background before the text is applied.
        GradientDrawable gradientDrawable = (GradientDrawable) homeBannerBar.getResources().getDrawable(R.drawable.tag_item);
        gradientDrawable.setColor(promotionBackgroundColor);
        gradientDrawable.setStroke(2, tagFrameColor);
        homeBannerBar.tagText.setBackground(gradientDrawable);
        homeBannerBar.setTagText(text);
        homeBannerBar.setTagTextColor(GlobalColors.getColorOrDefault("AsidebarPromotionTagFontColor",
                AppContextHolder.getInstance().getContext().getColor(R.color.font_shophome_tag_promotion)));
        homeBannerBar.setTitleTextColor(GlobalColors.getShopHomePromotionColor());
        homeBannerBar.setBackgroundColor(GlobalColors.getColorOrDefault("GlobalSectionHeaderBackgroundColor",
                AppContextHolder.getInstance().getContext().getColor(R.color.bg_shophome_promotion)));

    }

    @NonNull
    public final ArrayList<ProductApplicableActivityDetailModel> getApplicableActivities(SalePageWrapper salePageWrapper) {
        // Reset on every call. Only the first e-coupon group's list is used, filtered to supported
        // types, and any later groups are ignored.
        ecouponDetails = new ArrayList<>();
        if (salePageWrapper.getECoupons() != null && salePageWrapper.getECoupons().size() > 0)
            ecouponDetails = filterAvailableECoupons(salePageWrapper.getECoupons().get(0).ECouponList);
        // Both lookups below are null-checked before use, so a missing key simply adds nothing to
        // the result.
        Map<String, ArrayList<com.torlanix.data.model.salepagev2info.Promotion>> promotionList =
                MemberCardNameUtils.groupPromotions(salePageWrapper.getPromotions());
        ArrayList<com.torlanix.data.model.salepagev2info.Promotion> crmPromotions = promotionList.get("CrmPromotion");
        ArrayList<com.torlanix.data.model.salepagev2info.Promotion> mPromotions = promotionList.get("NormalPromotion");
        ArrayList<ProductApplicableActivityDetailModel> productApplicableActivityList = new ArrayList<>();

        // Sorts the list getGifts returns in place, by SalePageId descending: ids 5, 9, 7 become
        // 9, 7, 5. The result then holds the gifts first, then the current e-coupons, then CRM
        // promotions, then normal promotions.
        List<SalePageGift> giftList = salePageWrapper.getGifts();
        Collections.sort(giftList, new Comparator<SalePageGift>() {
            @Override
            public int compare(SalePageGift o1, SalePageGift o2) {
                if (o1.SalePageId > o2.SalePageId) {
                    return -1;
                } else if (o1.SalePageId < o2.SalePageId) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        for (SalePageGift gift : giftList) {
            productApplicableActivityList.add(new ProductApplicableActivityDetailModel(gift));
        }

        // Each e-coupon whose period covers now is added with the e-coupon tag text; those outside
        // their period are left out.
        if (ecouponDetails != null && ecouponDetails.size() > 0) {
            for (int i = 0, n = ecouponDetails.size(); i < n; i++) {
                final ECouponDetail eCouponDetail = ecouponDetails.get(i);
                if (DateUtil.isNowBetween(eCouponDetail.StartDateTime.getTimeLong(),
                        eCouponDetail.EndDateTime.getTimeLong())) {
                    productApplicableActivityList.add(new ProductApplicableActivityDetailModel(
                            ecouponDetails.get(i),
                            AppGlobals.appContext.getString(R.string.custom_view_tag_ecoupon)));
                } else {
                    new StringBuilder("Skip promotion: ").append(eCouponDetail.Id).append(", ").append(eCouponDetail.Name);
                }
            }
        }

        // All CRM promotions share one fixed tag string.
        if (crmPromotions != null && crmPromotions.size() > 0) {
            for (com.torlanix.data.model.salepagev2info.Promotion crmPromotion : crmPromotions) {
                productApplicableActivityList.add(new ProductApplicableActivityDetailModel(crmPromotion,
                        AppGlobals.appContext.getString(R.string.banner_flipper_crm_promotion_tag)));
            }
        }

        if (mPromotions != null && mPromotions.size() > 0) {
            for (com.torlanix.data.model.salepagev2info.Promotion promotion : mPromotions) {
                // A normal promotion's tag is chosen from the names of its type enum and its
                // discount-type enum.
                String tag
                        = MemberCardNameUtils.getPromotionTag(promotion.getTypeDef().name(), promotion.getDiscountTypeDef().name());
                productApplicableActivityList.add(new ProductApplicableActivityDetailModel(promotion, tag));
            }
        }

        return productApplicableActivityList;
    }

    /**
     * Returns a new list of the e-coupons whose TypeDef, compared in lower case, is one of five
     * types: DrawOut or CODE pass, for example, while any other type is dropped. Filtering works
     * on a copy, so the caller's list is not touched, and a null input gives an empty list.
     */
    public final ArrayList<ECouponDetail> filterAvailableECoupons(ArrayList<ECouponDetail> ecouponList) {
        if (ecouponList != null) {
            // Add available ECoupon into list.
            // judge by type
            ArrayList<ECouponDetail> dataList = new ArrayList<>();
            dataList.addAll(ecouponList);
            return CollectionUtil.filterToList(dataList, new CollectionUtil.Predicate<ECouponDetail>() {
                @Override
                public boolean test(ECouponDetail item) {
                    return item.TypeDef.toLowerCase().equals("drawout")
                            || item.TypeDef.toLowerCase().equals("opencard")
                            || item.TypeDef.toLowerCase().equals("birthday")
                            || item.TypeDef.toLowerCase().equals("firstdownload")
                            || item.TypeDef.toLowerCase().equals("code");
                }
            });
        } else {
            return new ArrayList<>();
        }
    }

}
