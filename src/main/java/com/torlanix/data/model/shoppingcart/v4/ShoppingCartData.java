/*
 * Read-only snapshot of the cart as the server priced it: the lines grouped by temperature, three
 * side lists of lines kept apart from those groups, the promotions and coupons, the shipping and
 * payment choices with the selected ones, and the totals. Only SelectedECouponSlaveId has a
 * setter, so it is the one value that can change after parsing. Primitive fields read 0 or false
 * when the response omits them, while the boxed and object fields read null.
 */
package com.torlanix.data.model.shoppingcart.v4;

import com.torlanix.data.model.ecoupon.ECouponCouponDetail;

import java.math.BigDecimal;
import java.util.List;

/**
 * The shopping cart: its groups of sale pages, the unavailable ones, promotions, e-coupons, loyalty points, shipping and payment choices and the sums.
 */
public class ShoppingCartData {
    private List<SalePageGroupList> SalePageGroupList;
    /**
     * These three lists hold SalePageList lines outside the temperature groups; each is null when
     * absent.
     */
    private List<SalePageList> SoldoutSalePageList;
    private List<SalePageList> UnMappingCheckoutSalePageList;
    private List<SalePageList> UnReachPurchaseExtraAmountThresholdSalePageList;
    private List<PromotionList> PromotionList;
    private List<ECouponCouponDetail> ECouponCouponDetailList;
    private List<ShippingArea> ShippingAreaList;
    private ShippingArea SelectedShippingArea;
    /**
     * Holds the offered shipping and pay type lists; the two Selected fields below carry the
     * current picks on their own.
     */
    private CheckoutType CheckoutType;
    private DisplayShippingTypeList SelectedCheckoutShippingTypeGroup;
    private DisplayPayTypeList SelectedCheckoutPayTypeGroup;
    private LoyaltyPoint LoyaltyPoint;
    private boolean CanOverseaShipping;
    private boolean HasOverseaSalePage;
    private boolean HasActiveEcouponCode;
    private boolean HasCrmShopContract;
    private String CrmShopMemberCardName;
    /**
     * The only field with a setter, so its value can change after parsing while every other field
     * stays as received.
     */
    private int SelectedECouponSlaveId;
    /**
     * A primitive count that reads 0 when absent, unlike SalePageCount on the next line, which is
     * boxed and reads null.
     */
    private int TotalSalePageCount;
    private Integer SalePageCount;
    private int TotalQty;
    /**
     * BigDecimal keeps these two exact; the payment and discount values below are doubles and can
     * carry binary rounding, so compare them with a tolerance.
     */
    private BigDecimal TotalPrice;
    private BigDecimal TotalWeight;
    /**
     * All the double sums and discounts read 0 when the response omits them, so 0 cannot tell an
     * absent value from a real zero.
     */
    private double SubTotalPayment;
    private double TotalPayment;
    private double TotalFee;
    private double PromotionDiscount;
    private double ReachQtyPromotionDiscount;
    private double MemberTierPromotionDiscount;
    private double ECouponDiscount;
    private double UnReachPurchaseExtraAmount;

    public List<SalePageGroupList> getSalePageGroupList() {
        return SalePageGroupList;
    }

    public List<SalePageList> getSoldoutSalePageList() {
        return SoldoutSalePageList;
    }

    public List<SalePageList> getUnMappingCheckoutSalePageList() {
        return UnMappingCheckoutSalePageList;
    }

    public List<SalePageList> getUnReachPurchaseExtraAmountThresholdSalePageList() {
        return UnReachPurchaseExtraAmountThresholdSalePageList;
    }

    public List<PromotionList> getPromotionList() {
        return PromotionList;
    }

    public List<ECouponCouponDetail> getECouponCouponDetailList() {
        return ECouponCouponDetailList;
    }

    public List<ShippingArea> getShippingAreaList() {
        return ShippingAreaList;
    }

    public ShippingArea getSelectedShippingArea() {
        return SelectedShippingArea;
    }

    public CheckoutType getCheckoutType() {
        return CheckoutType;
    }

    public DisplayShippingTypeList getSelectedCheckoutShippingTypeGroup() {
        return SelectedCheckoutShippingTypeGroup;
    }

    public DisplayPayTypeList getSelectedCheckoutPayTypeGroup() {
        return SelectedCheckoutPayTypeGroup;
    }

    public LoyaltyPoint getLoyaltyPoint() {
        return LoyaltyPoint;
    }

    public boolean getCanOverseaShipping() {
        return CanOverseaShipping;
    }

    public boolean getHasOverseaSalePage() {
        return HasOverseaSalePage;
    }

    public boolean getHasActiveEcouponCode() {
        return HasActiveEcouponCode;
    }

    public boolean hasCrmShopContract() {
        return HasCrmShopContract;
    }

    public String getCrmShopMemberCardName() {
        return CrmShopMemberCardName;
    }

    public int getSelectedECouponSlaveId() {
        return SelectedECouponSlaveId;
    }

    /**
     * Changes only this object; nothing here sends the choice anywhere.
     */
    public void setSelectedECouponSlaveId(int selectedECouponSlaveId) {
        this.SelectedECouponSlaveId = selectedECouponSlaveId;
    }

    public int getTotalSalePageCount() {
        return TotalSalePageCount;
    }

    public Integer getSalePageCount() {
        return SalePageCount;
    }

    public int getTotalQty() {
        return TotalQty;
    }

    public BigDecimal getTotalPrice() {
        return TotalPrice;
    }

    public BigDecimal getTotalWeight() {
        return TotalWeight;
    }

    public double getSubTotalPayment() {
        return SubTotalPayment;
    }

    public double getTotalPayment() {
        return TotalPayment;
    }

    public double getTotalFee() {
        return TotalFee;
    }

    public double getPromotionDiscount() {
        return PromotionDiscount;
    }

    public double getReachQtyPromotionDiscount() {
        return ReachQtyPromotionDiscount;
    }

    public double getMemberTierPromotionDiscount() {
        return MemberTierPromotionDiscount;
    }

    public double getECouponDiscount() {
        return ECouponDiscount;
    }

    public double getUnReachPurchaseExtraAmount() {
        return UnReachPurchaseExtraAmount;
    }

    /**
     * The shipping and payment types the cart can use, and its price limits.
     */
    public static class CheckoutType {
        private List<DisplayShippingTypeList> DisplayShippingTypeList;
        private List<DisplayPayTypeList> DisplayPayTypeList;
        private String DisplayMessage;
        /**
         * Primitives, so false unless the response sets them.
         */
        private boolean IsTotalPriceOverShippingLimit;
        private boolean IsTotalPriceOverPayTypeLimit;
        /**
         * Boxed limits that are null when the response gives none.
         */
        private Double ShippingMaxPriceLimit;
        private Double MaxOverLimitPayTypePrice;

        public List<DisplayShippingTypeList> getDisplayShippingTypeList() {
            return DisplayShippingTypeList;
        }

        public List<DisplayPayTypeList> getDisplayPayTypeList() {
            return DisplayPayTypeList;
        }

        public String getDisplayMessage() {
            return DisplayMessage;
        }

        public boolean getIsTotalPriceOverShippingLimit() {
            return IsTotalPriceOverShippingLimit;
        }

        public boolean getIsTotalPriceOverPayTypeLimit() {
            return IsTotalPriceOverPayTypeLimit;
        }

        public Double getShippingMaxPriceLimit() {
            return ShippingMaxPriceLimit;
        }

        public Double getMaxOverLimitPayTypePrice() {
            return MaxOverLimitPayTypePrice;
        }
    }
}
