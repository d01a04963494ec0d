/*
 * Contract between the online use list and its presenter. The view takes the finished item list;
 * the presenter hears detail taps and selections and reports the current selection.
 */
package com.torlanix.module.coupon.ui.use.online;

import com.torlanix.module.coupon.model.CouponModel;
import com.torlanix.module.coupon.ui.use.online.listitem.CouponOnlineUseItem;

import java.util.List;

/**
 * Contract between the online coupon use list and its presenter.
 */
public interface CouponOnlineUseContract {

    interface View2 {
        void showItems(List<CouponOnlineUseItem> items);
    }

    interface Presenter {
        /**
         * Called for a coupon's detail tap; it does not change the selection.
         */
        void onCouponDetailClick(CouponModel coupon);

        /**
         * Called after the view has already recorded the tapped coupon's slaveId as selected.
         */
        void onCouponSelected(CouponModel coupon);

        /** Slave id of the coupon the cart uses now; 0 for none. */
        int getSelectedCouponSlaveId();
    }
}
