/*
 * Loads the loyalty-point screen through TorlaNixApiClient and pushes the results into View2.
 * loadData joins the balance call with the first transaction page of 20. loadNextPage fetches
 * further pages of 20 until the stored totalCount is reached. checkExchangeCoupon shows or hides
 * the e-coupon entry. Every subscription is added to requestManager, and view must be set before
 * any method runs.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

import com.torlanix.R;
import com.torlanix.data.model.memberzone.TotalBalancePointData;
import com.torlanix.data.model.memberzone.TransactionInfo;
import com.torlanix.data.model.memberzone.VIPMemberDisplaySettingsData;
import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.config.AppConfig;
import com.torlanix.prefs.PointExchangeSettings;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

public final class LoyaltyPointPresenter implements LoyaltyPointContract.Presenter {

    /**
     * Assigned by the fragment after construction; every callback uses it without a null check.
     */
    LoyaltyPointContract.View2 view;
    ApiService requestManager = new ApiService();
    /**
     * Set only by a successful loadData; until then it is 0, so loadNextPage requests nothing.
     */
    int totalCount = 0;
    private LoyaltyPointMapper mapper;

    public LoyaltyPointPresenter(LoyaltyPointMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public final void loadData(boolean isRefresh) {
        view.showLoading();
        int shopId = AppConfig.getInstance().getShopId();
        // combineLatest emits once both calls have emitted, passing the pair to the combiner.
        // single expects at most one combined item and falls back to the empty payload if none
        // arrives. A non-API0001 code in either response goes to onError.
        requestManager.add((Disposable) Flowable.combineLatest(
                TorlaNixApiClient.getLoyaltyPoints(shopId),
                TorlaNixApiClient.getTransaction(shopId, 0, 20),
                new BalanceAndTransactionCombiner(mapper))
                .single(new LoyaltyPointPayload(new TotalBalancePointData(), new ArrayList<>(), 0))
                .subscribeWith(new DisposableSingleObserver() {
                    @Override
                    public final void onSuccess(Object obj) {
                        LoyaltyPointPayload data = (LoyaltyPointPayload) obj;
                        view.clearSummary();
                        totalCount = data.totalCount;
                        view.setTotalPoints(data.balanceData.getTotalBalancePoint().doubleValue());
                        // A missing earliest-expiry entry, or one with zero points, clears both
                        // the amount and the date.
                        if (data.balanceData.getEarliestExpirationPoint() == null
                                || data.balanceData.getEarliestExpirationPoint().getBalancePoint() == 0) {
                            view.setEarliestExpirePoints(0);
                            view.setExpireDate(null);
                        } else {
                            view.setExpireDate(data.balanceData.getEarliestExpirationPoint().getExpireDate());
                            view.setEarliestExpirePoints(data.balanceData.getEarliestExpirationPoint().getBalancePoint());
                        }
                        // With the history tab disabled, the empty state is turned off and both
                        // lists are left untouched.
                        if (!data.balanceData.isPointHistoryTabBarEnabled()) {
                            view.setEmptyState(false);
                        } else {
                            // Empty only when both the point list and the first transaction page
                            // are empty; for example, zero point entries with three transactions
                            // still shows the lists.
                            if (data.balanceData.getPointList().isEmpty() && data.transactions.isEmpty()) {
                                view.setEmptyState(true);
                            } else {
                                if (!isRefresh) {
                                    view.clearList();
                                }
                                view.setTransactions(data.transactions, totalCount);
                                view.setPointList(data.balanceData.getPointList());
                            }
                        }
                        view.hideLoading();
                    }

                    @Override
                    public final void onError(Throwable exception) {
                        // A failed load also clears the summary, so earlier totals are not shown
                        // beside the error.
                        view.clearSummary();
                        view.showErrorMessage(R.string.member_loyalty_point_dialog_error);
                        view.hideLoading();
                    }
                }));
    }

    @Override
    public final void loadNextPage(int offset) {
        // Example with totalCount 45: offsets 20 and 40 fetch pages, and offset 45 stops.
        if (offset >= totalCount) {
            return;
        }
        requestManager.add(
                (Disposable) TorlaNixApiClient.getTransaction(AppConfig.getInstance().getShopId(), offset, 20)
                        .map(new TransactionListMapper(mapper))
                        .single(new ArrayList())
                        .subscribeWith(new DisposableSingleObserver() {
                            @Override
                            public final void onSuccess(Object obj) {
                                List<TransactionInfo> transactionList = (List<TransactionInfo>) obj;
                                // The total passed on is the one from the last loadData, not from
                                // this page.
                                view.appendTransactions(transactionList, totalCount);
                            }

                            @Override
                            public final void onError(Throwable exception) {
                                view.showErrorMessage(R.string.member_loyalty_point_dialog_error);
                            }
                        }));
    }

    @Override
    public final void checkExchangeCoupon(PointExchangeSettings pointExchangeSettings, int shopId) {
        // A null settings object counts as disabled, so no request is made and the entry is
        // hidden.
        boolean isPointExchangeEnabled = pointExchangeSettings != null && pointExchangeSettings.isPointExchangeEnabled();
        if (isPointExchangeEnabled) {
            requestManager.add(
                    (Disposable) TorlaNixApiClient.getVIPMemberDisplaySettings(shopId)
                            .map(new DisplaySettingsMapper(mapper))
                            .single(new VIPMemberDisplaySettingsData())
                            .subscribeWith(new DisposableSingleObserver() {
                                @Override
                                public final void onSuccess(Object obj) {
                                    VIPMemberDisplaySettingsData data = (VIPMemberDisplaySettingsData) obj;
                                    boolean isShowPointExchangeECoupon = data != null && data.IsShowPointExchangeECoupon;
                                    if (isShowPointExchangeECoupon) {
                                        view.showExchangeECoupon();
                                    } else {
                                        view.hideExchangeECoupon();
                                    }
                                }

                                @Override
                                public final void onError(Throwable exception) {
                                    // Any failure, including the ApiErrorException from
                                    // DisplaySettingsMapper, hides the entry.
                                    view.hideExchangeECoupon();
                                }
                            })
            );
        } else {
            view.hideExchangeECoupon();
        }
    }
}
