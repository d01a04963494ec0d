/*
 * Mutable holder that groups the member-zone results: the CRM tier and shop card data, point
 * balance, VIP display settings, VIP member info and shop card, and promotion discounts. All
 * fields are public and there is no logic, so callers fill and read them directly.
 */
package com.torlanix.memberzone.v2.memberdata;

import com.torlanix.data.model.memberzone.CrmMemberTier;
import com.torlanix.data.model.memberzone.CrmShopMemberCardData;
import com.torlanix.data.model.memberzone.TotalBalancePointData;
import com.torlanix.data.model.memberzone.VIPMemberDisplaySettingsData;
import com.torlanix.data.model.memberzone.VipMemberInfo;
import com.torlanix.data.model.memberzone.VipShopMemberCard;
import com.torlanix.data.model.promotion.discount.PromotionDiscountList;

public class MemberZoneData {
    public CrmMemberTier crmMemberTier;
    public CrmShopMemberCardData crmShopMemberCardData;
    public TotalBalancePointData totalBalancePointData;
    public VIPMemberDisplaySettingsData vipDisplaySettings;
    public VipMemberInfo vipMemberInfo;
    public VipShopMemberCard vipShopMemberCard;
    public PromotionDiscountList promotionDiscountList;
    /**
     * Set on its own; nothing here derives it from promotionDiscountList.
     */
    public boolean hasPromotion;
}
