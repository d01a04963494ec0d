/*
 * Declares the callbacks linking the delivery-period dropdown, its presenter and its rows: a row
 * click reaches the dropdown, the dropdown tells the presenter, and lists and selections come back
 * through ViewCallback.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.deliveryperiod;

import com.torlanix.data.model.shoppingcart.v4.DeliveryPeriodList;

import java.util.List;

public interface DeliveryPeriodContract {
    interface PeriodClickListener {
        void onPeriodClicked(DeliveryPeriodList period);
    }

    interface Presenter {
        void onPeriodSelected(DeliveryPeriodList period);
    }

    interface ViewCallback {
        void setPeriodList(List<DeliveryPeriodList> periodList);

        void setSelectedPeriod(DeliveryPeriodList period);
    }
}
