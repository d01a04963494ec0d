/*
 * Read-only view of one promotion in the cart response; the type arrives as the TypeDef text,
 * which can be passed to PromotionTypeDef.from to get a constant, with Unknown for any text it
 * does not match.
 */
package com.torlanix.data.model.shoppingcart.v4;

import com.torlanix.data.model.promotion.v2.PromotionTargetMemberTierList;

import java.util.List;

/**
 * A promotion that applies to the cart: its type, titles, member tiers and whether the cart matches it.
 */
public class PromotionList {
    /**
     * Primitive, so it is 0 when never set.
     */
    private int Id;
    private String TypeDef;
    private String Title;
    private String PromotionTypeTitle;
    private String PromotionConditionTitle;
    private String PromotionDiscountTitle;
    /**
     * Primitive, so it reads false unless the response sets it.
     */
    private boolean IsMatched;
    /**
     * Null when the response has no such list; check before iterating.
     */
    private List<PromotionTargetMemberTierList> PromotionTargetMemberTierList;

    public int getId() {
        return Id;
    }

    public String getTypeDef() {
        return TypeDef;
    }

    public String getTitle() {
        return Title;
    }

    public String getPromotionTypeTitle() {
        return PromotionTypeTitle;
    }

    public String getPromotionConditionTitle() {
        return PromotionConditionTitle;
    }

    public String getPromotionDiscountTitle() {
        return PromotionDiscountTitle;
    }

    public boolean getIsMatched() {
        return IsMatched;
    }

    public List<PromotionTargetMemberTierList> getPromotionTargetMemberTierList() {
        return PromotionTargetMemberTierList;
    }
}
