/*
 * Lists the sale pages the user traces, for the current shop, using the simple sale page list
 * screen. Every load first clears the ContextHelper state, then fetches the list and shows its
 * items, or the error view if the request fails. The request is registered with addDisposable, so
 * it is disposed along with the fragment's other work.
 */
package com.torlanix.tracesalepage;

import com.torlanix.R;
import com.torlanix.category.SimpleSalePageListFragment;
import com.torlanix.data.model.trace.TraceSalePageList;
import com.torlanix.module.base.ContextHelper;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.config.AppConfig;
import com.torlanix.retrofit.TorlaNixApiClient;

/**
 * The sale pages on the user's trace (favorites) list. Opening it counts as having seen the
 * newly traced pages, so the sidebar's mark is cleared.
 */
public class TraceSalePageFragment extends SimpleSalePageListFragment {

    @Override
    protected int getEmptyText() {
        // Used by the base list when the trace list comes back empty.
        return R.string.trace_list_empty;
    }

    @Override
    protected void load() {
        // Runs on every load and before the request, so the clearing happens whether or not the
        // request later succeeds.
        new ContextHelper(getActivity()).clear();
        // The shop id comes from AppConfig at load time.
        addDisposable(TorlaNixApiClient.getTraceDataList(AppConfig.getInstance().getShopId())
                .subscribeWith(new ApiSubscriber<TraceSalePageList>() {
                    @Override
                    public void onNext(TraceSalePageList list) {
                        showItems(list.Data);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base subscriber handles the error first, then the list switches to
                        // its error view.
                        super.onError(t);
                        showError();
                    }
                }));
    }
}
