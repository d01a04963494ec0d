/*
 * Shows the shop's running promotions in a pull-to-refresh list that pages through the promotion
 * discount list request. loadedCount is the start offset of each request and grows by the rows
 * that each successful reply adds. The endless-scroll callback, the first resume and a refresh
 * therefore all go through the same loadPage. Both kinds of list tap open the tapped promotion
 * with the cart flag off.
 */
package com.torlanix.module.promotion.ui.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.promotion.discount.PromotionDiscount;
import com.torlanix.data.model.promotion.discount.PromotionDiscountList;
import com.torlanix.module.base.app.SwipeRefreshFragment;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.views.EndlessScrollListener;
import com.torlanix.module.config.AppConfig;
import com.torlanix.module.promotion.R;
import com.torlanix.module.promotion.ui.list.item.PromotionDiscountItem;
import com.torlanix.retrofit.TorlaNixApiClient;

/**
 * The shop's running promotions, loaded a page at a time as the list is scrolled; a tap opens the
 * promotion. Pulling down reloads the list.
 */
public class PromotionListFragment extends SwipeRefreshFragment implements EndlessScrollListener.OnLoadMoreListener {

    /**
     * Rows asked for per request, sent with the fixed page type.
     */
    static final int PAGE_SIZE = 20;
    static final String PAGE_TYPE = "PromotionList";

    private PromotionList adapter;
    private EndlessScrollListener scrollListener;
    private int loadedCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated into the refresh layout with attachToRoot true, so the returned root is that
        // layout and the recycler view is found below it.
        View root = inflater.inflate(R.layout.promotion_list_fragment, inflateRefreshLayout(inflater, container), true);
        setupRefreshLayout();
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.promotion_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PromotionList(new PromotionList.Listener() {
            @Override
            public void onNavigateClick(PromotionDiscountItem item) {
                AppNavigator.openPromotion(getActivity(), item.promotionDiscount.getPromotionId(), false);
            }

            @Override
            public void onImageClick(PromotionDiscountItem item) {
                AppNavigator.openPromotion(getActivity(), item.promotionDiscount.getPromotionId(), false);
            }
        });
        recyclerView.setAdapter(adapter);
        scrollListener = new EndlessScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only an empty list triggers a load, so coming back to the screen keeps the rows already
        // fetched.
        if (adapter.getItemCount() == 0) {
            loadPage();
        }
    }

    @Override
    public void onRefresh() {
        // Rows, offset and the scroll listener's state are all reset before reloading, so the
        // first request starts again at offset 0.
        adapter.items.clear();
        adapter.notifyDataSetChanged();
        loadedCount = 0;
        scrollListener.reset();
        loadPage();
    }

    @Override
    public void onLoadMore() {
        loadPage();
    }

    private void loadPage() {
        addDisposable(TorlaNixApiClient.getShopPromotionDiscountList(AppConfig.getShopId(), PAGE_TYPE,
                loadedCount, PAGE_SIZE, null)
                .subscribeWith(new ApiSubscriber<PromotionDiscount>() {
                    @Override
                    public void onNext(PromotionDiscount discount) {
                        // Stopped before any checks, so the refresh indicator also ends on a
                        // failure code or on empty data.
                        stopRefreshing();
                        // A reply that is not API0001, or that lacks the list, adds nothing and
                        // leaves loadedCount unchanged, so the next load asks for the same offset
                        // again.
                        if (!ApiErrorCode.API0001.name().equals(discount.getReturnCode())
                                || discount.getData() == null || discount.getData().getPromotionList() == null) {
                            return;
                        }
                        for (PromotionDiscountList promotion : discount.getData().getPromotionList()) {
                            adapter.items.add(new PromotionDiscountItem(promotion));
                        }
                        // Example: after two full pages loadedCount is 40, and the next loadPage
                        // asks for 20 more starting at offset 40.
                        loadedCount += discount.getData().getPromotionList().size();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request leaves the rows and the offset as they were; only the
                        // indicator stops.
                        stopRefreshing();
                    }
                }));
    }
}
