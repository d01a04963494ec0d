package com.torlanix.cart;

import com.torlanix.data.model.shoppingcart.v4.DeliveryPeriodList;
import com.torlanix.data.model.shoppingcart.v4.SalePageGiftList;
import com.torlanix.data.model.shoppingcart.v4.SalePagePromotionList;
import com.torlanix.data.model.shoppingcart.v4.SelectedDeliveryPeriod;

import java.util.List;

/**
 * View of one sale page line in the shopping cart, shown as a row of the check-sale-page list
 * (QuantityRange).
 */
public interface ShoppingCartView extends QuantityRange {

    /**
     * Sets the quantity that the next quantity update sends.
     */
    void setQty(int qty);

    void setSelectedDeliveryPeriod(SelectedDeliveryPeriod selectedDeliveryPeriod);

    /**
     * Get the sale page title.
     *
     * @return The sale page title.
     */
    String getTitle();

    /**
     * Get the sale page image url.
     *
     * @return The sale page image url.
     */
    String getPicUrl();

    /**
     * Get the sale page code
     *
     * @return the sale page code
     */
    String getCode();

    /**
     * Get the sale page id.
     *
     * @return The sale page id.
     */
    int getSalePageId();

    /**
     * Get the sale page price.
     *
     * @return The sale page price.
     */
    double getTotalPayment();

    /**
     * Get the discount of this line.
     *
     * @return The discount of this line.
     */
    double getTotalDiscount();

    /**
     * Get the product quantity of this sale page.
     *
     * @return The product quantity of this sale page.
     */
    int getQty();

    /**
     * Get the chosen SKU properties.
     *
     * @return The SKU properties as display text.
     */
    String getSkuPropertyDisplay();

    /**
     * Get the product quantity limit per cart of this sale page.
     *
     * @return The product quantity limit per cart of this sale page.
     */
    int getQtyLimit();

    /**
     * Get the sale page sku id.
     *
     * @return The sale page sku id.
     */
    int getSaleProductSkuId();

    /**
     * Get the sale page sequence.
     *
     * @return The sale page sequence.
     */
    int getSalePageGroupSeq();

    /**
     * Check whether this sale page is a purchase-extra (add-on) sale page.
     *
     * @return True, purchase extra. False, normal sale page.
     */
    boolean isPurchaseExtra();

    /**
     * Check whether this sale page is a hidden (exclusive) one.
     *
     * @return True, hidden. False, normal.
     */
    boolean isHidden();

    /**
     * Get the sale page gift list.
     *
     * @return The sale page gift list.
     */
    List<SalePageGiftList> getSalePageGiftList();

    /**
     * Get the sale page promotion list.
     *
     * @return The sale page promotion list.
     */
    List<SalePagePromotionList> getSalePagePromotionList();

    /**
     * Get the shipping type of the sale product.
     *
     * @return A SaleProductShippingTypeDef name.
     */
    String getSaleProductShippingTypeDef();

    /**
     * Get the sale page kind.
     *
     * @return A SalePageKindDef name.
     */
    String getSalePageKindDef();

    /**
     * Check whether e-coupon discounts exclude this sale page.
     *
     * @return True, excluded.
     */
    boolean isExcludeECouponDiscount();

    /**
     * Get the amount to buy before this purchase-extra sale page may be bought.
     *
     * @return The purchase-extra amount threshold.
     */
    double getPurchaseExtraAmountThreshold();

    /**
     * Get the shop id.
     *
     * @return The shop id.
     */
    int getShopId();

    /**
     * The delivery periods the user can choose from; setSelectedIndex() selects one of them.
     */
    List<DeliveryPeriodList> getDeliveryPeriodList();

    SelectedDeliveryPeriod getSelectedDeliveryPeriod();


}
