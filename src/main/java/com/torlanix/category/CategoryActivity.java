/*
 * Loads the sale pages for the stored history ids in one request and shows them, with its own text
 * for an empty history. showItems, showError and addDisposable come from the list fragment it
 * extends.
 */
package com.torlanix.category;

import com.torlanix.R;
import com.torlanix.data.model.salepage.SalePageListByIds;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;

/**
 * The browsing history: the sale pages the user viewed last (see BrowsingHistory), newest first.
 * It is opened with "com.torlanix.extra.historyMode" set.
 */
public class CategoryActivity extends SimpleSalePageListFragment {

    @Override
    protected int getEmptyText() {
        return R.string.browsing_history_empty;
    }

    @Override
    protected void load() {
        ArrayList<Integer> ids = BrowsingHistory.getIds(getActivity());
        // No request is made for an empty history; null is passed straight to showItems.
        if (ids.isEmpty()) {
            showItems(null);
            return;
        }
        // The ids are sent in history order, newest first, and the subscription is handed to
        // addDisposable.
        addDisposable(TorlaNixApiClient.getSalePageListByIds(ids)
                .subscribeWith(new ApiSubscriber<SalePageListByIds>() {
                    @Override
                    public void onNext(SalePageListByIds result) {
                        showItems(result.Data);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError runs first, and only then is the error view shown.
                        super.onError(t);
                        showError();
                    }
                }));
    }
}
