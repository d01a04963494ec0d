/*
 * Splits the shipping-area picker into three parts: a view that shows the areas and the selection,
 * a presenter that fills the view and takes user choices, and a listener that is told which area
 * was picked.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.shippingarea;

import com.torlanix.data.model.shoppingcart.v4.ShippingArea;

import java.util.List;

/**
 * Contract of the shipping-area (oversea shipping) picker of the cart.
 */
public interface ShippingAreaContract {

    interface ShippingAreaView {
        void setShippingAreas(List<ShippingArea> areas);

        void setSelectedArea(ShippingArea selectedArea);
    }

    interface ShippingAreaPresenter {
        /**
         * Attaches the view and fills it with the cart's areas and current selection.
         */
        void bindView(ShippingAreaView view);

        void onShippingAreaSelected(ShippingArea area);
    }

    interface ShippingAreaSelectListener {
        void onAreaSelected(ShippingArea area);
    }
}
