package com.torlanix.cart;

import com.torlanix.data.model.shoppingcart.v4.DeliveryPeriodList;
import com.torlanix.data.model.shoppingcart.v4.SalePageGiftList;
import com.torlanix.data.model.shoppingcart.v4.SalePagePromotionList;
import com.torlanix.data.model.shoppingcart.v4.SelectedDeliveryPeriod;

import java.util.List;

/**
 * Read-only view of one sale page line in the shopping cart. Its quantity limits come from
 * QuantityRange.
 */
public interface ShoppingCartView extends QuantityRange {

    /**
     * Index of the chosen delivery period, read against getDeliveryPeriodList().
     */
    void setSelectedIndex(int index);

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
    String getImageUrl();

    /**
     * Get the sale page code
     *
     * @return the sale page code
     */
    String getSalePageCode();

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
    double getPrice();

    /**
     * Get the sale page original price.
     *
     * @return The sale page original price.
     */
    double getOriginalPrice();

    /**
     * Get the product quantity of this sale page.
     *
     * @return The product quantity of this sale page.
     */
    int getQuantity();

    /**
     * Get the current stock.
     *
     * @return The current stock.
     */
    int getStock();

    /**
     * Get the product quantity limit per cart of this sale page.
     *
     * @return The product quantity limit per cart of this sale page.
     */
    int getCartLimit();

    /**
     * Get the sale page sku id.
     *
     * @return The sale page sku id.
     */
    int getSkuId();

    /**
     * Get the sale page sequence.
     *
     * @return The sale page sequence.
     */
    int getSalePageSeq();

    /**
     * Check whether this sale page is a gift or normal sale page.
     *
     * @return True, gift. False, normal sale page.
     */
    boolean isGift();

    /**
     * Get the checking selected state.
     *
     * @return True, checked. False, unchecked.
     */
    boolean isSelected();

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
     * Get the shipping note.
     *
     * @return The shipping note.
     */
    String getShippingNote();

    /**
     * Get the delivery note.
     *
     * @return The delivery note.
     */
    String getDeliveryNote();

    /**
     * Get the availability.
     *
     * @return True, available. False, not available.
     */
    boolean isAvailable();

    /**
     * Get the discounted price.
     *
     * @return The discounted price.
     */
    double getDiscount();

    /**
     * Check whether shipping is free.
     *
     * @return True, free shipping.
     */
    boolean isFreeShipping();

    /**
     * The delivery periods the user can choose from; setSelectedIndex() selects one of them.
     */
    List<DeliveryPeriodList> getDeliveryPeriodList();

    SelectedDeliveryPeriod getSelectedDeliveryPeriod();

    /**
     * Tells whether getPrice() already includes tax.
     */
    boolean isTaxIncluded();

    /**
     * Label shown next to the prices.
     */
    String getCurrencyLabel();
}
