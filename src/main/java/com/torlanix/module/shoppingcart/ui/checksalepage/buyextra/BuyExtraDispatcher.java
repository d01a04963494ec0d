/*
 * Holds the reload listeners shared by the buy-extra presenters and provides the static navigation
 * to a product page.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

import android.app.Activity;

import com.torlanix.data.model.shoppingcart.buyextra.SalePage;
import com.torlanix.navigation.AppRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the buy extra change listeners and notifies them when buy extra changes.
 */
public final class BuyExtraDispatcher {

    public List<BuyExtraComponent.BuyExtraChangeListener> listeners = new ArrayList<>();

    public static void navigateToSalePage(Activity activity, SalePage salePage) {
        // Opens the product page from the sale page's id, code and kind alone.
        AppRouter.openProductPageWithParams(activity, salePage.getId(), salePage.getCode(),
                salePage.getSalePageKindDef());
    }

    public void addListener(BuyExtraComponent.BuyExtraChangeListener listener) {
        // No duplicate check: a listener added twice is told twice per notification.
        listeners.add(listener);
    }

    public void notifyListeners() {
        for (BuyExtraComponent.BuyExtraChangeListener l : listeners) {
            // Null entries are skipped rather than removed.
            if (l != null) {
                l.onReloadRequested();
            }
        }
    }

}
