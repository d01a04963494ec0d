package com.torlanix.module.promotion.ui.basket;

import com.torlanix.data.model.promotion.basket.item.BasicBasketSalePageList;
import com.torlanix.module.config.AppConfig;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * For each sale page it first reports its id, then returns the add-to-cart request built from that
 * page's SKU and quantity.
 */
public final class BasketManager$2 implements Function<BasicBasketSalePageList, Object> {

    final BasketManager manager;

    final BasketActionListener listener;

    public BasketManager$2(BasketManager manager, BasketActionListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final Object apply(@NonNull BasicBasketSalePageList basicBasketSalePageList) throws Exception {

        BasicBasketSalePageList basicBasketSalePageList1 = basicBasketSalePageList;

        if (this.listener != null) {
            this.listener.onSalePageIdReceived(basicBasketSalePageList1.getSalePageId());
        }

        BasketManager basketManager = this.manager;
        // The return value is ignored. The call sits before the static getShopId.
        AppConfig.getInstance();
        return TorlaNixApiClient.addToShoppingCart(AppConfig.getShopId(), basicBasketSalePageList1.getSaleProductSKUId(),
                basicBasketSalePageList1.getSalePageId(),
                basicBasketSalePageList1.getQty());
    }
}
