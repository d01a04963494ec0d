/*
 * One promotion of the discount list, filled from the response and read through getters only. The
 * start and end arrive as TorlanixDate values, while the tag checks in PromotionDiscountUtils take
 * times as milliseconds.
 */
package com.torlanix.data.model.promotion.discount;

import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.data.model.promotion.v2.PromoteSalePageList;
import com.torlanix.data.model.promotion.v2.PromotionTargetMemberTierList;

import java.util.List;

/**
 * A member tier promotion: its id, name, period and member tiers.
 */
public class PromotionDiscountList {
    private int PromotionId;
    private String Name;
    private String TypeDef;
    /**
     * The sale pages of this promotion as PromoteSalePageList items; null when the response omits
     * them.
     */
    private List<PromoteSalePageList> SalePageList;
    private TorlanixDate StartDateTime;
    private TorlanixDate EndDateTime;
    /**
     * One entry per targeted tier, each saying whether the member matches.
     */
    private List<PromotionTargetMemberTierList> MemberTierList;

    public int getPromotionId() {
        return PromotionId;
    }

    public String getName() {
        return Name;
    }

    public String getTypeDef() {
        return TypeDef;
    }

    public List<PromoteSalePageList> getSalePageList() {
        return SalePageList;
    }

    public TorlanixDate getStartDateTime() {
        return StartDateTime;
    }

    public TorlanixDate getEndDateTime() {
        return EndDateTime;
    }

    public List<PromotionTargetMemberTierList> getMemberTierList() {
        return MemberTierList;
    }
}
