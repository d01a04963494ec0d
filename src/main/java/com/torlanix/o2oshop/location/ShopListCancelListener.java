/*
 * Cancel button of the location-services alert. Even with providers off, it opens the shop list
 * with the adapter's current rows, but only when Google Play services are available.
 */
package com.torlanix.o2oshop.location;

import android.content.DialogInterface;

import com.torlanix.module.base.util.PlayServicesUtil;
import com.torlanix.navigation.AppRouter;
import com.torlanix.o2oshop.storedetail.O2OShopListFragment;

final class ShopListCancelListener implements DialogInterface.OnClickListener {
    final LocationListFragment fragment;

    ShopListCancelListener(LocationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (PlayServicesUtil.isGooglePlayAvailable(fragment.mContext)) {
            AppRouter.openO2OShopList(fragment.getActivity(),
                    fragment.mAdapter.items,
                    O2OShopListFragment.ShopListType.SHOP_TYPE_LIST.type);
        }
    }
}
