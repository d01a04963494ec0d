/*
 * A plain holder that gathers the results of the member zone's separate API calls, so that one
 * showing can be built from all of them together. Its fields are public, mutable and null until
 * assigned, so readers must check each one before use.
 */
package com.torlanix.memberzone.v2;

import com.torlanix.data.model.login.VipMemberBenefitsModel;
import com.torlanix.data.model.memberzone.CrmMemberTierData;
import com.torlanix.data.model.memberzone.CrmShopMemberCard;
import com.torlanix.data.model.memberzone.FullCostGift;
import com.torlanix.data.model.memberzone.MemberzoneSettingListReturnCode;
import com.torlanix.data.model.memberzone.PresentStatus;
import com.torlanix.data.model.memberzone.ShippingStatus;
import com.torlanix.data.model.memberzone.TotalBalancePointData;
import com.torlanix.data.model.memberzone.VIPMemberDisplaySettings;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.memberzone.VipMemberDisplayLink;
import com.torlanix.data.model.promotion.discount.PromotionDiscount;

/**
 * Everything the member zone loads for one showing, as the answers of the member APIs.
 */
public final class MemberWrapper {
    public VipMemberDataRoot vipMemberDataRoot;
    public CrmMemberTierData crmMemberTier;
    public VipMemberBenefitsModel vipMemberBenefits;
    public VIPMemberDisplaySettings vipMemberDisplaySettings;
    public MemberzoneSettingListReturnCode memberzoneSettings;
    public PromotionDiscount crmMemberPromotion;
    public VipMemberDisplayLink vipMemberDisplayLink;
    /**
     * Three separate present statuses: the non-VIP opening-card present, the opening-card present
     * and the birthday present.
     */
    public PresentStatus nonVipOpenCardPresentStatus;
    public PresentStatus openCardPresentStatus;
    public PresentStatus birthdayPresentStatus;
    public CrmShopMemberCard crmShopMemberCard;
    public ShippingStatus shippingStatus;
    public TotalBalancePointData totalBalancePoint;
    public FullCostGift fullCostGift;
}
