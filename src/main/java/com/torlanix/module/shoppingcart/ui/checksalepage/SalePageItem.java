/*
 * Adapts one sale page line of the cart response to the ShoppingCartView interface that the cart
 * list uses. Almost every getter reads straight through to the wrapped cartItem, and setQty writes
 * into it, so the row and the response object share one quantity. The selected delivery period is
 * the only state kept here. It starts from the constructor and is replaced through
 * setSelectedDeliveryPeriod.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import com.torlanix.cart.ShoppingCartView;
import com.torlanix.data.model.salepagev2info.SalePageKindDef;
import com.torlanix.data.model.shoppingcart.v4.DeliveryPeriodList;
import com.torlanix.data.model.shoppingcart.v4.SalePageGiftList;
import com.torlanix.data.model.shoppingcart.v4.SalePageList;
import com.torlanix.data.model.shoppingcart.v4.SalePagePromotionList;
import com.torlanix.data.model.shoppingcart.v4.SelectedDeliveryPeriod;
import com.torlanix.module.config.AppConfig;

import java.util.List;

/**
 * A purchasable cart line (view type 10003): quantity can change, and gifts, promotions and a
 * delivery period are shown.
 */
public final class SalePageItem implements ShoppingCartView {

    /** The sale page line of the cart response this row shows. */
    public final SalePageList cartItem;

    /**
     * Kept on the row rather than in cartItem. It is null if the constructor got null, and
     * getSelectedDeliveryPeriod returns whatever was set last.
     */
    private SelectedDeliveryPeriod selectedDeliveryPeriod;

    public SalePageItem(SalePageList cartItem, SelectedDeliveryPeriod selectedDeliveryPeriod) {
        this.cartItem = cartItem;
        this.selectedDeliveryPeriod = selectedDeliveryPeriod;
    }

    @Override
    public int getViewType() {
        return 10003;
    }

    @Override
    public void setQty(int qty) {
        // Writes into the shared SalePageList, so getQty and any other holder of cartItem see the
        // new quantity at once.
        cartItem.setQty(qty);
    }

    @Override
    public void setSelectedDeliveryPeriod(SelectedDeliveryPeriod selectedDeliveryPeriod) {
        this.selectedDeliveryPeriod = selectedDeliveryPeriod;
    }

    @Override
    public SelectedDeliveryPeriod getSelectedDeliveryPeriod() {
        return selectedDeliveryPeriod;
    }

    @Override
    public String getTitle() {
        return cartItem.getTitle();
    }

    @Override
    public String getPicUrl() {
        return cartItem.getPicUrl();
    }

    @Override
    public String getCode() {
        return cartItem.getCode();
    }

    @Override
    public int getSalePageId() {
        return cartItem.getSalePageId();
    }

    @Override
    public double getTotalPayment() {
        return cartItem.getTotalPayment();
    }

    @Override
    public double getTotalDiscount() {
        return cartItem.getTotalDiscount();
    }

    @Override
    public int getQty() {
        return cartItem.getQty();
    }

    @Override
    public String getSkuPropertyDisplay() {
        return cartItem.getSKUPropertyDisplay();
    }

    @Override
    public int getQtyLimit() {
        return cartItem.getQtyLimit();
    }

    @Override
    public int getSaleProductSkuId() {
        return cartItem.getSaleProductSKUId();
    }

    @Override
    public int getSalePageGroupSeq() {
        return cartItem.getSalePageGroupSeq();
    }

    @Override
    public boolean isPurchaseExtra() {
        // Boolean.TRUE.equals turns a null flag from the response into false instead of failing on
        // unboxing.
        return Boolean.TRUE.equals(cartItem.getIsPurchaseExtra());
    }

    @Override
    public boolean isHidden() {
        // Parses the raw kind string on every call. Only a parsed Hidden kind gives true.
        return SalePageKindDef.from(cartItem.getSalePageKindDef()) == SalePageKindDef.Hidden;
    }

    @Override
    public List<SalePageGiftList> getSalePageGiftList() {
        return cartItem.getSalePageGiftList();
    }

    @Override
    public List<SalePagePromotionList> getSalePagePromotionList() {
        return cartItem.getPromotionList();
    }

    @Override
    public String getSaleProductShippingTypeDef() {
        return cartItem.getSaleProductShippingTypeDef();
    }

    @Override
    public String getSalePageKindDef() {
        return cartItem.getSalePageKindDef();
    }

    @Override
    public boolean isExcludeECouponDiscount() {
        return cartItem.getIsExcludeECouponDiscount();
    }

    @Override
    public double getPurchaseExtraAmountThreshold() {
        Double threshold = cartItem.getPurchaseExtraAmountThreshold();
        // A missing threshold reads as 0, so callers always get a number. For example, null gives
        // 0.0, while 300.0 stays 300.0.
        return threshold != null ? threshold : 0d;
    }

    @Override
    public int getShopId() {
        // Comes from the app-wide config rather than from cartItem, so every row reports the same
        // shop.
        return AppConfig.getInstance().getShopId();
    }

    @Override
    public List<DeliveryPeriodList> getDeliveryPeriodList() {
        return cartItem.getDeliveryPeriodList();
    }
}
