/*
 * Presents one cart sale page together with a caller-supplied label as a ShoppingCartView,
 * delegating title, price, quantity, id and shipping fields to the wrapped SalePageList model. The
 * shop id comes from AppConfig instead of the model. The selected delivery period, gifts and
 * promotions are not supported: their getters return null and the setters do nothing.
 * CartJsonStore.removeUnavailableItems treats items of this class as entries of
 * UnMappingCheckoutSalePageList.
 */
package com.torlanix.cart;

import com.torlanix.data.model.salepagev2info.SalePageKindDef;
import com.torlanix.data.model.shoppingcart.v4.DeliveryPeriodList;
import com.torlanix.data.model.shoppingcart.v4.SalePageGiftList;
import com.torlanix.data.model.shoppingcart.v4.SalePageList;
import com.torlanix.data.model.shoppingcart.v4.SalePagePromotionList;
import com.torlanix.data.model.shoppingcart.v4.SelectedDeliveryPeriod;
import com.torlanix.module.config.AppConfig;

import java.util.List;

public final class UnmappedCartItem implements ShoppingCartView {

    /**
     * Held by reference: setQty writes straight into this model, so the change shows wherever the
     * same model object is used.
     */
    private SalePageList salePage;
    private int type;
    private int groupIndex;
    /**
     * Text given by the creator and returned unchanged by getLabel; the wrapped model is not
     * consulted for it.
     */
    private String label;

    /**
     * The view type set here differs from the one SalePageCartItem sets, so getViewType tells the
     * two kinds apart.
     */
    public UnmappedCartItem(SalePageList salePage, String label, int groupIndex) {
        this.salePage = salePage;
        // view type of this item
        this.type = 10007;
        this.label = label;
        this.groupIndex = groupIndex;
    }

    public String getLabel() {
        return this.label;
    }

    @Override
    public int getViewType() {
        return type;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    @Override
    public String getTitle() {
        return salePage.getTitle();
    }

    @Override
    public String getSkuPropertyDisplay() {
        return salePage.getSKUPropertyDisplay();
    }

    @Override
    public double getTotalPayment() {
        return salePage.getTotalPayment();
    }

    @Override
    public double getTotalDiscount() {
        return salePage.getTotalDiscount();
    }

    @Override
    public int getQty() {
        return salePage.getQty();
    }

    @Override
    public void setQty(int qty) {
        salePage.setQty(qty);
    }

    @Override
    public int getQtyLimit() {
        return salePage.getQtyLimit();
    }

    @Override
    public String getPicUrl() {
        return salePage.getPicUrl();
    }

    @Override
    public int getSalePageId() {
        return salePage.getSalePageId();
    }

    @Override
    public int getShopId() {
        return AppConfig.getInstance().getShopId();
    }

    @Override
    public int getSaleProductSkuId() {
        return salePage.getSaleProductSKUId();
    }

    @Override
    public int getSalePageGroupSeq() {
        return salePage.getSalePageGroupSeq();
    }

    @Override
    public boolean isExcludeECouponDiscount() {
        return salePage.getIsExcludeECouponDiscount();
    }

    @Override
    public String getSalePageKindDef() {
        return salePage.getSalePageKindDef();
    }

    @Override
    public String getCode() {
        return salePage.getCode();
    }

    @Override
    public boolean isPurchaseExtra() {
        return salePage.getIsPurchaseExtra();
    }

    @Override
    public double getPurchaseExtraAmountThreshold() {
        return salePage.getPurchaseExtraAmountThreshold();
    }

    /**
     * Maps the kind string through SalePageKindDef.from; only Hidden yields true, and the trailing
     * return covers any constant the switch does not list.
     */
    @Override
    public boolean isHidden() {
        switch (SalePageKindDef.from(salePage.getSalePageKindDef())) {
            case Hidden:
                return true;
            case Normal:
            case Unknown:
                return false;
        }
        return false;
    }

    @Override
    public List<DeliveryPeriodList> getDeliveryPeriodList() {
        return salePage.getDeliveryPeriodList();
    }

    /**
     * Always null, so this item cannot be passed to CartJsonStore.updateDeliveryPeriod, which
     * reads the period's values.
     */
    @Override
    public SelectedDeliveryPeriod getSelectedDeliveryPeriod() {
        return null;
    }

    @Override
    public void setSelectedDeliveryPeriod(SelectedDeliveryPeriod selectedDeliveryPeriod) {

    }

    @Override
    public String getSaleProductShippingTypeDef() {
        return salePage.getSaleProductShippingTypeDef();
    }

    public boolean isGiftable() {
        return false;
    }

    /**
     * Gift and promotion lists are null rather than empty, so callers must check before iterating.
     */
    @Override
    public List<SalePageGiftList> getSalePageGiftList() {
        return null;
    }

    @Override
    public List<SalePagePromotionList> getSalePagePromotionList() {
        return null;
    }

    public void setRank(int rank) {

    }

    public boolean isLimited() {
        return false;
    }
}
